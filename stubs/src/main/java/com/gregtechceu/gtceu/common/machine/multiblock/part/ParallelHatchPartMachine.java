// Stand-in for GTCEu's parallel hatch: 4 parallels at IV, four times more each tier above.
package com.gregtechceu.gtceu.common.machine.multiblock.part;

import com.gregtechceu.gtceu.api.machine.IMachineBlockEntity;
import com.gregtechceu.gtceu.api.machine.multiblock.part.TieredPartMachine;

public class ParallelHatchPartMachine extends TieredPartMachine {
    public ParallelHatchPartMachine(IMachineBlockEntity holder, int tier) { super(holder, tier); }
    /**
     * Always the maximum here; GTCEu returns the amount the player has set.
     */
    public int getCurrentParallel() { return (int) Math.pow(4, tier - 4); }
}
