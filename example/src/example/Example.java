/*
 * Runs one scripted play-through of the mod's machines, chosen by the first command-line argument,
 * and prints what a player would see. main fills the registries once, and then each scenario
 * builds its own fresh Host world. The scenario drives that world tick by tick through Host's
 * helpers and reads back machine state, bus contents, UI panel text, render frames and ME network
 * figures. Scenarios share no state beyond the registries that Host.start fills, so they can run
 * in any order. The only order that matters is that Host.start runs before any world is built or
 * any registry is read.
 */
package example;

import appeng.api.crafting.IPatternDetails;
import appeng.api.networking.IGrid;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.KeyCounter;

import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.api.registry.GTRegistries;
import com.gregtechceu.gtceu.common.data.GTHostContent;

import java.util.List;

import net.galtator.GregECore.block.GreggyBlocks;
import net.galtator.GregECore.gregstuff.GregMachines.machines.endgame.IncompleteWorldEaterTamer;
import net.galtator.GregECore.gregstuff.GregMachines.machines.euclid.ConvergenceMatrix;
import net.galtator.GregECore.gregstuff.GregMachines.parts.endgame.CreativeDemandPatternProviderMachine;
import net.galtator.GregECore.gregstuff.GregRecipeLogic.MultiThreadedRecipeLogic;
import net.galtator.GregECore.gregstuff.GregRecipeLogic.WorldEaterTamerRecipeLogic;
import net.galtator.GregECore.gregstuff.GregUtils.BraveryBookIngredient;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import static net.galtator.GregECore.gregstuff.GregMachines.parts.endgame.IntentionHatchPartMachine.BRAVERY;
import static net.galtator.GregECore.gregstuff.GregMachines.parts.endgame.IntentionHatchPartMachine.SAFETY;

/**
 * Plays the host and the player: one scenario per job, named by the first argument.
 */
public class Example {
    public static void main(String[] args) {
        // With no argument the machine listing runs; an unknown name reaches the default branch
        // and only prints a message.
        String scenario = args.length == 0 ? "start" : args[0];
        // The start scenario reads GTRegistries without building a Host, so the registries must be
        // filled here first; later Host constructors hit start's early return.
        Host.start();
        switch (scenario) {
            case "start" -> start();
            case "structure" -> structure();
            case "survey" -> survey(false);
            case "survey-missing" -> survey(true);
            case "casing" -> casing();
            case "bravery" -> bravery();
            case "test" -> test();
            // Runs the same steps twice, each on its own world, so the Safety and Bravery results
            // print one after the other.
            case "essence" -> {
                essence(SAFETY);
                essence(BRAVERY);
            }
            case "custom" -> custom();
            case "penalty" -> penalty();
            case "me" -> me();
            case "provider" -> provider();
            case "matrix" -> matrix();
            default -> System.out.println("Unknown scenario " + scenario);
        }
    }

    /**
     * Joins the parts by their string forms with no separator, so callers put the spaces and
     * labels inside the parts themselves.
     */
    static void print(Object... parts) {
        StringBuilder line = new StringBuilder();
        for (Object part : parts) line.append(part);
        System.out.println(line);
    }

    static void start() {
        for (MachineDefinition definition : GTRegistries.MACHINES.values()) {
            // Keeps only definitions whose id gives "gregecore" from m_135827_; each one kept
            // prints its id, its item name and every tooltip line indented by four spaces.
            if (!definition.getId().m_135827_().equals("gregecore")) continue;
            print(definition.getId(), ": ", definition.getItem().m_41466_().getString());
            definition.getTooltips().forEach(line -> print("    ", line.getString()));
        }
    }

    static void printTamer(IncompleteWorldEaterTamer tamer) {
        print("formed=", tamer.isFormed(), " tier=", tamer.getCasingTier(), " intention=", tamer.getIntention());
    }

