/*
 * Keeps an ME stocking slot filled with the one item stack that a world-eater-tamer controller
 * currently demands, and asks the ME grid to craft whatever is still missing. The controller's
 * recipe logic supplies the demand, and refreshRequest copies it into request and into the first
 * AE slot, then pulls stock from the grid. The static entry points take the controller and find
 * its hatch: demandInputs filters the controller's item inputs, begin starts an asynchronous
 * crafting calculation held in pendingCraft, and tick later submits or drops it, so nothing gets
 * crafted unless begin runs before tick. pendingCraft is only ever set on the server, because
 * begin returns early when remote.
 */
package net.galtator.GregECore.gregstuff.GregMachines.parts.endgame;

import appeng.api.config.Actionable;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNodeListener;
import appeng.api.networking.crafting.CalculationStrategy;
import appeng.api.networking.crafting.CraftingJobStatus;
import appeng.api.networking.crafting.ICraftingCPU;
import appeng.api.networking.crafting.ICraftingPlan;
import appeng.api.networking.crafting.ICraftingService;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.GenericStack;

import com.gregtechceu.gtceu.api.GTValues;
import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.capability.recipe.IRecipeHandler;
import com.gregtechceu.gtceu.api.capability.recipe.ItemRecipeCapability;
import com.gregtechceu.gtceu.api.data.RotationState;
import com.gregtechceu.gtceu.api.gui.GuiTextures;
import com.gregtechceu.gtceu.api.gui.fancy.ConfiguratorPanel;
import com.gregtechceu.gtceu.api.machine.IMachineBlockEntity;
import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.machine.feature.multiblock.IMultiController;
import com.gregtechceu.gtceu.api.machine.feature.multiblock.IMultiPart;
import com.gregtechceu.gtceu.api.machine.multiblock.PartAbility;
import com.gregtechceu.gtceu.api.machine.property.GTMachineModelProperties;
import com.gregtechceu.gtceu.api.machine.trait.NotifiableItemStackHandler;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.integration.ae2.machine.MEStockingBusPartMachine;
import com.gregtechceu.gtceu.integration.ae2.slot.ExportOnlyAEItemList;
import com.gregtechceu.gtceu.integration.ae2.slot.ExportOnlyAEItemSlot;
import com.lowdragmc.lowdraglib.gui.widget.ComponentPanelWidget;
import com.lowdragmc.lowdraglib.gui.widget.Widget;
import com.lowdragmc.lowdraglib.gui.widget.WidgetGroup;
import com.lowdragmc.lowdraglib.syncdata.annotation.DescSynced;
import com.lowdragmc.lowdraglib.syncdata.field.ManagedFieldHolder;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.function.Consumer;

import net.galtator.GregECore.gregstuff.GregMachines.machines.endgame.IncompleteWorldEaterTamer;
import net.galtator.GregECore.gregstuff.GregRecipeLogic.WorldEaterTamerRecipeLogic;
import net.galtator.GregECore.gregstuff.GregUtils.GregECore;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A stocking bus whose slot is driven by the controller rather than the player, so distinct mode,
 * auto-pull, config copying and the circuit slot are all fixed in place below.
 */
public class MEDemandHatchPartMachine extends MEStockingBusPartMachine {

    public static final PartAbility DEMAND = new PartAbility("gregecore_me_demand");


    /**
     * Built when the class is initialised, so calling the empty init() at the end is enough to
     * register this definition.
     */
    public static final MachineDefinition HATCH = GregECore.REGISTRATE.machine("me_demand_hatch",
                    holder -> new MEDemandHatchPartMachine(holder))
            .langValue("ME Demand Hatch")
            .tier(GTValues.LuV)
            .rotationState(RotationState.NON_Y_AXIS)
            .abilities(DEMAND)
            .modelProperty(GTMachineModelProperties.IS_FORMED, false)
            .colorOverlayTieredHullModel(GregECore.id("block/overlay/me_demand"))
            .tooltips(Component.m_237115_("gregecore.tooltip.me_demand_hatch.0")
                    .m_130944_(ChatFormatting.BLUE, ChatFormatting.ITALIC))
            .tooltips(Component.m_237115_("gregecore.tooltip.me_demand_hatch.1"))
            .register();


