/*
 * Adds per-slot lock state to the player inventory and blocks dropping the held item from a locked
 * slot. A BitSet marks locked slots, while two parallel arrays hold each slot's drop-attempt count
 * and the time of its last attempt; the accessors share this state with the container-click mixin
 * and ignore indices outside the inventory size. The slot unlocks and the item drops only on the
 * third try, with each try within five seconds of the previous one.
 */
package de.rennera.slotlock.mixin;

import de.rennera.slotlock.LockableInventory;
import de.rennera.slotlock.SlotLockMod;
import de.rennera.slotlock.config.SlotLockMessages;

import java.util.BitSet;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin fuer das Spieler-Inventar, das Slotlock-Funktionalitaet hinzufuegt.
 * Implementiert das LockableInventory Interface fuer Slot-Sperrverwaltung.
 */
@Mixin(Inventory.class)
public abstract class PlayerInventoryMixin implements LockableInventory {

    @Shadow @Final public Player player;

    @Unique
    private final BitSet slotlock$lockedSlots = new BitSet(Inventory.INVENTORY_SIZE);
    @Unique
    private final int[] slotlock$dropAttempts = new int[Inventory.INVENTORY_SIZE];
    /**
     * Starts at 0, so the first attempt on any slot always finds its count stale and resets it.
     */
    @Unique
    private final long[] slotlock$lastDropTime = new long[Inventory.INVENTORY_SIZE];

    /// Prueft, ob ein bestimmter Slot gesperrt ist
    @Override
    public boolean slotlock$isSlotLocked(int slot) {
        return slot >= 0 && slot < Inventory.INVENTORY_SIZE && slotlock$lockedSlots.get(slot);
    }

    /// Setzt den Sperrstatus eines Slots
    @Override
    public void slotlock$setSlotLocked(int slot, boolean locked) {
        if (slot >= 0 && slot < Inventory.INVENTORY_SIZE) {
            slotlock$lockedSlots.set(slot, locked);
        }
    }

    /// Wechselt den Sperrstatus eines Slots
    @Override
    public void slotlock$toggleSlotLocked(int slot) {
        if (slot >= 0 && slot < Inventory.INVENTORY_SIZE) {
            slotlock$lockedSlots.flip(slot);
        }
    }

    /// Ruft die Anzahl der Drop-Versuche fuer einen Slot ab
    @Override
    public int slotlock$getDropAttempts(int slot) {
        if (slot >= 0 && slot < Inventory.INVENTORY_SIZE) {
            if (System.currentTimeMillis() - slotlock$lastDropTime[slot] > 5000L) {
                slotlock$dropAttempts[slot] = 0;
            }
            // Reading resets a stale count, so callers must read before calling
            // slotlock$touchDropAttemptTime, or the reset would be lost.
            return slotlock$dropAttempts[slot];
        }
        return 0;
    }

    /// Setzt die Anzahl der Drop-Versuche fuer einen Slot
    @Override
    public void slotlock$setDropAttempts(int slot, int count) {
        if (slot >= 0 && slot < Inventory.INVENTORY_SIZE) {
            slotlock$dropAttempts[slot] = count;
        }
    }

    /// Aktualisiert den Zeitstempel des letzten Drop-Versuchs
    @Override
    public void slotlock$touchDropAttemptTime(int slot) {
        if (slot >= 0 && slot < Inventory.INVENTORY_SIZE) {
            slotlock$lastDropTime[slot] = System.currentTimeMillis();
        }
    }

    @Inject(method = "removeFromSelected", at = @At("HEAD"), cancellable = true)
    private void preventDropSelectedItem(boolean entireStack, CallbackInfoReturnable<ItemStack> cir) {
        int selectedSlot = ((Inventory) (Object) this).getSelectedSlot();

        if (!slotlock$isSlotLocked(selectedSlot)) return;

        long now = System.currentTimeMillis();
        // Same five-second reset as slotlock$getDropAttempts, done before the timestamp is
        // overwritten.
        if (now - slotlock$lastDropTime[selectedSlot] > 5000L) {
            slotlock$dropAttempts[selectedSlot] = 0;
        }
        slotlock$lastDropTime[selectedSlot] = now;

        // Tries at 0 s, 1 s and 2 s give 1, 2 and 3; after a pause of more than five seconds the
        // count starts again at 1.
        int attempts = ++slotlock$dropAttempts[selectedSlot];
        if (attempts < 3) {
            int remaining = 3 - attempts;
            // Only the server side sends the warning text; the client side just plays the click on
            // the player.
            if (!this.player.level().isClientSide()) {
                this.player.sendSystemMessage(SlotLockMessages.dropWarning(remaining));
                this.player.level().playSound(
                    this.player,
                    this.player.getX(),
                    this.player.getY(),
                    this.player.getZ(),
                    SoundEvents.UI_BUTTON_CLICK.value(),
                    SoundSource.PLAYERS,
                    1.0f,
                    1.0f
                );
            } else {
                this.player.playSound(SoundEvents.UI_BUTTON_CLICK.value(), 1.0f, 1.0f);
            }
            // Setting a return value at HEAD cancels the removal, so the held stack stays in its
            // slot.
            cir.setReturnValue(ItemStack.EMPTY);
        } else {
            // The third try clears the lock and leaves the callback uncancelled, so the original
            // removal runs and the item drops.
            slotlock$dropAttempts[selectedSlot] = 0;
            slotlock$setSlotLocked(selectedSlot, false);
            if (!this.player.level().isClientSide()) {
                this.player.sendSystemMessage(SlotLockMessages.dropUnlocked());
                if (this.player instanceof ServerPlayer serverPlayer) {
                    // Sends the changed lock state to that player's client once the server has
                    // unlocked the slot.
                    SlotLockMod.syncSlotLockState(serverPlayer);
                }
            }
        }
    }
}