    /**
     * Prints the tamer's state three times: as first built, after the ring is swapped to purple,
     * and after the first T position is set to the block state Host.swap uses to break a block.
     */
    static void structure() {
        Host host = new Host();
        IncompleteWorldEaterTamer tamer = host.tamer(SAFETY);
        printTamer(tamer);
        host.purpleRing();
        printTamer(tamer);
        host.level.m_46597_(host.shape('T', 0), Blocks.f_50016_.m_49966_());
        // One tick lets the tamer notice the changed block before it is printed again.
        host.tick(1);
        printTamer(tamer);
    }

    static void survey(boolean missingChunk) {
        Host host = new Host();
        // No ring swap or setState here: the survey recipe in Host.start has no tier requirement,
        // and this scenario relies on the tamer's starting state for it.
        IncompleteWorldEaterTamer tamer = host.tamer(null);
        WorldEaterTamerRecipeLogic logic = Host.logic(tamer);
        // 260 assemblers laid out 20 per row, plus the five input buses that Host.machines places
        // as parts the survey does not count.
        host.machines(260);
        // Chunk (3, -2) lies inside the 11x11 loaded area, so unloading it leaves a gap inside the
        // surveyed region; the retry prints below show how the logic meets it.
        if (missingChunk) host.level.unloadChunk(3, -2);
        int attempts = 0;
        // Stops after tick 2999 at most, or earlier once the m_41619_ check on the first output
        // slot turns false, which is when the book that the rest of the method reads has arrived.
        for (int tick = 1; tick < 3000 && host.bus(1).getStackInSlot(0).m_41619_(); tick++) {
            host.tick(1);
            // Tick 1200 is halfway through the 2400-tick survey recipe, so the panel is captured
            // mid-run.
            if (tick == 1200) print("Panel: ", Host.lines(tamer.createUI(null)));
            // attempts only rises when the logic's retry count does, so each retry prints once;
            // the assignment inside the print call stores the new count.
            if (logic.getRetryAttempts() > attempts) print("Chunk ", logic.getCurrentChunk(), " not loaded, retry ", attempts = logic.getRetryAttempts());
        }
        ItemStack book = host.bus(1).getStackInSlot(0);
        print("Book: ", book.m_41783_().m_128461_("title"));
        // Each page is stored as serialized component text, so it is parsed back into a Component
        // before printing.
        ListTag pages = book.m_41783_().m_128437_("pages", 8);
        for (int i = 0; i < pages.size(); i++) print(Component.Serializer.m_130701_(pages.m_128778_(i)).getString());
        // The cast relies on Host's default constructor, which builds a ServerLevel.
        print("Scan particles sent: ", ((ServerLevel) host.level).particles.size(), "\nState: ", logic.getProgressionState());
    }

    /**
     * Runs the casing conversion, which needs PREPARED but no tier, with a parallel hatch in frame
     * slot C2 so that one run can take several of the 16 casings.
     */
    static void casing() {
        Host host = new Host();
        IncompleteWorldEaterTamer tamer = host.tamer(null);
        host.swap(host.shape('C', 2), GTHostContent.PARALLEL_HATCH.get().m_49966_());
        // Sets PREPARED directly through saved data instead of advancing the tamer to it.
        Host.setState(tamer, "PREPARED");
        host.bus(0).insertItem(Host.stack(GreggyBlocks.WORLD_EATER_TAMER_CASING.get(), 16), false);
        GTRecipe last = null;
        for (int tick = 0; tick < 500; tick++) {
            host.tick(1);
            GTRecipe recipe = tamer.getRecipeLogic().getLastRecipe();
            // A recipe is printed on the first tick it appears; later ticks with the same object
            // stay silent because last is compared by reference.
            if (recipe != null && recipe != last) print("Run with ", recipe.parallels, " parallels, EU per tick: ", recipe.tickInputs);
            last = recipe;
        }
        print("Output: ", Host.contents(host.bus(1)), ", state ", Host.logic(tamer).getProgressionState());
    }

