// Stand-in for jf.crimson.melded.modifier.event.UnwieldyModifierEvents (not served here): only what Bear Necessities calls.
package jf.crimson.melded.modifier.event;

public final class UnwieldyModifierEvents {
    private UnwieldyModifierEvents() {
    }

    public static void onAttackSwing(PlayerAttackSwingEvent event) {
    }
}
