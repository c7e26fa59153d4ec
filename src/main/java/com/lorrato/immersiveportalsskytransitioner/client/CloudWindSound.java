/*
 * Plays one looping ambient wind sound whose volume follows the camera's distance to the nearest
 * cloud band, as reported by SkyTransitionRenderer.distanceToCloudBand. The Starter's client-tick
 * handler creates and queues a new instance whenever none is playing and a band is within range.
 * Each instance then ramps its own volume every tick and ends itself once it is out of range and
 * faded to silence. The static active field links the two by holding the most recently started
 * instance.
 */
package com.lorrato.immersiveportalsskytransitioner.client;

import com.lorrato.immersiveportalsskytransitioner.ImmersivePortalsSkyTransitioner;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The wind in the clouds — SimplySwords' {@code ambience_wind_loop} — played
 * as a constant, non-positional (2D) sound, never attached to any one place.
 * {@link #m_7788_()} scales the volume by how close the camera is to a cloud
 * band (proximity, eased), so the whistle swells from nothing as you near a
 * cloud and falls silent again once you're clear of all of them.
 */
public final class CloudWindSound extends AbstractTickableSoundInstance {
    private static final SoundEvent WIND_LOOP = SoundEvent.m_262824_(
            new ResourceLocation("simplyswords", "ambience_wind_loop"));

    /**
     * The last instance handed to the sound manager; Starter reads it so it does not start a
     * second copy while one is still playing.
     */
    private static CloudWindSound active;

    /**
     * The volume starts at 0, so a new loop fades in instead of jumping to its target.
     */
    private CloudWindSound() {
        super(WIND_LOOP, SoundSource.AMBIENT, SoundInstance.m_235150_());
        this.f_119578_ = true;
        this.f_119579_ = 0;
        this.f_119573_ = 0.0F;
        this.f_119582_ = true;
        this.f_119580_ = SoundInstance.Attenuation.NONE;
    }

    /** 1 inside a cloud band, fading to 0 at {@link SkyTransitionConfig#WIND_SOUND_RANGE} blocks away. */
    private static float proximity() {
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null) {
            return 0f;
        }

        Double distance = SkyTransitionRenderer.distanceToCloudBand(level, mc.f_91063_.m_109153_().m_90583_());
        if (distance == null) {
            return 0f;
        }

        float range = SkyTransitionConfig.WIND_SOUND_RANGE;
        // The falloff is linear: at 12 blocks with range 48 this gives 1 - 0.25 = 0.75, at 48
        // blocks or more it gives 0, and at distance 0 it gives 1; a null distance means no band,
        // so the result is 0.
        return 1f - Mth.m_14036_((float) (distance / range), 0f, 1f);
    }

    @Override
    public void m_7788_() {
        float target = proximity() * SkyTransitionConfig.WIND_SOUND_VOLUME;
        // Full ramp from silence to full volume takes WIND_SOUND_FADE_SECONDS of real time (one tick is 1/20 s).
        float step = SkyTransitionConfig.WIND_SOUND_VOLUME / (SkyTransitionConfig.WIND_SOUND_FADE_SECONDS * 20f);
        // With the current constants the step is 1 / (2 * 20) = 0.025 per tick, so the volume
        // climbs from 0 to 1 over 40 ticks and never passes the target.
        this.f_119573_ = target > this.f_119573_ ? Math.min(target, this.f_119573_ + step) : Math.max(target, this.f_119573_ - step);

        // The instance ends only when both the wanted and the current volume are zero, so a
        // fade-out always finishes first.
        if (target <= 0f && this.f_119573_ <= 0f) {
            this.m_119609_();
        }
    }

    @Override
    public boolean m_7784_() {
        return true;
    }

    @Mod.EventBusSubscriber(modid = ImmersivePortalsSkyTransitioner.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static final class Starter {
        private Starter() {
        }

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase != TickEvent.Phase.END) {
                return;
            }

            Minecraft mc = Minecraft.m_91087_();
            // Nothing is started while there is no level or while m_91104_ returns true.
            if (mc.f_91073_ == null || mc.m_91104_()) {
                return;
            }

            // An instance counts as playing only if it exists, m_7801_ is false and the sound
            // manager still reports it through m_120403_; otherwise a replacement may be created.
            boolean playing = active != null && !active.m_7801_() && mc.m_91106_().m_120403_(active);
            // Requiring proximity above zero stops a silent instance from being started far from
            // every cloud band.
            if (!playing && proximity() > 0f) {
                active = new CloudWindSound();
                mc.m_91106_().m_120367_(active);
            }
        }
    }
}
