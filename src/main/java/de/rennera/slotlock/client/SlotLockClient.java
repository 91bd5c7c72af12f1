/*
 * Client entry point: it registers the client commands and writes each lock mask sent by the
 * server into the local player's inventory.
 */
package de.rennera.slotlock.client;

import de.rennera.slotlock.LockableInventory;
import de.rennera.slotlock.SlotLockMod;
import de.rennera.slotlock.network.SlotLockSyncPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Inventory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SlotLockClient implements ClientModInitializer {
    private static final Logger LOGGER = LoggerFactory.getLogger(SlotLockMod.MOD_ID + "_client");

    @Override
    public void onInitializeClient() {
        LOGGER.info("Initializing Slot Lock Client!");
        SlotLockClientCommands.register();

        ClientPlayNetworking.registerGlobalReceiver(SlotLockSyncPayload.TYPE, (payload, context) -> {
            // Runs on the client thread. A mask that arrives while no local player exists is
            // discarded.
            context.client().execute(() -> {
                LocalPlayer player = context.client().player;
                if (player != null) {
                    LockableInventory lockable = (LockableInventory) player.getInventory();
                    long mask = payload.lockedSlotsMask();
                    for (int i = 0; i < Inventory.INVENTORY_SIZE; i++) {
                        // Every slot is overwritten, so a flag that was toggled locally is
                        // replaced by the server's value. A mask of 9 locks slots 0 and 3 and
                        // unlocks all others.
                        lockable.slotlock$setSlotLocked(i, (mask & (1L << i)) != 0L);
                    }
                }
            });
        });
    }
}
