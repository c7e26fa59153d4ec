/* Stand-in for Minecraft's BufferUploader (Minecraft is not served here): nothing is drawn; each finished batch is kept so a run can tell what was drawn. */
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public final class BufferUploader {
    private static final List<BufferBuilder.RenderedBuffer> DRAWN = new ArrayList<>();

    private BufferUploader() {
    }

    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
        DRAWN.add(buffer);
    }

    /** Every batch drawn since the list was last cleared. */
    public static List<BufferBuilder.RenderedBuffer> drawn() {
        return DRAWN;
    }
}
