// Stand-in for net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.event;

public class ClientPlayerNetworkEvent {
    public static class LoggingIn extends ClientPlayerNetworkEvent {
    }
}
