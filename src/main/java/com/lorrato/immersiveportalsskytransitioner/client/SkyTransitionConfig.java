/*
 * Holds fixed constants that the client classes read directly: the fog distance, overlay opacity
 * and fade time used by CloudFog; the wind volume, range and fade time used by CloudWindSound; and
 * the radius, layer, texture and fade values for cloud rendering. They are compile-time constants,
 * not values loaded from a file, so unlike SkyTransitionClientConfig they can only be changed in
 * code.
 */
package com.lorrato.immersiveportalsskytransitioner.client;

/**
 * Tuning knobs for the client renderer.
 */
public final class SkyTransitionConfig {
    /**
     * Constants only; no instances.
     */
    private SkyTransitionConfig() {}

    /**
     * Cloud render radius relative to the render distance in blocks: a touch
     * beyond it, so the clouds reach the horizon.
     */
    public static final float RADIUS_PADDING = 1.1f;

    /** Offset (blocks) of each cloud layer and its cells from the seam. */
    public static final float BLOCK_OFFSET = 0.2f;

    /**
     * Cloud-view fog: collapse the world behind a wrapping cloud to a thin
     * veil this many blocks away, in the cloud's colour.
     */
    public static final float CLOUD_FOG_DISTANCE = 6f;
    /** How solidly the cloud's own colour fills the screen while inside one. */
    public static final float CLOUD_FOG_OVERLAY_ALPHA = 0.85f;
    /** Milliseconds for a full fade in/out of the cloud fog, so it doesn't snap. */
    public static final float CLOUD_FOG_FADE_MS = 50f;

    /**
     * Full volume of the wind {@link CloudWindSound} plays, non-positional
     * (2D), near and inside clouds. Silent when farther than
     * {@link #WIND_SOUND_RANGE} blocks from every cloud band; swells toward
     * this full volume as you approach, fading out again once cleared.
     */
    public static final float WIND_SOUND_VOLUME = 1f;
    /**
     * The distance in blocks at which CloudWindSound's proximity reaches 0; at 24 blocks proximity
     * is 0.5, so the target volume is half of WIND_SOUND_VOLUME.
     */
    public static final float WIND_SOUND_RANGE = 48f;
    /** Real seconds to fade from full silence to full {@link #WIND_SOUND_VOLUME}. */
    public static final float WIND_SOUND_FADE_SECONDS = 2f;

    /** Fraction of the radius (measured from the camera) where the fade starts. */
    public static final float FADE_START = 0.60f;

    /** Noise texture scale: one texture wrap every 1/value blocks. */
    public static final float TEXTURE_SCALE = 1f / 2880f;
    /** Texture scroll speed. */
    public static final float SCROLL_SPEED = 0.00003f;
    /** Cloud layer thickness. */
    public static final float LAYER_THICKNESS = 4f;
    /** Outer-layer phase — shifts its silhouette off the middle layer's. */
    public static final float OUTER_LAYER_PHASE = 0.37f;
    /** Outer-shell alpha multiplier. */
    public static final float OUTER_LAYER_ALPHA = 0.7f;
    /** Middle-layer alpha multiplier. */
    public static final float MIDDLE_LAYER_ALPHA = 0.7f;
}
