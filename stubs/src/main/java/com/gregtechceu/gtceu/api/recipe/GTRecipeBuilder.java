// Stand-in for GTCEu's GTRecipeBuilder: builds a recipe, or adds it to its type as pack data does.
package com.gregtechceu.gtceu.api.recipe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.gregtechceu.gtceu.api.capability.recipe.ItemRecipeCapability;
import com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability;
import com.gregtechceu.gtceu.api.recipe.content.Content;
import com.gregtechceu.gtceu.api.recipe.ingredient.SizedIngredient;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class GTRecipeBuilder {
    private final ResourceLocation id;
    private final GTRecipeType type;
    private final Map<RecipeCapability<?>, List<Content>> inputs = new HashMap<>(), outputs = new HashMap<>(),
            tickInputs = new HashMap<>();
    private final CompoundTag data = new CompoundTag();
    private int duration = 100;

    GTRecipeBuilder(ResourceLocation id, GTRecipeType type) {
        this.id = id;
        this.type = type;
    }

    private static Content full(Object content) { return new Content(content, 10000, 10000, 0); }
    public GTRecipeBuilder duration(int duration) { this.duration = duration; return this; }

    public GTRecipeBuilder inputItems(Ingredient ingredient, int amount) {
        inputs.computeIfAbsent(ItemRecipeCapability.CAP, c -> new ArrayList<>()).add(full(SizedIngredient.create(ingredient, amount)));
        return this;
    }

    public GTRecipeBuilder inputItems(ItemStack stack) {
        inputs.computeIfAbsent(ItemRecipeCapability.CAP, c -> new ArrayList<>()).add(full(SizedIngredient.create(stack)));
        return this;
    }

    public GTRecipeBuilder outputItems(ItemStack stack) {
        outputs.computeIfAbsent(ItemRecipeCapability.CAP, c -> new ArrayList<>()).add(full(SizedIngredient.create(stack)));
        return this;
    }

    public GTRecipeBuilder addData(String key, String value) { data.m_128359_(key, value); return this; }
    public GTRecipeBuilder addData(String key, int value) { data.m_128405_(key, value); return this; }

    public GTRecipe buildRawRecipe() {
        return new GTRecipe(id, type, inputs, outputs, tickInputs, new HashMap<>(), new ArrayList<>(), data, duration);
    }

    /**
     * GTCEu's save hands a finished recipe to a consumer for data generation; this stub instead
     * puts the recipe straight into its type, replacing any recipe with the same id.
     */
    public GTRecipe save() {
        GTRecipe recipe = buildRawRecipe();
        type.addRecipe(recipe);
        return recipe;
    }
}