    /**
     * Runs the bravery recipe on two fresh tier-2 worlds with no intention hatch: once with the
     * ACKNOWLEDGEMENT text and once with other text. The output and leftover input show which book
     * the ingredient takes.
     */
    static void bravery() {
        for (String page : List.of(BraveryBookIngredient.ACKNOWLEDGEMENT, "I think I know what I am doing")) {
            Host host = new Host();
            host.ready(null, "PREPARED");
            host.bus(0).insertItem(Host.book(page), false);
            host.bus(0).insertItem(Host.stack(SAFETY.get(), 1), false);
            // 1201 ticks is one more than the 1200-tick duration that Host.start gives the bravery
            // recipe.
            host.tick(1201);
            print("Book '", page, "': output ", Host.contents(host.bus(1)), ", input left ", Host.contents(host.bus(0)));
        }
    }

    static void test() {
        Host host = new Host();
        IncompleteWorldEaterTamer tamer = host.ready(SAFETY, "PREPARED");
        // The first frame is taken before any tick, while no demand exists; the second is taken
        // after one tick has set a demand.
        print("Render frame with no demand: ", Host.frame(tamer));
        host.tick(1);
        WorldEaterTamerRecipeLogic logic = Host.logic(tamer);
        print("Demand: ", logic.getDemand(), ", panel ", Host.lines(tamer.createUI(null)));
        print("Render frame: ", Host.frame(tamer));
        // Pays exactly the demanded stack through the input bus, then prints the progression state
        // after it is met.
        host.pay(logic.getDemand());
        print("Paid; state ", logic.getProgressionState());
    }

    static void essence(MachineDefinition intention) {
        Host host = new Host();
        // ACTIVE on a tier-2 ring, with the single item the essence recipe consumes already in the
        // input bus.
        IncompleteWorldEaterTamer tamer = host.ready(intention, "ACTIVE");
        host.bus(0).insertItem(new ItemStack(Items.f_42416_), false);
        host.tick(1);
        print(tamer.getIntention(), ": demand ", Host.logic(tamer).getDemand());
        host.pay(Host.logic(tamer).getDemand());
        print(tamer.getIntention(), ": output ", Host.contents(host.bus(1)));
    }

    static void custom() {
        Host host = new Host();
        IncompleteWorldEaterTamer tamer = host.ready(BRAVERY, "ACTIVE");
        // The custom recipe has no item inputs, so one tick with nothing inserted is enough to
        // start it.
        host.tick(1);
        GTRecipe run = tamer.getRecipeLogic().getLastRecipe();
        print("Running ", run, " with outputs ", run.outputs.values().stream().flatMap(List::stream)
                .map(c -> ((net.minecraft.world.item.crafting.Ingredient) c.content).m_43908_()[0]).toList());
        host.pay(Host.logic(tamer).getDemand());
        print("Output: ", Host.contents(host.bus(1)));
    }

    /**
     * For each intention, runs 2000 ticks in ACTIVE with no payment and prints what the level
     * recorded as destroyed.
     */
    static void penalty() {
        Host host = new Host();
        IncompleteWorldEaterTamer tamer = host.ready(SAFETY, "ACTIVE");
        host.tick(2000);
        print("Safety: destroyed ", host.level.destroyed, " (the I slot is ", host.shape('I', 0), "), intention now ", tamer.getIntention());
        host = new Host();
        host.ready(BRAVERY, "ACTIVE");
        // Two assemblers owned by different teams show whose machine the Bravery penalty reaches.
        BlockPos ours = new BlockPos(-20, 30, -20), theirs = new BlockPos(0, 30, 0);
        host.place(GTHostContent.ASSEMBLER, ours, Host.TEAM);
        host.place(GTHostContent.ASSEMBLER, theirs, Host.OTHER_TEAM);
        host.tick(2000);
        print("Bravery: destroyed ", host.level.destroyed, "; ours at ", ours, ", the other team's at ", theirs);
    }

