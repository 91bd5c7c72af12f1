/*
 * Network payload carrying the locked-slot mask as one long. CODEC writes it with writeLong and
 * reads it back with readLong, and type() returns TYPE so the payload is matched to its
 * slotlock_nico identifier.
 */
package de.rennera.slotlock.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record SlotLockSyncPayload(long lockedSlotsMask) implements CustomPacketPayload {
    public static final Type<SlotLockSyncPayload> TYPE = new Type<>(
        Identifier.fromNamespaceAndPath("slotlock_nico", "sync_slots")
    );
    
    public static final StreamCodec<RegistryFriendlyByteBuf, SlotLockSyncPayload> CODEC = StreamCodec.of(
        (RegistryFriendlyByteBuf buf, SlotLockSyncPayload packet) -> buf.writeLong(packet.lockedSlotsMask()),
        (RegistryFriendlyByteBuf buf) -> new SlotLockSyncPayload(buf.readLong())
    );
    
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
