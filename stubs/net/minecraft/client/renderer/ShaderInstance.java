/* Stand-in for Minecraft's ShaderInstance (Minecraft is not served here): a shader known by its name. */
package net.minecraft.client.renderer;

public record ShaderInstance(String name) {
}
