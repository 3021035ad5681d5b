// Stand-in for GTCEu's MultiblockMachineDefinition: adds the pattern and the appearance block.
package com.gregtechceu.gtceu.api.machine;

import java.util.function.Function;
import java.util.function.Supplier;

import com.gregtechceu.gtceu.api.pattern.BlockPattern;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class MultiblockMachineDefinition extends MachineDefinition {
    public Function<MultiblockMachineDefinition, BlockPattern> patternFactory;
    public Supplier<? extends Block> appearance;
    private BlockPattern pattern;

    public MultiblockMachineDefinition(ResourceLocation id, Function<IMachineBlockEntity, MetaMachine> factory) {
        super(id, factory);
    }

    /** Built on first use, once every block the pattern names is registered. */
    public BlockPattern getPattern() { if (pattern == null) pattern = patternFactory.apply(this); return pattern; }
    public Supplier<? extends Block> getAppearance() { return appearance; }
}
