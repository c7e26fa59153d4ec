/*
 * Tells SkyTransitionRenderer whether a shader pack is in use, so it can leave normals out of the
 * cloud vertices. It asks a shader-pack mod's public API (Oculus exposes IrisApi) by reflection,
 * so the mod still loads when no such mod is installed; then the answer is false.
 */
package com.lorrato.immersiveportalsskytransitioner.client;

public final class ShaderPackDetector {
    private ShaderPackDetector() {
    }

    /** True when a shader-pack mod reports that a pack is in use; false when none is present. */
    public static boolean isShaderPackInUse() {
        try {
            Class<?> api = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
            Object instance = api.getMethod("getInstance").invoke(null);
            return (Boolean) api.getMethod("isShaderPackInUse").invoke(instance);
        } catch (ReflectiveOperationException | LinkageError e) {
            return false;
        }
    }
}
