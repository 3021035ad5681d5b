// Stand-in for Minecraft's BlockItem: the item that places a block, named after it.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) { super(properties); this.block = block; }

    @Override
    public String m_5524_() { return block.m_7705_(); }
}
