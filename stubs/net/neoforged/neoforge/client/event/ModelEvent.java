// Stand-in for net.neoforged.neoforge.client.event.ModelEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.event;

public class ModelEvent {
    public static class BakingCompleted {
    }
    public static class ModifyBakingResult {
    }
    public static class RegisterAdditional {
    }
}
