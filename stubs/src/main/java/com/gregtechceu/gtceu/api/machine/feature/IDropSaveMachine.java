// Stand-in for GTCEu's IDropSaveMachine: whether breaking keeps the machine's contents in its drop.
package com.gregtechceu.gtceu.api.machine.feature;

public interface IDropSaveMachine {
    default boolean saveBreak() { return true; }
}
