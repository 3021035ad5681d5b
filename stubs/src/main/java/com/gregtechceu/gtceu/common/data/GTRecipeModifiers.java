// Stand-in for GTCEu's GTRecipeModifiers: the parallel hatch modifier.
package com.gregtechceu.gtceu.common.data;

import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.machine.feature.IRecipeLogicMachine;
import com.gregtechceu.gtceu.api.machine.feature.multiblock.IMultiController;
import com.gregtechceu.gtceu.api.machine.feature.multiblock.IMultiPart;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.api.recipe.RecipeHelper;
import com.gregtechceu.gtceu.api.recipe.content.ContentModifier;
import com.gregtechceu.gtceu.api.recipe.modifier.ModifierFunction;
import com.gregtechceu.gtceu.common.machine.multiblock.part.ParallelHatchPartMachine;

public class GTRecipeModifiers {
    /** Runs as many parallels as the hatch allows and the inputs cover; none at all refuses the recipe. */
    public static ModifierFunction hatchParallel(MetaMachine machine, GTRecipe recipe) {
        if (!(machine instanceof IMultiController controller) || !(machine instanceof IRecipeLogicMachine logicMachine))
            return ModifierFunction.IDENTITY;
        int max = 1;
        for (IMultiPart part : controller.getParts())
            if (part instanceof ParallelHatchPartMachine hatch) max = hatch.getCurrentParallel();
        // Counts down one parallel at a time and checks only the inputs; GTCEu's parallel logic
        // also limits parallels by the room left for outputs.
        for (int parallel = max; parallel >= 1; parallel--) {
            GTRecipe scaled = scale(recipe, parallel);
            if (RecipeHelper.handleRecipe(logicMachine, scaled, IO.IN, scaled.inputs, null, false, true).isSuccess()) {
                int found = parallel;
                return original -> scale(original, found);
            }
        }
        return ModifierFunction.NULL;
    }

    private static GTRecipe scale(GTRecipe recipe, int parallel) {
        ContentModifier modifier = ContentModifier.multiplier(parallel);
        return ModifierFunction.builder().inputModifier(modifier).outputModifier(modifier).parallels(parallel).build().apply(recipe);
    }
}
