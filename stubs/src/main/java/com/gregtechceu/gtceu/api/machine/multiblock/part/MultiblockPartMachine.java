// Stand-in for GTCEu's MultiblockPartMachine: tracks its controllers and tells itself when they change.
package com.gregtechceu.gtceu.api.machine.multiblock.part;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.gregtechceu.gtceu.api.machine.IMachineBlockEntity;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.machine.feature.multiblock.IMultiController;
import com.gregtechceu.gtceu.api.machine.feature.multiblock.IMultiPart;

import net.minecraft.core.BlockPos;

public class MultiblockPartMachine extends MetaMachine implements IMultiPart {
    private final List<IMultiController> controllers = new ArrayList<>();

    public MultiblockPartMachine(IMachineBlockEntity holder) { super(holder); }

    @Override
    public MetaMachine self() { return this; }

    @Override
    public List<IMultiController> getControllers() { return controllers; }

    private Set<BlockPos> positions() {
        Set<BlockPos> positions = new HashSet<>();
        for (IMultiController controller : controllers) positions.add(controller.self().getPos());
        return positions;
    }

    @Override
    public void addedToController(IMultiController controller) {
        Set<BlockPos> old = positions();
        if (!controllers.contains(controller)) controllers.add(controller);
        onControllersUpdated(positions(), old);
    }

    @Override
    public void removedFromController(IMultiController controller) {
        Set<BlockPos> old = positions();
        controllers.remove(controller);
        onControllersUpdated(positions(), old);
    }

    @Override
    public void onControllersUpdated(Set<BlockPos> newPositions, Set<BlockPos> old) { }
}
