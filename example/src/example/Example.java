package example;

import appeng.api.crafting.IPatternDetails;
import appeng.api.networking.IGrid;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.KeyCounter;

import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.machine.MetaMachineBlockEntity;
import com.gregtechceu.gtceu.api.machine.MultiblockMachineDefinition;
import com.gregtechceu.gtceu.api.registry.GTRegistries;
import com.gregtechceu.gtceu.client.renderer.machine.DynamicRender;
import com.gregtechceu.gtceu.common.data.GTHostContent;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.galtator.GregECore.block.GreggyBlocks;
import net.galtator.GregECore.gregstuff.GregMachines.machines.endgame.IncompleteWorldEaterTamer;
import net.galtator.GregECore.gregstuff.GregMachines.machines.euclid.ConvergenceMatrix;
import net.galtator.GregECore.gregstuff.GregMachines.parts.endgame.CreativeDemandPatternProviderMachine;
import net.galtator.GregECore.gregstuff.GregMachines.parts.endgame.IntentionHatchPartMachine;
import net.galtator.GregECore.gregstuff.GregMachines.parts.endgame.MEDemandHatchPartMachine;
import net.galtator.GregECore.gregstuff.GregRecipeLogic.MultiThreadedRecipeLogic;
import net.galtator.GregECore.gregstuff.GregRecipeLogic.WorldEaterDemands;
import net.galtator.GregECore.gregstuff.GregRecipeLogic.WorldEaterTamerRecipeLogic;
import net.galtator.GregECore.gregstuff.GregUtils.BraveryBookIngredient;
import net.galtator.GregECore.particle.ModParticles;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Plays the host and the player: one scenario per job, named by the first argument.
 */
public class Example {
    public static void main(String[] args) {
        String scenario = args.length == 0 ? "start" : args[0];
        Host.start();
        switch (scenario) {
            case "start" -> start();
            case "structure" -> structure();
            case "survey" -> survey(false);
            case "survey-missing" -> survey(true);
            case "casing" -> casing();
            case "bravery" -> bravery();
            case "test" -> test();
            case "essence" -> {
                essence(IntentionHatchPartMachine.SAFETY);
                essence(IntentionHatchPartMachine.BRAVERY);
            }
            case "custom" -> custom();
            case "penalty" -> penalty();
            case "me" -> me();
            case "provider" -> provider();
            case "matrix" -> matrix();
            default -> System.out.println("Unknown scenario " + scenario);
        }
    }

    static void start() {
        for (MachineDefinition definition : GTRegistries.MACHINES.values()) {
            if (!definition.getId().m_135827_().equals("gregecore")) continue;
            System.out.println(definition.getId() + ": " + definition.getItem().m_41466_().getString());
            definition.getTooltips().forEach(line -> System.out.println("    " + line.getString()));
        }
        System.out.println("Blocks: " + List.of(GreggyBlocks.WORLD_EATER_TAMER_CASING.get(), GreggyBlocks.WORLD_EATER_TAMER_CASING_PURPLE.get(),
                GreggyBlocks.ASSEMBLY_ENGINE_INTAKE.get(), GreggyBlocks.PTFE_ENGINE_INTAKE.get()));
        System.out.println("Particle: " + ForgeRegistries.PARTICLE_TYPES.getKey(ModParticles.WORLD_EATER_SCAN.get()));
        System.out.println("Recipe types: " + GTRegistries.RECIPE_TYPES.values().stream().map(t -> t.registryName).toList());
        System.out.println("Ingredient " + BraveryBookIngredient.ID + ": " + (CraftingHelper.getSerializer(BraveryBookIngredient.ID) != null));
    }

    static void printTamer(IncompleteWorldEaterTamer tamer) {
        System.out.println("formed=" + tamer.isFormed() + " tier=" + tamer.getCasingTier() + " intention=" + tamer.getIntention());
    }

    static void structure() {
        Host host = new Host();
        IncompleteWorldEaterTamer tamer = host.tamer(IntentionHatchPartMachine.SAFETY);
        printTamer(tamer);
        host.purpleRing();
        printTamer(tamer);
        host.level.m_46597_(host.shape('T', 0), Blocks.f_50016_.m_49966_());
        host.tick(1);
        printTamer(tamer);
    }

