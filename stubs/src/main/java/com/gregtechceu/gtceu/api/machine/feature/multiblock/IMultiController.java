// Stand-in for GTCEu's IMultiController: a formed controller, its parts and the appearance it lends them.
package com.gregtechceu.gtceu.api.machine.feature.multiblock;

import java.util.List;

import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.machine.MultiblockMachineDefinition;
import com.gregtechceu.gtceu.api.pattern.MultiblockState;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public interface IMultiController {
    MetaMachine self();

    boolean isFormed();

    List<IMultiPart> getParts();

    MultiblockState getMultiblockState();

    /** Parts of a formed structure look like the definition's appearance block. */
    default BlockState getPartAppearance(IMultiPart part, Direction side, BlockState sourceState, BlockPos sourcePos) {
        if (!isFormed() || !getParts().contains(part)) return null;
        var appearance = ((MultiblockMachineDefinition) self().getDefinition()).getAppearance();
        return appearance == null ? null : appearance.get().m_49966_();
    }
}
