// Stand-in for GTCEu's IRecipeHandler: takes or gives recipe content, returning what is left.
package com.gregtechceu.gtceu.api.capability.recipe;

import java.util.List;

import com.gregtechceu.gtceu.api.recipe.GTRecipe;

public interface IRecipeHandler<K> {
    /** Returns the content this handler could not take or give, or null when it handled all of it. */
    List<K> handleRecipe(IO io, GTRecipe recipe, List<K> left, boolean simulate);

    IO getHandlerIO();

    RecipeCapability<K> getCapability();
}