    static void survey(boolean missingChunk) {
        Host host = new Host();
        IncompleteWorldEaterTamer tamer = host.tamer(null);
        WorldEaterTamerRecipeLogic logic = (WorldEaterTamerRecipeLogic) tamer.getRecipeLogic();
        host.machines(260);
        if (missingChunk) host.level.unloadChunk(3, -2);
        int attempts = 0;
        for (int tick = 0; tick < 3000 && Host.contents(host.bus(1)).isEmpty(); tick++) {
            host.tick(1);
            if (tick == 1200) System.out.println("Panel: " + Host.lines(tamer.createUI(null)));
            if (logic.getRetryAttempts() != attempts) {
                attempts = logic.getRetryAttempts();
                if (attempts > 0) System.out.println("Chunk " + logic.getCurrentChunk() + " not loaded, retry " + attempts);
            }
        }
        ItemStack book = Host.contents(host.bus(1)).get(0);
        System.out.println("Book: " + book.m_41783_().m_128461_("title"));
        ListTag pages = book.m_41783_().m_128437_("pages", 8);
        for (int i = 0; i < pages.size(); i++) System.out.println(Component.Serializer.m_130701_(pages.m_128778_(i)).getString());
        System.out.println("Scan particles sent: " + ((net.minecraft.server.level.ServerLevel) host.level).particles.size());
        System.out.println("State: " + logic.getProgressionState());
    }

    static void casing() {
        Host host = new Host();
        IncompleteWorldEaterTamer tamer = host.tamer(null);
        host.swap(host.shape('C', 2), GTHostContent.PARALLEL_HATCH.getBlock().m_49966_());
        Host.setState(tamer, "PREPARED");
        host.bus(0).insertItem(Host.stack(GreggyBlocks.WORLD_EATER_TAMER_CASING.get(), 16), false);
        Object last = null;
        for (int tick = 0; tick < 1000 && !host.bus(0).getStackInSlot(0).m_41619_() || tamer.getRecipeLogic().getLastRecipe() != null; tick++) {
            host.tick(1);
            var recipe = tamer.getRecipeLogic().getLastRecipe();
            if (recipe != null && recipe != last) System.out.println("Run with " + recipe.parallels + " parallels, EU per tick: " + recipe.tickInputs);
            last = recipe;
        }
        System.out.println("Output: " + Host.contents(host.bus(1)) + ", state " + ((WorldEaterTamerRecipeLogic) tamer.getRecipeLogic()).getProgressionState());
    }

    static void bravery() {
        for (String page : List.of(BraveryBookIngredient.ACKNOWLEDGEMENT, "I think I know what I am doing")) {
            Host host = new Host();
            IncompleteWorldEaterTamer tamer = host.tamer(null);
            host.purpleRing();
            Host.setState(tamer, "PREPARED");
            host.bus(0).insertItem(Host.book(page), false);
            host.bus(0).insertItem(Host.stack(IntentionHatchPartMachine.SAFETY.getBlock(), 1), false);
            host.tick(1201);
            System.out.println("Book '" + page + "': output " + Host.contents(host.bus(1)) + ", panel " + Host.lines(tamer.createUI(null)));
        }
    }

    static void test() {
        Host host = new Host();
        IncompleteWorldEaterTamer tamer = host.ready( IntentionHatchPartMachine.SAFETY, "PREPARED");
        host.tick(1);
        WorldEaterTamerRecipeLogic logic = (WorldEaterTamerRecipeLogic) tamer.getRecipeLogic();
        System.out.println("Demand: " + logic.getDemand() + ", panel " + Host.lines(tamer.createUI(null)));
        DynamicRender<?, ?> render = tamer.getDefinition().bakeModel().dynamicRenders.get(0);
        MultiBufferSource frame = new MultiBufferSource();
        @SuppressWarnings("unchecked") var tamerRender = (DynamicRender<IncompleteWorldEaterTamer, ?>) render;
        if (tamerRender.shouldRender(tamer, Vec3.m_82512_(host.controller)))
            tamerRender.render(tamer, 0, new PoseStack(), frame, 0, 0);
        System.out.println("Render frame: " + frame.drawn);
        host.pay(logic.getDemand());
        System.out.println("Paid; state " + logic.getProgressionState());
    }