    public MEDemandHatchPartMachine(IMachineBlockEntity holder, Object... args) {
        super(holder, args);
        // Exposes the grid node on all six faces, so a cable can connect from any side and not
        // only from the front.
        getMainNode().setExposedOnSides(EnumSet.allOf(Direction.class));
    }

    //keep the grid node exposed on every side after rotating
    @Override
    public void onRotated(Direction oldFacing, Direction newFacing) {
        super.onRotated(oldFacing, newFacing);
        getMainNode().setExposedOnSides(EnumSet.allOf(Direction.class));
    }

    /**
     * Chains to the parent holder so the stocking bus's synced fields are managed along with
     * request.
     */
    private static final ManagedFieldHolder FIELDS = new ManagedFieldHolder(MEDemandHatchPartMachine.class, MEStockingBusPartMachine.MANAGED_FIELD_HOLDER);

    public ManagedFieldHolder getFieldHolder(){ return FIELDS;}


    @DescSynced
    //item and count currently demanded by the controller
    private ItemStack request = ItemStack.f_41583_;

    public ItemStack getRequest() {
        // Returns a copy, so a caller cannot change the synced request in place.
        return request.m_41777_();
    }

    /**
     * Record with controller, run the craft was requested for, grid, key, and pending calculation
     */
    private record PendingCraft(IncompleteWorldEaterTamer controller, GTRecipe run, IGrid grid, AEItemKey key, Future<ICraftingPlan> calculation) {}

    /**
     * The single calculation started by begin, or null; tick consumes it, and clearCalculation
     * drops it whenever it no longer fits.
     */
    private PendingCraft pendingCraft;


    /**
     * Returns the controller only when exactly one controller holds the hatch, that controller is
     * an IncompleteWorldEaterTamer with a nonzero casing tier, and it lists this hatch among its
     * parts; otherwise null, which makes refreshRequest clear the request.
     */
    private IncompleteWorldEaterTamer owner() {
        if (getControllers().size() != 1) return null;
        IMultiController controller = getControllers().iterator().next();
        if (!(controller instanceof IncompleteWorldEaterTamer tamer) || tamer.getCasingTier() == 0 || !tamer.getParts().contains(this)) return null;

        return tamer;
    }

    /**
     * Takes the first demand hatch among the controller's parts, so a second hatch is ignored by
     * every static entry point; null if none is found.
     */
    private static MEDemandHatchPartMachine hatch(IncompleteWorldEaterTamer controller) {
        for (IMultiPart part : controller.getParts()) {
            if (part instanceof MEDemandHatchPartMachine hatch) return hatch;
        }
        return null;
    }

    //refreshes the request of the controller's demand hatch
    public static void refresh(IncompleteWorldEaterTamer controller) {
        MEDemandHatchPartMachine hatch = hatch(controller);
        if (hatch == null || hatch.isRemote()) return;
        hatch.refreshRequest();
    }

    //clears the request of the controller's demand hatch
    public static void clear(IncompleteWorldEaterTamer controller) {
        MEDemandHatchPartMachine hatch = hatch(controller);
        if (hatch == null || hatch.isRemote()) return;
        hatch.clearRequest();
    }


    private void clearCalculation() {
        if (pendingCraft != null) {
            // Passing false cancels the future without interrupting a thread that is already
            // computing, and the result is discarded either way.
            pendingCraft.calculation().cancel(false);
            pendingCraft = null;
        }
    }


    private void clearRequest() {
        clearCalculation();
        request = ItemStack.f_41583_;
        // Resets the AE slots starting from index 0, so the mirrored config and stock disappear
        // together with the request.
        aeItemHandler.clearInventory(0);
    }

