/*
 * Stand-in for Minecraft's SoundManager (Minecraft is not served here): no audio is made; it keeps
 * the sounds that play, ticks the tickable ones each game tick and drops those that stopped.
 */
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;

public final class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();

    public boolean m_120403_(SoundInstance sound) {
        return playing.contains(sound);
    }

    /** Plays the sound, unless it is silent and may not start silent. */
    public void m_120367_(SoundInstance sound) {
        if (sound.getVolume() > 0F || sound.m_7784_()) {
            playing.add(sound);
        }
    }

    public void tick() {
        for (SoundInstance sound : List.copyOf(playing)) {
            if (sound instanceof AbstractTickableSoundInstance tickable) {
                tickable.m_7788_();
                if (tickable.m_7801_()) {
                    playing.remove(sound);
                }
            }
        }
    }

    public List<SoundInstance> playing() {
        return playing;
    }
}
