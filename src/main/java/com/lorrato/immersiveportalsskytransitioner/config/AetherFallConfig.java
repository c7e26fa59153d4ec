/*
 * Builds a Forge config spec with two boolean switches under an "aether" section, both defaulting
 * to true. AetherFallOverride reads the first when applied, and AetherTimeSync checks the second
 * on every Aether tick.
 */
package com.lorrato.immersiveportalsskytransitioner.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class AetherFallConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue DISABLE_FALLING_TO_OVERWORLD;
    public static final ForgeConfigSpec.BooleanValue SYNC_TIME_WITH_OVERWORLD;

    static {
        BUILDER.push("aether");

        DISABLE_FALLING_TO_OVERWORLD = BUILDER
                .comment("The global version of the world specific flag found in The Aether config")
                .define("disableFallingToOverworld", true);

        SYNC_TIME_WITH_OVERWORLD = BUILDER
                .comment("Syncronise the Aether's schedule to the overworld (originally 3x slower)")
                .define("syncTimeWithOverworld", true);

        BUILDER.pop();

        // build() comes after pop() so both values sit inside the aether section and SPEC covers
        // them.
        SPEC = BUILDER.build();
    }

    private AetherFallConfig() {}
}
