// Stand-in for Minecraft's BlockEntity: the data object of a placed block, ticked by its level.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    protected final BlockPos worldPosition;
    protected Level level;
    private BlockState state;

    public BlockEntity(BlockPos pos, BlockState state) {
        this.worldPosition = pos.m_7949_();
        this.state = state;
    }

    public void m_142339_(Level level) { this.level = level; }
    /** Saves the block entity's data, as its chunk does on save. */
    public net.minecraft.nbt.CompoundTag m_187482_() { return new net.minecraft.nbt.CompoundTag(); }

    /** Loads saved data, before the block entity joins the level. */
    public void m_142466_(net.minecraft.nbt.CompoundTag tag) { }

    /** Forge's hook once the block entity is in the level. */
    public void onLoad() { }

    /** Called when the block is removed or its chunk unloads. */
    public void m_7651_() { }

    /** The server tick, which Minecraft runs through a BlockEntityTicker. */
    public void tick() { }
}
