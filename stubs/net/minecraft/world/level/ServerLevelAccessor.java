// Stand-in for net.minecraft.world.level.ServerLevelAccessor (not served here): only what Bear Necessities calls.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel getLevel();
}
