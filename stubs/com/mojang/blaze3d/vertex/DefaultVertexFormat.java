/* Stand-in for Minecraft's DefaultVertexFormat (Minecraft is not served here): the two layouts the clouds use. */
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    public static final VertexFormat f_85822_ = new VertexFormat("POSITION_TEX_COLOR_NORMAL", true);
    public static final VertexFormat f_85819_ = new VertexFormat("POSITION_TEX_COLOR", false);

    private DefaultVertexFormat() {
    }
}
