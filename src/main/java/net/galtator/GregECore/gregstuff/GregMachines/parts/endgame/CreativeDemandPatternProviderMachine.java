/*
 * Acts as an ME crafting provider that offers a fixed set of processing patterns, one per entry of
 * WorldEaterDemands.pool(), each taking one unit of the same item and yielding one unit of the
 * demanded item. When the crafting system pushes a pattern, its outputs are queued as Delivery
 * records stamped with a due value DELAY ticks later. A server tick subscription then drains due
 * entries into the grid's storage. The subscription exists only while the queue has entries, and
 * the queue is saved to and restored from the machine's persisted NBT so that it survives reloads.
 */
package net.galtator.GregECore.gregstuff.GregMachines.parts.endgame;

import appeng.api.config.Actionable;
import appeng.api.crafting.IPatternDetails;
import appeng.api.crafting.PatternDetailsHelper;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNodeListener;
import appeng.api.networking.crafting.ICraftingProvider;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.GenericStack;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.MEStorage;

import com.gregtechceu.gtceu.GTCEu;
import com.gregtechceu.gtceu.api.GTValues;
import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.data.RotationState;
import com.gregtechceu.gtceu.api.gui.GuiTextures;
import com.gregtechceu.gtceu.api.gui.fancy.ConfiguratorPanel;
import com.gregtechceu.gtceu.api.machine.IMachineBlockEntity;
import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.machine.TickableSubscription;
import com.gregtechceu.gtceu.api.machine.trait.NotifiableItemStackHandler;
import com.gregtechceu.gtceu.integration.ae2.machine.MEBusPartMachine;
import com.lowdragmc.lowdraglib.gui.widget.ComponentPanelWidget;
import com.lowdragmc.lowdraglib.gui.widget.Widget;
import com.lowdragmc.lowdraglib.gui.widget.WidgetGroup;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Consumer;

import net.galtator.GregECore.gregstuff.GregRecipeLogic.WorldEaterDemands;
import net.galtator.GregECore.gregstuff.GregUtils.GregECore;
import net.minecraft.ChatFormatting;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

/**
 * AE2 pattern provider that exposes one processing pattern per World Eater
 * demand (one iron ingot in, one demanded item out). Pushed outputs are inserted
 * into the network once {@link #DELAY} ticks have passed. Outputs that do not
 * fit into the network stay queued (and are persisted) until they do.
 */
public class CreativeDemandPatternProviderMachine extends MEBusPartMachine implements ICraftingProvider {

    /**
     * Added to the push-time reading to form the due value; a push read at 1000 becomes
     * deliverable once the reading reaches 1040.
     */
    public static final int DELAY = 40; // ticks (2s)

    /**
     * One queued output plus the value at or after which deliver may insert it; a partial insert
     * replaces the record rather than mutating it.
     */
    private record Delivery(GenericStack stack, long due) {}

    /**
     * Shared by every instance, built once on the first request from whichever Level is passed
     * then, and returned unchanged on every later call.
     */
    private static List<IPatternDetails> patterns;

    /**
     * Kept in push order; deliver scans the whole list each tick and skips entries that are not
     * yet due.
     */
    private final List<Delivery> deliveries = new ArrayList<>();
    private TickableSubscription deliverySubs;

    public CreativeDemandPatternProviderMachine(IMachineBlockEntity holder, Object... args) {
        super(holder, IO.IN, args);
        // Registering the service lets the grid ask this machine for patterns and push crafts to
        // it.
        getMainNode().addService(ICraftingProvider.class, this);
        // Exposes the node on all six sides; onRotated repeats this after super.onRotated runs, so
        // the exposure stays on all sides after a rotation.
        getMainNode().setExposedOnSides(EnumSet.allOf(Direction.class));
    }

    @Override
    public void onRotated(Direction oldFacing, Direction newFacing) {
        super.onRotated(oldFacing, newFacing);
        getMainNode().setExposedOnSides(EnumSet.allOf(Direction.class));
    }

    public static List<IPatternDetails> patterns(Level level) {
        if (patterns == null) {
            var list = new ArrayList<IPatternDetails>();
            // Every pattern shares this one-item input; only the output differs between patterns.
            GenericStack[] input = {new GenericStack(AEItemKey.of(Items.f_42416_), 1)};
            for (var entry : WorldEaterDemands.pool()) {
                // Encodes a processing pattern into an item stack and decodes it back against the
                // level, producing the IPatternDetails that the grid works with.
                ItemStack encoded = PatternDetailsHelper.encodeProcessingPattern(
                        input,
                        new GenericStack[] { new GenericStack(AEItemKey.of(entry.stack(1)), 1) });
                list.add(PatternDetailsHelper.decodePattern(encoded, level));
            }
            // An immutable copy, so callers cannot change the shared list.
            patterns = List.copyOf(list);
        }
        return patterns;
    }

    @Override
    public List<IPatternDetails> getAvailablePatterns() {
        // An offline or level-less machine advertises no patterns; onMainNodeStateChanged asks the
        // grid to re-query when the online state changes.
        return isOnline() && getLevel() != null ? patterns(getLevel()) : List.of();
    }

    @Override
    public boolean pushPattern(IPatternDetails details, KeyCounter[] inputHolder) {
        // A refused push returns false without queueing anything.
        if (!isOnline() || getLevel() == null) return false;
        // All outputs of one push share a single due value.
        long due = getLevel().m_46467_() + DELAY;
        // Only the pattern's outputs are queued; inputHolder is not read.
        for (var output : details.getOutputs()) {
            deliveries.add(new Delivery(output, due));
        }
        // Starts the tick subscription if this is the first entry in the queue.
        updateDeliverySubscription();
        return true;
    }

