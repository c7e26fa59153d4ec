/* Stand-in for Forge's ServerAboutToStartEvent (Forge is not served here). */
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerAboutToStartEvent extends Event {
}
