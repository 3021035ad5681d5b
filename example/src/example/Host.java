/*
 * Builds and drives the worlds that the example and tests run in. start registers the mod once,
 * then adds the pack's casing blocks, essence item, and all tamer and matrix recipes. Each Host
 * owns one level and a fixed controller position, and its helpers place owned machines facing
 * north, build patterns, swap blocks as a player would and tick the world. Tamer positions come
 * from IncompleteWorldEaterTamer.SHAPE, so bus(int) depends on tamer() having filled frame slots
 * C0 and C1, with C2 left for scenarios. Static helpers read and set recipe logic state, saved
 * data, UI text and render frames.
 */
package example;

import appeng.api.config.Actionable;
import appeng.api.networking.IGrid;
import appeng.api.stacks.AEItemKey;
import appeng.api.storage.MEStorage;

import com.gregtechceu.gtceu.GTCEu;
import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.machine.MetaMachineBlockEntity;
import com.gregtechceu.gtceu.api.machine.MultiblockMachineDefinition;
import com.gregtechceu.gtceu.api.machine.trait.NotifiableItemStackHandler;
import com.gregtechceu.gtceu.api.recipe.GTRecipeBuilder;
import com.gregtechceu.gtceu.client.renderer.machine.DynamicRender;
import com.gregtechceu.gtceu.common.data.GTHostContent;
import com.gregtechceu.gtceu.common.machine.multiblock.part.ItemBusPartMachine;
import com.gregtechceu.gtceu.common.machine.owner.MachineOwner;
import com.gregtechceu.gtceu.integration.ae2.machine.MEBusPartMachine;
import com.google.gson.JsonParser;
import com.lowdragmc.lowdraglib.gui.widget.ComponentPanelWidget;
import com.lowdragmc.lowdraglib.gui.widget.Widget;
import com.lowdragmc.lowdraglib.gui.widget.WidgetGroup;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.galtator.GregECore.block.GreggyBlocks;
import net.galtator.GregECore.gregstuff.GregMachines.machines.endgame.IncompleteWorldEaterTamer;
import net.galtator.GregECore.gregstuff.GregMachines.machines.euclid.ConvergenceMatrix;
import net.galtator.GregECore.gregstuff.GregMachines.parts.endgame.CreativeDemandPatternProviderMachine;
import net.galtator.GregECore.gregstuff.GregMachines.parts.endgame.IntentionHatchPartMachine;
import net.galtator.GregECore.gregstuff.GregMachines.parts.endgame.MEDemandHatchPartMachine;
import net.galtator.GregECore.gregstuff.GregRecipeLogic.WorldEaterDemands;
import net.galtator.GregECore.gregstuff.GregRecipeLogic.WorldEaterTamerRecipeLogic;
import net.galtator.GregECore.gregstuff.GregUtils.GregECore;
import net.galtator.GregECore.gregstuff.GregUtils.notCoreStuff.recipe.GregERecipeTypes;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The host's part, shared by the example and the tests: it starts the game with the mod, adds what
 * a modpack adds (KubeJS blocks, an essence item and the recipes), and builds as a player would.
 */
public class Host {
    /**
     * PLAYER is both the id of the player the default constructor adds and the owner id in TEAM,
     * so machines placed for TEAM belong to a player present in the level.
     */
    public static final UUID PLAYER = new UUID(1, 1);
    public static final MachineOwner TEAM = new MachineOwner(PLAYER, Set.of());
    /**
     * A second owner with a different id, for machines that must not belong to TEAM.
     */
    public static final MachineOwner OTHER_TEAM = new MachineOwner(new UUID(2, 2), Set.of());
    /**
     * Stays null until start has run; start uses it as its already-loaded flag, and the essence
     * recipes read it.
     */
    public static Item essence;

    public final Level level;
    /**
     * Every position from all, shape, tamer and matrix is measured from this point.
     */
    public final BlockPos controller = new BlockPos(8, 10, 8);

