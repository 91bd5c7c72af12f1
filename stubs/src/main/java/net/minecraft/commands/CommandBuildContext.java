// Stand-in for Minecraft's CommandBuildContext; the mod only passes it on.
package net.minecraft.commands;

public interface CommandBuildContext {
}
