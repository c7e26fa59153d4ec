/* Stand-in for Minecraft's Mth (Minecraft is not served here): floor, ceil, clamps and lerp. */
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static int m_14107_(double value) {
        return (int) Math.floor(value);
    }

    public static int m_14165_(double value) {
        return (int) Math.ceil(value);
    }

    public static float m_14036_(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int m_14045_(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static double m_14008_(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
