/* Stand-in for Minecraft's VertexConsumer (Minecraft is not served here): takes a vertex's parts one by one. */
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    VertexConsumer m_7421_(float u, float v);

    VertexConsumer m_85950_(float r, float g, float b, float a);

    VertexConsumer m_5601_(float x, float y, float z);

    void m_5752_();
}
