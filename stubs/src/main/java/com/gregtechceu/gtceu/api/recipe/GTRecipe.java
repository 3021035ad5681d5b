// Stand-in for GTCEu's GTRecipe: contents per capability, data, duration and parallel counts.
package com.gregtechceu.gtceu.api.recipe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability;
import com.gregtechceu.gtceu.api.recipe.content.Content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public class GTRecipe {
    public final ResourceLocation id;
    public final GTRecipeType recipeType;
    public final Map<RecipeCapability<?>, List<Content>> inputs;
    public final Map<RecipeCapability<?>, List<Content>> outputs;
    public final Map<RecipeCapability<?>, List<Content>> tickInputs;
    public final Map<RecipeCapability<?>, List<Content>> tickOutputs;
    public final List<RecipeCondition> conditions;
    public CompoundTag data;
    public int duration;
    public int parallels = 1;
    public int subtickParallels = 1;
    public int batchParallels = 1;
    public int ocLevel = 0;

    public GTRecipe(ResourceLocation id, GTRecipeType recipeType, Map<RecipeCapability<?>, List<Content>> inputs,
                    Map<RecipeCapability<?>, List<Content>> outputs, Map<RecipeCapability<?>, List<Content>> tickInputs,
                    Map<RecipeCapability<?>, List<Content>> tickOutputs, List<RecipeCondition> conditions,
                    CompoundTag data, int duration) {
        this.id = id;
        this.recipeType = recipeType;
        this.inputs = inputs;
        this.outputs = outputs;
        this.tickInputs = tickInputs;
        this.tickOutputs = tickOutputs;
        this.conditions = conditions;
        this.data = data;
        this.duration = duration;
    }

    private static Map<RecipeCapability<?>, List<Content>> copy(Map<RecipeCapability<?>, List<Content>> contents) {
        Map<RecipeCapability<?>, List<Content>> copy = new HashMap<>();
        contents.forEach((capability, list) -> copy.put(capability, new ArrayList<>(list)));
        return copy;
    }

    public GTRecipe copy() {
        GTRecipe copy = new GTRecipe(id, recipeType, copy(inputs), copy(outputs), copy(tickInputs), copy(tickOutputs),
                new ArrayList<>(conditions), data, duration);
        copy.parallels = parallels;
        copy.subtickParallels = subtickParallels;
        copy.batchParallels = batchParallels;
        copy.ocLevel = ocLevel;
        return copy;
    }

    public boolean hasTick() {
        return tickInputs.values().stream().anyMatch(l -> !l.isEmpty()) || tickOutputs.values().stream().anyMatch(l -> !l.isEmpty());
    }

    @Override
    public String toString() { return String.valueOf(id); }
}