    static void essence(MachineDefinition intention) {
        Host host = new Host();
        IncompleteWorldEaterTamer tamer = host.ready( intention, "ACTIVE");
        host.bus(0).insertItem(new ItemStack(Items.f_42416_), false);
        host.tick(1);
        WorldEaterTamerRecipeLogic logic = (WorldEaterTamerRecipeLogic) tamer.getRecipeLogic();
        System.out.println(tamer.getIntention() + ": demand " + logic.getDemand());
        host.pay(logic.getDemand());
        System.out.println(tamer.getIntention() + ": output " + Host.contents(host.bus(1)));
    }

    static void custom() {
        Host host = new Host();
        IncompleteWorldEaterTamer tamer = host.ready( IntentionHatchPartMachine.BRAVERY, "ACTIVE");
        host.tick(1);
        WorldEaterTamerRecipeLogic logic = (WorldEaterTamerRecipeLogic) tamer.getRecipeLogic();
        System.out.println("Running " + logic.getLastRecipe() + " with outputs " + logic.getLastRecipe().outputs.values().stream()
                .flatMap(List::stream).map(c -> ((net.minecraft.world.item.crafting.Ingredient) c.content).m_43908_()[0]).toList());
        host.pay(logic.getDemand());
        System.out.println("Output: " + Host.contents(host.bus(1)));
    }

    static void penalty() {
        Host host = new Host();
        IncompleteWorldEaterTamer tamer = host.ready( IntentionHatchPartMachine.SAFETY, "ACTIVE");
        host.tick(2000);
        System.out.println("Safety: destroyed " + host.level.destroyed + " (the I slot is " + host.shape('I', 0) + "), intention now " + tamer.getIntention());

        host = new Host();
        host.ready( IntentionHatchPartMachine.BRAVERY, "ACTIVE");
        BlockPos ours = new BlockPos(-20, 30, -20), theirs = new BlockPos(0, 30, 0);
        host.place(GTHostContent.ASSEMBLER, ours, Host.TEAM);
        host.place(GTHostContent.ASSEMBLER, theirs, Host.OTHER_TEAM);
        host.tick(2000);
        System.out.println("Bravery: destroyed " + host.level.destroyed + "; ours at " + ours + ", the other team's at " + theirs);
    }

    static IGrid grid(long capacity, MetaMachine... machines) {
        IGrid grid = new IGrid(capacity);
        for (MetaMachine machine : machines) {
            if (machine instanceof MEDemandHatchPartMachine hatch) grid.connect(hatch.getMainNode());
            if (machine instanceof CreativeDemandPatternProviderMachine provider) grid.connect(provider.getMainNode());
        }
        return grid;
    }

    static void me() {
        Host host = new Host();
        IncompleteWorldEaterTamer tamer = host.tamer(IntentionHatchPartMachine.SAFETY);
        host.purpleRing();
        host.swap(host.shape('C', 2), MEDemandHatchPartMachine.HATCH.getBlock().m_49966_());
        MEDemandHatchPartMachine hatch = (MEDemandHatchPartMachine) MetaMachine.getMachine(host.level, host.shape('C', 2));
        CreativeDemandPatternProviderMachine provider = host.place(CreativeDemandPatternProviderMachine.PROVIDER, new BlockPos(40, 10, 40), Host.TEAM);
        IGrid grid = grid(100_000, hatch, provider);
        var storage = grid.getStorageService().getInventory();
        storage.insert(AEItemKey.of(Items.f_42416_), 64, appeng.api.config.Actionable.MODULATE, null);
        for (WorldEaterDemands.Entry entry : WorldEaterDemands.pool()) storage.insert(AEItemKey.of(entry.item()), 2, appeng.api.config.Actionable.MODULATE, null);
        Host.setState(tamer, "ACTIVE");
        host.bus(0).insertItem(new ItemStack(Items.f_42416_), false);
        host.tick(1);
        WorldEaterTamerRecipeLogic logic = (WorldEaterTamerRecipeLogic) tamer.getRecipeLogic();
        System.out.println("Hatch request: " + hatch.getRequest() + ", panel " + Host.lines(hatch.createUIWidget()));
        System.out.println("Missing: " + logic.getDemandRemainder());
        host.tick(1);
        System.out.println("Crafting job: " + grid.getCraftingService().getCpus().get(0).getJobStatus() + ", provider pending " + provider.pendingDeliveries());
        AEItemKey demanded = AEItemKey.of(logic.getDemand());
        host.tick(39);
        System.out.println("39 ticks later: network holds " + grid.getStored().get(demanded) + ", pending " + provider.pendingDeliveries());
        host.tick(3);
        System.out.println("Delivered and paid from the network: holds " + grid.getStored().get(demanded) + ", output " + Host.contents(host.bus(1)));
    }

