/*
 * Checks how the client config corrects entries on load. A list holding an entry that fails its
 * pattern goes back to that list's default. A colour is six hex digits, with or without #. A
 * number out of range goes back to its default, and the corrected value is written to the file.
 */
package com.lorrato.immersiveportalsskytransitioner.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorrato.immersiveportalsskytransitioner.TestGame;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SkyTransitionClientConfigTest {
    @AfterEach
    void defaults() {
        TestGame.config(TestGame.CLIENT);
    }

    @Test
    void entriesThatFailTheirPatternOrRangeAreCorrectedToDefaults() throws Exception {
        // Each entry here fails: spaces around the bar, the dimension colour "Aether:x", a seam
        // colour without a pair, the three-digit "#FFF", and 300 for the distance.
        TestGame.config(TestGame.CLIENT, "[clouds]",
                "enabledSeams = [\"minecraft:overworld | aether:the_aether\"]",
                "dimensionColours = [\"Aether:x=#9EBAFF\"]",
                "seamColours = [\"minecraft:overworld=#9EBAFF\"]",
                "defaultSkyColour = \"#FFF\"",
                "detailLayerDistance = 300");
        assertEquals(List.of("minecraft:overworld|aether:the_aether"), SkyTransitionClientConfig.ENABLED_SEAMS.get());
        // The dimension colour default holds three entries, so the rejected one-entry list becomes
        // three.
        assertEquals(3, SkyTransitionClientConfig.DIMENSION_COLOURS.get().size());
        assertEquals(List.of(), SkyTransitionClientConfig.SEAM_COLOURS.get());
        assertEquals("#B4C4E0", SkyTransitionClientConfig.DEFAULT_SKY_COLOUR.get());
        assertEquals(6.0, SkyTransitionClientConfig.DETAIL_LAYER_DISTANCE.get());
        // The corrected distance is also written back to the file, as 6.0.
        assertTrue(Files.readString(TestGame.load().resolve(TestGame.CLIENT)).contains("detailLayerDistance = 6.0"));
    }

    @Test
    void validEntriesAreKept() {
        // Lowercase hex without # is accepted as given, and the integer 4 is read as 4.0.
        TestGame.config(TestGame.CLIENT, "[clouds]",
                "disabledSeams = [\"minecraft:the_end|minecraft:overworld\"]",
                "seamColours = [\"minecraft:overworld|aether:the_aether=b0c8f8\"]",
                "defaultSkyColour = \"9ebaff\"",
                "detailLayerDistance = 4");
        assertEquals(List.of("minecraft:the_end|minecraft:overworld"), SkyTransitionClientConfig.DISABLED_SEAMS.get());
        assertEquals(List.of("minecraft:overworld|aether:the_aether=b0c8f8"), SkyTransitionClientConfig.SEAM_COLOURS.get());
        assertEquals("9ebaff", SkyTransitionClientConfig.DEFAULT_SKY_COLOUR.get());
        assertEquals(4.0, SkyTransitionClientConfig.DETAIL_LAYER_DISTANCE.get());
    }
}
