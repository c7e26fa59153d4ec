/*
 * Stand-in for Minecraft's client (Minecraft is not served here): the one instance holds the level
 * the camera is in, the game renderer with its camera, the options, the resources and the sounds.
 * The caller (the example, a test) fills in the level and camera as the game would.
 */
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.resources.ResourceManager;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** The level the camera is in, or null. */
    public ClientLevel f_91073_;
    public final GameRenderer f_91063_ = new GameRenderer();
    public final Options f_91066_ = new Options();
    public boolean paused;

    private final ResourceManager resourceManager = new ResourceManager();
    private final SoundManager soundManager = new SoundManager();

    private Minecraft() {
    }

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public ResourceManager m_91098_() {
        return resourceManager;
    }

    public boolean m_91104_() {
        return paused;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }
}
