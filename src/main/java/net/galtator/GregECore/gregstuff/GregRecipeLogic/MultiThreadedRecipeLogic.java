/*
 * Lets one machine work on several recipes side by side while in multi-threaded mode, and hands
 * every tick to the parent RecipeLogic otherwise. Each serverTick first advances and finishes the
 * runs it holds, then fills the free threads through startRun, so a thread freed in a tick can be
 * refilled in that same tick. The runs list is the state that the tick, getCurrentRecipes and
 * interruptRecipe share.
 */
package net.galtator.GregECore.gregstuff.GregRecipeLogic;

import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.machine.feature.IRecipeLogicMachine;
import com.gregtechceu.gtceu.api.machine.trait.RecipeLogic;
import com.gregtechceu.gtceu.api.recipe.ActionResult;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.api.recipe.RecipeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecipeLogic that, while multi-threaded, runs up to {@code threads} recipes at once, each with
 * its own progress, inputs and outputs. While not multi-threaded it is a plain RecipeLogic.
 */
public class MultiThreadedRecipeLogic extends RecipeLogic {
    /**
     * One thread's modified recipe, whose inputs were already taken when it started; progress
     * never goes past recipe.duration.
     */
    private static final class Run {
        final GTRecipe recipe;
        int progress;

        Run(GTRecipe recipe) {
            this.recipe = recipe;
        }
    }

    /**
     * Most runs held at once; at 0 or below, no run ever starts.
     */
    private final int threads;
    private final List<Run> runs = new ArrayList<>();
    private boolean multiThreaded;

    public MultiThreadedRecipeLogic(IRecipeLogicMachine machine, int threads) {
        super(machine);
        this.threads = threads;
    }

    /**
     * Switching off leaves the held runs in place, untouched until multi-threaded mode is switched
     * on again.
     */
    public void setMultiThreaded(boolean multiThreaded) {
        this.multiThreaded = multiThreaded;
    }

    public List<GTRecipe> getCurrentRecipes() {
        if (!multiThreaded) return lastRecipe == null ? List.of() : List.of(lastRecipe);
        return runs.stream().map(run -> run.recipe).toList();
    }

    @Override
    public void serverTick() {
        if (!multiThreaded) {
            super.serverTick();
            return;
        }
        if (isSuspend() || !machine.isRecipeLogicAvailable()) return;
        // A finished run leaves its thread once its outputs fit, and waits at its end until then.
        for (int i = 0; i < runs.size(); i++) {
            Run run = runs.get(i);
            // Progress moves only on ticks whose conditions pass, and a run that reaches its
            // duration finishes in that same tick: a 50-tick run started in one tick outputs
            // exactly 50 ticks later.
            if (run.progress < run.recipe.duration && RecipeHelper.checkConditions(run.recipe, this).isSuccess()) run.progress++;
            if (run.progress >= run.recipe.duration && RecipeHelper.handleRecipe(machine, run.recipe, IO.OUT, run.recipe.outputs,
                    chanceCaches, false, true).isSuccess()) {
                handleRecipeIO(run.recipe, IO.OUT);
                // The decrement keeps the index on the run that slid into slot i.
                runs.remove(i--);
            }
        }
        // Free threads take the next recipes that can start.
        for (int free = threads - runs.size(); free > 0 && startRun(); free--) {
        }
        setStatus(runs.isEmpty() ? Status.IDLE : Status.WORKING);
    }

    private boolean startRun() {
        // The first recipe in the type's order that modifies, passes checkRecipe and gives up its
        // inputs wins, so one recipe may fill several threads.
        for (GTRecipe recipe : List.copyOf(machine.getRecipeType().getRecipes())) {
            GTRecipe modified = machine.fullModifyRecipe(recipe);
            if (modified == null || !checkRecipe(modified).isSuccess()) continue;
            ActionResult taken = handleRecipeIO(modified, IO.IN);
            if (!taken.isSuccess()) continue;
            runs.add(new Run(modified));
            return true;
        }
        return false;
    }

    @Override
    public void interruptRecipe() {
        runs.clear();
        super.interruptRecipe();
    }
}
