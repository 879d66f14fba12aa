// Stand-in for Minecraft's GuiGraphics: records each text drawn and where, so it can be printed.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

public class GuiGraphics {
    private final List<Drawn> drawn = new ArrayList<>();

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        // Only records the text and position; color and shadow are ignored, unlike the game, which
        // draws.
        drawn.add(new Drawn("text", x, y, text));
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void renderTooltip(Font font, List<Component> tooltipLines, Optional<TooltipComponent> visualTooltipComponent, int mouseX, int mouseY) {
        // Records each line at the mouse position; the game draws a placed tooltip box.
        tooltipLines.forEach(line -> drawn.add(new Drawn("tooltip", mouseX, mouseY, line.getString())));
    }

    /** For the host: what was drawn, in order. */
    public List<Drawn> drawn() {
        return drawn;
    }

    public record Drawn(String kind, int x, int y, String text) {
        @Override
        public String toString() {
            return kind + " at " + x + "," + y + ": " + text;
        }
    }
}
