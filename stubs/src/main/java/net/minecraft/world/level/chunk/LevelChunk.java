// Stand-in for Minecraft 1.20.1 (stubs/, not the real game): a loaded chunk of a level (its blocks live in the level).
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class LevelChunk extends ChunkAccess {
    public LevelChunk(Level level, ChunkPos pos) {
        super(pos);
    }
}
