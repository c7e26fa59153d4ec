/*
 * Puts the camera inside the overworld–Aether cloud band and then below it. Inside, fog, fog
 * colour and a full-screen overlay take on the cloud tint. Once clear, all three ease back to the
 * exact values frame passes in.
 */
package com.lorrato.immersiveportalsskytransitioner.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorrato.immersiveportalsskytransitioner.TestGame;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class CloudFogTest {
    @Test
    void fogColourAndOverlayTakeTheCloudsTintInsideAndEaseOutAfter() throws Exception {
        TestGame.load();
        TestGame.client(new Vec3(0, 320, 0), false);
        // The first frame starts the easing. After 60 ms of wall-clock time, the second frame is
        // expected to show the settled in-cloud values.
        SkyTransitionerExample.frame(0f);
        Thread.sleep(60);
        SkyTransitionerExample.Frame inside = SkyTransitionerExample.frame(0f);
        assertEquals(0f, inside.fog().getNearPlaneDistance());
        assertEquals(6f, inside.fog().getFarPlaneDistance());
        assertTrue(inside.fog().isCanceled());
        assertEquals(0.7098f, inside.fogColour().getRed(), 1e-4f);
        assertEquals(0.9745f, inside.fogColour().getBlue(), 1e-4f);
        // The overlay fill spans the whole 854-wide window that frame posts.
        assertEquals(0xD8B5CAF8, inside.gui().fills().get(0).argb());
        assertEquals(854, inside.gui().fills().get(0).x1());

        // Between the layers: the fog eases back toward the game's own.
        Minecraft.m_91087_().f_91063_.m_109153_().setPosition(new Vec3(0, 300, 0));
        Thread.sleep(15);
        // After 15 ms the far plane sits strictly between the in-cloud 6 and the game's 192.
        float far = SkyTransitionerExample.frame(0f).fog().getFarPlaneDistance();
        assertTrue(far > 6f && far <= 192f);
        Thread.sleep(60);
        SkyTransitionerExample.Frame outside = SkyTransitionerExample.frame(0f);
        // 192 and red 0.6 are exactly the inputs of frame, so after 60 ms more the mod no longer
        // changes the fog.
        assertEquals(192f, outside.fog().getFarPlaneDistance());
        assertFalse(outside.fog().isCanceled());
        assertEquals(0.6f, outside.fogColour().getRed());
        assertTrue(outside.gui().fills().isEmpty());
    }
}
