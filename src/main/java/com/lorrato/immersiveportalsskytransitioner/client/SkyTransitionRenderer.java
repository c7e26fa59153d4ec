/*
 * Draws stacked, shaded cloud boxes at each open vertical-portal seam and answers where those
 * clouds are. On the after-sky stage, onRenderLevelStage gathers seams from the level's ceiling
 * and floor connecting portals, then draws every entry of LAYERS for each seam through drawLayer.
 * drawLayer decodes the layer art once into a cached boolean mask, marks solid pixels near the
 * camera in a padded grid, and emits one box per pixel through quad and vertex. onRenderLevelStage
 * must set withNormal, and drawLayer the fade fields, before any vertex is written, because vertex
 * reads that shared static state. cloudAt and distanceToCloudBand reuse seams, scroll and the same
 * pixel mapping, so their answers line up with the drawn clouds.
 */
package com.lorrato.immersiveportalsskytransitioner.client;

import com.lorrato.immersiveportalsskytransitioner.ImmersivePortalsSkyTransitioner;
import com.lorrato.immersiveportalsskytransitioner.config.SkyTransitionClientConfig;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

import qouteall.imm_ptl.core.portal.Portal;
import qouteall.imm_ptl.core.portal.global_portals.VerticalConnectingPortal;

/**
 * Draws three translucent cloud layers (layer_2 / layer_3 / layer_2 art) stacked at the
 * y-band of each vertical connecting-portal seam, with per-face shading.
 *
 * <p>Client-only ({@code Dist.CLIENT}). Runs after the sky is rendered.
 */
@Mod.EventBusSubscriber(modid = ImmersivePortalsSkyTransitioner.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT)
public final class SkyTransitionRenderer {
    private SkyTransitionRenderer() {
    }

    // Detail layers (layer 2 = outer, layer 3 = middle).
    private static final ResourceLocation LAYER_OUTER = new ResourceLocation(ImmersivePortalsSkyTransitioner.MODID,
            "textures/environment/sky_transition_layer_2.png");
    private static final ResourceLocation LAYER_MIDDLE = new ResourceLocation(ImmersivePortalsSkyTransitioner.MODID,
            "textures/environment/sky_transition_layer_3.png");

    /** True once the layers were drawn this frame. Guards against double-drawing if the sky stage
     * fires more than once per frame; reset at the start of each render tick. */
    private static boolean drawnThisFrame = false;

    @SubscribeEvent
    public static void onRenderTick(TickEvent.RenderTickEvent event) {
        if (event.phase == TickEvent.Phase.START) {
            drawnThisFrame = false;
        }
    }

