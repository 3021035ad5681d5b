// Stand-in for GTCEu's PartAbility: a named role that part blocks register for.
package com.gregtechceu.gtceu.api.machine.multiblock;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.Block;

public class PartAbility {
    public static final PartAbility IMPORT_ITEMS = new PartAbility("import_items");
    public static final PartAbility EXPORT_ITEMS = new PartAbility("export_items");
    public static final PartAbility IMPORT_FLUIDS = new PartAbility("import_fluids");
    public static final PartAbility EXPORT_FLUIDS = new PartAbility("export_fluids");
    public static final PartAbility PARALLEL_HATCH = new PartAbility("parallel_hatch");

    private final String name;
    private final List<Block> blocks = new ArrayList<>();

    public PartAbility(String name) { this.name = name; }
    /**
     * Blocks here are registered without a tier, while GTCEu registers each part block under a
     * voltage tier.
     */
    public void register(Block block) { blocks.add(block); }
    public List<Block> getAllBlocks() { return blocks; }
    public boolean isApplicable(Block block) { return blocks.contains(block); }

    @Override
    public String toString() { return name; }
}
