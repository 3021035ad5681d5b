// Stand-in for GTCEu's MachineTrait: a part of a machine with its own saved data.
package com.gregtechceu.gtceu.api.machine.trait;

import com.gregtechceu.gtceu.api.machine.MetaMachine;

import net.minecraft.nbt.CompoundTag;

public abstract class MachineTrait {
    protected final MetaMachine machine;

    protected MachineTrait(MetaMachine machine) { this.machine = machine; machine.attachTraits(this); }
    public MetaMachine getMachine() { return machine; }
    public void onMachineLoad() { }
    public void saveCustomPersistedData(CompoundTag tag, boolean forDrop) { }
    public void loadCustomPersistedData(CompoundTag tag) { }
}
