// Stand-in for Minecraft's ContainerInput: the kinds of click in a container screen.
package net.minecraft.world.inventory;

public enum ContainerInput {
    PICKUP,
    SWAP,
    THROW,
    PICKUP_ALL
}