    public Host() {
        this(new ServerLevel(new ResourceLocation("overworld"), 0, 64, 7));
        ((ServerLevel) level).m_6907_().add(new ServerPlayer(PLAYER));
    }

    /** A world of 11x11 loaded chunks around the origin, 64 blocks high. */
    public Host(Level level) {
        // start runs before the level is used, so registries are filled for any Host; after the
        // first time it costs only its early return.
        start();
        this.level = level;
        for (int x = -5; x <= 5; x++) for (int z = -5; z <= 5; z++) level.m_6325_(x, z);
    }

    /** Loads the mod once, then the pack's content and recipes. */
    public static synchronized void start() {
        // The early return makes start run its body once; synchronized keeps two threads from
        // loading at the same time.
        if (essence != null) return;
        ModLoader.load(GTCEu.class, GregECore.class);
        // Registered under the kubejs namespace, as a modpack script would add them.
        for (String id : List.of("machine_casing_block_purple", "machine_casing_block_magenta"))
            ForgeRegistries.BLOCKS.register(new ResourceLocation("kubejs", id), new Block(new Block.Properties()));
        essence = ForgeRegistries.ITEMS.register(new ResourceLocation("kubejs", "world_essence"), new Item(new Item.Properties()));
        Language.getInstance().add("item.kubejs.world_essence", "World Essence");

        // Each tamer recipe names its operation and the progression state it needs. The last flag
        // adds casing tier 2, so survey and casing run on the black ring while bravery,
        // preparation, essence and custom need the purple one.
        tamerRecipe("survey", "information_collection", "DORMANT", 2400, false).save();
        tamerRecipe("casing", "casing_conversion", "PREPARED", 100, false)
                .inputItems(stack(GreggyBlocks.WORLD_EATER_TAMER_CASING.get(), 1))
                .outputItems(stack(GreggyBlocks.WORLD_EATER_TAMER_CASING_PURPLE.get(), 1)).save();
        tamerRecipe("bravery", "bravery_crafting", "PREPARED", 1200, true)
                .inputItems(CraftingHelper.getIngredient(JsonParser.parseString("{\"type\": \"gregecore:bravery_book\"}")), 1)
                .inputItems(stack(IntentionHatchPartMachine.SAFETY.get(), 1))
                .outputItems(stack(IntentionHatchPartMachine.BRAVERY.get(), 1)).save();
        tamerRecipe("preparation", "preparation_test", "PREPARED", 600, true).save();
        tamerRecipe("essence", "essence_production", "ACTIVE", 600, true)
                .inputItems(new ItemStack(Items.f_42416_)).outputItems(new ItemStack(essence)).save();
        tamerRecipe("custom", "test", "ACTIVE", 300, true).outputItems(new ItemStack(essence)).save();
        // The two matrix recipes take 200 and 100 ticks, so with both inputs present they finish
        // at different times.
        GregERecipeTypes.CONVERGINGMATRIXXX.recipeBuilder(new ResourceLocation("kubejs", "matrix_essence")).duration(200)
                .inputItems(new ItemStack(Items.f_42416_)).outputItems(new ItemStack(essence)).save();
        GregERecipeTypes.CONVERGINGMATRIXXX.recipeBuilder(new ResourceLocation("kubejs", "matrix_motor")).duration(100)
                .inputItems(stack("gtceu:lv_electric_motor", 1)).outputItems(stack("gtceu:mv_electric_motor", 1)).save();
    }

    /**
     * With tier false the required_casing_tier key is left out entirely rather than set to zero.
     */
    private static GTRecipeBuilder tamerRecipe(String id, String operation, String state, int duration, boolean tier) {
        GTRecipeBuilder builder = GregERecipeTypes.WORLD_EATER_TAMER.recipeBuilder(new ResourceLocation("kubejs", id))
                .duration(duration).addData("operation", operation).addData("required_state", state);
        return tier ? builder.addData("required_casing_tier", 2) : builder;
    }

