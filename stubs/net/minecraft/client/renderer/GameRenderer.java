/* Stand-in for Minecraft's GameRenderer (Minecraft is not served here): the camera and two named shaders. */
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public final class GameRenderer {
    private static final ShaderInstance WITH_NORMAL = new ShaderInstance("position_tex_color_normal");
    private static final ShaderInstance WITHOUT_NORMAL = new ShaderInstance("position_tex_color");

    private final Camera camera = new Camera();

    public Camera m_109153_() {
        return camera;
    }

    public static ShaderInstance m_172838_() {
        return WITH_NORMAL;
    }

    public static ShaderInstance m_172820_() {
        return WITHOUT_NORMAL;
    }
}
