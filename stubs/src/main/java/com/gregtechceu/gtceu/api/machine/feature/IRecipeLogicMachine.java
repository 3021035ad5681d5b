// Stand-in for GTCEu's IRecipeLogicMachine: what a RecipeLogic asks of its machine.
package com.gregtechceu.gtceu.api.machine.feature;

import com.gregtechceu.gtceu.api.capability.recipe.IRecipeCapabilityHolder;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.machine.trait.RecipeLogic;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;

public interface IRecipeLogicMachine extends IRecipeCapabilityHolder {
    RecipeLogic getRecipeLogic();

    GTRecipeType getRecipeType();

    boolean isRecipeLogicAvailable();

    /** The recipe after the definition's recipe modifiers, or null when they refuse it. */
    GTRecipe fullModifyRecipe(GTRecipe recipe);

    default boolean onWorking() { return true; }
    default void afterWorking() { }

    MetaMachine self();
}
