/*
 * Registers two config files with the mod loader, a common one built from AetherFallConfig.SPEC
 * and a client one from SkyTransitionClientConfig.SPEC, then subscribes this instance to the Forge
 * event bus so that AetherFallOverride.apply runs every time a server is about to start.
 */
package com.lorrato.immersiveportalsskytransitioner;

import com.lorrato.immersiveportalsskytransitioner.compat.AetherFallOverride;
import com.lorrato.immersiveportalsskytransitioner.config.AetherFallConfig;
import com.lorrato.immersiveportalsskytransitioner.config.SkyTransitionClientConfig;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Entrypoint. Registers the common Aether config and the client config
 * ({@link SkyTransitionClientConfig}), and applies the Aether fall override
 * when a server is about to start.
 */
@Mod(ImmersivePortalsSkyTransitioner.MODID)
public class ImmersivePortalsSkyTransitioner {
    public static final String MODID = "immersiveportalsskytransitioner";

    public ImmersivePortalsSkyTransitioner() {
        ModLoadingContext.get().registerConfig(
                ModConfig.Type.COMMON, AetherFallConfig.SPEC, "immersiveportalsskytransitioner-aether.toml");
        ModLoadingContext.get().registerConfig(
                ModConfig.Type.CLIENT, SkyTransitionClientConfig.SPEC, "immersiveportalsskytransitioner-client.toml");

        // Registering the instance is what lets the @SubscribeEvent method below receive
        // ServerAboutToStartEvent.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onServerAboutToStart(final ServerAboutToStartEvent event) {
        AetherFallOverride.apply();
    }
}
