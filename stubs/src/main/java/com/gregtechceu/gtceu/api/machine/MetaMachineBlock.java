// Stand-in for GTCEu's machine block: placing it creates the machine's block entity.
package com.gregtechceu.gtceu.api.machine;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class MetaMachineBlock extends Block implements EntityBlock {
    public final MachineDefinition definition;

    public MetaMachineBlock(Properties properties, MachineDefinition definition) {
        super(properties);
        this.definition = definition;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new MetaMachineBlockEntity(definition, pos, state); }
}
