/*
 * Renders one synced attribute snapshot as a row of a selectable list, with the display name on
 * the left and the total value right-aligned. A hover tooltip lists the total, base and extra
 * values. The name is resolved once, in the constructor, through AttributeResolver against the
 * current level's registries. Every number shown goes through the same four-decimal formatting.
 */
package com.example.playerattributemanagement.client.gui.widget;

import com.example.playerattributemanagement.attribute.AttributeResolver;
import com.example.playerattributemanagement.network.payload.SyncPlayerAttributesPayload;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;

public class AttributeEntryWidget extends ObjectSelectionList.Entry<AttributeEntryWidget> {

    private final SyncPlayerAttributesPayload.AttributeSnapshot snapshot;
    private final Component displayName;

    public AttributeEntryWidget(SyncPlayerAttributesPayload.AttributeSnapshot snapshot) {
        this.snapshot = snapshot;
        // Resolving here rather than in render fixes the name for the row's lifetime, so a row
        // built while no level is loaded keeps its fallback text.
        this.displayName = resolveName(snapshot.id());
    }

    // Falls back to the raw id when the attribute cannot be resolved (e.g. no level loaded)
    private static Component resolveName(ResourceLocation id) {
        Minecraft minecraft = Minecraft.getInstance();
        // With no level loaded, null is passed in place of registry access.
        Attribute attribute = AttributeResolver.resolveAttribute(id, minecraft.level != null ? minecraft.level.registryAccess() : null);
        return attribute != null ? Component.translatable(attribute.getDescriptionId()) : Component.literal(id.toString());
    }

    public SyncPlayerAttributesPayload.AttributeSnapshot snapshot() {
        return snapshot;
    }

    @Override
    public Component getNarration() {
        return Component.translatable("narration.playerattributemanagement.attribute", displayName);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int entryIdx, int top, int left, int entryWidth, int entryHeight, int mouseX, int mouseY, boolean isMouseOver, float partialTick) {
        Font font = Minecraft.getInstance().font;
        guiGraphics.drawString(font, displayName, left + 6, top + 4, 0xFFFFFF, false);

        String totalString = formatNumber(snapshot.totalValue());
        // The x position is the entry's right edge minus the text width minus the same 6-pixel
        // padding used on the left; e.g. left 10, width 200 and text 40 wide give x 164.
        guiGraphics.drawString(font, totalString, left + entryWidth - font.width(totalString) - 6, top + 4, 0xA0A0A0, false);
    }

    /**
     * This is not an override, so it runs only when a caller invokes it directly.
     */
    public void renderTooltip(GuiGraphics guiGraphics, Font font, int mouseX, int mouseY) {
        List<Component> tooltip = List.of(
                Component.literal("当前值: " + formatNumber(snapshot.totalValue())),
                Component.literal("基础值: " + formatNumber(snapshot.baseValue())),
                Component.literal("附加值: " + formatNumber(snapshot.extraValue()))
        );
        guiGraphics.renderTooltip(font, tooltip, Optional.empty(), mouseX, mouseY);
    }

    private static String formatNumber(double value) {
        // String.format uses the default locale, so the decimal separator may differ by locale;
        // 0.1 becomes 0.1000.
        return String.format("%.4f", value);
    }
}
