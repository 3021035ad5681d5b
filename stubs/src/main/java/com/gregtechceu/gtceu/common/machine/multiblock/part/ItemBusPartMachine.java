// Stand-in for GTCEu's item input and output buses: a part holding an item handler.
package com.gregtechceu.gtceu.common.machine.multiblock.part;

import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.machine.IMachineBlockEntity;
import com.gregtechceu.gtceu.api.machine.multiblock.part.TieredPartMachine;
import com.gregtechceu.gtceu.api.machine.trait.NotifiableItemStackHandler;

public class ItemBusPartMachine extends TieredPartMachine {
    public final NotifiableItemStackHandler inventory;

    public ItemBusPartMachine(IMachineBlockEntity holder, int tier, IO io) {
        super(holder, tier);
        inventory = new NotifiableItemStackHandler(this, (1 + tier) * (1 + tier), io);
    }
}