    @Override
    public boolean isBusy() {
        return false; // accept as many patterns as the crafting core wants
    }

    public int pendingDeliveries() {
        return deliveries.size();
    }

    /**
     * Runs every server tick while the queue has entries, inserting each due entry into grid
     * storage and keeping whatever does not fit.
     */
    private void deliver() {
        IGrid grid = getMainNode().getGrid();
        // without a grid the deliveries simply wait in the queue
        if (grid != null && isOnline()) {
            long now = getLevel().m_46467_();
            MEStorage storage = grid.getStorageService().getInventory();
            // The size is re-read on each pass because entries are removed during the loop.
            for (int i = 0; i < deliveries.size(); i++) {
                var delivery = deliveries.get(i);
                if (delivery.due() > now) continue;
                var stack = delivery.stack();
                // insert what fits right now; the remainder stays queued for the next tick
                // instead of being voided
                long remaining = stack.amount() - storage.insert(stack.what(), stack.amount(), Actionable.MODULATE, actionSource);
                // For a stack of 5 where storage accepts 3, remaining is 2, so the entry is
                // rewritten with amount 2 and the same due value and is retried on the next tick.
                if (remaining <= 0) {
                    // Stepping i back means the entry that shifts into slot i is not skipped.
                    deliveries.remove(i--);
                } else {
                    deliveries.set(i, new Delivery(new GenericStack(stack.what(), remaining), delivery.due()));
                }
            }
        }
        // Runs even without a grid, so an emptied queue cancels the subscription and a non-empty
        // queue keeps it running.
        updateDeliverySubscription();
    }

    /**
     * Leaves deliverySubs non-null exactly when the queue has entries, and never subscribes twice.
     */
    private void updateDeliverySubscription() {
        if (deliveries.isEmpty()) {
            if (deliverySubs != null) {
                deliverySubs.unsubscribe();
                deliverySubs = null;
            }
        } else if (deliverySubs == null) {
            deliverySubs = subscribeServerTick(this::deliver);
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Deliveries tick only on the server; this restarts the subscription for a queue restored
        // from saved data.
        if (!isRemote()) {
            updateDeliverySubscription();
        }
    }

    @Override
    public void onMainNodeStateChanged(IGridNodeListener.State reason) {
        super.onMainNodeStateChanged(reason);
        // Asks the grid to re-read getAvailablePatterns, whose result depends on the online state.
        ICraftingProvider.requestUpdate(getMainNode());
    }

    @Override
    public void saveCustomPersistedData(CompoundTag tag, boolean forDrop) {
        super.saveCustomPersistedData(tag, forDrop);
        if (forDrop) return; // queued demands survive chunk unloads / restarts, but not breaking
        // Each entry is the stack's tag with an added due long, stored as a list under deliveries.
        var list = new ListTag();
        for (var d : deliveries) {
            var item = GenericStack.writeTag(d.stack());
            item.m_128356_("due", d.due());
            list.add(item);
        }
        tag.m_128365_("deliveries", list);
    }

    @Override
    public void loadCustomPersistedData(CompoundTag tag) {
        super.loadCustomPersistedData(tag);
        // Clearing first makes loading replace the queue rather than append to it.
        deliveries.clear();
        for (Tag element : tag.m_128437_("deliveries", Tag.TAG_COMPOUND)) {
            CompoundTag item = (CompoundTag) element;
            var stack = GenericStack.readTag(item);
            // Entries whose stack cannot be read back are dropped.
            if (stack != null) {
                deliveries.add(new Delivery(stack, item.m_128454_("due")));
            }
        }
    }

    @Override
    protected int getInventorySize() {
        return 0;
    }

    @Override
    protected NotifiableItemStackHandler createCircuitItemHandler(Object... args) {
        // Passes IO.NONE instead of the constructor's args when the circuit handler is created.
        return super.createCircuitItemHandler(IO.NONE);
    }

    public void attachConfigurators(ConfiguratorPanel configuratorPanel) {}

    @Override
    public Widget createUIWidget() {
        // Builds two lines of text: the online state and the current queue length.
        Consumer<List<Component>> text = lines -> {
            lines.add(Component.m_237115_(isOnline() ? "gregecore.me.online" : "gregecore.me.offline"));
            lines.add(Component.m_237110_("gregecore.creative_demand_pattern_provider.pending", deliveries.size()));
        };
        // The client passes a null text supplier; only the server side supplies the text.
        return new WidgetGroup(0, 0, 190, 80)
                .addWidget(new ComponentPanelWidget(6, 6, text)
                        .textSupplier(isRemote() ? null : text)
                        .setMaxWidthLimit(190 - 12))
                .setBackground(GuiTextures.BACKGROUND_INVERSE);
    }

    /**
     * Registers the block at LuV tier with full rotation, the ME buffer hatch overlay model and a
     * red italic tooltip.
     */
    public static final MachineDefinition PROVIDER = GregECore.REGISTRATE.machine("creative_demand_pattern_provider",
            CreativeDemandPatternProviderMachine::new).langValue("Creative Demand Pattern Provider").tier(GTValues.LuV)
            .rotationState(RotationState.ALL)
            .colorOverlayTieredHullModel(GTCEu.id("block/overlay/appeng/me_buffer_hatch"))
            .tooltips(GregECore.REGISTRATE.addRawLang("gregecore.tooltip.creative_demand_pattern_provider.0",
                            "Cursed machine, created by evil programmers, that exists only for testing purposes")
                    .m_130944_(ChatFormatting.RED, ChatFormatting.ITALIC))
            .register();

    /**
     * Empty; calling it loads the class, which runs the static PROVIDER registration.
     */
    public static void init() {}
}
