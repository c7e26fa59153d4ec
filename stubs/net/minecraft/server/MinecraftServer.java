/*
 * Stand-in for Minecraft's integrated server (Minecraft is not served here): holds its levels and
 * ticks them, posting each level's end-of-tick event on the Forge bus as Forge's server does.
 */
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();

    public void addLevel(ServerLevel level) {
        levels.put(level.m_46472_(), level);
    }

    /** The level of that dimension, or null. */
    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    /** One server tick: each level's clocks move on, then its LevelTickEvent END is posted. */
    public void tick() {
        for (ServerLevel level : levels.values()) {
            level.tickTime();
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, level));
        }
    }
}
