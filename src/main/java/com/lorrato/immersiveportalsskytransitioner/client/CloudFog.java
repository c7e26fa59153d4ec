/*
 * Fades a close-range fog and a full-screen tint in and out while the camera sits inside a cloud.
 * At the start of each render tick, SkyTransitionRenderer.cloudAt is asked for a cloud at the
 * camera, and the shared amount is eased toward 1 or 0. The fog-distance, fog-colour and GUI
 * callbacks only read amount and tint, so they rely on that tick having run earlier in the frame,
 * and they do nothing while amount is 0.
 */
package com.lorrato.immersiveportalsskytransitioner.client;

import com.lorrato.immersiveportalsskytransitioner.ImmersivePortalsSkyTransitioner;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Once you're inside a cloud, hide the world behind it.
 */
@Mod.EventBusSubscriber(modid = ImmersivePortalsSkyTransitioner.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class CloudFog {
    private CloudFog() {
    }

    /**
     * Timestamp of the previous frame, used to turn elapsed time into a fade step; it is seeded at
     * class load so the first step is measured from then.
     */
    private static long lastFrameMillis = Util.m_137550_();
    /** 0..1 — how inside a wrapping cloud the camera is, eased. */
    private static float amount;
    /** Cloud colour at the camera, used for the fog veil. */
    private static float[] tint = {1f, 1f, 1f};

    @SubscribeEvent
    public static void onRenderTick(TickEvent.RenderTickEvent event) {
        // Only the START phase updates, so the state is settled before that frame's fog and GUI
        // events read it.
        if (event.phase != TickEvent.Phase.START) {
            return;
        }

        long now = Util.m_137550_();
        // The step is the fraction of a full fade that this frame covers: a 16 ms frame gives 16 /
        // 50 = 0.32, so a swing from 0 to 1 takes four such frames.
        float step = (now - lastFrameMillis)
                / SkyTransitionConfig.CLOUD_FOG_FADE_MS;
        lastFrameMillis = now;

        // Resolve the cloud once per frame: the fog and overlay callbacks
        // below only read this fade state.
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        // With no level there is no cloud, so the fog fades out.
        SkyTransitionRenderer.Seam cloud = level == null ? null
                : SkyTransitionRenderer.cloudAt(level, mc.f_91063_.m_109153_().m_90583_(), event.renderTickTime);
        if (cloud != null) {
            // tint is only replaced while inside a cloud, so during a fade-out the veil keeps the
            // last cloud's colour.
            tint = cloud.tint();
        }
        float target = cloud != null ? 1f : 0f;
        // Moves amount toward target by at most step without passing it: from 0.9 with step 0.32
        // it stops at 1, and from 0.2 heading out it stops at 0.
        amount = target > amount ? Math.min(target, amount + step) : Math.max(target, amount - step);
    }

    /**
     * Collapse the fog into a thin veil right around the camera, blended in
     * by how far inside the cloud the camera is.
     */
    @SubscribeEvent
    public static void onRenderFog(ViewportEvent.RenderFog event) {
        if (amount <= 0f) {
            return;
        }

        // At amount 1 the near plane sits at 0 and the far plane at CLOUD_FOG_DISTANCE (6 blocks);
        // smaller amounts land between the event's own distances and these.
        event.setNearPlaneDistance(Mth.m_14179_(amount, event.getNearPlaneDistance(), 0F));
        event.setFarPlaneDistance(Mth.m_14179_(amount, event.getFarPlaneDistance(), SkyTransitionConfig.CLOUD_FOG_DISTANCE));
        // Forge only applies changed fog distances when this event is canceled.
        event.setCanceled(true);
    }

    /**
     * Fog colour while wrapped in a cloud: the cloud's own colour, darkened
     * by the level's sky darkness, blended in by how far inside the cloud
     * the camera is.
     */
    @SubscribeEvent
    public static void onFogColor(ViewportEvent.ComputeFogColor event) {
        if (amount <= 0f) {
            return;
        }

        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) {
            return;
        }
        // Read per event rather than cached in the tick, because it depends on the event's partial
        // tick.
        float darken = level.m_104805_((float) event.getPartialTick());

        event.setRed(Mth.m_14179_(amount, event.getRed(), tint[0] * darken));
        event.setGreen(Mth.m_14179_(amount, event.getGreen(), tint[1] * darken));
        event.setBlue(Mth.m_14179_(amount, event.getBlue(), tint[2] * darken));
    }

    /**
     * Before the GUI draws, lay the cloud's colour, darkened by the sky
     * darkness, over the whole screen, with an opacity that follows how far
     * inside the cloud the camera is.
     */
    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Pre event) {
        if (amount <= 0f) {
            return;
        }

        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) {
            return;
        }

        float darken = level.m_104805_(event.getPartialTick());
        // For opacity, at amount 1 this is (int)(0.85 * 255) = 216, and at amount 0.5 it is 108.
        int a = Mth.m_14045_((int) (amount * SkyTransitionConfig.CLOUD_FOG_OVERLAY_ALPHA * 255), 0, 255);
        int r = Mth.m_14045_((int) (tint[0] * darken * 255), 0, 255);
        int g = Mth.m_14045_((int) (tint[1] * darken * 255), 0, 255);
        int b = Mth.m_14045_((int) (tint[2] * darken * 255), 0, 255);
        // The colour is packed as ARGB, with alpha in the top byte.
        event.getGuiGraphics().m_280509_(0, 0, event.getWindow().m_85445_(),
                event.getWindow().m_85446_(), (a << 24) | (r << 16) | (g << 8) | b);
    }
}
