/* Stand-in for Minecraft's GuiGraphics (Minecraft is not served here): nothing is drawn; each filled rectangle is kept. */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public final class GuiGraphics {
    public record Fill(int x0, int y0, int x1, int y1, int argb) {
    }

    private final List<Fill> fills = new ArrayList<>();

    public void m_280509_(int x0, int y0, int x1, int y1, int argb) {
        fills.add(new Fill(x0, y0, x1, y1, argb));
    }

    public List<Fill> fills() {
        return fills;
    }
}
