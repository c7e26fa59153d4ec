/*
 * Turns the client config's lists and hex colour strings into a Parsed record the first time any
 * query runs, and answers every query from that record. isEnabled, isMasterEnabled and tint all go
 * through parsed(). The nested Invalidator clears the static field on config load and on reload,
 * so the next query re-reads the config. Seams are named by the lower|upper string from key, and
 * that string has to match the text written in the config lists and seam colour entries.
 */
package com.lorrato.immersiveportalsskytransitioner.client;

import com.lorrato.immersiveportalsskytransitioner.ImmersivePortalsSkyTransitioner;
import com.lorrato.immersiveportalsskytransitioner.config.SkyTransitionClientConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Resolves colour and enabled/disabled state for a seam from the config,
 * falling back from a per-seam entry to the dimension colours to the
 * default sky colour. Parsed lazily once, cached, invalidated on config
 * load and reload — the render path asks per seam per frame and should not parse.
 */
public final class SeamSettings {
    private SeamSettings() {
    }

    /**
     * Config values already converted for fast lookups: seam lists as sets, and colours as RGB
     * floats in 0..1.
     */
    private record Parsed(boolean enabled, boolean autoApply, Set<String> enabledSeams,
                          Set<String> disabledSeams, Map<String, float[]> dimensionColours,
                          Map<String, float[]> seamColours, float[] defaultColour) {
    }

    /**
     * null means not yet parsed, or cleared by Invalidator.
     */
    private static Parsed parsed;

    /**
     * Config key for the seam between these two sky dimensions, in the form
     * {@code lower|upper}.
     */
    static String key(ResourceKey<Level> lower, ResourceKey<Level> upper) {
        // Order matters: key(a, b) and key(b, a) differ, so a config entry matches only one
        // direction of a pair.
        return lower.m_135782_() + "|" + upper.m_135782_();
    }

    /**
     * Whether this seam gets the transition at all. The master switch gates
     * everything; with {@code autoApply} every seam is on unless explicitly
     * disabled, otherwise only explicitly enabled ones.
     */
    public static boolean isEnabled(ResourceKey<Level> lower, ResourceKey<Level> upper) {
        Parsed p = parsed();
        if (!p.enabled()) {
            return false;
        }
        String key = key(lower, upper);
        // With autoApply on, enabledSeams is never consulted; with it off, disabledSeams is never
        // consulted.
        return p.autoApply() ? !p.disabledSeams().contains(key) : p.enabledSeams().contains(key);
    }

    /** Whether the mod as a whole is on. */
    public static boolean isMasterEnabled() {
        return parsed().enabled();
    }

    /**
     * RGB (0..1) tint for the seam between these two sky dimensions:
     * explicit per-seam colour, else the average of both dimensions' colours,
     * each falling back to the default sky colour.
     */
    public static float[] tint(ResourceKey<Level> lower, ResourceKey<Level> upper) {
        Parsed p = parsed();
        // An explicit seam colour is returned as the cached array itself, shared with every caller
        // asking for that seam.
        float[] explicit = p.seamColours().get(key(lower, upper));
        if (explicit != null) {
            return explicit;
        }

        float[] a = p.dimensionColours().getOrDefault(lower.m_135782_().toString(), p.defaultColour());
        float[] b = p.dimensionColours().getOrDefault(upper.m_135782_().toString(), p.defaultColour());
        // For example, lower #FF0000 and upper #0000FF average to (0.5, 0, 0.5); a new array is
        // built on every call.
        return new float[]{(a[0] + b[0]) / 2f, (a[1] + b[1]) / 2f, (a[2] + b[2]) / 2f};
    }

    private static Parsed parsed() {
        if (parsed == null) {
            // The list values are copied into HashSets. If colourMap or colour throws here, parsed
            // stays null and the next call parses again.
            parsed = new Parsed(
                    SkyTransitionClientConfig.ENABLED.get(),
                    SkyTransitionClientConfig.AUTO_APPLY.get(),
                    new HashSet<>(SkyTransitionClientConfig.ENABLED_SEAMS.get()),
                    new HashSet<>(SkyTransitionClientConfig.DISABLED_SEAMS.get()),
                    colourMap(SkyTransitionClientConfig.DIMENSION_COLOURS.get()),
                    colourMap(SkyTransitionClientConfig.SEAM_COLOURS.get()),
                    colour(SkyTransitionClientConfig.DEFAULT_SKY_COLOUR.get()));
        }
        return parsed;
    }

    /** Splits each entry on the first '=', so dimension ids can contain ':'. */
    private static Map<String, float[]> colourMap(List<? extends String> entries) {
        Map<String, float[]> map = new HashMap<>();
        for (String entry : entries) {
            // Each entry must contain '='; without one, indexOf returns -1 and substring(0, -1)
            // throws. When a key repeats, the later entry wins.
            int eq = entry.indexOf('=');
            map.put(entry.substring(0, eq), colour(entry.substring(eq + 1)));
        }
        return map;
    }

    private static float[] colour(String hex) {
        // A leading # is optional; for example, FF8000 parses to 0xFF8000, which gives (1.0,
        // 128/255 ≈ 0.502, 0.0). Text that is not hex throws NumberFormatException.
        int rgb = Integer.parseInt(hex.startsWith("#") ? hex.substring(1) : hex, 16);
        return new float[]{
                ((rgb >> 16) & 0xFF) / 255f,
                ((rgb >> 8) & 0xFF) / 255f,
                (rgb & 0xFF) / 255f,
        };
    }

    /**
     * Listens on the MOD bus, where Forge posts ModConfigEvent.
     */
    @Mod.EventBusSubscriber(modid = ImmersivePortalsSkyTransitioner.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class Invalidator {
        private Invalidator() {
        }

        @SubscribeEvent
        public static void onConfigLoad(ModConfigEvent.Loading event) {
            // The spec is compared by identity, so events for the common Aether config leave the
            // cache alone.
            if (event.getConfig().getSpec() == SkyTransitionClientConfig.SPEC) {
                parsed = null;
            }
        }

        @SubscribeEvent
        public static void onConfigReload(ModConfigEvent.Reloading event) {
            if (event.getConfig().getSpec() == SkyTransitionClientConfig.SPEC) {
                parsed = null;
            }
        }
    }
}
