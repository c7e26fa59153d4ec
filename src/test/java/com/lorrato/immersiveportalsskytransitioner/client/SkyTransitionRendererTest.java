/*
 * Renders with the camera 20 blocks above the overworld–Aether seam and checks the cloud layers.
 * It expects three tinted layers with upward normals and alpha ranging from 0.7 down to 0, drawn
 * only at AFTER_SKY, once per render tick, and not at all when the seam is closed.
 */
package com.lorrato.immersiveportalsskytransitioner.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.aetherteam.aether.data.resources.registries.AetherDimensions;
import com.lorrato.immersiveportalsskytransitioner.TestGame;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.junit.jupiter.api.Test;

class SkyTransitionRendererTest {
    /**
     * Posts one render stage with partial tick 0 and the current camera, without the rest of a
     * frame.
     */
    private static void postStage(RenderLevelStageEvent.Stage stage) {
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), 0f,
                Minecraft.m_91087_().f_91063_.m_109153_()));
    }

    @Test
    void drawsThreeTintedLayersWithNormalsFadedTowardTheRenderDistance() {
        TestGame.load();
        TestGame.client(new Vec3(0, 340, 0), false);
        List<BufferBuilder.Vertex> vertices = SkyTransitionerExample.frame(0f).vertices();

        assertSame(GameRenderer.m_172838_(), RenderSystem.getShader());
        // With no shader-pack mod present, ShaderPackDetector answers false, so every vertex is
        // expected to carry a normal pointing straight up.
        assertTrue(!vertices.isEmpty() && vertices.stream().allMatch(v -> v.normal() != null && v.normal().y == 1f));
        // Seen from above, only the top faces of the layers at 326.2, 320.2 and 314.2, relative to the camera.
        Set<Integer> heights = vertices.stream().map(v -> Math.round(v.position().y * 10)).collect(Collectors.toSet());
        assertEquals(Set.of(-118, -178, -238), heights);
        float[] tint = SeamSettings.tint(Level.f_46428_, AetherDimensions.AETHER_LEVEL);
        assertTrue(vertices.stream().allMatch(v -> v.r() == tint[0] && v.g() == tint[1] && v.b() == tint[2] && v.a() <= 0.7f));
        // Alpha reaches both 0.7 and 0, so the layers fade out across their extent, toward the
        // render distance of 12 set by client.
        assertTrue(vertices.stream().anyMatch(v -> v.a() == 0.7f) && vertices.stream().anyMatch(v -> v.a() == 0f));
    }

    @Test
    void drawsOnlyOnceAFrameAtTheSkyStageAndOnlyOpenSeams() {
        TestGame.load();
        TestGame.client(new Vec3(0, 340, 0), false);
        // A full frame already drew once, so another AFTER_SKY without a new render tick START
        // draws nothing.
        SkyTransitionerExample.frame(0f);
        BufferUploader.drawn().clear();
        postStage(RenderLevelStageEvent.Stage.AFTER_SKY);
        assertEquals(0, BufferUploader.drawn().size());

        // A new START makes the draw possible again. AFTER_SOLID_BLOCKS still draws nothing, and
        // AFTER_SKY uploads three buffers, matching the three layers.
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, 0f));
        postStage(RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS);
        assertEquals(0, BufferUploader.drawn().size());
        postStage(RenderLevelStageEvent.Stage.AFTER_SKY);
        assertEquals(3, BufferUploader.drawn().size());

        // Stone rows at the seam close it, so the frame draws no cloud vertices.
        TestGame.client(new Vec3(0, 340, 0), true);
        assertEquals(0, SkyTransitionerExample.frame(0f).vertices().size());
    }
}
