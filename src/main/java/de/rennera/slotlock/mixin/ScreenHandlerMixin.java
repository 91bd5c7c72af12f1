/*
 * Intercepts clicks in any container menu before the normal handling and blocks those that would
 * take items out of a locked player-inventory slot. Menu indices are mapped to inventory slots
 * through each slot's container index, and slots of other containers pass through. Throwing is the
 * one action that gets through, after three tries sharing the inventory mixin's counter and
 * timeout.
 */
package de.rennera.slotlock.mixin;

import de.rennera.slotlock.LockableInventory;
import de.rennera.slotlock.SlotLockMod;
import de.rennera.slotlock.config.SlotLockMessages;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin, das Klicks auf gesperrte Slots des Spieler-Inventars verhindert.
 * Wegwerfen entsperrt den Slot erst nach mehreren Versuchen.
 */
@Mixin(AbstractContainerMenu.class)
public abstract class ScreenHandlerMixin {

    @Inject(method = "clicked", at = @At("HEAD"), cancellable = true)
    private void onSlotClicked(int slotIndex, int button, ContainerInput containerInput, Player player, CallbackInfo ci) {
        // Negative or out-of-range indices are left to the normal handling.
        if (slotIndex < 0) return;

        AbstractContainerMenu menu = (AbstractContainerMenu) (Object) this;
        if (slotIndex >= menu.slots.size()) return;

        // A number key swap also takes from its hotbar slot, which may be locked.
        if (containerInput == ContainerInput.SWAP && ((LockableInventory) player.getInventory()).slotlock$isSlotLocked(button)) {
            // This runs before the clicked slot's container is checked, so the swap is cancelled
            // even when the clicked slot belongs to another container.
            ci.cancel();
            return;
        }

        Slot slot = menu.slots.get(slotIndex);
        if (slot == null || !(slot.container instanceof Inventory playerInventory)) return;

        LockableInventory lockable = (LockableInventory) playerInventory;
        // The lock bits use the container index, not the menu index; in a chest menu the same
        // inventory slot sits at a different menu index.
        int inventorySlot = slot.getContainerSlot();
        if (inventorySlot < 0 || inventorySlot >= Inventory.INVENTORY_SIZE) return;

        if (!lockable.slotlock$isSlotLocked(inventorySlot)) return;

        if (containerInput == ContainerInput.THROW) {
            // The stored count is read first, so a count older than five seconds is reset before
            // the increment.
            int attempts = lockable.slotlock$getDropAttempts(inventorySlot) + 1;
            lockable.slotlock$setDropAttempts(inventorySlot, attempts);
            lockable.slotlock$touchDropAttemptTime(inventorySlot);

            if (attempts < 3) {
                int remaining = 3 - attempts;
                player.sendSystemMessage(SlotLockMessages.dropWarning(remaining));
                player.level().playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.UI_BUTTON_CLICK.value(), SoundSource.PLAYERS, 1.0f, 1.0f);
                ci.cancel();
            } else {
                // The callback is not cancelled here, so the throw on the third try goes ahead
                // with the slot already unlocked.
                lockable.slotlock$setDropAttempts(inventorySlot, 0);
                lockable.slotlock$setSlotLocked(inventorySlot, false);
                player.sendSystemMessage(SlotLockMessages.dropUnlocked());
                if (player instanceof ServerPlayer serverPlayer) {
                    SlotLockMod.syncSlotLockState(serverPlayer);
                }
            }
        } else {
            // Every other click type on a locked slot, such as pickup or quick move, is dropped.
            ci.cancel();
        }
    }

    /** A double click gathers like items from the other slots, but none from a locked one. */
    @Inject(method = "canTakeItemForPickAll", at = @At("HEAD"), cancellable = true)
    private void onCanTakeItemForPickAll(ItemStack stack, Slot slot, CallbackInfoReturnable<Boolean> cir) {
        // Only slots of the player's own inventory are checked; for any other slot the normal rule
        // decides.
        if (slot.container instanceof Inventory inventory && ((LockableInventory) inventory).slotlock$isSlotLocked(slot.getContainerSlot())) {
            cir.setReturnValue(false);
        }
    }
}
