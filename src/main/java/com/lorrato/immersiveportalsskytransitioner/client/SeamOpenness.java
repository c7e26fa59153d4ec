/*
 * Decides, when REQUIRE_OPEN_SEAM is on, whether both sides of a seam between two sky dimensions
 * have enough open air for the transition. isOpen samples a block row in this level and, if that
 * row passes and ClientWorldLoader returns the other level, the matching row there, using
 * sideOpen's 5 by 5 grid around the camera. Each verdict is kept in a static map for up to 20 game
 * ticks per key, so repeated per-frame calls mostly hit the cache.
 */
package com.lorrato.immersiveportalsskytransitioner.client;

import com.lorrato.immersiveportalsskytransitioner.config.SkyTransitionClientConfig;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import qouteall.imm_ptl.core.ClientWorldLoader;

final class SeamOpenness {
    /** Half-width, in grid steps, of the sample grid around the camera. */
    private static final int GRID_RADIUS = 2;
    /**
     * Spacing in blocks between samples; with GRID_RADIUS 2, the grid reaches 32 blocks each way
     * from the camera's column.
     */
    private static final int GRID_SPACING = 16;
    /** Fraction of air blocks needed in the seam plane to call a side open. */
    private static final float OPEN_FRACTION = 0.5F;
    /** Re-scan at most once a second per seam-side pair — cheap, not free. */
    private static final long RECHECK_TICKS = 20L;

    private SeamOpenness() {
    }

    /**
     * The game time of the scan and its verdict.
     */
    private record Cached(long checkedAt, boolean open) {
    }

    /**
     * Shared by all levels and keyed by this level's id, then ^ for a ceiling or v for a floor,
     * then the other level's id, so both directions of a pair are cached separately.
     */
    private static final Map<String, Cached> CACHE = new HashMap<>();

    /**
     * Is there open air next to both sides of this seam? Samples the block
     * row just below the seam in this level for a ceiling (just above it for
     * a floor), and the matching row on the other level's side. Results are
     * cached per level, direction and other dimension.
     */
    static boolean isOpen(ClientLevel level, double seamY, ResourceKey<Level> other,
                          double otherSeamY, boolean ceiling) {
        if (!SkyTransitionClientConfig.REQUIRE_OPEN_SEAM.get()) {
            return true;
        }

        String key = level.m_46472_().m_135782_().toString()
                + (ceiling ? "^" : "v") + other.m_135782_();
        long now = level.m_46467_();
        Cached cached = CACHE.get(key);
        // The cached value is reused only within RECHECK_TICKS and only if game time has not gone
        // backwards; for example, a check at tick 100 is reused at tick 119, and a call at tick
        // 120 rescans.
        if (cached != null && now - cached.checkedAt() < RECHECK_TICKS && now >= cached.checkedAt()) {
            return cached.open();
        }

        Vec3 cam = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
        // For a ceiling at seamY 256.0, this level samples y 255 and the other level samples
        // floor(otherSeamY); for a floor, the minus one moves to the other level.
        boolean open = sideOpen(level, cam, Mth.m_14107_(seamY) - (ceiling ? 1 : 0));
        if (open) {
            // The other side is scanned only when this side passed; if the other level is null,
            // this side alone decides.
            ClientLevel otherLevel = ClientWorldLoader.getOptionalWorld(other);
            if (otherLevel != null) {
                open = sideOpen(otherLevel, cam, Mth.m_14107_(otherSeamY) - (ceiling ? 0 : 1));
            }
        }
        CACHE.put(key, new Cached(now, open));
        return open;
    }

    private static boolean sideOpen(ClientLevel level, Vec3 around, int y) {
        // Of the 25 grid points, only those passing m_46805_ are counted. With 10 counted, 5 air
        // blocks are enough (5 >= 10 * 0.5), and with none counted the side is treated as open.
        int loaded = 0;
        int air = 0;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int dx = -GRID_RADIUS; dx <= GRID_RADIUS; dx++) {
            for (int dz = -GRID_RADIUS; dz <= GRID_RADIUS; dz++) {
                pos.m_122178_(Mth.m_14107_(around.f_82479_) + dx * GRID_SPACING, y, Mth.m_14107_(around.f_82481_) + dz * GRID_SPACING);
                if (!level.m_46805_(pos)) {
                    continue;
                }
                loaded++;
                if (level.m_8055_(pos).m_60795_()) {
                    air++;
                }
            }
        }
        // Nothing loaded to judge by: don't bet against it.
        return loaded == 0 || air >= loaded * OPEN_FRACTION;
    }
}
