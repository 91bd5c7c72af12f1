/*
 * Starts the mod's shared side: it loads the config, registers one client-to-server toggle packet
 * and one server-to-client sync packet, and keeps each player's lock flags matched on their
 * client. A toggle request flips one slot, resets its drop counter, tells the player the new state
 * and sends the full lock mask back. Joining and player replacement also send that mask, so after
 * each of these events the client's copy is rebuilt from server state.
 */
package de.rennera.slotlock;

import de.rennera.slotlock.config.SlotLockConfigManager;
import de.rennera.slotlock.config.SlotLockMessages;
import de.rennera.slotlock.network.SlotLockSyncPayload;
import de.rennera.slotlock.network.ToggleSlotPayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SlotLockMod implements ModInitializer {
    public static final String MOD_ID = "slotlock_nico";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Slot Lock!");
        SlotLockConfigManager.init();

        // Both payload types are registered before any receiver or send uses them: the toggle goes
        // serverbound and the mask goes clientbound.
        PayloadTypeRegistry.serverboundPlay().register(ToggleSlotPayload.TYPE, ToggleSlotPayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(SlotLockSyncPayload.TYPE, SlotLockSyncPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(ToggleSlotPayload.TYPE, (payload, context) -> {
            // The work is handed to the server thread, so the inventory's lock state is only
            // touched there.
            context.server().execute(() -> {
                ServerPlayer player = context.player();
                int slot = payload.slotIndex();
                // The index comes from the client, so any value outside 0 to INVENTORY_SIZE - 1 is
                // dropped without a reply.
                if (slot < 0 || slot >= Inventory.INVENTORY_SIZE) {
                    return;
                }

                LockableInventory lockable = (LockableInventory) player.getInventory();
                lockable.slotlock$toggleSlotLocked(slot);
                // A fresh toggle restarts the drop attempt count for that slot at zero.
                lockable.slotlock$setDropAttempts(slot, 0);
                player.sendSystemMessage(SlotLockMessages.toggleLocked(slot, lockable.slotlock$isSlotLocked(slot)));
                syncSlotLockState(player);
            });
        });

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            syncSlotLockState(handler.getPlayer());
        });

        // When the server replaces the player object, the lock flags are copied whether or not the
        // old player died (alive is not checked); drop attempt counts are not copied.
        ServerPlayerEvents.COPY_FROM.register((oldPlayer, newPlayer, alive) -> {
            LockableInventory oldLockable = (LockableInventory) oldPlayer.getInventory();
            LockableInventory newLockable = (LockableInventory) newPlayer.getInventory();
            for (int i = 0; i < Inventory.INVENTORY_SIZE; i++) {
                newLockable.slotlock$setSlotLocked(i, oldLockable.slotlock$isSlotLocked(i));
            }
            syncSlotLockState(newPlayer);
        });
    }

    /**
     * Packs the locks into a long, with bit i for slot i. For example, locked slots 0 and 3 give
     * binary 1001, which is 9. This only works while INVENTORY_SIZE is at most 64.
     */
    public static void syncSlotLockState(ServerPlayer player) {
        long mask = 0L;
        LockableInventory lockable = (LockableInventory) player.getInventory();
        for (int i = 0; i < Inventory.INVENTORY_SIZE; i++) {
            if (lockable.slotlock$isSlotLocked(i)) {
                mask |= (1L << i);
            }
        }
        ServerPlayNetworking.send(player, new SlotLockSyncPayload(mask));
    }
}
