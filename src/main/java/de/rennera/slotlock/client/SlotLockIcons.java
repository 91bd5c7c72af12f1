/*
 * Draws the lock overlay on one slot, copying a 10 by 10 area from a 16 by 16 texture, starting at
 * offset (6, 6).
 */
package de.rennera.slotlock.client;

import de.rennera.slotlock.SlotLockMod;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

public final class SlotLockIcons {
    private static final Identifier LOCK_TEXTURE = Identifier.fromNamespaceAndPath(SlotLockMod.MOD_ID, "textures/gui/slot_lock.png");
    private static final int ICON_SIZE = 10;
    private static final int TEXTURE_SIZE = 16;
    private static final int ICON_U = 6;
    private static final int ICON_V = 6;

    private SlotLockIcons() {
    }

    public static void render(GuiGraphicsExtractor graphics, int slotX, int slotY) {
        // Puts the icon in the bottom-right corner of the 16-pixel slot: a slot drawn at (8, 84)
        // gets its icon at (14, 90).
        int x = slotX + 16 - ICON_SIZE;
        int y = slotY + 16 - ICON_SIZE;
        graphics.blit(RenderPipelines.GUI_TEXTURED, LOCK_TEXTURE, x, y, ICON_U, ICON_V, ICON_SIZE, ICON_SIZE, TEXTURE_SIZE, TEXTURE_SIZE);
    }
}
