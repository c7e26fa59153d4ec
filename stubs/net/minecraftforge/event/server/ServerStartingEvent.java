/* Stand-in for Forge's ServerStartingEvent (Forge is not served here). */
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStartingEvent extends Event {
}
