// Stand-in for net.neoforged.neoforge.event.level.ChunkEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.chunk.LevelChunk;

public abstract class ChunkEvent extends LevelEvent {
    private final LevelChunk chunk;

    protected ChunkEvent(LevelChunk chunk) {
        super(chunk.getLevel());
        this.chunk = chunk;
    }

    public LevelChunk getChunk() {
        return this.chunk;
    }

    public static class Load extends ChunkEvent {
        /**
         * newChunk is dropped here, while NeoForge returns it from isNewChunk.
         */
        public Load(LevelChunk chunk, boolean newChunk) {
            super(chunk);
        }
    }
}
