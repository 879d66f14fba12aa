// Stand-in for the Minecraft client: the signed-in user, the loaded level, the font and the open
// screen, with a 1920x1080 window at GUI scale 2.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;

public class Minecraft {
    private static Minecraft instance;

    public final Font font = new Font();
    public ClientLevel level;
    public Screen screen;
    private final User user;

    public Minecraft(User user) {
        this.user = user;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public User getUser() {
        return user;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            // Always 960x540 here; the game passes its window's GUI-scaled size.
            screen.init(this, 960, 540);
        }
    }
}
