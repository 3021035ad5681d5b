// Stand-in for Minecraft's ChunkSource: answers only for loaded chunks.
package net.minecraft.world.level.chunk;

import java.util.function.BiFunction;

public class ChunkSource {
    private final BiFunction<Integer, Integer, LevelChunk> loaded;

    public ChunkSource(BiFunction<Integer, Integer, LevelChunk> loaded) { this.loaded = loaded; }
    public LevelChunk m_7131_(int x, int z) { return loaded.apply(x, z); }
}
