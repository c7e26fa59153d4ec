/* Stand-in for Minecraft's RenderSystem (Minecraft is not served here): nothing is rendered; each call notes the state it sets. */
package com.mojang.blaze3d.systems;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/**
 * Each call only stores its flag, shader or texture in static fields; unlike Minecraft's
 * RenderSystem, nothing reaches OpenGL and no render-thread check is made.
 */
public final class RenderSystem {
    private static boolean depthTest;
    private static boolean depthMask;
    private static boolean blend;
    private static boolean defaultBlendFunc;
    private static boolean cull = true;
    private static ShaderInstance shader;
    private static final Map<Integer, ResourceLocation> TEXTURES = new HashMap<>();

    private RenderSystem() {
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void depthMask(boolean mask) {
        depthMask = mask;
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void defaultBlendFunc() {
        defaultBlendFunc = true;
    }

    public static void enableCull() {
        cull = true;
    }

    public static void disableCull() {
        cull = false;
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier.get();
    }

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        TEXTURES.put(unit, texture);
    }

    public static ShaderInstance getShader() {
        return shader;
    }
}
