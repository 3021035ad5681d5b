// Stand-in for GTCEu's IVoidable: the voiding modes of a machine.
package com.gregtechceu.gtceu.api.machine.feature;

public interface IVoidable {
    enum VoidingMode {
        VOID_NONE, VOID_ITEMS, VOID_FLUIDS, VOID_BOTH
    }

    void setVoidingMode(VoidingMode mode);

    VoidingMode getVoidingMode();
}
