/*
 * Stand-in for Minecraft's BufferBuilder (Minecraft is not served here): keeps each vertex it is
 * given (position transformed by the matrix, uv, colour, normal when written) and refuses a vertex
 * whose normal does not match the format the batch was begun with.
 */
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Vertices are kept as records in a list, with the position already transformed by the matrix,
 * instead of being packed as bytes into a native buffer; m_231175_ hands over an unmodifiable copy
 * of them and clears the list.
 */
public final class BufferBuilder implements VertexConsumer {
    public record Vertex(Vector3f position, float u, float v, float r, float g, float b, float a, Vector3f normal) {
    }

    public record RenderedBuffer(VertexFormat.Mode mode, VertexFormat format, List<Vertex> vertices) {
    }

    private VertexFormat.Mode mode;
    private VertexFormat format;
    private final List<Vertex> vertices = new ArrayList<>();
    private Vector3f position;
    private float u, v, r, g, b, a;
    private Vector3f normal;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (this.format != null) {
            throw new IllegalStateException("Already building");
        }
        this.mode = mode;
        this.format = format;
        vertices.clear();
    }

    public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        position = matrix.transformPosition(new Vector3f(x, y, z));
        normal = null;
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    @Override
    public VertexConsumer m_85950_(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
        return this;
    }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) {
        normal = new Vector3f(x, y, z);
        return this;
    }

    @Override
    public void m_5752_() {
        if (format == null || (normal != null) != format.hasNormal()) {
            throw new IllegalStateException("Vertex does not match format " + format);
        }
        vertices.add(new Vertex(position, u, v, r, g, b, a, normal));
    }

    public RenderedBuffer m_231175_() {
        RenderedBuffer rendered = new RenderedBuffer(mode, format, List.copyOf(vertices));
        format = null;
        vertices.clear();
        return rendered;
    }
}
