// Stand-in for GTCEu's TieredPartMachine: a part with a voltage tier.
package com.gregtechceu.gtceu.api.machine.multiblock.part;

import com.gregtechceu.gtceu.api.machine.IMachineBlockEntity;

public class TieredPartMachine extends MultiblockPartMachine {
    protected final int tier;

    public TieredPartMachine(IMachineBlockEntity holder, int tier) { super(holder); this.tier = tier; }
    public int getTier() { return tier; }
}
