/* Stand-in for Immersive Portals' ClientWorldLoader (Immersive Portals is not served here): the client levels it keeps, one per dimension. */
package qouteall.imm_ptl.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class ClientWorldLoader {
    private static final Map<ResourceKey<Level>, ClientLevel> WORLDS = new HashMap<>();

    private ClientWorldLoader() {
    }

    /** The client level of that dimension, or null when none is loaded. */
    public static ClientLevel getOptionalWorld(ResourceKey<Level> dimension) {
        return WORLDS.get(dimension);
    }

    public static void putWorld(ClientLevel level) {
        WORLDS.put(level.m_46472_(), level);
    }
}