    private void refreshRequest() {
        IncompleteWorldEaterTamer controller = owner();
        // With no valid owner the wanted stack is empty, so a hatch that leaves the structure
        // drops its demand on the next refresh.
        ItemStack wanted = controller == null ? ItemStack.f_41583_ : ((WorldEaterTamerRecipeLogic) controller.getRecipeLogic()).getRealDemand();
        if (wanted.m_41619_()) {
            clearRequest();
            return;
        }

        // A stack that differs from the current request invalidates any pending calculation,
        // because that calculation was computed for the old key.
        if (!ItemStack.m_41728_(request, wanted)) {
            clearCalculation();
            request = wanted;
        }

        //mirror the request into the first slot
        aeItemHandler.clearInventory(1);
        // For example, a demand of 64 of an item sets slot 0's config to that item with amount 64;
        // the slots from index 1 onward are emptied first.
        aeItemHandler.getInventory()[0].setConfig(new GenericStack(AEItemKey.of(request), request.m_41613_()));

        // Stock is pulled only when the hatch is enabled and its ME node is online; otherwise slot
        // 0 shows no stock, so the controller cannot draw on an old value.
        if (isWorkingEnabled() && updateMEStatus()) {
            syncME();
        } else {
            aeItemHandler.getInventory()[0].setStock(null);
        }
    }

    //always distinct
    @Override public void setDistinct(boolean distinct) { super.setDistinct(true); }
    /**
     * Setting the flag always forwards true and the getter ignores the stored state.
     */
    public boolean isDistinct() { return true; }

    @Override
    protected NotifiableItemStackHandler createCircuitItemHandler(Object... args) {
        // The circuit handler is built with IO.NONE, whatever arguments arrive, so no circuit slot
        // takes part in recipe input.
        return super.createCircuitItemHandler(IO.NONE);
    }

    //auto-pull is disabled, the request comes from the controller
    public void setAutoPull(boolean autoPull) {}
    public boolean isAutoPull() { return false; }
    /**
     * A minimum of 1 means any amount the grid holds, even a single item, counts as stock.
     */
    @Override public int getMinStackSize() { return 1; }
    public void attachConfigurators(ConfiguratorPanel panel) { }

    /**
     * The config copy is empty and reading one does nothing, so a player cannot paste a request
     * onto the hatch.
     */
    protected CompoundTag writeConfigToTag() { return new CompoundTag(); }
    protected void readConfigFromTag(CompoundTag tag) { }

    //nothing to configure
    protected InteractionResult onScrewdriverClick(Player player, InteractionHand hand, Direction side, BlockHitResult hit) {
        return InteractionResult.m_19078_(isRemote());
    }


    @Override
    public void onLoad() {
        // On the server the request is cleared before the parent loads, and afterwards every
        // managed field is marked dirty so the reset state gets synced.
        if (!isRemote()) {
            clearRequest();
            setDistinct(true);
        }
        super.onLoad();
        if (!isRemote())
            getHolder().getRootStorage().markAllDirty();
    }


    @Override
    public void onUnload() {
        // Clearing here also cancels a pending calculation, so no job is submitted for a hatch
        // that is gone.
        if (!isRemote()) clearRequest();
        super.onUnload();
    }


    @Override
    public void removedFromController(IMultiController controller) {
        if (!isRemote()) clearRequest();
        super.removedFromController(controller);
    }


    @Override
    public void onControllersUpdated(Set<BlockPos> positions, Set<BlockPos> old) {
        super.onControllersUpdated(positions, old);
        // Only the client updates the formed model flag, which tracks whether any controller
        // positions remain.
        if (isRemote())
            setRenderState(getRenderState().m_61124_(GTMachineModelProperties.IS_FORMED, !positions.isEmpty()));
    }

    @Override
    public void onMainNodeStateChanged(IGridNodeListener.State reason) {
        super.onMainNodeStateChanged(reason);

        // A calculation is dropped when the node goes offline or now belongs to another grid,
        // since its plan was made for the old grid.
        if (pendingCraft != null && (!isOnline() || getMainNode().getGrid() != pendingCraft.grid()))
            clearCalculation();
    }

