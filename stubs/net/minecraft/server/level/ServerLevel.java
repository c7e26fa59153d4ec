/* Stand-in for Minecraft's ServerLevel (Minecraft is not served here): a level run by a server. */
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, int minY, int height) {
        super(dimension, minY, height);
        this.server = server;
        server.addLevel(this);
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public void m_8615_(long dayTime) {
        this.dayTime = dayTime;
    }
}
