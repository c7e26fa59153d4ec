/* Stand-in for Minecraft's ResourceManager (Minecraft is not served here): opens assets/<namespace>/<path> from the classpath. */
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.ResourceLocation;

public final class ResourceManager {
    public InputStream m_215595_(ResourceLocation location) throws IOException {
        String name = "assets/" + location.getNamespace() + "/" + location.getPath();
        InputStream in = ResourceManager.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new FileNotFoundException(location.toString());
        }
        return in;
    }
}
