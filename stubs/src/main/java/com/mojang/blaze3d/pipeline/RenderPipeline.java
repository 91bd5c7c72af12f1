// Stand-in for Minecraft's RenderPipeline; the stand-in game draws nothing for real.
package com.mojang.blaze3d.pipeline;

public class RenderPipeline {
}
