// Stand-in for GTCEu's WorkableElectricMultiblockMachine. The stand-in host has no energy, so it adds nothing.
package com.gregtechceu.gtceu.api.machine.multiblock;

import com.gregtechceu.gtceu.api.machine.IMachineBlockEntity;
import com.lowdragmc.lowdraglib.syncdata.field.ManagedFieldHolder;

public class WorkableElectricMultiblockMachine extends WorkableMultiblockMachine {
    public static final ManagedFieldHolder MANAGED_FIELD_HOLDER = new ManagedFieldHolder(WorkableElectricMultiblockMachine.class);

    public WorkableElectricMultiblockMachine(IMachineBlockEntity holder, Object... args) { super(holder, args); }
    public ManagedFieldHolder getFieldHolder() { return MANAGED_FIELD_HOLDER; }
}
