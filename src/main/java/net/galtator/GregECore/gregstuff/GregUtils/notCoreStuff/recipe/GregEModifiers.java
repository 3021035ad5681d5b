/*
 * Static recipe modifier functions used by this mod's machines.
 */
package net.galtator.GregECore.gregstuff.GregUtils.notCoreStuff.recipe;

import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.api.recipe.modifier.ModifierFunction;

public class GregEModifiers {
    /**
     * The Convergence Matrix has no energy hatch, so its boost is no overclock: every recipe takes
     * half its duration.
     */
    public static ModifierFunction convergingMatrixBoost(MetaMachine machine, GTRecipe recipe) {
        // Machine and recipe are ignored, so a 200-tick recipe always becomes 100 ticks and
        // nothing else is changed.
        return ModifierFunction.builder().durationMultiplier(0.5).build();
    }
}
