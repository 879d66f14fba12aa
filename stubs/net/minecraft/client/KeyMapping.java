// Stand-in for Minecraft's KeyMapping: counts the presses of its key until the game consumes them.
package net.minecraft.client;

public class KeyMapping {
    private int clickCount;

    /**
     * Ignores name, key and category; the game's KeyMapping keeps them.
     */
    public KeyMapping(String name, int keyCode, String category) {
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    /** The keyboard's part, for the host: one press of this key. */
    public void click() {
        clickCount++;
    }
}
