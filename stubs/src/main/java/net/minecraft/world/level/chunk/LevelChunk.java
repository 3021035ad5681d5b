// Stand-in for Minecraft's LevelChunk: the blocks and block entities of one 16x16 column.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Keeps states and block entities in plain maps keyed by position, with no sections or height
 * limits, unlike Minecraft.
 */
public class LevelChunk implements BlockGetter {
    final Map<BlockPos, BlockState> states = new HashMap<>();
    final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();

    public Map<BlockPos, BlockEntity> m_62954_() { return blockEntities; }

    @Override
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    @Override
    public BlockState m_8055_(BlockPos pos) { return states.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }

    public void set(BlockPos pos, BlockState state, BlockEntity entity) {
        if (state.m_60795_()) states.remove(pos);
        else states.put(pos.m_7949_(), state);
        if (entity == null) blockEntities.remove(pos);
        else blockEntities.put(pos.m_7949_(), entity);
    }
}
