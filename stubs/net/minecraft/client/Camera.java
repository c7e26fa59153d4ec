/* Stand-in for Minecraft's Camera (Minecraft is not served here): where the view is. */
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public final class Camera {
    private Vec3 position = new Vec3(0, 0, 0);

    public Vec3 m_90583_() {
        return position;
    }

    public void setPosition(Vec3 position) {
        this.position = position;
    }
}