    static void provider() {
        Host host = new Host();
        BlockPos pos = new BlockPos(40, 10, 40);
        CreativeDemandPatternProviderMachine provider = host.place(CreativeDemandPatternProviderMachine.PROVIDER, pos, Host.TEAM);
        IGrid grid = grid(5, provider);
        List<IPatternDetails> patterns = provider.getAvailablePatterns();
        IPatternDetails first = patterns.get(0);
        System.out.println(patterns.size() + " patterns; the first: " + first.getInputs()[0] + " -> " + first.getOutputs()[0]);
        for (int i = 0; i < 8; i++) provider.pushPattern(first, new KeyCounter[0]);
        host.tick(39);
        System.out.println("After 39 ticks: stored " + grid.getStored().total() + ", pending " + provider.pendingDeliveries());
        host.tick(1);
        System.out.println("After 40 ticks: stored " + grid.getStored().total() + " (network full), pending " + provider.pendingDeliveries());
        CompoundTag saved = ((MetaMachineBlockEntity) host.level.m_7702_(pos)).m_187482_();
        host.level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        host.level.restore(pos, CreativeDemandPatternProviderMachine.PROVIDER.getBlock().m_49966_(), saved);
        CreativeDemandPatternProviderMachine loaded = (CreativeDemandPatternProviderMachine) MetaMachine.getMachine(host.level, pos);
        System.out.println("Saved and loaded: pending " + loaded.pendingDeliveries());
        IGrid roomy = grid(100, loaded);
        host.tick(1);
        System.out.println("On a network with room: stored " + roomy.getStored().total() + ", pending " + loaded.pendingDeliveries());
    }

    static void matrix() {
        Host host = new Host();
        ConvergenceMatrix matrix = host.place(ConvergenceMatrix.CONVERGENCEMATRIX, host.controller, Host.TEAM);
        ((MultiblockMachineDefinition) matrix.getDefinition()).getPattern().autoBuild(host.level, host.controller, net.minecraft.core.Direction.NORTH);
        // Two of the 'd' slots, in the aisle just behind the controller, take the buses.
        BlockPos input = host.controller.m_7918_(0, -1, 1), output = host.controller.m_7918_(0, 1, 1);
        host.swap(input, GTHostContent.INPUT_BUS.getBlock().m_49966_());
        host.swap(output, GTHostContent.OUTPUT_BUS.getBlock().m_49966_());
        var in = ((com.gregtechceu.gtceu.common.machine.multiblock.part.ItemBusPartMachine) MetaMachine.getMachine(host.level, input)).inventory;
        var out = ((com.gregtechceu.gtceu.common.machine.multiblock.part.ItemBusPartMachine) MetaMachine.getMachine(host.level, output)).inventory;
        in.insertItem(new ItemStack(Items.f_42416_), false);
        in.insertItem(Host.stack("gtceu:lv_electric_motor", 1), false);
        host.tick(1);
        MultiThreadedRecipeLogic logic = (MultiThreadedRecipeLogic) matrix.getRecipeLogic();
        System.out.println("Formed " + matrix.isFormed() + ", running: " + logic.getCurrentRecipes().stream().map(r -> r.id + " (" + r.duration + " ticks)").toList());
        @SuppressWarnings("unchecked") var render = (DynamicRender<ConvergenceMatrix, ?>) matrix.getDefinition().bakeModel().dynamicRenders.get(0);
        MultiBufferSource frame = new MultiBufferSource();
        if (render.shouldRender(matrix, Vec3.m_82512_(host.controller))) render.render(matrix, 0, new PoseStack(), frame, 0, 0);
        System.out.println("Render frame: " + frame.drawn);
        for (int tick = 1; tick <= 101; tick++) {
            host.tick(1);
            if (tick == 50 || tick == 100) System.out.println("After " + (tick + 1) + " ticks: output " + Host.contents(out));
        }
    }
}
