/*
 * Builds a Forge config spec for the transition clouds under a "clouds" section: on/off switches,
 * which seams get clouds, their colours and the spacing of the detail layers. Every list entry and
 * the default colour are checked by validators built from three regexes, so malformed dimension
 * ids, seams or colours fail Forge's validation. Seam entries name the lower dimension first and
 * the upper second, separated by a pipe, and colours may leave out the leading #.
 */
package com.lorrato.immersiveportalsskytransitioner.config;

import java.util.List;
import java.util.regex.Pattern;

import net.minecraftforge.common.ForgeConfigSpec;

public final class SkyTransitionClientConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec SPEC;

    /**
     * A namespace:path id: the namespace allows lowercase letters, digits, _ . and -, and the path
     * also allows /; aether:the_aether matches, Aether:x does not.
     */
    private static final Pattern DIMENSION = Pattern.compile("[a-z0-9_.-]+:[a-z0-9_./-]+");
    /**
     * Six hex digits with an optional #, in either case; 9EBAFF and #9ebaff both pass, #FFF does
     * not.
     */
    private static final Pattern COLOUR = Pattern.compile("#?[0-9a-fA-F]{6}");
    /**
     * Two DIMENSION patterns joined by an escaped pipe, since a bare | would mean alternation; the
     * whole string must match, so spaces around the pipe fail.
     */
    private static final Pattern SEAM = Pattern.compile(DIMENSION.pattern() + "\\|" + DIMENSION.pattern());

    public static final ForgeConfigSpec.BooleanValue ENABLED;
    public static final ForgeConfigSpec.BooleanValue AUTO_APPLY;
    public static final ForgeConfigSpec.BooleanValue REQUIRE_OPEN_SEAM;

    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ENABLED_SEAMS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> DISABLED_SEAMS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> DIMENSION_COLOURS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> SEAM_COLOURS;

    public static final ForgeConfigSpec.ConfigValue<String> DEFAULT_SKY_COLOUR;

    public static final ForgeConfigSpec.DoubleValue DETAIL_LAYER_DISTANCE;

    static {
        BUILDER
            .comment(
                "Seams are written as \"lower_dimension|upper_dimension\", e.g. \"minecraft:overworld|aether:the_aether\"",
                "(the dimension below first). Colours are hex, e.g. \"#9EBAFF\".")
            .push("clouds");

        ENABLED = BUILDER
            .comment("Switch for the transition clouds (and their fog and wind sound).")
            .define("enabled", true);

        AUTO_APPLY = BUILDER
            .comment(
                "When True every seam in the Immersive Portals dimension stack gets transition clouds,",
                "except those in disabledSeams. When false, only seams listed in enabledSeams get them.")
            .define("autoApply", true);

        REQUIRE_OPEN_SEAM = BUILDER
            .comment(
                "Automatically hide a seam's clouds when the roof or floor at that seam isn't open air on",
                "either side (e.g. a bedrock ceiling), checked around the player.")
            .define("requireOpenSeam", true);

        // An entry that isn't a String or isn't an exact seam fails the check, but the list itself
        // may be empty.
        ENABLED_SEAMS = BUILDER
            .comment("Seams that get clouds when autoApply is false.")
            .defineListAllowEmpty(
                "enabledSeams",
                List.of("minecraft:overworld|aether:the_aether"),
                o -> o instanceof String s && SEAM.matcher(s).matches());

        DISABLED_SEAMS = BUILDER
            .comment("Seams that never get clouds when autoApply is true.")
            .defineListAllowEmpty(
                "disabledSeams",
                List.of(),
                o -> o instanceof String s && SEAM.matcher(s).matches());

        // The split is at the first =, so a colour part that still contains = fails COLOUR;
        // minecraft:overworld=#9EBAFF splits into minecraft:overworld and #9EBAFF.
        DIMENSION_COLOURS = BUILDER
            .comment(
                "Sky colour of each dimension, as \"dimension=#RRGGBB\". A seam's clouds are tinted",
                "halfway between the colours of the dimensions below and above it.")
            .defineListAllowEmpty(
                "dimensionColours",
                List.of(
                    "minecraft:overworld=#9EBAFF",
                    "aether:the_aether=#CCDBF2",
                    "minecraft:the_end=#2A2140"),
                o -> o instanceof String s && s.contains("=")
                    && DIMENSION.matcher(s.substring(0, s.indexOf('='))).matches()
                    && COLOUR.matcher(s.substring(s.indexOf('=') + 1)).matches());

        // Same first-= split as dimensionColours, but the key must be a full seam, e.g.
        // minecraft:overworld|aether:the_aether=#B0C8F8.
        SEAM_COLOURS = BUILDER
            .comment("Exact cloud colour for specific seams, as \"lower|upper=#RRGGBB\"; overrides the blend above.")
            .defineListAllowEmpty(
                "seamColours",
                List.of(),
                o -> o instanceof String s && s.contains("=")
                    && SEAM.matcher(s.substring(0, s.indexOf('='))).matches()
                    && COLOUR.matcher(s.substring(s.indexOf('=') + 1)).matches());

        // A single value, so the validator checks the whole string against COLOUR; a missing # is
        // accepted here too.
        DEFAULT_SKY_COLOUR = BUILDER
            .comment("Sky colour used for any dimension not listed in dimensionColours.")
            .define("defaultSkyColour", "#B4C4E0", o -> o instanceof String s && COLOUR.matcher(s).matches());

        // Values outside 4 to 256 blocks fail the range check; the default is 6.
        DETAIL_LAYER_DISTANCE = BUILDER
            .comment(
                "How far in blocks, the two detailed cloud layers sit above and below the seam (the solid",
                "middle layer sits on the seam itself). Minimum 4 so they can't overlap the middle layer.")
            .defineInRange("detailLayerDistance", 6.0, 4.0, 256.0);

        BUILDER.pop();

        SPEC = BUILDER.build();
    }

    private SkyTransitionClientConfig() {}
}
