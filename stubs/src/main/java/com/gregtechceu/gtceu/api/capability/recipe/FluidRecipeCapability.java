// Stand-in for GTCEu's fluid capability. The stand-in host has no fluids, so nothing can scale fluid content.
package com.gregtechceu.gtceu.api.capability.recipe;

import java.util.function.Predicate;

import com.gregtechceu.gtceu.api.recipe.content.ContentModifier;

public class FluidRecipeCapability extends RecipeCapability<Predicate<Object>> {
    public static final FluidRecipeCapability CAP = new FluidRecipeCapability();

    private FluidRecipeCapability() { super("fluid"); }

    @Override
    public Object copyWithModifier(Object content, ContentModifier modifier) {
        throw new UnsupportedOperationException("The stand-in host has no fluids");
    }
}
