// Stand-in for GTCEu's Predicates: blocks, part abilities, the controller and any block.
package com.gregtechceu.gtceu.api.pattern;

import java.util.Arrays;
import java.util.List;

import com.gregtechceu.gtceu.api.machine.multiblock.PartAbility;
import com.lowdragmc.lowdraglib.utils.BlockInfo;

import net.minecraft.world.level.block.Block;

public class Predicates {
    public static TraceabilityPredicate blocks(Block... blocks) {
        List<Block> list = Arrays.asList(blocks);
        return new TraceabilityPredicate(state -> list.contains(state.getBlockState().m_60734_()),
                () -> list.stream().map(b -> new BlockInfo(b.m_49966_())).toArray(BlockInfo[]::new));
    }

    public static TraceabilityPredicate abilities(PartAbility... abilities) {
        return new TraceabilityPredicate(state -> Arrays.stream(abilities).anyMatch(a -> a.isApplicable(state.getBlockState().m_60734_())),
                () -> Arrays.stream(abilities).flatMap(a -> a.getAllBlocks().stream()).map(b -> new BlockInfo(b.m_49966_())).toArray(BlockInfo[]::new));
    }

    public static TraceabilityPredicate controller(TraceabilityPredicate predicate) {
        predicate.isController = true;
        return predicate;
    }

    public static TraceabilityPredicate any() {
        TraceabilityPredicate predicate = new TraceabilityPredicate(state -> true, () -> new BlockInfo[0]);
        predicate.isAny = true;
        return predicate;
    }
}
