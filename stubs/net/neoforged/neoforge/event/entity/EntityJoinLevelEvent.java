// Stand-in for net.neoforged.neoforge.event.entity.EntityJoinLevelEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event.entity;

public class EntityJoinLevelEvent {
}
