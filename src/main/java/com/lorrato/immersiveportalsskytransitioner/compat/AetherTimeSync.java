/*
 * Keeps the Aether's day time at three times the overworld's, running at the end of the Aether
 * level's server tick with lowest priority. Each tick it compares both clocks with the values it
 * wrote last tick. If only the Aether clock moved by more than its natural step, that change is
 * copied down to the overworld; otherwise the overworld's time wins. The remembered times and the
 * initialised flag are shared static state, and the flag is reset when a server starts so that
 * server's first tick only aligns the clocks.
 */
package com.lorrato.immersiveportalsskytransitioner.compat;

import com.aetherteam.aether.data.resources.registries.AetherDimensions;
import com.lorrato.immersiveportalsskytransitioner.ImmersivePortalsSkyTransitioner;
import com.lorrato.immersiveportalsskytransitioner.config.AetherFallConfig;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ImmersivePortalsSkyTransitioner.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AetherTimeSync {
    private static final long AETHER_DAY_SCALE = 3L;
    private static final long OVERWORLD_NATURAL_DRIFT = 1L;
    private static final long AETHER_NATURAL_DRIFT = 11L;

    private static boolean initialised;
    private static long lastOverworld;
    private static long lastAether;

    private AetherTimeSync() {}

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        initialised = false;
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.side != LogicalSide.SERVER || event.phase != TickEvent.Phase.END) return;
        if (!AetherFallConfig.SYNC_TIME_WITH_OVERWORLD.get()) return;
        if (!(event.level instanceof ServerLevel aether) || aether.m_46472_() != AetherDimensions.AETHER_LEVEL) return;

        ServerLevel overworld = aether.m_7654_().m_129880_(Level.f_46428_);
        if (overworld == null) return;

        long overworldTime = overworld.m_46468_();
        long aetherTime = aether.m_46468_();

        // If only the Aether's time jumped (e.g. set by a command), carry that change over to the overworld
        if (initialised) {
            boolean overworldJumped = Math.abs(overworldTime - lastOverworld) > OVERWORLD_NATURAL_DRIFT;
            boolean aetherJumped = Math.abs(aetherTime - lastAether) > AETHER_NATURAL_DRIFT;

            if (aetherJumped && !overworldJumped) {
                // Example: Aether set to 30000 while the overworld ran normally gives overworld
                // 10000; floorDiv rounds negatives down, so -7 gives -3.
                overworldTime = Math.floorDiv(aetherTime, AETHER_DAY_SCALE);
                overworld.m_8615_(overworldTime);
            }
        }

        // The Aether is always rewritten from the overworld, so after every tick its time is a
        // multiple of 3.
        aetherTime = overworldTime * AETHER_DAY_SCALE;
        aether.m_8615_(aetherTime);

        lastOverworld = overworldTime;
        lastAether = aetherTime;
        initialised = true;
    }
}
