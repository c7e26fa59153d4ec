/*
 * Checks that loading the mod registers the common Aether config and then the client config, each
 * with its own spec and file name. It also checks that rewriting the Aether file and reloading
 * changes the value read, with entries left out restored to their defaults.
 */
package com.lorrato.immersiveportalsskytransitioner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorrato.immersiveportalsskytransitioner.config.AetherFallConfig;
import com.lorrato.immersiveportalsskytransitioner.config.SkyTransitionClientConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.Test;

class ModLoadingTest {
    @Test
    void registersBothConfigsAndReadsTheirFiles() throws Exception {
        Path dir = TestGame.load();
        List<ModConfig> configs = ModLoadingContext.get().getConfigs();
        assertEquals(List.of(ModConfig.Type.COMMON, ModConfig.Type.CLIENT), configs.stream().map(ModConfig::getType).toList());
        // Compares by identity, so each registered spec must be the very SPEC object of its config
        // class.
        assertTrue(configs.get(0).getSpec() == AetherFallConfig.SPEC && configs.get(1).getSpec() == SkyTransitionClientConfig.SPEC);
        assertEquals(List.of(TestGame.AETHER, TestGame.CLIENT), configs.stream().map(ModConfig::getFileName).toList());

        TestGame.config(TestGame.AETHER, "[aether]", "syncTimeWithOverworld = false");
        assertFalse(AetherFallConfig.SYNC_TIME_WITH_OVERWORLD.get());
        // The missing entry was written back with its default.
        assertTrue(Files.readString(dir.resolve(TestGame.AETHER)).contains("disableFallingToOverworld = true"));
        // A file with no lines brings back every default, so syncTimeWithOverworld reads true
        // again.
        TestGame.config(TestGame.AETHER);
        assertTrue(AetherFallConfig.SYNC_TIME_WITH_OVERWORLD.get());
    }
}
