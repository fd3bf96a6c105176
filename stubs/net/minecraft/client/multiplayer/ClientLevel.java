// Stand-in for net.minecraft.client.multiplayer.ClientLevel (not served here): only what Bear Necessities calls.
package net.minecraft.client.multiplayer;

public class ClientLevel {
}
