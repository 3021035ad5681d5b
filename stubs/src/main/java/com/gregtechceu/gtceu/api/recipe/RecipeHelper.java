// Stand-in for GTCEu's RecipeHelper: passes recipe content through a machine's handlers, and checks conditions.
package com.gregtechceu.gtceu.api.recipe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.capability.recipe.IRecipeCapabilityHolder;
import com.gregtechceu.gtceu.api.capability.recipe.IRecipeHandler;
import com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability;
import com.gregtechceu.gtceu.api.machine.trait.RecipeLogic;
import com.gregtechceu.gtceu.api.recipe.content.Content;

import net.minecraft.network.chat.Component;

public class RecipeHelper {
    /** Each capability's content goes through the machine's handlers in turn; what none takes is a failure. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static ActionResult handleRecipe(IRecipeCapabilityHolder holder, GTRecipe recipe, IO io,
                                            Map<RecipeCapability<?>, List<Content>> contents,
                                            Map<RecipeCapability<?>, Map<Object, Integer>> chanceCaches,
                                            boolean isTick, boolean simulate) {
        // chanceCaches and isTick are never read here, and a chanced output gets a plain random
        // roll of chance out of maxChance without tierChanceBoost, whereas GTCEu rolls through its
        // chance logic with those caches and the tier boost.
        for (var entry : contents.entrySet()) {
            List left = new ArrayList<>();
            for (Content content : entry.getValue()) {
                // Chanced outputs are rolled when they are really given.
                if (io == IO.OUT && !simulate && content.isChanced()
                        && ThreadLocalRandom.current().nextInt(content.maxChance) >= content.chance) continue;
                left.add(content.content);
            }
            for (IRecipeHandler handler : holder.getCapabilitiesFlat(io, entry.getKey())) {
                if (left == null || left.isEmpty()) break;
                left = handler.handleRecipe(io, recipe, left, simulate);
            }
            if (left != null && !left.isEmpty()) {
                return ActionResult.fail(Component.m_237113_(io == IO.IN ? "Insufficient " + entry.getKey().name + " input"
                        : "Insufficient " + entry.getKey().name + " output space"), entry.getKey(), io);
            }
        }
        return ActionResult.SUCCESS;
    }

    public static ActionResult checkConditions(GTRecipe recipe, RecipeLogic logic) {
        for (RecipeCondition condition : recipe.conditions) {
            if (!condition.test(recipe, logic)) return ActionResult.fail(Component.m_237113_("Recipe condition not met"), null, null);
        }
        return ActionResult.SUCCESS;
    }
}
