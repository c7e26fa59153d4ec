/*
 * Checks the wind sound tied to a cloud band. It starts only while the game is unpaused, plays
 * unattenuated, moves its volume toward the camera's proximity to the band, and is removed once
 * that volume reaches zero.
 */
package com.lorrato.immersiveportalsskytransitioner.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lorrato.immersiveportalsskytransitioner.TestGame;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class CloudWindSoundTest {
    private static void ticks(int count) {
        for (int tick = 0; tick < count; tick++) {
            SkyTransitionerExample.clientTick();
        }
    }

    @Test
    void windStartsNearABandEasesTowardItsProximityAndStopsOnceClear() {
        TestGame.load();
        Minecraft mc = Minecraft.m_91087_();
        List<SoundInstance> playing = mc.m_91106_().playing();
        // The sound list belongs to the shared Minecraft, so sounds from earlier tests are cleared
        // first.
        playing.clear();
        // 24 blocks below the band's edge (320.2 - 8): proximity 0.5.
        TestGame.client(new Vec3(0, 288.2, 0), false);
        // A paused tick must not start the wind.
        mc.paused = true;
        ticks(1);
        assertEquals(0, playing.size());
        mc.paused = false;

        ticks(1);
        CloudWindSound wind = (CloudWindSound) playing.get(0);
        assertEquals("simplyswords:ambience_wind_loop", wind.getSound().getLocation().toString());
        assertEquals(SoundInstance.Attenuation.NONE, wind.getAttenuation());
        // The volume moves 0.025 per tick toward the proximity: 0.025 after one tick, and the 0.5
        // target after twenty, where it stays.
        assertEquals(0.025f, wind.getVolume(), 1e-6f);
        ticks(30);
        assertEquals(List.of(wind), playing);
        assertEquals(0.5f, wind.getVolume(), 1e-4f);

        mc.f_91063_.m_109153_().setPosition(new Vec3(0, 200, 0));
        // At y 200 the target drops, so ten ticks take 0.5 down to 0.25. Ten more reach 0, and the
        // sound is gone by the fifteenth.
        ticks(10);
        assertEquals(0.25f, wind.getVolume(), 1e-4f);
        ticks(15);
        assertEquals(List.of(), playing);
    }
}
