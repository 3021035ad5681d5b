// Stand-in for GTCEu's RotationState: which ways a machine may face.
package com.gregtechceu.gtceu.api.data;

public enum RotationState {
    ALL, NON_Y_AXIS, NONE
}
