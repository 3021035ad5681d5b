// Stand-in for Minecraft's BlockEntity: the data object of a placed block, ticked by its level.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    protected final BlockPos worldPosition;
    protected Level level;
    private BlockState state;

    public BlockEntity(BlockPos pos, BlockState state) { this.worldPosition = pos.m_7949_(); this.state = state; }
    public void m_142339_(Level level) { this.level = level; }
    public net.minecraft.nbt.CompoundTag m_187482_() { return new net.minecraft.nbt.CompoundTag(); }
    public void m_142466_(net.minecraft.nbt.CompoundTag tag) { }
    public void onLoad() { }
    /**
     * Does nothing here; Minecraft's setRemoved marks the entity so isRemoved returns true.
     */
    public void m_7651_() { }

    /** The server tick, which Minecraft runs through a BlockEntityTicker. */
    public void tick() { }
}
