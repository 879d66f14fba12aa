// Stand-in for Minecraft's ObjectSelectionList: rows of itemHeight laid out top to bottom in a
// centred column 220 wide, starting 4 below the list's top; no scrolling.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> implements Renderable {
    protected final Minecraft minecraft;
    private final int width;
    private final int height;
    private final int y;
    private final int itemHeight;
    private final List<E> children = new ArrayList<>();
    private E hovered;

    public ObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        this.y = y;
        this.itemHeight = itemHeight;
    }

    protected int addEntry(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    public int getRowWidth() {
        return 220;
    }

    protected final E getHovered() {
        return hovered;
    }

    @Override
    public final void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderWidget(guiGraphics, mouseX, mouseY, partialTick);
    }

    public void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        int left = width / 2 - getRowWidth() / 2 + 2;
        // No scroll amount is added here, unlike the game's list, which includes it in this
        // offset.
        int offset = mouseY - y - 4;
        boolean inside = offset >= 0 && mouseY < y + height && mouseX >= left && mouseX < left + getRowWidth();
        hovered = inside && offset / itemHeight < children.size() ? children.get(offset / itemHeight) : null;
        // Every row is rendered, where the game's list draws only rows within its bounds.
        for (int index = 0; index < children.size(); index++) {
            E entry = children.get(index);
            entry.render(guiGraphics, index, y + 4 + index * itemHeight, left, getRowWidth(), itemHeight - 4,
                    mouseX, mouseY, entry == hovered, partialTick);
        }
    }

    public abstract static class Entry<E extends Entry<E>> {
        public abstract Component getNarration();

        public abstract void render(GuiGraphics guiGraphics, int index, int top, int left, int width, int height,
                                    int mouseX, int mouseY, boolean hovering, float partialTick);
    }
}
