/* Stand-in for Minecraft's RandomSource (Minecraft is not served here): handed to a sound instance, never drawn from here. */
package net.minecraft.util;

public final class RandomSource {
}
