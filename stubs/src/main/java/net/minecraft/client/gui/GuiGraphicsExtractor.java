// Stand-in for Minecraft's GuiGraphicsExtractor: prints each blit instead of drawing it.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        // A missing texture only prints a line here, where the game draws its missing-texture
        // pattern instead.
        if (ClassLoader.getSystemResource("assets/" + texture.namespace() + "/" + texture.path()) == null) {
            System.out.println("[draw] missing " + texture);
            return;
        }
        System.out.println("[draw] " + texture + " " + x + " " + y + " " + u + " " + v + " " + width + " " + height + " " + textureWidth + " " + textureHeight);
    }
}
