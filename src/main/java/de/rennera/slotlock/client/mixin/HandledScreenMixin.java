/*
 * Hooks the container screen in two places. Ctrl plus left click on a player inventory slot
 * toggles that slot's lock, and lock icons are drawn over locked player slots after the screen
 * contents. The click flips the flag locally at once and asks the server to do the same; the
 * server's sync mask later overwrites the local flags.
 */
package de.rennera.slotlock.client.mixin;

import com.mojang.blaze3d.platform.InputConstants;

import de.rennera.slotlock.LockableInventory;
import de.rennera.slotlock.client.SlotLockIcons;
import de.rennera.slotlock.network.ToggleSlotPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractContainerScreen.class)
public abstract class HandledScreenMixin {

    @Shadow
    protected int leftPos;

    @Shadow
    protected int topPos;

    /**
     * Runs before the normal click handling, so a lock toggle can cancel it.
     */
    @Inject(method = "slotClicked", at = @At("HEAD"), cancellable = true)
    private void onSlotClicked(Slot slot, int slotId, int button, ContainerInput clickType, CallbackInfo ci) {
        // Slots that belong to chests or other containers are ignored; only the player's own
        // Inventory carries lock flags.
        if (slot == null || !(slot.container instanceof Inventory)) {
            return;
        }

        // Button 0 is the left button; any other button falls through to the normal click.
        if (button != 0) {
            return;
        }

        // 341 / 345: left and right Ctrl key codes
        boolean ctrlDown = InputConstants.isKeyDown(Minecraft.getInstance().getWindow(), 341)
                || InputConstants.isKeyDown(Minecraft.getInstance().getWindow(), 345);

        if (!ctrlDown) {
            return;
        }

        int inventorySlot = slot.getContainerSlot();
        // Inventory indices at or above INVENTORY_SIZE are left to the normal click.
        if (inventorySlot < 0 || inventorySlot >= Inventory.INVENTORY_SIZE) {
            return;
        }

        // The packet is sent and the flag is flipped locally, so the icon changes without waiting
        // for the server. The drop counter is reset the same way the server handler resets it.
        ClientPlayNetworking.send(new ToggleSlotPayload(inventorySlot));
        LockableInventory lockable = (LockableInventory) slot.container;
        lockable.slotlock$toggleSlotLocked(inventorySlot);
        lockable.slotlock$setDropAttempts(inventorySlot, 0);
        // Cancelling stops the same click from also picking up or moving the item.
        ci.cancel();
    }

    @Inject(method = "extractContents", at = @At("RETURN"))
    private void drawSlotLocks(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return;
        }

        LockableInventory lockable = (LockableInventory) player.getInventory();
        AbstractContainerMenu menu = player.containerMenu;

        // Slot x and y are relative to the screen's panel, so leftPos and topPos are added to get
        // screen coordinates.
        for (Slot slot : menu.slots) {
            if (!(slot.container instanceof Inventory)) {
                continue;
            }

            int inventorySlot = slot.getContainerSlot();
            if (inventorySlot < 0 || inventorySlot >= Inventory.INVENTORY_SIZE || !lockable.slotlock$isSlotLocked(inventorySlot)) {
                continue;
            }

            SlotLockIcons.render(guiGraphics, this.leftPos + slot.x, this.topPos + slot.y);
        }
    }
}
