/* Stand-in for Minecraft's SoundSource (Minecraft is not served here): the volume category of a sound. */
package net.minecraft.sounds;

public enum SoundSource { AMBIENT }
