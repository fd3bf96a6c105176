// Stand-in for net.neoforged.neoforge.event.server.ServerStoppedEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event.server;

public class ServerStoppedEvent {
}
