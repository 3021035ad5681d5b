// Stand-in for GTCEu's ActionResult: success, or a failure with its reason.
package com.gregtechceu.gtceu.api.recipe;

import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability;

import net.minecraft.network.chat.Component;

public record ActionResult(boolean isSuccess, Component reason, RecipeCapability<?> capability, IO io) {
    public static final ActionResult SUCCESS = new ActionResult(true, null, null, null);

    public static ActionResult fail(Component reason, RecipeCapability<?> capability, IO io) {
        return new ActionResult(false, reason, capability, io);
    }
}
