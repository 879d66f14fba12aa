/*
 * Client screen for one list of attribute snapshots. init adds a single list widget that spans the
 * screen's width and leaves 32 pixels above and 32 below (height minus 64, starting at y 32). The
 * list adds one AttributeEntryWidget per snapshot, 20 pixels apart, and after drawing its rows
 * draws the tooltip of the row under the mouse.
 */
package com.example.playerattributemanagement.client.gui;

import com.example.playerattributemanagement.client.gui.widget.AttributeEntryWidget;
import com.example.playerattributemanagement.network.payload.SyncPlayerAttributesPayload;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Lists the player's attributes, one row per snapshot in the order the server sent them. */
public class AttributeScreen extends Screen {

    /**
     * Fixed when the screen is made; a later sync does not change an open screen, since the
     * handler swaps in a new list rather than editing this one.
     */
    private final List<SyncPlayerAttributesPayload.AttributeSnapshot> snapshots;

    public AttributeScreen(List<SyncPlayerAttributesPayload.AttributeSnapshot> snapshots) {
        super(Component.translatable("screen.playerattributemanagement.attributes"));
        this.snapshots = snapshots;
    }

    @Override
    protected void init() {
        // init runs again whenever the screen is given a new size, building a fresh list each
        // time.
        addRenderableWidget(new AttributeList(minecraft, width, height - 64, 32, snapshots));
    }

    static class AttributeList extends ObjectSelectionList<AttributeEntryWidget> {

        AttributeList(Minecraft minecraft, int width, int height, int y, List<SyncPlayerAttributesPayload.AttributeSnapshot> snapshots) {
            // 20 is each row's height; the rows appear in the order of the given list.
            super(minecraft, width, height, y, 20);
            snapshots.forEach(snapshot -> addEntry(new AttributeEntryWidget(snapshot)));
        }

        // The entries never draw their own tooltip, so the list draws the hovered one's.
        @Override
        public void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            // The rows are drawn first so the tooltip lands on top of them.
            super.renderWidget(guiGraphics, mouseX, mouseY, partialTick);
            AttributeEntryWidget hovered = getHovered();
            if (hovered != null) {
                hovered.renderTooltip(guiGraphics, minecraft.font, mouseX, mouseY);
            }
        }
    }
}
