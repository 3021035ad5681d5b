// Stand-in for GTCEu's RecipeCondition: a check a recipe makes each tick it runs.
package com.gregtechceu.gtceu.api.recipe;

import com.gregtechceu.gtceu.api.machine.trait.RecipeLogic;

/**
 * GTCEu's RecipeCondition is an abstract class that can invert its result; this stub is a bare
 * interface with no inversion.
 */
public interface RecipeCondition {
    boolean test(GTRecipe recipe, RecipeLogic logic);
}
