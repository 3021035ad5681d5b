// Stand-in for GTCEu's IMultiPart: a part that learns the controllers it belongs to.
package com.gregtechceu.gtceu.api.machine.feature.multiblock;

import java.util.List;
import java.util.Set;

import com.gregtechceu.gtceu.api.machine.MetaMachine;

import net.minecraft.core.BlockPos;

public interface IMultiPart {
    MetaMachine self();

    List<IMultiController> getControllers();

    void addedToController(IMultiController controller);

    void removedFromController(IMultiController controller);

    void onControllersUpdated(Set<BlockPos> newPositions, Set<BlockPos> old);

    default boolean isFormed() { return !getControllers().isEmpty(); }
}
