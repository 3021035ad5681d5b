// Stand-in for GTCEu's RecipeLogic: finds a recipe, modifies, checks and sets it up, ticks it and gives its outputs.
package com.gregtechceu.gtceu.api.machine.trait;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.capability.recipe.ItemRecipeCapability;
import com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability;
import com.gregtechceu.gtceu.api.machine.feature.IRecipeLogicMachine;
import com.gregtechceu.gtceu.api.recipe.ActionResult;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;
import com.gregtechceu.gtceu.api.recipe.RecipeHelper;
import com.gregtechceu.gtceu.api.recipe.content.Content;
import com.gregtechceu.gtceu.api.recipe.ingredient.SizedIngredient;
import com.gregtechceu.gtceu.api.registry.GTRegistries;
import com.lowdragmc.lowdraglib.syncdata.field.ManagedFieldHolder;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class RecipeLogic extends MachineTrait {
    public enum Status {
        IDLE, WORKING, WAITING, SUSPEND
    }

    public static final ManagedFieldHolder MANAGED_FIELD_HOLDER = new ManagedFieldHolder(RecipeLogic.class);

    protected final IRecipeLogicMachine machine;
    protected GTRecipe lastRecipe;
    protected int progress;
    protected int duration;
    protected long totalContinuousRunningTime;
    protected boolean suspendAfterFinish;
    protected final Map<RecipeCapability<?>, Map<Object, Integer>> chanceCaches = new HashMap<>();
    private Status status = Status.IDLE;
    private Component waitingReason;
    protected boolean recipeDirty;

    public RecipeLogic(IRecipeLogicMachine machine) { super(machine.self()); this.machine = machine; }

    @Override
    public void onMachineLoad() { if (!machine.self().isRemote()) machine.self().subscribeServerTick(this::serverTick); }
    public ManagedFieldHolder getFieldHolder() { return MANAGED_FIELD_HOLDER; }
    public GTRecipe getLastRecipe() { return lastRecipe; }
    public int getProgress() { return progress; }
    public void setStatus(Status status) { this.status = status; }
    public boolean isWorking() { return status == Status.WORKING; }
    public boolean isWaiting() { return status == Status.WAITING; }
    public boolean isSuspend() { return status == Status.SUSPEND; }
    public Component getWaitingReason() { return waitingReason; }
    public void setWaiting(Component reason) { status = Status.WAITING; waitingReason = reason; }

    public void setWorkingEnabled(boolean enabled) {
        setStatus(enabled ? (lastRecipe == null ? Status.IDLE : Status.WORKING) : Status.SUSPEND);
    }

    public void onChanged() { }
    /**
     * The flag is set but never read here, while GTCEu reads it to skip retrying the last recipe
     * and search afresh.
     */
    public void markLastRecipeDirty() { recipeDirty = true; }

    public void serverTick() {
        if (isSuspend() || !machine.isRecipeLogicAvailable()) return;
        if (lastRecipe != null && (status == Status.WORKING || status == Status.WAITING)) {
            if (progress < duration) handleRecipeWorking();
            if (progress >= duration) onRecipeFinish();
        } else findAndHandleRecipe();
    }

    /** Tries the type's recipes in order; a refusal is kept as the waiting reason. */
    protected void findAndHandleRecipe() {
        Component refusal = null;
        GTRecipeType type = machine.getRecipeType();
        // Every recipe of the type is scanned in order here, while GTCEu first retries the last
        // recipe when it is not marked dirty and otherwise searches with its recipe lookup.
        for (GTRecipe recipe : List.copyOf(type.getRecipes())) {
            GTRecipe modified = machine.fullModifyRecipe(recipe);
            if (modified == null) continue;
            ActionResult result = checkRecipe(modified);
            if (result.isSuccess()) {
                setupRecipe(modified);
                if (lastRecipe != null && isWorking()) return;
            } else if (refusal == null) refusal = result.reason();
        }
        if (refusal != null) setWaiting(refusal);
    }

    protected ActionResult checkRecipe(GTRecipe recipe) {
        return RecipeHelper.handleRecipe(machine, recipe, IO.IN, recipe.inputs, chanceCaches, false, true);
    }

    public void setupRecipe(GTRecipe recipe) {
        ActionResult taken = handleRecipeIO(recipe, IO.IN);
        if (!taken.isSuccess()) {
            setWaiting(taken.reason());
            return;
        }
        lastRecipe = recipe;
        duration = recipe.duration;
        progress = 0;
        setStatus(Status.WORKING);
        onChanged();
    }

    public void handleRecipeWorking() {
        ActionResult conditions = RecipeHelper.checkConditions(lastRecipe, this);
        if (!conditions.isSuccess()) {
            setWaiting(conditions.reason());
            return;
        }
        if (!machine.onWorking()) {
            interruptRecipe();
            return;
        }
        setStatus(Status.WORKING);
        // No per-tick inputs or outputs, such as energy, are handled here, while GTCEu handles the
        // recipe's tick inputs and outputs on each working tick before progress advances.
        progress++;
        totalContinuousRunningTime++;
    }

    /** Gives the outputs, or waits at the end while they do not fit. */
    public void onRecipeFinish() {
        ActionResult fits = RecipeHelper.handleRecipe(machine, lastRecipe, IO.OUT, lastRecipe.outputs, chanceCaches, false, true);
        if (!fits.isSuccess()) {
            setWaiting(fits.reason());
            return;
        }
        handleRecipeIO(lastRecipe, IO.OUT);
        machine.afterWorking();
        boolean suspend = suspendAfterFinish;
        resetRecipeLogic();
        if (suspend) setStatus(Status.SUSPEND);
    }

    public ActionResult handleRecipeIO(GTRecipe recipe, IO io) {
        return RecipeHelper.handleRecipe(machine, recipe, io, io == IO.IN ? recipe.inputs : recipe.outputs, chanceCaches, false, false);
    }

    public void resetRecipeLogic() {
        lastRecipe = null;
        progress = 0;
        duration = 0;
        suspendAfterFinish = false;
        status = Status.IDLE;
    }

    public void interruptRecipe() { machine.afterWorking(); resetRecipeLogic(); }

    /** The run is saved as its recipe's id with the outputs it will give, which modifiers may have changed. */
    @Override
    public void saveCustomPersistedData(CompoundTag tag, boolean forDrop) {
        tag.m_128359_("Status", status.name());
        tag.m_128405_("Progress", progress);
        tag.m_128405_("Duration", duration);
        tag.m_128356_("TotalContinuousRunningTime", totalContinuousRunningTime);
        if (lastRecipe == null) return;
        CompoundTag recipe = new CompoundTag();
        recipe.m_128359_("Type", lastRecipe.recipeType.registryName.toString());
        recipe.m_128359_("Id", lastRecipe.id.toString());
        recipe.m_128405_("Parallels", lastRecipe.parallels);
        ListTag outputs = new ListTag();
        for (Content content : lastRecipe.outputs.getOrDefault(ItemRecipeCapability.CAP, List.of())) {
            ItemStack stack = ((Ingredient) content.content).m_43908_()[0];
            CompoundTag saved = stack.m_41739_(new CompoundTag());
            saved.m_128405_("Chance", content.chance);
            saved.m_128405_("MaxChance", content.maxChance);
            outputs.add(saved);
        }
        recipe.m_128365_("Outputs", outputs);
        tag.m_128365_("LastRecipe", recipe);
    }

    @Override
    public void loadCustomPersistedData(CompoundTag tag) {
        status = tag.m_128441_("Status") ? Status.valueOf(tag.m_128461_("Status")) : Status.IDLE;
        progress = tag.m_128451_("Progress");
        duration = tag.m_128451_("Duration");
        totalContinuousRunningTime = tag.m_128454_("TotalContinuousRunningTime");
        lastRecipe = null;
        if (!tag.m_128425_("LastRecipe", 10)) return;
        CompoundTag saved = tag.m_128469_("LastRecipe");
        GTRecipeType type = GTRegistries.RECIPE_TYPES.get(ResourceLocation.m_135820_(saved.m_128461_("Type")));
        GTRecipe registered = type == null ? null : type.getRecipe(ResourceLocation.m_135820_(saved.m_128461_("Id")));
        if (registered == null) return;
        lastRecipe = registered.copy();
        lastRecipe.parallels = saved.m_128451_("Parallels");
        ListTag outputs = saved.m_128437_("Outputs", 10);
        lastRecipe.outputs.remove(ItemRecipeCapability.CAP);
        for (int i = 0; i < outputs.size(); i++) {
            CompoundTag output = outputs.m_128728_(i);
            lastRecipe.outputs.computeIfAbsent(ItemRecipeCapability.CAP, c -> new java.util.ArrayList<>()).add(new Content(
                    SizedIngredient.create(ItemStack.m_41712_(output)), output.m_128451_("Chance"), output.m_128451_("MaxChance"), 0));
        }
    }
}
