/* Stand-in for Minecraft's ClientLevel (Minecraft is not served here): a level as the client sees it. */
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, int minY, int height) {
        super(dimension, minY, height);
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    /** Sky brightness factor: 1 by day (noon at 6000), easing down to 0.2 at night. */
    public float m_104805_(float partialTick) {
        double sun = Math.cos(2 * Math.PI * (dayTime % 24000L + partialTick - 6000L) / 24000.0);
        return 0.2f + 0.8f * Mth.m_14036_((float) (sun * 2 + 0.5), 0f, 1f);
    }
}
