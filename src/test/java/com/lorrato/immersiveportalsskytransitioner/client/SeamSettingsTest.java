/*
 * Checks SeamSettings against client configs written through TestGame: which ordered level pairs
 * are on under the master switch, autoApply and the seam lists; how a seam's tint is chosen; and
 * that parsed settings refresh only on loading or reloading events for the client config.
 */
package com.lorrato.immersiveportalsskytransitioner.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.aetherteam.aether.data.resources.registries.AetherDimensions;
import com.lorrato.immersiveportalsskytransitioner.TestGame;
import com.lorrato.immersiveportalsskytransitioner.config.SkyTransitionClientConfig;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SeamSettingsTest {
    private static final ResourceKey<Level> OVERWORLD = Level.f_46428_;
    private static final ResourceKey<Level> AETHER = AetherDimensions.AETHER_LEVEL;
    /**
     * Extra keys used only as seam partners. the_end gets a dimension colour in the tint test;
     * other gets none.
     */
    private static final ResourceKey<Level> END = ResourceKey.create(new ResourceLocation("minecraft", "the_end"));
    private static final ResourceKey<Level> OTHER = ResourceKey.create(new ResourceLocation("mod", "other"));

    @AfterEach
    void defaults() {
        TestGame.config(TestGame.CLIENT);
    }

    @Test
    void masterSwitchAndSeamListsDecideWhichSeamsAreOn() {
        // Seam keys are ordered pairs. Listing overworld|aether disables only that direction, and
        // with autoApply at its default, unlisted pairs such as overworld to end stay on.
        TestGame.config(TestGame.CLIENT, "[clouds]", "disabledSeams = [\"minecraft:overworld|aether:the_aether\"]");
        assertFalse(SeamSettings.isEnabled(OVERWORLD, AETHER));
        assertTrue(SeamSettings.isEnabled(AETHER, OVERWORLD));
        assertTrue(SeamSettings.isEnabled(OVERWORLD, END));

        // With autoApply off, overworld|aether, the entry in the default enabledSeams, is on
        // although it is still in disabledSeams, and the unlisted overworld to end is off.
        TestGame.config(TestGame.CLIENT, "[clouds]", "autoApply = false",
                "disabledSeams = [\"minecraft:overworld|aether:the_aether\"]");
        assertTrue(SeamSettings.isEnabled(OVERWORLD, AETHER));
        assertFalse(SeamSettings.isEnabled(OVERWORLD, END));

        // The master switch off turns off even the pair that would otherwise be enabled.
        TestGame.config(TestGame.CLIENT, "[clouds]", "enabled = false");
        assertFalse(SeamSettings.isMasterEnabled());
        assertFalse(SeamSettings.isEnabled(OVERWORLD, AETHER));
    }

    @Test
    void tintIsTheSeamColourElseTheBlendOfDimensionColoursElseTheDefault() {
        // Worked tints. The seam colour FF8000 gives 1, 128/255, 0 for exactly that ordered pair.
        // Overworld to end has no seam colour, so FF0000 and 0000FF average to 0.5, 0, 0.5. Aether
        // to overworld misses the seam colour, and the Aether's missing colour takes the default
        // 00FF00 (accepted without #), giving 0.5, 0.5, 0. With neither colour set, the default
        // alone is used.
        TestGame.config(TestGame.CLIENT, "[clouds]",
                "seamColours = [\"minecraft:overworld|aether:the_aether=#FF8000\"]",
                "dimensionColours = [\"minecraft:overworld=#FF0000\", \"minecraft:the_end=#0000FF\"]",
                "defaultSkyColour = \"00FF00\"");
        assertArrayEquals(new float[]{1f, 128 / 255f, 0f}, SeamSettings.tint(OVERWORLD, AETHER));
        assertArrayEquals(new float[]{0.5f, 0f, 0.5f}, SeamSettings.tint(OVERWORLD, END));
        assertArrayEquals(new float[]{0.5f, 0.5f, 0f}, SeamSettings.tint(AETHER, OVERWORLD));
        assertArrayEquals(new float[]{0f, 1f, 0f}, SeamSettings.tint(AETHER, OTHER));
    }

    @Test
    void onlyClientConfigEventsClearTheParsedSettings() {
        TestGame.load();
        assertTrue(SeamSettings.isMasterEnabled());
        // Setting the config value alone leaves the parsed answer unchanged.
        SkyTransitionClientConfig.ENABLED.set(false);
        assertTrue(SeamSettings.isMasterEnabled());
        ModConfig aether = ModLoadingContext.get().getConfigs().get(0);
        ModConfig client = ModLoadingContext.get().getConfigs().get(1);
        // Index 0 is the common Aether config and index 1 the client config. Events for the Aether
        // config leave the parsed settings alone; a client Loading event re-reads ENABLED as
        // false, and a client Reloading event picks up the restored true.
        ModLoader.MOD_BUS.post(new ModConfigEvent.Reloading(aether));
        ModLoader.MOD_BUS.post(new ModConfigEvent.Loading(aether));
        assertTrue(SeamSettings.isMasterEnabled());
        ModLoader.MOD_BUS.post(new ModConfigEvent.Loading(client));
        assertFalse(SeamSettings.isMasterEnabled());
        SkyTransitionClientConfig.ENABLED.set(true);
        ModLoader.MOD_BUS.post(new ModConfigEvent.Reloading(client));
        assertTrue(SeamSettings.isMasterEnabled());
    }
}
