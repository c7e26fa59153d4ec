/* Stand-in for Minecraft's VertexFormat (Minecraft is not served here): a named layout, with or without a normal. */
package com.mojang.blaze3d.vertex;

public record VertexFormat(String name, boolean hasNormal) {
    public enum Mode { QUADS }
}
