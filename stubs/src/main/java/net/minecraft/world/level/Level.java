// Stand-in for Minecraft's Level: blocks per chunk, loaded chunks, game time, height range and a seeded random.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;

public class Level implements BlockGetter {
    public final boolean f_46443_;
    public final RandomSource f_46441_;
    private final ResourceKey<Level> dimension;
    private final int minY, maxY;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final Set<Long> loaded = new HashSet<>();
    public final List<BlockPos> destroyed = new ArrayList<>();
    private long gameTime;
    /** Grows on every block change, so structures know when to check again. */
    private int changes;

    public Level(boolean clientSide, ResourceLocation dimension, int minY, int maxY, long seed) {
        this.f_46443_ = clientSide;
        this.dimension = new ResourceKey<>(dimension);
        this.minY = minY;
        this.maxY = maxY;
        this.f_46441_ = RandomSource.m_216335_(seed);
    }

    public ResourceKey<Level> m_46472_() { return dimension; }
    public int m_141937_() { return minY; }
    public int m_151558_() { return maxY; }
    public long m_46467_() { return gameTime; }
    public int changes() { return changes; }

    public LevelChunk m_6325_(int x, int z) {
        long key = ChunkPos.m_45589_(x, z);
        loaded.add(key);
        return chunks.computeIfAbsent(key, k -> new LevelChunk());
    }

    /** Unloads the chunk: its block entities stay saved in it, but nothing reaches them. */
    public void unloadChunk(int x, int z) { if (loaded.remove(ChunkPos.m_45589_(x, z))) changes++; }

    public ChunkSource m_7726_() {
        return new ChunkSource((x, z) -> loaded.contains(ChunkPos.m_45589_(x, z)) ? chunks.get(ChunkPos.m_45589_(x, z)) : null);
    }

    private LevelChunk chunkAt(BlockPos pos) { return m_7726_().m_7131_(pos.m_123341_() >> 4, pos.m_123343_() >> 4); }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        LevelChunk chunk = chunkAt(pos);
        // An unloaded chunk reads as air here and is not loaded; Minecraft's getBlockState loads
        // the chunk, and gives void air above or below the height range.
        return chunk == null ? Blocks.f_50016_.m_49966_() : chunk.m_8055_(pos);
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        LevelChunk chunk = chunkAt(pos);
        // Likewise null for an unloaded chunk, where Minecraft would load it.
        return chunk == null ? null : chunk.m_7702_(pos);
    }


    /** Places a block whose block entity is read from saved data, as a chunk loaded from disk does. */
    public boolean restore(BlockPos pos, BlockState state, net.minecraft.nbt.CompoundTag saved) {
        return place(pos, state, saved);
    }

    private boolean place(BlockPos pos, BlockState state, net.minecraft.nbt.CompoundTag saved) {
        if (pos.m_123342_() < minY || pos.m_123342_() >= maxY) return false;
        LevelChunk chunk = m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
        BlockEntity old = chunk.m_7702_(pos);
        BlockEntity created = state.m_60734_() instanceof EntityBlock entityBlock ? entityBlock.m_142194_(pos, state) : null;
        chunk.set(pos, state, null);
        if (old != null) old.m_7651_();
        if (created != null) {
            created.m_142339_(this);
            if (saved != null) created.m_142466_(saved);
            chunk.set(pos, state, created);
            created.onLoad();
        }
        changes++;
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) { return place(pos, state, null); }

    /** Breaks the block; false when there was nothing to break. Drops are not modelled. */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        if (m_8055_(pos).m_60795_()) return false;
        m_46597_(pos, Blocks.f_50016_.m_49966_());
        destroyed.add(pos.m_7949_());
        return true;
    }

    public List<BlockEntity> blockEntities() {
        List<BlockEntity> all = new ArrayList<>();
        for (long key : loaded) {
            LevelChunk chunk = chunks.get(key);
            if (chunk != null) all.addAll(chunk.m_62954_().values());
        }
        return all;
    }

    /** One tick: the clock moves on, then every loaded block entity ticks. */
    public void tick() { gameTime++; for (BlockEntity entity : blockEntities()) entity.tick(); }
}
