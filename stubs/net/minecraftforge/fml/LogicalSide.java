/* Stand-in for Forge's LogicalSide (Forge is not served here): client or server logic. */
package net.minecraftforge.fml;

public enum LogicalSide { CLIENT, SERVER }
