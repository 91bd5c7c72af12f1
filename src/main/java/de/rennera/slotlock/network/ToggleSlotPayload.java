/*
 * Network payload carrying a single slot index as an int. CODEC writes and reads that int, and
 * type() returns TYPE, registered as slotlock_nico toggle_slot. No range check is made on the
 * index here.
 */
package de.rennera.slotlock.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record ToggleSlotPayload(int slotIndex) implements CustomPacketPayload {
    public static final Type<ToggleSlotPayload> TYPE = new Type<>(
        Identifier.fromNamespaceAndPath("slotlock_nico", "toggle_slot")
    );
    
    public static final StreamCodec<RegistryFriendlyByteBuf, ToggleSlotPayload> CODEC = StreamCodec.of(
        (RegistryFriendlyByteBuf buf, ToggleSlotPayload packet) -> buf.writeInt(packet.slotIndex()),
        (RegistryFriendlyByteBuf buf) -> new ToggleSlotPayload(buf.readInt())
    );
    
    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