    //refresh the request on every auto IO tick
    public void autoIO() { refreshRequest(); }


    /**
     *
     * @param controller Live controller
     * @param demand the demanded ItemStack
     * @return Input handlers, with ME stocking buses limited to one per grid and kept only if they can supply the demand
     */
    public static List<IRecipeHandler<?>> demandInputs(IncompleteWorldEaterTamer controller, ItemStack demand) {
        // Refreshes first, so the hatch's own slot reflects the current demand before the buses
        // are checked.
        refresh(controller);

        List<IRecipeHandler<?>> result = new ArrayList<>();
        //one ME bus per grid, handler order is preserved
        Set<IGrid> grids = new HashSet<>();
        AEItemKey key = AEItemKey.of(demand);

        // The LinkedHashSet removes repeated handler instances while keeping the controller's
        // order; any handler that is not a stocking-bus list is passed through unchanged.
        for (IRecipeHandler<?> handler : new LinkedHashSet<>(controller.getCapabilitiesFlat(IO.IN, ItemRecipeCapability.CAP))) {
            if (handler instanceof ExportOnlyAEItemList list && list.getMachine() instanceof MEStockingBusPartMachine bus) {
                IGrid grid = bus.getMainNode().getGrid();
                // A bus is skipped when it has no grid, is disabled or offline, or another bus on
                // the same grid has already been kept.
                if (grid == null || !bus.isWorkingEnabled() || !bus.updateMEStatus() || grids.contains(grid)) continue;

                boolean found = false, usable = false;
                for (ExportOnlyAEItemSlot slot : list.getInventory()) {
                    if (slot.getConfig() == null || !slot.getConfig().what().equals(key)) continue;
                    //only the first matching slot gets the stock, so the same items aren't counted twice
                    long available = found ? 0 : grid.getStorageService().getInventory().extract(key, Long.MAX_VALUE, Actionable.SIMULATE, bus.getActionSource());
                    // For example, with 500 items in the grid and a bus minimum of 1000, the slot
                    // gets no stock; the extra check keeps zero out even if a minimum is zero or
                    // less. This writes stock into the bus's own slots as a side effect.
                    slot.setStock(available >= bus.getMinStackSize() && available > 0 ? new GenericStack(key, available) : null);
                    found = true; usable |= slot.getStock() != null;
                }
                if (!usable) continue;
                // The grid is recorded only for a usable bus, so a later bus on the same grid can
                // still be tried when an earlier one matched nothing.
                grids.add(grid);
            }
            result.add(handler);
        }
        return result;
    }


    //true if the grid already requests or crafts this key
    private static boolean alreadyScheduled(IGrid grid, AEItemKey key) {
        ICraftingService crafting = grid.getCraftingService();
        // Covers a request the grid already has pending for the key, besides jobs that are
        // running.
        if (crafting.isRequesting(key)) return true;
        for (ICraftingCPU cpu : crafting.getCpus()) {
            CraftingJobStatus status = cpu.getJobStatus();
            // An idle CPU has a null job status, so only running jobs whose output is the key
            // count.
            if (status != null && status.crafting().what().equals(key)) return true;
        }
        return false;
    }

