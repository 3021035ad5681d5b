// Stand-in for GTCEu's item capability: item content is an Ingredient, scaled as a SizedIngredient.
package com.gregtechceu.gtceu.api.capability.recipe;

import com.gregtechceu.gtceu.api.recipe.content.ContentModifier;
import com.gregtechceu.gtceu.api.recipe.ingredient.SizedIngredient;

import net.minecraft.world.item.crafting.Ingredient;

public class ItemRecipeCapability extends RecipeCapability<Ingredient> {
    public static final ItemRecipeCapability CAP = new ItemRecipeCapability();

    private ItemRecipeCapability() { super("item"); }

    @Override
    public Object copyWithModifier(Object content, ContentModifier modifier) {
        Ingredient ingredient = (Ingredient) content;
        return SizedIngredient.create(SizedIngredient.inner(ingredient), (int) modifier.apply(SizedIngredient.amount(ingredient)));
    }
}
