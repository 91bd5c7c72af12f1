/*
 * Keeps the inventory's slot locks across saves by hooking the player's save and load of extra
 * data. On save it packs every locked slot into one long under the key SlotLockData; on load it
 * unpacks that long back into the inventory through the LockableInventory methods.
 */
package de.rennera.slotlock.mixin;

import de.rennera.slotlock.LockableInventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin fuer die Serialisierung von Slotlock-Daten im Spieler-NBT.
 * Speichert die gesperrten Slots als Long-Bitfeld.
 */
@Mixin(Player.class)
public abstract class PlayerEntityMixin {

    @Shadow public abstract Inventory getInventory();

    @Inject(method = "addAdditionalSaveData", at = @At("RETURN"))
    private void writeSlotLockData(ValueOutput output, CallbackInfo ci) {
        // Slot i maps to bit i; for example, locked slots 0 and 3 give 1 | 8 = 9.
        long data = 0;
        LockableInventory lockable = (LockableInventory) this.getInventory();
        for (int i = 0; i < Inventory.INVENTORY_SIZE; i++) {
            if (lockable.slotlock$isSlotLocked(i)) {
                data |= (1L << i);
            }
        }
        // No key is written when nothing is locked, and reading treats a missing key as 0.
        if (data != 0L) {
            output.putLong("SlotLockData", data);
        }
    }

    @Inject(method = "readAdditionalSaveData", at = @At("RETURN"))
    private void readSlotLockData(ValueInput input, CallbackInfo ci) {
        long data = input.getLongOr("SlotLockData", 0L);
        LockableInventory lockable = (LockableInventory) this.getInventory();
        for (int i = 0; i < Inventory.INVENTORY_SIZE; i++) {
            // Every slot is set, not only the locked ones, so a load replaces any earlier lock
            // state and a missing key unlocks them all.
            lockable.slotlock$setSlotLocked(i, (data & (1L << i)) != 0);
        }
    }
}
