// Stand-in for GTCEu's RecipeCapability: a kind of recipe content and how a modifier scales it.
package com.gregtechceu.gtceu.api.capability.recipe;

import com.gregtechceu.gtceu.api.recipe.content.ContentModifier;

public abstract class RecipeCapability<T> {
    public final String name;

    protected RecipeCapability(String name) { this.name = name; }

    public abstract Object copyWithModifier(Object content, ContentModifier modifier);
}
