/* Stand-in for Minecraft's ResourceLocation (Minecraft is not served here): a namespace:path id. */
package net.minecraft.resources;

public record ResourceLocation(String getNamespace, String getPath) {
    @Override
    public String toString() {
        return getNamespace + ":" + getPath;
    }
}
