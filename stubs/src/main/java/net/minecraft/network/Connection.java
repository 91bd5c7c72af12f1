// Stand-in for Minecraft's Connection: the one link between the game's client and server.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Queue;

public final class Connection {
    /** Sent packets wait here until the game delivers them, after the line it is handling. */
    public static final Queue<Runnable> PENDING = new ArrayDeque<>();
}