    /**
     * Draws at most once per frame and only on AFTER_SKY. Steps: gather seams, push the pose, set
     * render state, draw every layer of every seam, then restore cull and blend and pop the pose.
     */
    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_SKY) {
            return;
        }
        // Once per frame.
        if (drawnThisFrame) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null) {
            return;
        }
        // With no seams this returns before setting drawnThisFrame, so a repeated stage call in
        // the same frame checks the seams again.
        List<Seam> seams = seams(level);
        if (seams.isEmpty()) {
            return;
        }
        drawnThisFrame = true;

        Camera camera = event.getCamera();
        Vec3 cam = camera.m_90583_();
        float scroll = scroll(level, event.getPartialTick());
        // Draw radius in blocks: the option value times 16 times 1.1. For example, 12 gives 211.2.
        float radius = mc.f_91066_.m_193772_() * 16f * SkyTransitionConfig.RADIUS_PADDING;
        // Dim the layers along with the sky.
        float skyDarken = level.m_104805_(event.getPartialTick());

        PoseStack poseStack = event.getPoseStack();
        // The push here is matched by the pop at the end. Without it, the camera translation would
        // leak into later rendering that uses this pose stack.
        poseStack.m_85836_();
        // Cloud mesh vertices are in world space; shift them by the camera position.
        poseStack.m_85837_(-cam.f_82479_, -cam.f_82480_, -cam.f_82481_);
        // Captured after the translation, so vertices given in world coordinates land relative to
        // the camera.
        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(true);
        RenderSystem.enableBlend();
        // Plain source-over blending.
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableCull();
        // Use the shader with normals unless a shader pack is in use.
        withNormal = !ShaderPackDetector.isShaderPackInUse();
        // The shader chosen here must agree with the vertex format picked in drawLayer and with
        // whether vertex writes a normal, since all three read withNormal.
        RenderSystem.setShader(withNormal ? GameRenderer::m_172838_ : GameRenderer::m_172820_);

        for (Seam seam : seams) {
            // Tint every layer by the seam's colour, dimmed with the sky.
            float r = seam.tint()[0] * skyDarken;
            float g = seam.tint()[1] * skyDarken;
            float b = seam.tint()[2] * skyDarken;
            for (Layer layer : LAYERS) {
                // Layer centre height is the seam y plus the layer offset plus 0.2. With seam y
                // 100 and distance 4, the centres are 104.2, 100.2 and 96.2.
                drawLayer(matrix, cam, layer.texture(), seam.y() + layer.yOffset() + SkyTransitionConfig.BLOCK_OFFSET,
                        radius, scroll, layer.phase(), r, g, b, layer.alpha());
            }
        }

        RenderSystem.enableCull();
        RenderSystem.disableBlend();
        poseStack.m_85849_();
    }

    /** One detail layer: which art, which side of the band, scroll phase, alpha. */
    private record Layer(ResourceLocation texture, int side, float phase, float alpha) {
        /**
         * Positions the layer by its side: 1 above, 0 on, -1 below the band. A distance of 4 gives
         * +4, 0 and -4.
         */
        float yOffset() {
            return side * detailLayerDistance();
        }
    }

    // layer_2 one step above the band, layer_3 on it, layer_2 again one step below.
    private static final Layer[] LAYERS = new Layer[]{
            new Layer(LAYER_OUTER, 1, SkyTransitionConfig.OUTER_LAYER_PHASE, SkyTransitionConfig.OUTER_LAYER_ALPHA),
            new Layer(LAYER_MIDDLE, 0, 0.0f, SkyTransitionConfig.MIDDLE_LAYER_ALPHA),
            new Layer(LAYER_OUTER, -1, -SkyTransitionConfig.OUTER_LAYER_PHASE, SkyTransitionConfig.OUTER_LAYER_ALPHA),
    };
    // Per-face brightness so the cells read as solid.
    private static final float SHADE_TOP = 1f;
    private static final float SHADE_BOTTOM = 0.7f;
    private static final float SHADE_SIDE_X = 0.9f;
    private static final float SHADE_SIDE_Z = 0.8f;

    // Vertical distance of the outer layers from the band. Tunable via config.
    static float detailLayerDistance() {
        // Read from config on every call, once per layer per frame and per cloudAt check, so a
        // changed value applies on the next use.
        return SkyTransitionClientConfig.DETAIL_LAYER_DISTANCE.get().floatValue();
    }

    /** One seam. {@link #lower} is the dimension BELOW the plane, {@link #upper} the one ABOVE.
     * {@link #tint} is the colour SeamSettings gives for the pair. */
    record Seam(double y, ResourceKey<Level> lower, ResourceKey<Level> upper, float[] tint) {
    }

    /** The visible seams: connecting portals whose pair of dimensions is enabled in SeamSettings
     * and that SeamOpenness reports open. Ceiling = here->upper; floor = lower->here. */
    static List<Seam> seams(ClientLevel level) {
        // With the master switch off, this returns an empty immutable list, so rendering and both
        // queries see no clouds.
        if (!SeamSettings.isMasterEnabled()) {
            return List.of();
        }
        // Holds at most two entries: the ceiling seam first, then the floor seam.
        List<Seam> seams = new ArrayList<>(2);
        ResourceKey<Level> here = level.m_46472_();
        // Ceiling seam: here is the lower side, the portal's destination is the upper.
        Portal ceiling = VerticalConnectingPortal.getConnectingPortal(level,
                VerticalConnectingPortal.ConnectorType.ceil);
        // The ceiling portal counts only if it has a destination dimension, the (here,
        // destination) pair is enabled, and SeamOpenness reports it open. The trailing true marks
        // the ceiling case.
        if (ceiling != null && ceiling.getDestDim() != null
                && SeamSettings.isEnabled(here, ceiling.getDestDim())
                && SeamOpenness.isOpen(level, ceiling.m_20186_(),
                ceiling.getDestDim(), ceiling.getDestPos().f_82480_, true)) {
            seams.add(new Seam(ceiling.m_20186_(), here, ceiling.getDestDim(),
                    SeamSettings.tint(here, ceiling.getDestDim())));
        }
        // Floor seam: here is the upper side, the floor portal's destination is the lower.
        Portal floor = VerticalConnectingPortal.getConnectingPortal(level,
                VerticalConnectingPortal.ConnectorType.floor);
        if (floor != null && floor.getDestDim() != null
                && SeamSettings.isEnabled(floor.getDestDim(), here)
                && SeamOpenness.isOpen(level, floor.m_20186_(),
                floor.getDestDim(), floor.getDestPos().f_82480_, false)) {
            // The Seam and its tint are keyed lower-then-upper in both branches, so a pair gets
            // the same tint whichever side the player is on.
            seams.add(new Seam(floor.m_20186_(), floor.getDestDim(), here,
                    SeamSettings.tint(floor.getDestDim(), here)));
        }
        return seams;
    }

    /** Cloud scroll driven by game time. Per-frame so motion is smooth, not tick-stepped. */
    static float scroll(ClientLevel level, float partialTick) {
        // The modulo keeps the tick count under 1,000,000, so adding partialTick in float keeps
        // its fraction. The result runs from 0 to about 30, where 1,000,000 × 3e-5 = 30.
        return (level.m_46467_() % 1_000_000L + partialTick) * SkyTransitionConfig.SCROLL_SPEED;
    }

    /** Vertical distance from {@code pos} to the nearest cloud band's thickness range, or null
     * when there are no seams. */
    static Double distanceToCloudBand(ClientLevel level, Vec3 pos) {
        // Example: with a distance of 4, halfBand is 6. For a seam at y 100 (centre 100.2), a
        // position at y 110 gives 9.8 - 6 = 3.8, and any y within 94.2 to 106.2 gives 0.
        double halfBand = detailLayerDistance() + SkyTransitionConfig.LAYER_THICKNESS / 2.0; // layer span ±distance plus the ±2 quad extent
        Double nearest = null;
        for (Seam seam : seams(level)) {
            double centre = seam.y() + SkyTransitionConfig.BLOCK_OFFSET;
            // The result is clamped to zero, so every point inside a band's thickness counts as
            // touching it. Returns null only when there are no seams.
            double distance = Math.max(0, Math.abs(pos.f_82480_ - centre) - halfBand);
            if (nearest == null || distance < nearest) {
                nearest = distance;
            }
        }
        return nearest;
    }

    /** The {@link Seam} whose cloud art is SOLID at this world position, or null. */
    static Seam cloudAt(ClientLevel level, Vec3 pos, float partialTick) {
        float scroll = scroll(level, partialTick);
        // The texture scale, block offset and layer thickness are the ones drawLayer uses, so hits
        // match the drawn boxes.
        float halfThickness = SkyTransitionConfig.LAYER_THICKNESS / 2f;
        for (Seam seam : seams(level)) {
            for (Layer layer : LAYERS) {
                // A layer is tested only within 2 blocks of its centre. Seams and layers are
                // checked in order (top, middle, bottom), and the first solid hit wins.
                if (Math.abs(pos.f_82480_ - (seam.y() + layer.yOffset() + SkyTransitionConfig.BLOCK_OFFSET)) > halfThickness) {
                    continue;
                }
                CloudMask mask = mask(layer.texture());
                if (mask == null) {
                    continue;
                }
                // This is drawLayer's pixel formula with the block offset taken back out, because drawn
                // cell corners are shifted by +0.2. The index may be negative or exceed the width;
                // at() wraps it.
                int i = Mth.m_14107_((((pos.f_82479_ - SkyTransitionConfig.BLOCK_OFFSET) * SkyTransitionConfig.TEXTURE_SCALE + scroll + layer.phase())) * mask.width());
                // Z uses only the phase with no scroll, matching drawLayer's vOff, so clouds drift
                // along x only.
                int j = Mth.m_14107_((((pos.f_82481_ - SkyTransitionConfig.BLOCK_OFFSET) * SkyTransitionConfig.TEXTURE_SCALE + layer.phase())) * mask.height());
                if (mask.at(i, j)) {
                    return seam;
                }
            }
        }
        return null;
    }

    // The cloud art per layer, decoded once to an alpha mask.
    private static final Map<ResourceLocation, CloudMask> MASKS = new HashMap<>();

    private record CloudMask(int width, int height, boolean[] solid) {
        boolean at(int x, int z) {
            // Wraps both indices with floorMod, so the art tiles endlessly. With width 256, x = -1
            // reads column 255 and x = 256 reads column 0.
            return solid[Math.floorMod(z, height) * width + Math.floorMod(x, width)];
        }
    }

    private static CloudMask mask(ResourceLocation texture) {
        // If the loader returns null, computeIfAbsent stores nothing. A missing or unreadable
        // texture is therefore retried on every later call instead of being cached.
        return MASKS.computeIfAbsent(texture, loc -> {
            try (InputStream in = Minecraft.m_91087_().m_91098_().m_215595_(loc);
                 NativeImage image = NativeImage.m_85058_(in)) {
                int w = image.m_84982_();
                int h = image.m_85084_();
                boolean[] solid = new boolean[w * h];
                for (int z = 0; z < h; z++) {
                    for (int x = 0; x < w; x++) {
                        // Alpha above the noise floor marks cloud.
                        solid[z * w + x] = (image.m_84985_(x, z) >>> 24) >= 26;
                    }
                }
                // A pixel is solid when the top byte of its packed value is at least 26 out of
                // 255.
                return new CloudMask(w, h, solid);
            } catch (IOException e) {
                return null;
            }
        });
    }

    private static void drawLayer(Matrix4f matrix, Vec3 cam, ResourceLocation texture,
                                  double y, float radius, float scroll, float phase,
                                  float r, float g, float b, float alpha) {
        // Loads or reuses the mask for this texture; its size sets the block width of each cell.
        CloudMask mask = mask(texture);
        if (mask == null) {
            return; // art missing/unreadable — drop just this layer
        }
        RenderSystem.setShaderTexture(0, texture);
        float scale = SkyTransitionConfig.TEXTURE_SCALE;
        float halfThickness = SkyTransitionConfig.LAYER_THICKNESS / 2f;
        float y0 = (float) y + halfThickness;
        float y1 = (float) y - halfThickness;
        int w = mask.width();
        int hm = mask.height();
        // Pixel index along x is (worldX × scale + uOff) × w; cloudAt uses the same mapping.
        double uOff = scroll + phase;
        double vOff = phase;
        // With scale 1/2880 and a 256-pixel-wide mask, one pixel spans 2880 / 256 = 11.25 blocks.
        double dx = 1.0 / (scale * w); // block width of one mask pixel, x
        double dz = 1.0 / (scale * hm); // block width of one mask pixel, z
        // Fade the cloud band out toward the render-distance edge (between 60% and 100%) so it doesn't end
        // in a hard cut. The per-vertex `fade` below reads these.
        fadeCx = cam.f_82479_;
        fadeCz = cam.f_82481_;
        fadeInner = radius * SkyTransitionConfig.FADE_START;
        fadeOuter = radius;

        // Mask-pixel window around the camera, wide enough to cover the radius. Positions wrap
        // via floorMod.
        int camI = Mth.m_14107_((cam.f_82479_ * scale + uOff) * w);
        int camJ = Mth.m_14107_((cam.f_82481_ * scale + vOff) * hm);
        // Half-width of the scanned window in pixels, one more than radius/dx. This keeps every
        // pixel whose centre lies within the radius inside the window.
        int halfI = Mth.m_14165_(radius / dx) + 1;
        int halfJ = Mth.m_14165_(radius / dz) + 1;
        // Classify cloud cells within the radius once, into a grid padded with a ring of empty
        // cells so the neighbour tests below need no bounds checks.
        double r2 = (double) radius * radius;
        int sw = halfI * 2 + 1;
        int sh = halfJ * 2 + 1;
        boolean[] grid = new boolean[(sw + 2) * (sh + 2)]; // pixel (di,dj) → grid[(dj+halfJ+1)*(sw+2)+(di+halfI+1)]
        for (int dj = -halfJ; dj <= halfJ; dj++) {
            for (int di = -halfI; di <= halfI; di++) {
                int i = camI + di;
                int j = camJ + dj;
                // Pixel centre converted back to blocks relative to the camera, by inverting the
                // index mapping. Only centres inside the circle of the draw radius are kept.
                double bx = (((i + 0.5) / w) - uOff) / scale - cam.f_82479_;
                double bz = (((j + 0.5) / hm) - vOff) / scale - cam.f_82481_;
                if (bx * bx + bz * bz <= r2 && mask.at(i, j)) {
                    grid[(dj + halfJ + 1) * (sw + 2) + (di + halfI + 1)] = true;
                }
            }
        }

        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        // Starts a quad batch. Each call to quad adds four vertices, and the batch is uploaded
        // once at the end.
        buffer.m_166779_(VertexFormat.Mode.QUADS, withNormal
                ? DefaultVertexFormat.f_85822_ : DefaultVertexFormat.f_85819_);

        for (int dj = -halfJ; dj <= halfJ; dj++) {
            for (int di = -halfI; di <= halfI; di++) {
                int gi = di + halfI + 1;
                int gj = dj + halfJ + 1;
                if (!grid[gj * (sw + 2) + gi]) {
                    continue;
                }
                int i = camI + di;
                int j = camJ + dj;
                // World-space corners of this mask pixel, nudged slightly.
                // Cell corners in blocks. Pixel i covers x from (i/w - uOff)/scale to ((i+1)/w -
                // uOff)/scale, which is 11.25 blocks for w 256, plus the 0.2 block offset.
                float x0 = (float) ((double) i / w - uOff) / scale + SkyTransitionConfig.BLOCK_OFFSET;
                float x1 = (float) ((double) (i + 1) / w - uOff) / scale + SkyTransitionConfig.BLOCK_OFFSET;
                float z0 = (float) ((double) j / hm - vOff) / scale + SkyTransitionConfig.BLOCK_OFFSET;
                float z1 = (float) ((double) (j + 1) / hm - vOff) / scale + SkyTransitionConfig.BLOCK_OFFSET;
                // The whole cell samples the centre of its mask pixel.
                float u = (Math.floorMod(i, w) + 0.5f) / w;
                float v = (Math.floorMod(j, hm) + 0.5f) / hm;
                float s;

                // Top — drawn when the camera is above it.
                s = SHADE_TOP;
                // Culling is off, so each face is chosen here instead: top only when the camera is
                // above y0, bottom only when below y1.
                if (cam.f_82480_ > y0) {
                    quad(buffer, matrix, r * s, g * s, b * s, alpha, 0f, 1f, 0f, x0, y0, z0, u, v, x0, y0, z1, u, v, x1, y0, z1, u, v, x1, y0, z0, u, v);
                }
                // Bottom — drawn when the camera is below it.
                s = SHADE_BOTTOM;
                if (cam.f_82480_ < y1) {
                    quad(buffer, matrix, r * s, g * s, b * s, alpha, 0f, -1f, 0f, x0, y1, z0, u, v, x1, y1, z0, u, v, x1, y1, z1, u, v, x0, y1, z1, u, v);
                }
                // Sides — drawn when facing the camera and the neighbouring cell is empty.
                s = SHADE_SIDE_X;
                // A side is drawn only if the camera is past that face and the neighbouring cell
                // is not solid. The empty ring around the grid means border cells always qualify,
                // and internal walls between solid cells are never emitted.
                if (cam.f_82479_ < x0 && !grid[gj * (sw + 2) + gi - 1]) {
                    quad(buffer, matrix, r * s, g * s, b * s, alpha, -1f, 0f, 0f, x0, y1, z0, u, v, x0, y1, z1, u, v, x0, y0, z1, u, v, x0, y0, z0, u, v);
                }
                if (cam.f_82479_ > x1 && !grid[gj * (sw + 2) + gi + 1]) {
                    quad(buffer, matrix, r * s, g * s, b * s, alpha, 1f, 0f, 0f, x1, y1, z1, u, v, x1, y1, z0, u, v, x1, y0, z0, u, v, x1, y0, z1, u, v);
                }
                s = SHADE_SIDE_Z;
                if (cam.f_82481_ < z0 && !grid[(gj - 1) * (sw + 2) + gi]) {
                    quad(buffer, matrix, r * s, g * s, b * s, alpha, 0f, 0f, -1f, x1, y1, z0, u, v, x0, y1, z0, u, v, x0, y0, z0, u, v, x1, y0, z0, u, v);
                }
                if (cam.f_82481_ > z1 && !grid[(gj + 1) * (sw + 2) + gi]) {
                    quad(buffer, matrix, r * s, g * s, b * s, alpha, 0f, 0f, 1f, x0, y1, z1, u, v, x1, y1, z1, u, v, x1, y0, z1, u, v, x0, y0, z1, u, v);
                }
            }
        }
        // Finishes the batch and draws it with the shader and texture set above.
        BufferUploader.m_231202_(buffer.m_231175_());
    }

    private static void quad(BufferBuilder buffer, Matrix4f matrix, float r, float g, float b,
                             float alpha, float nx, float ny, float nz,
                             float x0, float y0, float z0, float u0, float v0,
                             float x1, float y1, float z1, float u1, float v1,
                             float x2, float y2, float z2, float u2, float v2,
                             float x3, float y3, float z3, float u3, float v3) {
        // The four corners are written in the caller's order, and that order sets the winding.
        // Colour and normal are shared by all four.
        vertex(buffer, matrix, x0, y0, z0, u0, v0, r, g, b, alpha, nx, ny, nz);
        vertex(buffer, matrix, x1, y1, z1, u1, v1, r, g, b, alpha, nx, ny, nz);
        vertex(buffer, matrix, x2, y2, z2, u2, v2, r, g, b, alpha, nx, ny, nz);
        vertex(buffer, matrix, x3, y3, z3, u3, v3, r, g, b, alpha, nx, ny, nz);
    }

    /** Whether vertices carry normals; false while a shader pack is in use. Decided once per
     * frame's draw. */
    private static boolean withNormal = true;

    // Distance-fade centre/range for the current draw: fully opaque inside the inner radius,
    // to zero at the outer. Set in drawLayer.
    private static double fadeCx, fadeCz, fadeInner, fadeOuter;

    private static void vertex(BufferBuilder buffer, Matrix4f matrix, float x, float y, float z,
                               float u, float v,
                               float r, float g, float b, float alpha,
                               float nx, float ny, float nz) {
        // Each vertex's alpha is scaled by its distance fade, which uses the fields set in
        // drawLayer.
        VertexConsumer consumer = buffer.m_252986_(matrix, x, y, z)
                .m_7421_(u, v).m_85950_(r, g, b, alpha * fade(x, z));
        // A normal is written only when the chosen format includes one. Writing it without that
        // would not match the format given at begin.
        if (withNormal) {
            consumer.m_5601_(nx, ny, nz);
        }
        consumer.m_5752_();
    }

    /** The view-distance fade: 1 inside the inner radius, smoothly to 0 at the outer. */
    private static float fade(float x, float z) {
        double dx = x - fadeCx;
        double dz = z - fadeCz;
        // Example: with radius 211.2, inner is 126.72. A vertex 168.96 blocks from the camera
        // gives t = 0.5, so the smoothstep returns 0.5. At 211.2 or more, the vertex is fully
        // transparent.
        double t = Mth.m_14008_((Math.sqrt(dx * dx + dz * dz) - fadeInner) / (fadeOuter - fadeInner), 0.0, 1.0);
        return (float) (1.0 - t * t * (3.0 - 2.0 * t)); // smoothstep fade-out
    }
}
