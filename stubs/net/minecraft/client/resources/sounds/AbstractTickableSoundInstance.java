/* Stand-in for Minecraft's AbstractTickableSoundInstance (Minecraft is not served here): a sound that updates itself each tick until it stops. */
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/**
 * The random source passed in is dropped, and getVolume gives the volume field as it stands, where
 * Minecraft scales it by the sound's sampled volume.
 */
public abstract class AbstractTickableSoundInstance implements SoundInstance {
    protected boolean f_119578_;
    protected int f_119579_;
    protected float f_119573_ = 1.0F;
    protected boolean f_119582_;
    protected SoundInstance.Attenuation f_119580_ = SoundInstance.Attenuation.LINEAR;

    private final SoundEvent sound;
    private final SoundSource source;
    private boolean stopped;

    protected AbstractTickableSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        this.sound = sound;
        this.source = source;
    }

    public abstract void m_7788_();

    protected final void m_119609_() {
        stopped = true;
    }

    public boolean m_7801_() {
        return stopped;
    }

    @Override
    public float getVolume() {
        return f_119573_;
    }

    public SoundEvent getSound() {
        return sound;
    }

    public SoundInstance.Attenuation getAttenuation() {
        return f_119580_;
    }
}
