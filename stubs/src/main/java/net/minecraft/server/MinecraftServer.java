// Stand-in for Minecraft's MinecraftServer: the integrated server of a single-player game.
package net.minecraft.server;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    public final Level level = new Level(false);
    /** The one player of this world; the game replaces it on respawn. */
    public ServerPlayer player;

    public void execute(Runnable task) {
        task.run();
    }
}
