// Stand-in for Minecraft's client.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    private final Window window = new Window();
    public LocalPlayer player;
    /** The integrated server of this single-player game. */
    public MinecraftServer server;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    /**
     * Runs the task at once on the caller's thread; the game queues a task that is handed in from
     * another thread.
     */
    public void execute(Runnable task) {
        task.run();
    }
}
