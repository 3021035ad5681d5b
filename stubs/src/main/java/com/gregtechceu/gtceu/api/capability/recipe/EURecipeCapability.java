// Stand-in for GTCEu's EU capability: EU per tick as a Long.
package com.gregtechceu.gtceu.api.capability.recipe;

import com.gregtechceu.gtceu.api.recipe.content.ContentModifier;

public class EURecipeCapability extends RecipeCapability<Long> {
    public static final EURecipeCapability CAP = new EURecipeCapability();

    private EURecipeCapability() { super("eu"); }

    @Override
    public Object copyWithModifier(Object content, ContentModifier modifier) { return modifier.apply((Long) content); }
}
