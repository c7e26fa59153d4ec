/* Stand-in for Minecraft's Util (Minecraft is not served here): the millisecond clock. */
package net.minecraft;

public final class Util {
    private Util() {
    }

    public static long m_137550_() {
        return System.nanoTime() / 1_000_000L;
    }
}