    public static ItemStack stack(Block block, int count) {
        // Looks up the item registered under the block's own id, which the simpleItem call in
        // GreggyBlocks provides for this mod's blocks.
        return new ItemStack(ForgeRegistries.ITEMS.getValue(ForgeRegistries.BLOCKS.getKey(block)), count);
    }

    public static ItemStack stack(String id, int count) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)), count);
    }

    /**
     * Ticks the level once per count; zero or a negative count does nothing.
     */
    public void tick(int ticks) { for (int i = 0; i < ticks; i++) level.tick(); }

    @SuppressWarnings("unchecked")
    public <T extends MetaMachine> T place(MachineDefinition definition, BlockPos pos, MachineOwner owner) {
        level.m_46597_(pos, definition.get().m_49966_());
        MetaMachine machine = MetaMachine.getMachine(level, pos);
        machine.setFrontFacing(Direction.NORTH);
        machine.setOwner(owner);
        return (T) machine;
    }

    /** A player breaks the block, then places another; the world ticks after each. */
    public void swap(BlockPos pos, BlockState state) {
        level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        // The tick between removing and placing lets the level handle the removal on its own, as
        // when a player breaks and then places a block; owners are set only on machine blocks.
        tick(1);
        level.m_46597_(pos, state);
        MetaMachine machine = MetaMachine.getMachine(level, pos);
        if (machine != null) machine.setOwner(TEAM);
        tick(1);
    }

    /** The positions of a symbol in the tamer's SHAPE, in order, for a controller facing north. */
    public List<BlockPos> all(char symbol) {
        List<BlockPos> positions = new ArrayList<>();
        String[][] shape = IncompleteWorldEaterTamer.SHAPE;
        // Scans aisle, then row, then column, so index n in shape() is the nth hit in that order.
        // Each hit is offset (c - 7, r - 7, a) from the controller, so a symbol at aisle 2, row 0,
        // column 10 lands at offset (3, -7, 2).
        for (int a = 0; a < shape.length; a++)
            for (int r = 0; r < shape[a].length; r++)
                for (int c = 0; c < shape[a][r].length(); c++)
                    if (shape[a][r].charAt(c) == symbol) positions.add(controller.m_7918_(c - 7, r - 7, a));
        return positions;
    }

    /**
     * Throws IndexOutOfBoundsException when the symbol occurs index times or fewer.
     */
    public BlockPos shape(char symbol, int index) { return all(symbol).get(index); }

    /**
     * The tamer built with auto-build, an input bus and an output bus in the frame, and the given
     * intention hatch (or none) in the I slot.
     */
    public IncompleteWorldEaterTamer tamer(MachineDefinition intention) {
        IncompleteWorldEaterTamer tamer = place(IncompleteWorldEaterTamer.INCOMPLETE_WORLD_EATER_TAMER, controller, TEAM);
        autoBuild(tamer);
        // The buses and the hatch go in after autoBuild and replace blocks it placed, so slots C0
        // and C1 always hold the input and output bus that bus(0) and bus(1) read.
        swap(shape('C', 0), GTHostContent.INPUT_BUS.get().m_49966_());
        swap(shape('C', 1), GTHostContent.OUTPUT_BUS.get().m_49966_());
        if (intention != null) swap(shape('I', 0), intention.get().m_49966_());
        return tamer;
    }

    /** Every black ring casing swapped for a purple one, which gives tier 2. */
    public void purpleRing() {
        for (BlockPos pos : all('T')) swap(pos, GreggyBlocks.WORLD_EATER_TAMER_CASING_PURPLE.getDefaultState());
    }

    /** A tamer with its ring purple (tier 2) and the progression state set. */
    public IncompleteWorldEaterTamer ready(MachineDefinition intention, String state) {
        IncompleteWorldEaterTamer tamer = tamer(intention);
        purpleRing();
        // The state is set last, so the ticks inside the ring swaps run before it applies.
        setState(tamer, state);
        return tamer;
    }

    /** Puts the demanded items into the input bus, where the next ticks take them. */
    public void pay(ItemStack demand) { bus(0).insertItem(demand, false); tick(2); }

    /** Other machines in the area: standalone machines that a survey counts, and five parts that it does not. */
    public void machines(int count) {
        // Lays out 20 assemblers per row, 6 blocks apart along x and 9 apart along z, from (-60,
        // 40, -60). For a count of 260 that makes 13 rows, with x reaching 54 and z reaching 48.
        for (int i = 0; i < count; i++) place(GTHostContent.ASSEMBLER, new BlockPos(-60 + i % 20 * 6, 40, -60 + i / 20 * 9), TEAM);
        for (int i = 0; i < 5; i++) place(GTHostContent.INPUT_BUS, new BlockPos(30 + i, 41, 30), TEAM);
    }

    /** A written book, as a player signs it. */
    public static ItemStack book(String firstPage) {
        ItemStack book = new ItemStack(Items.f_42615_);
        ListTag pages = new ListTag();
        // The page is kept as the JSON form of a literal component, which is how a signed book
        // stores its text.
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(firstPage))));
        book.m_41784_().m_128365_("pages", pages);
        book.m_41784_().m_128359_("title", "Oath");
        book.m_41784_().m_128359_("author", "Player");
        return book;
    }

    /** The text lines of every panel in a UI. */
    public static List<String> lines(Widget widget) {
        List<String> lines = new ArrayList<>();
        // A panel adds its own lines, and a group adds its children's lines depth first, so the
        // text comes out in widget order.
        if (widget instanceof ComponentPanelWidget panel) panel.getLines().forEach(c -> lines.add(c.getString()));
        if (widget instanceof WidgetGroup group) group.getWidgets().forEach(w -> lines.addAll(lines(w)));
        return lines;
    }

    public static final BlockPos MATRIX_INPUT = new BlockPos(8, 9, 9), MATRIX_OUTPUT = new BlockPos(8, 11, 9);

    /**
     * The Convergence Matrix controller with an input bus and an output bus in two of the 'd' slots of
     * the aisle just behind it; auto-build fills the rest.
     */
    public ConvergenceMatrix matrix() {
        ConvergenceMatrix matrix = place(ConvergenceMatrix.CONVERGENCEMATRIX, controller, TEAM);
        // The buses are placed before the caller runs autoBuild, so the build fills in around
        // them.
        place(GTHostContent.INPUT_BUS, MATRIX_INPUT, TEAM);
        place(GTHostContent.OUTPUT_BUS, MATRIX_OUTPUT, TEAM);
        return matrix;
    }

    public void autoBuild(MetaMachine controller) {
        ((MultiblockMachineDefinition) controller.getDefinition()).getPattern().autoBuild(level, controller.getPos(), Direction.NORTH);
    }

    public NotifiableItemStackHandler bus(BlockPos pos) {
        // Fails with ClassCastException when the machine at pos is not an item bus part.
        return ((ItemBusPartMachine) MetaMachine.getMachine(level, pos)).inventory;
    }

    public static WorldEaterTamerRecipeLogic logic(IncompleteWorldEaterTamer tamer) {
        return (WorldEaterTamerRecipeLogic) tamer.getRecipeLogic();
    }

    public CompoundTag save(BlockPos pos) { return ((MetaMachineBlockEntity) level.m_7702_(pos)).m_187482_(); }

    /** Replaces the machine at pos with a fresh one loaded from saved data, as a chunk loaded from disk does. */
    @SuppressWarnings("unchecked")
    public <T extends MetaMachine> T reload(BlockPos pos, CompoundTag saved) {
        // The state is read before clearing so the same block comes back, and clearing drops the
        // old machine, so the one returned is built from saved.
        BlockState state = level.m_8055_(pos);
        level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        level.restore(pos, state, saved);
        return (T) MetaMachine.getMachine(level, pos);
    }

    /** One frame of the machine's dynamic render, as the client draws it; nothing when it should not render. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<String> frame(MetaMachine machine) {
        // Only the model's first dynamic render is drawn, and the model is baked again on every
        // call.
        DynamicRender render = machine.getDefinition().bakeModel().dynamicRenders.get(0);
        MultiBufferSource buffer = new MultiBufferSource();
        // When shouldRender refuses, render is skipped and the drawn list stays empty.
        if (render.shouldRender(machine, null)) render.render(machine, 0, new PoseStack(), buffer, 0, 0);
        return buffer.drawn;
    }

    public record Network(IncompleteWorldEaterTamer tamer, MEDemandHatchPartMachine hatch, CreativeDemandPatternProviderMachine provider, IGrid grid) {}

    public static final BlockPos PROVIDER = new BlockPos(40, 10, 40);

    public IGrid grid(long capacity, MEBusPartMachine... machines) {
        // Each call builds a separate grid whose capacity caps what its storage holds; the
        // provider scenario compares 5 with 100.
        IGrid grid = new IGrid(capacity);
        for (MEBusPartMachine machine : machines) grid.connect(machine.getMainNode());
        return grid;
    }

    /**
     * An active tier-2 tamer with a Safety hatch, an ME demand hatch and iron for the essence recipe,
     * and a creative provider on the demand hatch's grid, which holds iron and 2 of each pool item.
     */
    public Network network() {
        IncompleteWorldEaterTamer tamer = tamer(IntentionHatchPartMachine.SAFETY);
        purpleRing();
        // C2 takes the ME demand hatch, the same slot the casing scenario gives a parallel hatch.
        swap(shape('C', 2), MEDemandHatchPartMachine.HATCH.get().m_49966_());
        MEDemandHatchPartMachine hatch = (MEDemandHatchPartMachine) MetaMachine.getMachine(level, shape('C', 2));
        CreativeDemandPatternProviderMachine provider = place(CreativeDemandPatternProviderMachine.PROVIDER, PROVIDER, TEAM);
        IGrid grid = grid(100_000, hatch, provider);
        MEStorage storage = grid.getStorageService().getInventory();
        // 64 of the item the essence recipe consumes and two of each pool item, so the network
        // holds stock for whatever demand is drawn.
        storage.insert(AEItemKey.of(Items.f_42416_), 64, Actionable.MODULATE, null);
        for (WorldEaterDemands.Entry entry : WorldEaterDemands.pool()) storage.insert(AEItemKey.of(entry.item()), 2, Actionable.MODULATE, null);
        // ACTIVE is set only after the grid is connected and stocked.
        setState(tamer, "ACTIVE");
        bus(0).insertItem(new ItemStack(Items.f_42416_), false);
        return new Network(tamer, hatch, provider, grid);
    }

    /** Sets the progression state through the saved data that the tamer's loader accepts. */
    public static void setState(IncompleteWorldEaterTamer tamer, String state) {
        // Builds {WorldEaterTamer: {Version: 1, State: state}} for loadCustomPersistedData, so
        // state must be a name that loader accepts.
        CompoundTag data = new CompoundTag();
        data.m_128405_("Version", 1);
        data.m_128359_("State", state);
        CompoundTag saved = new CompoundTag();
        saved.m_128365_("WorldEaterTamer", data);
        tamer.getRecipeLogic().loadCustomPersistedData(saved);
    }

    /**
     * Counts 'C' hits in shape order: 0 is the input bus, 1 is the output bus, and 2 is the extra
     * slot that casing and network fill.
     */
    public NotifiableItemStackHandler bus(int frameIndex) { return bus(shape('C', frameIndex)); }

    public static List<ItemStack> contents(NotifiableItemStackHandler handler) {
        List<ItemStack> stacks = new ArrayList<>();
        // Keeps stacks in slot order and drops those for which m_41619_ is true.
        for (int i = 0; i < handler.getSlots(); i++) if (!handler.getStackInSlot(i).m_41619_()) stacks.add(handler.getStackInSlot(i));
        return stacks;
    }
}
