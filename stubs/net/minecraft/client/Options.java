/* Stand-in for Minecraft's Options (Minecraft is not served here): the render distance in chunks. */
package net.minecraft.client;

public final class Options {
    public int renderDistance = 12;

    public int m_193772_() {
        return renderDistance;
    }
}