    //starts a crafting calculation for the missing demand
    public static void begin(IncompleteWorldEaterTamer controller) {
        MEDemandHatchPartMachine hatch = hatch(controller);
        if (hatch == null || hatch.isRemote()) return;
        hatch.refreshRequest();

        WorldEaterTamerRecipeLogic logic = (WorldEaterTamerRecipeLogic) controller.getRecipeLogic();
        IGrid grid = hatch.getMainNode().getGrid();

        // Nothing is started without a request, an enabled and online hatch, and a grid.
        if (hatch.request.m_41619_() || !hatch.isWorkingEnabled() || !hatch.updateMEStatus() || grid == null) return;
        // The amount asked of the grid is the recipe logic's remainder, not the full request; a
        // remainder of 12 starts a calculation for 12.
        int missing = logic.getDemandRemainder();
        AEItemKey key = AEItemKey.of(hatch.request);

        // Skipping a key the grid already requests or crafts avoids queuing a second job for the
        // same demand.
        if (missing == 0 || alreadyScheduled(grid, key)) return;

        try {
            // REPORT_MISSING_ITEMS makes the plan still come back when ingredients are short,
            // marked as a simulation, and tick rejects such a plan.
            Future<ICraftingPlan> calculation = grid.getCraftingService().beginCraftingCalculation(controller.getLevel(), () -> hatch.actionSource, key, missing, CalculationStrategy.REPORT_MISSING_ITEMS);

            // Stores the controller, recipe, grid and key so tick can tell whether the plan still
            // matches the run that asked for it.
            hatch.pendingCraft = new PendingCraft(controller, logic.getLastRecipe(), grid, key, calculation);
        } catch (RuntimeException failure) {
            // On failure pendingCraft stays as it was and nothing is queued.
            LogUtils.getLogger().warn("ME demand calculation failed; this run will not retry", failure);
        }
    }

    //submit the finished calculation, or cancel it if anything changed
    public static void tick(IncompleteWorldEaterTamer controller) {
        MEDemandHatchPartMachine hatch = hatch(controller);
        if (hatch == null || hatch.pendingCraft == null) return;
        PendingCraft pending = hatch.pendingCraft;
        WorldEaterTamerRecipeLogic logic = (WorldEaterTamerRecipeLogic) controller.getRecipeLogic();

        // The plan is dropped when the owner, the recipe instance (compared by identity), the
        // demanded key, the working state, the online state or the grid has changed since begin.
        if (hatch.owner() != pending.controller() || logic.getLastRecipe() != pending.run()
                || !pending.key().equals(AEItemKey.of(logic.getRealDemand())) || !hatch.isWorkingEnabled() || !hatch.updateMEStatus() || hatch.getMainNode().getGrid() != pending.grid()) {
            hatch.clearCalculation();
            return;
        }
        if (!pending.calculation().isDone()) return;
        // Cleared before the result is read, so each finished calculation is used at most once,
        // whether it is submitted or not.
        hatch.pendingCraft = null;
        try {
            ICraftingPlan plan = pending.calculation().get();
            // A plan that is null or a simulation is not submitted, nor one whose demand is
            // already met or whose key the grid already handles.
            if (plan == null || plan.simulation() || logic.getDemandRemainder() == 0 || alreadyScheduled(pending.grid(), pending.key())) return;
            // Submitted with no requester and no chosen CPU, using the hatch's action source.
            pending.grid().getCraftingService().submitJob(plan, null, null, false, hatch.actionSource);
        }
        catch (InterruptedException interrupted) {
            // Restores the thread's interrupt flag, which catching the exception cleared.
            Thread.currentThread().interrupt();
        } catch (ExecutionException | RuntimeException failure) {
            LogUtils.getLogger().warn("ME demand submission failed; this run will not retry", failure);
        }
    }


    public Widget createUIWidget() {
        Consumer<List<Component>> text = lines -> {
            lines.add(Component.m_237115_(isOnline() ? "gregecore.me.online" : "gregecore.me.offline"));
            lines.add(request.m_41619_()
                    ? Component.m_237115_("gregecore.me_demand_hatch.no_demand")
                    : Component.m_237110_("gregecore.me_demand_hatch.demand", request.m_41613_(), request.m_41786_()));
        };

        // The text supplier is passed only when not remote, so the status and demand lines are
        // produced on the server side.
        return new WidgetGroup(0, 0, 190, 100)
                .addWidget(new ComponentPanelWidget(6, 6, text).textSupplier(isRemote() ? null : text).setMaxWidthLimit(178))
                .setBackground(GuiTextures.BACKGROUND_INVERSE);
    }

    /**
     * Together with the single-controller check in owner, this keeps the hatch tied to one
     * controller.
     */
    public boolean canShared() {
        return false;
    }
    public static void init() {}
}
