// Stand-in for GTCEu's IRecipeCapabilityHolder: the recipe handlers a machine can reach.
package com.gregtechceu.gtceu.api.capability.recipe;

import java.util.List;

public interface IRecipeCapabilityHolder {
    List<IRecipeHandler<?>> getCapabilitiesFlat(IO io, RecipeCapability<?> capability);
}
