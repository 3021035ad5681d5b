// Stand-in for GTCEu's ModifierFunction: turns a recipe into its modified copy, or null to refuse it.
package com.gregtechceu.gtceu.api.recipe.modifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.api.recipe.content.Content;
import com.gregtechceu.gtceu.api.recipe.content.ContentModifier;

public interface ModifierFunction {
    ModifierFunction IDENTITY = recipe -> recipe;
    ModifierFunction NULL = recipe -> null;

    GTRecipe apply(GTRecipe recipe);

    static FunctionBuilder builder() { return new FunctionBuilder(); }

    class FunctionBuilder {
        private ContentModifier inputModifier = ContentModifier.IDENTITY, outputModifier = ContentModifier.IDENTITY;
        private double durationMultiplier = 1;
        private int parallels = 1;

        public FunctionBuilder inputModifier(ContentModifier modifier) { inputModifier = modifier; return this; }
        public FunctionBuilder outputModifier(ContentModifier modifier) { outputModifier = modifier; return this; }
        public FunctionBuilder durationMultiplier(double multiplier) { durationMultiplier = multiplier; return this; }
        public FunctionBuilder parallels(int parallels) { this.parallels = parallels; return this; }

        private static void scale(Map<RecipeCapability<?>, List<Content>> contents, ContentModifier modifier) {
            if (modifier.equals(ContentModifier.IDENTITY)) return;
            contents.replaceAll((capability, list) -> {
                List<Content> scaled = new ArrayList<>();
                for (Content content : list) scaled.add(content.copyChanced(capability, modifier));
                return scaled;
            });
        }

        /**
         * Only inputs and outputs are scaled here and tick contents keep their amounts, whereas
         * GTCEu's builder also has an EU multiplier for per-tick content.
         */
        public ModifierFunction build() {
            return recipe -> {
                GTRecipe copy = recipe.copy();
                scale(copy.inputs, inputModifier);
                scale(copy.outputs, outputModifier);
                copy.duration = Math.max(1, (int) (copy.duration * durationMultiplier));
                copy.parallels = recipe.parallels * parallels;
                return copy;
            };
        }
    }
}
