// Stand-in for GTCEu's IO.
package com.gregtechceu.gtceu.api.capability.recipe;

public enum IO {
    IN, OUT, BOTH, NONE
}
