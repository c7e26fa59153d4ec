package com.lorrato.immersiveportalsskytransitioner;

import com.lorrato.immersiveportalsskytransitioner.client.SkyTransitionerExample;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/** Loads the mod once, as the game does, and lets each test rewrite a config file and reload it. */
public final class TestGame {
    public static final String CLIENT = "immersiveportalsskytransitioner-client.toml";
    public static final String AETHER = "immersiveportalsskytransitioner-aether.toml";

    private static Path configDir;
    private static int clock;

    private TestGame() {
    }

    public static synchronized Path load() {
        try {
            if (configDir == null) {
                configDir = Files.createTempDirectory("config");
                ModLoader.load(ImmersivePortalsSkyTransitioner.class, Dist.CLIENT, configDir);
            }
            return configDir;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Writes one config file with these lines (entries left out get their defaults) and reloads. */
    public static void config(String file, String... lines) {
        try {
            Files.writeString(load().resolve(file), String.join("\n", lines));
            ModLoader.reload(configDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The example's client levels, with game times that no earlier test used. */
    public static ClientLevel[] client(Vec3 camera, boolean solid) {
        ClientLevel[] levels = SkyTransitionerExample.client(camera, solid);
        clock += 1000;
        for (int tick = 0; tick < clock; tick++) {
            levels[0].tickTime();
            levels[1].tickTime();
        }
        levels[0].setDayTime(6000);
        levels[1].setDayTime(6000);
        return levels;
    }
}
