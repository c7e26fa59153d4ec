/* Stand-in for The Aether's AetherDimensions (The Aether is not served here): the key of its dimension. */
package com.aetherteam.aether.data.resources.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public final class AetherDimensions {
    public static final ResourceKey<Level> AETHER_LEVEL = ResourceKey.create(new ResourceLocation("aether", "the_aether"));

    private AetherDimensions() {
    }
}
