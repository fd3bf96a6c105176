// Stand-in for net.neoforged.neoforge.server.ServerLifecycleHooks (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.server;

public class ServerLifecycleHooks {
}
