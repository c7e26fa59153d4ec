/* Stand-in for Minecraft's SoundInstance (Minecraft is not served here): a sound being played. */
package net.minecraft.client.resources.sounds;

import net.minecraft.util.RandomSource;

public interface SoundInstance {
    enum Attenuation { NONE, LINEAR }

    static RandomSource m_235150_() {
        return new RandomSource();
    }

    float getVolume();

    /** Whether a sound that starts at volume 0 is still played. */
    default boolean m_7784_() {
        return false;
    }
}
