package example;

import com.gregtechceu.gtceu.GTCEu;
import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.machine.MultiblockMachineDefinition;
import com.gregtechceu.gtceu.api.machine.trait.NotifiableItemStackHandler;
import com.gregtechceu.gtceu.api.recipe.GTRecipeBuilder;
import com.gregtechceu.gtceu.common.data.GTHostContent;
import com.gregtechceu.gtceu.common.machine.multiblock.part.ItemBusPartMachine;
import com.gregtechceu.gtceu.common.machine.owner.MachineOwner;
import com.google.gson.JsonParser;
import com.lowdragmc.lowdraglib.gui.widget.ComponentPanelWidget;
import com.lowdragmc.lowdraglib.gui.widget.Widget;
import com.lowdragmc.lowdraglib.gui.widget.WidgetGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.galtator.GregECore.block.GreggyBlocks;
import net.galtator.GregECore.gregstuff.GregMachines.machines.endgame.IncompleteWorldEaterTamer;
import net.galtator.GregECore.gregstuff.GregMachines.parts.endgame.IntentionHatchPartMachine;
import net.galtator.GregECore.gregstuff.GregUtils.GregECore;
import net.galtator.GregECore.gregstuff.GregUtils.notCoreStuff.recipe.GregERecipeTypes;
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
    public static final UUID PLAYER = new UUID(1, 1);
    public static final MachineOwner TEAM = new MachineOwner(PLAYER, Set.of());
    public static final MachineOwner OTHER_TEAM = new MachineOwner(new UUID(2, 2), Set.of());
    public static Item essence;

    public final Level level;
    public final BlockPos controller = new BlockPos(8, 10, 8);

    public Host() {
        this(new ServerLevel(new ResourceLocation("overworld"), 0, 64, 7));
        ((ServerLevel) level).m_6907_().add(new ServerPlayer(PLAYER));
    }

    /** A world of 11x11 loaded chunks around the origin, 64 blocks high. */
    public Host(Level level) {
        start();
        this.level = level;
        for (int x = -5; x <= 5; x++) for (int z = -5; z <= 5; z++) level.m_6325_(x, z);
    }

    /** Loads the mod once, then the pack's content and recipes. */
    public static synchronized void start() {
        if (essence != null) return;
        ModLoader.load(GTCEu.class, GregECore.class);
        for (String id : List.of("machine_casing_block_purple", "machine_casing_block_magenta"))
            ForgeRegistries.BLOCKS.register(new ResourceLocation("kubejs", id), new Block(new Block.Properties()));
        essence = ForgeRegistries.ITEMS.register(new ResourceLocation("kubejs", "world_essence"), new Item(new Item.Properties()));
        Language.getInstance().add("item.kubejs.world_essence", "World Essence");

        tamerRecipe("survey", "information_collection", "DORMANT", 2400, false).save();
        tamerRecipe("casing", "casing_conversion", "PREPARED", 100, false)
                .inputItems(stack(GreggyBlocks.WORLD_EATER_TAMER_CASING.get(), 1))
                .outputItems(stack(GreggyBlocks.WORLD_EATER_TAMER_CASING_PURPLE.get(), 1)).save();
        tamerRecipe("bravery", "bravery_crafting", "PREPARED", 1200, true)
                .inputItems(CraftingHelper.getIngredient(JsonParser.parseString("{\"type\": \"gregecore:bravery_book\"}")), 1)
                .inputItems(stack(IntentionHatchPartMachine.SAFETY.getBlock(), 1))
                .outputItems(stack(IntentionHatchPartMachine.BRAVERY.getBlock(), 1)).save();
        tamerRecipe("preparation", "preparation_test", "PREPARED", 600, true).save();
        tamerRecipe("essence", "essence_production", "ACTIVE", 600, true)
                .inputItems(new ItemStack(Items.f_42416_)).outputItems(new ItemStack(essence)).save();
        tamerRecipe("custom", "test", "ACTIVE", 300, true).outputItems(new ItemStack(essence)).save();
        GregERecipeTypes.CONVERGINGMATRIXXX.recipeBuilder(new ResourceLocation("kubejs", "matrix_essence")).duration(200)
                .inputItems(new ItemStack(Items.f_42416_)).outputItems(new ItemStack(essence)).save();
        GregERecipeTypes.CONVERGINGMATRIXXX.recipeBuilder(new ResourceLocation("kubejs", "matrix_motor")).duration(100)
                .inputItems(stack("gtceu:lv_electric_motor", 1)).outputItems(stack("gtceu:mv_electric_motor", 1)).save();
    }

    private static GTRecipeBuilder tamerRecipe(String id, String operation, String state, int duration, boolean tier) {
        GTRecipeBuilder builder = GregERecipeTypes.WORLD_EATER_TAMER.recipeBuilder(new ResourceLocation("kubejs", id))
                .duration(duration).addData("operation", operation).addData("required_state", state);
        return tier ? builder.addData("required_casing_tier", 2) : builder;
    }

    public static ItemStack stack(Block block, int count) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(ForgeRegistries.BLOCKS.getKey(block)), count);
    }

    public static ItemStack stack(String id, int count) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)), count);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    @SuppressWarnings("unchecked")
    public <T extends MetaMachine> T place(MachineDefinition definition, BlockPos pos, MachineOwner owner) {
        level.m_46597_(pos, definition.getBlock().m_49966_());
        MetaMachine machine = MetaMachine.getMachine(level, pos);
        machine.setFrontFacing(Direction.NORTH);
        machine.setOwner(owner);
        return (T) machine;
    }

    /** A player breaks the block, then places another; the world ticks after each. */
    public void swap(BlockPos pos, BlockState state) {
        level.m_46597_(pos, Blocks.f_50016_.m_49966_());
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
        for (int a = 0; a < shape.length; a++)
            for (int r = 0; r < shape[a].length; r++)
                for (int c = 0; c < shape[a][r].length(); c++)
                    if (shape[a][r].charAt(c) == symbol) positions.add(controller.m_7918_(c - 7, r - 7, a));
        return positions;
    }

    public BlockPos shape(char symbol, int index) {
        return all(symbol).get(index);
    }

    /**
     * The tamer built with auto-build, an input bus and an output bus in the frame, and the given
     * intention hatch (or none) in the I slot.
     */
    public IncompleteWorldEaterTamer tamer(MachineDefinition intention) {
        IncompleteWorldEaterTamer tamer = place(IncompleteWorldEaterTamer.INCOMPLETE_WORLD_EATER_TAMER, controller, TEAM);
        ((MultiblockMachineDefinition) tamer.getDefinition()).getPattern().autoBuild(level, controller, Direction.NORTH);
        swap(shape('C', 0), GTHostContent.INPUT_BUS.getBlock().m_49966_());
        swap(shape('C', 1), GTHostContent.OUTPUT_BUS.getBlock().m_49966_());
        if (intention != null) swap(shape('I', 0), intention.getBlock().m_49966_());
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
        setState(tamer, state);
        return tamer;
    }

    /** Puts the demanded items into the input bus, where the next ticks take them. */
    public void pay(ItemStack demand) {
        bus(0).insertItem(demand, false);
        tick(2);
    }

    /** Other machines in the area: standalone machines that a survey counts, and five parts that it does not. */
    public void machines(int count) {
        for (int i = 0; i < count; i++) place(GTHostContent.ASSEMBLER, new BlockPos(-60 + i % 20 * 6, 40, -60 + i / 20 * 9), TEAM);
        for (int i = 0; i < 5; i++) place(GTHostContent.INPUT_BUS, new BlockPos(30 + i, 41, 30), TEAM);
    }

    /** A written book, as a player signs it. */
    public static ItemStack book(String firstPage) {
        ItemStack book = new ItemStack(Items.f_42615_);
        ListTag pages = new ListTag();
        pages.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(firstPage))));
        book.m_41784_().m_128365_("pages", pages);
        book.m_41784_().m_128359_("title", "Oath");
        book.m_41784_().m_128359_("author", "Player");
        return book;
    }

    /** The text lines of every panel in a UI. */
    public static List<String> lines(Widget widget) {
        List<String> lines = new ArrayList<>();
        if (widget instanceof ComponentPanelWidget panel) panel.getLines().forEach(c -> lines.add(c.getString()));
        if (widget instanceof WidgetGroup group) group.getWidgets().forEach(w -> lines.addAll(lines(w)));
        return lines;
    }

    /** Sets the progression state through the saved data that the tamer's loader accepts. */
    public static void setState(IncompleteWorldEaterTamer tamer, String state) {
        CompoundTag data = new CompoundTag();
        data.m_128405_("Version", 1);
        data.m_128359_("State", state);
        CompoundTag saved = new CompoundTag();
        saved.m_128365_("WorldEaterTamer", data);
        tamer.getRecipeLogic().loadCustomPersistedData(saved);
    }

    public NotifiableItemStackHandler bus(int frameIndex) {
        return ((ItemBusPartMachine) MetaMachine.getMachine(level, shape('C', frameIndex))).inventory;
    }

    public static List<ItemStack> contents(NotifiableItemStackHandler handler) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < handler.getSlots(); i++) if (!handler.getStackInSlot(i).m_41619_()) stacks.add(handler.getStackInSlot(i));
        return stacks;
    }
}