    /**
     * Follows one demand through the ME path: the hatch's request, the network's stock and missing
     * remainder, the crafting job on the second tick, then the creative provider's deliveries.
     */
    static void me() {
        Host host = new Host();
        Host.Network network = host.network();
        host.tick(1);
        WorldEaterTamerRecipeLogic logic = Host.logic(network.tamer());
        // The demand is turned into a key so the same item can be counted in grid storage.
        AEItemKey demanded = AEItemKey.of(logic.getDemand());
        print("Hatch request: ", network.hatch().getRequest(), ", panel ", Host.lines(network.hatch().createUIWidget()));
        print("Network holds ", network.grid().getStored().get(demanded), ", missing ", logic.getDemandRemainder());
        host.tick(1);
        print("Crafting job: ", network.grid().getCraftingService().getCpus().get(0).getJobStatus(), ", provider pending ", network.provider().pendingDeliveries());
        // The split at 39 ticks, then 3 more, matches the 39/40 boundary the provider scenario
        // prints, so the pending count is read just before and after delivery.
        host.tick(39);
        print("39 ticks later: network holds ", network.grid().getStored().get(demanded), ", pending ", network.provider().pendingDeliveries());
        host.tick(3);
        print("Delivered and paid from the network: holds ", network.grid().getStored().get(demanded), ", output ", Host.contents(host.bus(1)));
    }

    static void provider() {
        Host host = new Host();
        CreativeDemandPatternProviderMachine provider = host.place(CreativeDemandPatternProviderMachine.PROVIDER, Host.PROVIDER, Host.TEAM);
        // A capacity of 5 against eight pushes means more is delivered than the network can hold.
        IGrid grid = host.grid(5, provider);
        List<IPatternDetails> patterns = provider.getAvailablePatterns();
        print(patterns.size(), " patterns; the first: ", patterns.get(0).getInputs()[0], " -> ", patterns.get(0).getOutputs()[0]);
        // Each push passes an empty KeyCounter array as its inputs.
        for (int i = 0; i < 8; i++) provider.pushPattern(patterns.get(0), new KeyCounter[0]);
        // The prints at 39 and at 40 ticks show the state just before and on the 40th tick after
        // the pushes.
        host.tick(39);
        print("8 pushed, 39 ticks later: stored ", grid.getStored().total(), ", pending ", provider.pendingDeliveries());
        host.tick(1);
        print("40 ticks later: stored ", grid.getStored().total(), " (network full), pending ", provider.pendingDeliveries());
        // Saving and reloading checks that the deliveries still pending survive the machine being
        // rebuilt from saved data.
        CreativeDemandPatternProviderMachine loaded = host.reload(Host.PROVIDER, host.save(Host.PROVIDER));
        print("Saved and loaded: pending ", loaded.pendingDeliveries());
        // A new grid is built around the reloaded machine; the capacity-5 grid keeps what it
        // already stored.
        IGrid roomy = host.grid(100, loaded);
        host.tick(1);
        print("On a network with room: stored ", roomy.getStored().total(), ", pending ", loaded.pendingDeliveries());
    }

    static void matrix() {
        Host host = new Host();
        ConvergenceMatrix matrix = host.matrix();
        host.autoBuild(matrix);
        // Both matrix recipes are fed at once (motor 100 ticks, essence 200), so the multithreaded
        // logic's current list shows whether they run together.
        host.bus(Host.MATRIX_INPUT).insertItem(new ItemStack(Items.f_42416_), false);
        host.bus(Host.MATRIX_INPUT).insertItem(Host.stack("gtceu:lv_electric_motor", 1), false);
        host.tick(1);
        print("Formed ", matrix.isFormed(), ", running: ", ((MultiThreadedRecipeLogic) matrix.getRecipeLogic()).getCurrentRecipes()
                .stream().map(r -> r.id + " (" + r.duration + " ticks)").toList());
        print("Render frame: ", Host.frame(matrix));
        for (int tick = 1; tick <= 100; tick++) {
            host.tick(1);
            // One tick ran before the loop, so at loop ticks 50 and 100 the world has run 51 and
            // 101 ticks, which is why tick + 1 is printed.
            if (tick % 50 == 0) print("After ", tick + 1, " ticks: output ", Host.contents(host.bus(Host.MATRIX_OUTPUT)));
        }
        print("Idle render frame: ", Host.frame(matrix));
    }
}
