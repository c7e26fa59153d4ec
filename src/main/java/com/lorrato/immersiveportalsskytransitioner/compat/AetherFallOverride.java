/*
 * Pushes this mod's fall setting into the Aether server config, only ever turning falling off;
 * false leaves Aether's own value alone.
 */
package com.lorrato.immersiveportalsskytransitioner.compat;

import com.aetherteam.aether.AetherConfig;
import com.lorrato.immersiveportalsskytransitioner.config.AetherFallConfig;

public final class AetherFallOverride {
    private AetherFallOverride() {}

    public static void apply() {
        if (AetherFallConfig.DISABLE_FALLING_TO_OVERWORLD.get()) {
            AetherConfig.SERVER.disable_falling_to_overworld.set(true);
        }
    }
}
