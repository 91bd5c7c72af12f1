// Stand-in for Minecraft's ServerGamePacketListenerImpl: a joined player's connection on the server.
package net.minecraft.server.network;

import net.minecraft.server.level.ServerPlayer;

public record ServerGamePacketListenerImpl(ServerPlayer player) {
    public ServerPlayer getPlayer() {
        return player;
    }
}
