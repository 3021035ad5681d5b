// Stand-in for GTCEu's GTRecipeType: holds its recipes in the order they were added.
package com.gregtechceu.gtceu.api.recipe;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class GTRecipeType {
    public final ResourceLocation registryName;
    public final String group;
    private final Map<ResourceLocation, GTRecipe> recipes = new LinkedHashMap<>();

    public GTRecipeType(ResourceLocation registryName, String group) {
        this.registryName = registryName;
        this.group = group;
    }

    public GTRecipeBuilder recipeBuilder(ResourceLocation id) { return new GTRecipeBuilder(id, this); }
    public void addRecipe(GTRecipe recipe) { recipes.put(recipe.id, recipe); }
    public GTRecipe getRecipe(ResourceLocation id) { return recipes.get(id); }
    public Collection<GTRecipe> getRecipes() { return recipes.values(); }
}
