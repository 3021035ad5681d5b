// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState extends StateHolder<Block, BlockState> {
    public BlockState(Block block, Map<Property<?>, Object> values) { super(block, values); }

    @Override
    protected BlockState create(Map<Property<?>, Object> values) { return new BlockState(owner, values); }
    public Block m_60734_() { return owner; }
    /**
     * Cave air and void air are not air here, unlike in Minecraft.
     */
    public boolean m_60795_() { return owner == net.minecraft.world.level.block.Blocks.f_50016_; }

    @Override
    public String toString() { return "Block{" + owner + "}"; }
}
