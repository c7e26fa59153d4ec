/* Stand-in for Minecraft's SoundEvent (Minecraft is not served here): a sound known by its id. */
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation getLocation) {
    public static SoundEvent m_262824_(ResourceLocation location) {
        return new SoundEvent(location);
    }
}
