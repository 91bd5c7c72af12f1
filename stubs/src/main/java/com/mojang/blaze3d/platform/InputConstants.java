// Stand-in for Minecraft's InputConstants.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    /**
     * Reads only the set the game fills, where Minecraft queries GLFW.
     */
    public static boolean isKeyDown(Window window, int key) {
        return window.keysDown.contains(key);
    }
}
