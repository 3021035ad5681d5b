// Stand-in for GTCEu's IMachineBlockEntity: the block entity that holds a machine.
package com.gregtechceu.gtceu.api.machine;

import com.lowdragmc.lowdraglib.syncdata.IManagedStorage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface IMachineBlockEntity {
    MetaMachine getMetaMachine();

    MachineDefinition getDefinition();

    Level level();

    BlockPos pos();

    IManagedStorage getRootStorage();
}
