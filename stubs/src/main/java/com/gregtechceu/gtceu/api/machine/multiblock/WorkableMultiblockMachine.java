// Stand-in for GTCEu's WorkableMultiblockMachine: a controller with recipe logic and its parts' handlers.
package com.gregtechceu.gtceu.api.machine.multiblock;

import java.util.ArrayList;
import java.util.List;

import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.capability.recipe.IRecipeHandler;
import com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability;
import com.gregtechceu.gtceu.api.machine.IMachineBlockEntity;
import com.gregtechceu.gtceu.api.machine.feature.IRecipeLogicMachine;
import com.gregtechceu.gtceu.api.machine.feature.IVoidable;
import com.gregtechceu.gtceu.api.machine.feature.multiblock.IMultiPart;
import com.gregtechceu.gtceu.api.machine.trait.MachineTrait;
import com.gregtechceu.gtceu.api.machine.trait.RecipeLogic;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;

public class WorkableMultiblockMachine extends MultiblockControllerMachine implements IRecipeLogicMachine, IVoidable {
    protected final RecipeLogic recipeLogic;
    private VoidingMode voidingMode = VoidingMode.VOID_NONE;

    public WorkableMultiblockMachine(IMachineBlockEntity holder, Object... args) {
        super(holder);
        recipeLogic = createRecipeLogic(args);
    }

    protected RecipeLogic createRecipeLogic(Object... args) { return new RecipeLogic(this); }

    @Override
    public RecipeLogic getRecipeLogic() { return recipeLogic; }

    /**
     * Always the definition's first recipe type, while GTCEu uses the active type the player
     * selected.
     */
    @Override
    public GTRecipeType getRecipeType() { return getDefinition().getRecipeTypes()[0]; }

    @Override
    public boolean isRecipeLogicAvailable() { return isFormed() && !getMultiblockState().hasError(); }

    @Override
    public GTRecipe fullModifyRecipe(GTRecipe recipe) {
        return getDefinition().getRecipeModifier().getModifier(this, recipe).apply(recipe);
    }

    @Override
    public List<IRecipeHandler<?>> getCapabilitiesFlat(IO io, RecipeCapability<?> capability) {
        // Rescans every part's traits on each call, where GTCEu gathers the handlers once when the
        // structure forms.
        List<IRecipeHandler<?>> handlers = new ArrayList<>();
        for (IMultiPart part : getParts()) {
            for (MachineTrait trait : part.self().getTraits()) {
                if (trait instanceof IRecipeHandler<?> handler && handler.getHandlerIO() == io && handler.getCapability() == capability)
                    handlers.add(handler);
            }
        }
        return handlers;
    }

    @Override
    public void onStructureInvalid() { super.onStructureInvalid(); recipeLogic.interruptRecipe(); }

    @Override
    public void setVoidingMode(VoidingMode mode) { voidingMode = mode; }

    @Override
    public VoidingMode getVoidingMode() { return voidingMode; }
}
