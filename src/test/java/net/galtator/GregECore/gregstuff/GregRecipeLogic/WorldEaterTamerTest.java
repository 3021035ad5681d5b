/*
 * Drives the Incomplete World Eater Tamer through a Host test world: frame and intention checks,
 * the machine survey and its report book, the paid demand cycle, the penalty for an unpaid demand,
 * saving and loading mid-run, and rendering. Each test builds its own Host. The static helpers
 * reach the tamer's recipe logic, look up the kubejs recipes by id and flatten a written book into
 * text, so most assertions compare plain strings and item stacks.
 */
package net.galtator.GregECore.gregstuff.GregRecipeLogic;

import static org.junit.jupiter.api.Assertions.*;

import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.machine.feature.IVoidable;
import com.gregtechceu.gtceu.api.machine.property.GTMachineModelProperties;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.client.model.machine.IControllerModelRenderer;
import com.gregtechceu.gtceu.common.data.GTHostContent;

import example.Host;

import java.util.ArrayList;
import java.util.List;

import net.galtator.GregECore.block.GreggyBlocks;
import net.galtator.GregECore.gregstuff.GregMachines.machines.endgame.IncompleteWorldEaterTamer;
import net.galtator.GregECore.gregstuff.GregUtils.BraveryBookIngredient;
import net.galtator.GregECore.gregstuff.GregUtils.notCoreStuff.recipe.GregERecipeTypes;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import static net.galtator.GregECore.gregstuff.GregMachines.parts.endgame.IntentionHatchPartMachine.BRAVERY;
import static net.galtator.GregECore.gregstuff.GregMachines.parts.endgame.IntentionHatchPartMachine.SAFETY;
import static net.galtator.GregECore.gregstuff.GregMachines.parts.endgame.IntentionHatchPartMachine.Intention;

class WorldEaterTamerTest {
    static WorldEaterTamerRecipeLogic logic(IncompleteWorldEaterTamer tamer) { return Host.logic(tamer); }
    static GTRecipe recipe(String id) { return GregERecipeTypes.WORLD_EATER_TAMER.getRecipe(new ResourceLocation("kubejs", id)); }

    /**
     * Puts a | after every page's component text, so "a|b|" means two pages; list type 8 selects
     * the string tags that hold the pages.
     */
    static String pages(ItemStack book) {
        var pages = book.m_41783_().m_128437_("pages", 8);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) text.append(Component.Serializer.m_130701_(pages.m_128778_(i)).getString()).append('|');
        return text.toString();
    }

    @Test
    void structureTierFollowsTheRingAndIntentionTheTier() {
        Host host = new Host();
        IncompleteWorldEaterTamer tamer = host.tamer(SAFETY);
        // The tamer starts formed at casing tier 1 with a Safety intention, and the purple ring
        // raises the tier to 2.
        assertEquals(List.of(true, 1, Intention.SAFETY), List.of(tamer.isFormed(), tamer.getCasingTier(), tamer.getIntention()));
        host.purpleRing();
        assertEquals(2, tamer.getCasingTier());
        // Replacing the block at ('T', 3) breaks the frame, so after one tick formation, tier and
        // intention drop to false, 0 and NONE.
        host.level.m_46597_(host.shape('T', 3), Blocks.f_50016_.m_49966_());
        host.tick(1);
        assertEquals(List.of(false, 0, Intention.NONE), List.of(tamer.isFormed(), tamer.getCasingTier(), tamer.getIntention()));
    }

    @Test
    void intentionHatchShowsFormedOnTheClientWhileItHasAController() {
        // A client-side level; the assertions below read the render state without ticking.
        Host host = new Host(new Level(true, new ResourceLocation("overworld"), 0, 64, 7));
        host.tamer(SAFETY);
        MetaMachine hatch = MetaMachine.getMachine(host.level, host.shape('I', 0));
        assertTrue(hatch.getRenderState().m_61143_(GTMachineModelProperties.IS_FORMED));
        // Removing the controller block clears the formed render state at once, with no tick in
        // between.
        host.level.m_46597_(host.controller, Blocks.f_50016_.m_49966_());
        assertFalse(hatch.getRenderState().m_61143_(GTMachineModelProperties.IS_FORMED));
    }

    @Test
    void frameTakesOneParallelHatchAndNoIntentionHatch() {
        Host host = new Host();
        IncompleteWorldEaterTamer tamer = host.tamer(null);
        // One parallel hatch in a casing slot keeps the frame formed; a second one, or a Safety
        // hatch in that place, breaks it.
        host.swap(host.shape('C', 2), GTHostContent.PARALLEL_HATCH.get().m_49966_());
        assertTrue(tamer.isFormed());
        host.swap(host.shape('C', 3), GTHostContent.PARALLEL_HATCH.get().m_49966_());
        assertFalse(tamer.isFormed());
        host.swap(host.shape('C', 3), SAFETY.get().m_49966_());
        assertFalse(tamer.isFormed());
    }

    @Test
    void surveyOf250MachinesPreparesTheTamer() {
        Host host = new Host();
        IncompleteWorldEaterTamer tamer = host.tamer(null);
        host.machines(250);
        // At 1200 ticks the 250-machine survey is still running and the tamer is DORMANT; by 2500
        // the report book is out, one particle has been sent per counted machine, and the tamer is
        // PREPARED.
        host.tick(1200);
        List<String> panel = Host.lines(tamer.createUI(null));
        assertEquals("Progression: DORMANT", panel.get(0));
        assertTrue(panel.get(1).matches("Surveying: \\d+%"), panel.get(1));
        host.tick(1300);
        ItemStack book = host.bus(1).getStackInSlot(0);
        assertEquals("World Eater Survey", book.m_41783_().m_128461_("title"));
        assertEquals("Scan complete\nLV Assembler - 250\nTotal: 250|", pages(book));
        assertEquals(250, ((ServerLevel) host.level).particles.size());
        assertEquals(WorldEaterTamerRecipeLogic.State.PREPARED, logic(tamer).getProgressionState());
    }

    @Test
    void surveyOfFewerMachinesStaysDormant() {
        Host host = new Host();
        IncompleteWorldEaterTamer tamer = host.tamer(null);
        // 249 machines, one short of the 250 that prepare the tamer, still get a report but stay
        // DORMANT.
        host.machines(249);
        host.tick(2500);
        assertTrue(pages(host.bus(1).getStackInSlot(0)).contains("Total: 249"));
        assertEquals(WorldEaterTamerRecipeLogic.State.DORMANT, logic(tamer).getProgressionState());
    }

    @Test
    void missingChunkEndsInFailureBookAfterFiveRetries() {
        Host host = new Host();
        IncompleteWorldEaterTamer tamer = host.tamer(null);
        // Chunk 3, -2 covers X 48..63 and Z -32..-17; the loop stops once a book appears and keeps
        // the highest retry count seen, which must be 5.
        host.level.unloadChunk(3, -2);
        int retries = 0;
        for (int i = 0; i < 3000 && host.bus(1).getStackInSlot(0).m_41619_(); i++) {
            host.tick(1);
            retries = Math.max(retries, logic(tamer).getRetryAttempts());
        }
        assertEquals(5, retries);
        ItemStack book = host.bus(1).getStackInSlot(0);
        assertEquals("World Eater Scan Failure", book.m_41783_().m_128461_("title"));
        assertTrue(pages(book).startsWith("Scan FAILED \u2014 incomplete\nUnavailable area: X 48..63, Z -32..-17"));
        assertEquals(WorldEaterTamerRecipeLogic.State.DORMANT, logic(tamer).getProgressionState());
    }

    @Test
    void reportWaitsForRoomAndBlocksOtherRecipes() {
        Host host = new Host();
        IncompleteWorldEaterTamer tamer = host.tamer(null);
        // Four full stacks leave no room in the output bus, so the finished report waits and
        // blocks new recipes until slot 0 is emptied and one tick passes.
        for (int i = 0; i < 4; i++) host.bus(1).insertItem(new ItemStack(Items.f_42416_, 64), false);
        host.tick(2500);
        assertTrue(Host.lines(tamer.createUI(null)).contains("Survey done: make room in the output bus for the report."));
        assertEquals("Survey report must be delivered before starting another recipe.",
                logic(tamer).checkRecipe(recipe("survey")).reason().getString());
        host.bus(1).setStackInSlot(0, ItemStack.f_41583_);
        host.tick(1);
        assertFalse(logic(tamer).hasPendingReport());
        assertTrue(host.bus(1).getStackInSlot(0).m_150930_(Items.f_42615_));
    }

    @Test
    void surveySavedMidRunGoesOnAndDamagedDataFallsBack() {
        Host host = new Host();
        IncompleteWorldEaterTamer tamer = host.tamer(null);
        host.machines(250);
        host.tick(1000);
        int progress = logic(tamer).getProgress();
        // Progress is saved mid-survey, and the reloaded tamer carries on from it to the full
        // count of 250.
        IncompleteWorldEaterTamer loaded = host.reload(host.controller, host.save(host.controller));
        assertEquals(progress, logic(loaded).getProgress());
        host.tick(1500);
        assertTrue(pages(host.bus(1).getStackInSlot(0)).contains("Total: 250"));
        assertEquals(WorldEaterTamerRecipeLogic.State.PREPARED, logic(loaded).getProgressionState());
        CompoundTag damaged = host.save(host.controller);
        // A WorldEaterTamer tag claiming Version 2 is not loaded, and the state falls back to
        // DORMANT.
        damaged.m_128469_("trait0").m_128469_("WorldEaterTamer").m_128405_("Version", 2);
        assertEquals(WorldEaterTamerRecipeLogic.State.DORMANT, logic(host.reload(host.controller, damaged)).getProgressionState());
    }

    @Test
    void voidingStaysNone() {
        IncompleteWorldEaterTamer tamer = new Host().tamer(null);
        // The tamer refuses any voiding mode: VOID_BOTH is asked for, and VOID_NONE stays.
        tamer.setVoidingMode(IVoidable.VoidingMode.VOID_BOTH);
        assertEquals(IVoidable.VoidingMode.VOID_NONE, tamer.getVoidingMode());
    }

    @Test
    void casingConversionRunsInParallelWithoutEnergy() {
        Host host = new Host();
        IncompleteWorldEaterTamer tamer = host.tamer(null);
        host.swap(host.shape('C', 2), GTHostContent.PARALLEL_HATCH.get().m_49966_());
        Host.setState(tamer, "PREPARED");
        host.bus(0).insertItem(Host.stack(GreggyBlocks.WORLD_EATER_TAMER_CASING.get(), 16), false);
        host.tick(1);
        // With the parallel hatch, 16 casings run as one recipe of 4 parallels with no per-tick
        // content, and 420 ticks later all 16 come out purple.
        assertEquals(4, logic(tamer).getLastRecipe().parallels);
        assertFalse(logic(tamer).getLastRecipe().hasTick());
        host.tick(420);
        assertTrue(ItemStack.m_41728_(Host.stack(GreggyBlocks.WORLD_EATER_TAMER_CASING_PURPLE.get(), 16), host.bus(1).getStackInSlot(0)));
    }

    @Test
    void braveryBookCraftsTheBraveryHatch() {
        // Only a book whose page is exactly the acknowledgement text, together with a Safety
        // hatch, crafts a Bravery hatch; any other text leaves none in the output.
        for (String page : List.of(BraveryBookIngredient.ACKNOWLEDGEMENT, "I know what I am doing.")) {
            Host host = new Host();
            host.ready(null, "PREPARED");
            host.bus(0).insertItem(Host.book(page), false);
            host.bus(0).insertItem(Host.stack(SAFETY.get(), 1), false);
            host.tick(1201);
            // The page text is the assertion message, so a failure names the page.
            assertEquals(page.equals(BraveryBookIngredient.ACKNOWLEDGEMENT), host.bus(1).getStackInSlot(0).m_150930_(BRAVERY.getItem()), page);
        }
    }

    @Test
    void paidPreparationTestMakesTheTamerActive() {
        Host host = new Host();
        IncompleteWorldEaterTamer tamer = host.ready(SAFETY, "PREPARED");
        host.tick(1);
        ItemStack demand = logic(tamer).getDemand();
        // Each demand asks for 5 to 9 items, and paying it in full takes the tamer from PREPARED
        // to ACTIVE.
        assertTrue(demand.m_41613_() >= 5 && demand.m_41613_() <= 9);
        assertTrue(Host.lines(tamer.createUI(null)).get(1).startsWith("Demand: " + demand.m_41613_() + " x " + demand.m_41786_().getString() + ", "));
        host.pay(demand);
        assertEquals(WorldEaterTamerRecipeLogic.State.ACTIVE, logic(tamer).getProgressionState());
    }

    @Test
    void demandSavedMidRunSurvivesLoading() {
        Host host = new Host();
        IncompleteWorldEaterTamer tamer = host.ready(SAFETY, "PREPARED");
        host.tick(100);
        ItemStack demand = logic(tamer).getDemand();
        // The demand chosen before saving is the one the reloaded tamer still asks for, and paying
        // it activates the reloaded tamer.
        IncompleteWorldEaterTamer loaded = host.reload(host.controller, host.save(host.controller));
        assertTrue(ItemStack.m_41728_(demand, logic(loaded).getDemand()));
        host.pay(demand);
        assertEquals(WorldEaterTamerRecipeLogic.State.ACTIVE, logic(loaded).getProgressionState());
    }

    @Test
    void rewardPaidAtTheDeadlineSurvivesLoading() {
        Host host = new Host();
        IncompleteWorldEaterTamer tamer = host.ready(SAFETY, "ACTIVE");
        host.bus(0).insertItem(new ItemStack(Items.f_42416_), false);
        host.tick(1);
        // Filling the output bus before payment keeps the reward from leaving, so the run stays at
        // its end.
        for (int i = 0; i < 4; i++) host.bus(1).insertItem(new ItemStack(Items.f_42416_, 64), false);
        host.pay(logic(tamer).getDemand());
        // The last payment attempt at the deadline leaves progress equal to duration.
        CompoundTag saved = host.save(host.controller);
        saved.m_128469_("trait0").m_128405_("Progress", saved.m_128469_("trait0").m_128451_("Duration"));
        host.reload(host.controller, saved);
        // Once room is made, one tick after loading hands out the single essence.
        host.bus(1).setStackInSlot(0, ItemStack.f_41583_);
        host.tick(1);
        assertTrue(ItemStack.m_41728_(new ItemStack(Host.essence), host.bus(1).getStackInSlot(0)));
    }

    @Test
    void essenceIsDoubledOnlyWithBravery() {
        for (MachineDefinition intention : List.of(SAFETY, BRAVERY)) {
            Host host = new Host();
            IncompleteWorldEaterTamer tamer = host.ready(intention, "ACTIVE");
            host.bus(0).insertItem(new ItemStack(Items.f_42416_), false);
            host.tick(1);
            host.pay(logic(tamer).getDemand());
            // A Safety hatch yields one essence per payment and a Bravery hatch two.
            assertTrue(ItemStack.m_41728_(new ItemStack(Host.essence, intention == SAFETY ? 1 : 2), host.bus(1).getStackInSlot(0)));
        }
    }

    @Test
    void customOperationIsDoubledAtStartWithBravery() {
        Host host = new Host();
        IncompleteWorldEaterTamer tamer = host.ready(BRAVERY, "ACTIVE");
        // With a Bravery hatch and no input, the recipe started is the "test" operation, and
        // paying it still yields two essence.
        host.tick(1);
        assertEquals("test", logic(tamer).getLastRecipe().data.m_128461_("operation"));
        host.pay(logic(tamer).getDemand());
        assertTrue(ItemStack.m_41728_(new ItemStack(Host.essence, 2), host.bus(1).getStackInSlot(0)));
    }

    @Test
    void unpaidDemandDestroysTheSafetyHatchOrTheNearestTeamMachine() {
        Host host = new Host();
        host.ready(SAFETY, "ACTIVE");
        // Under Safety, 2000 unpaid ticks destroy only the intention hatch at ('I', 0); under
        // Bravery they destroy the same-team assembler and spare the other team's.
        host.tick(2000);
        assertEquals(List.of(host.shape('I', 0)), host.level.destroyed);
        host = new Host();
        host.ready(BRAVERY, "ACTIVE");
        BlockPos ours = new BlockPos(-20, 30, -20);
        host.place(GTHostContent.ASSEMBLER, ours, Host.TEAM);
        host.place(GTHostContent.ASSEMBLER, new BlockPos(0, 30, 0), Host.OTHER_TEAM);
        host.tick(2000);
        assertEquals(List.of(ours), host.level.destroyed);
    }

    @Test
    void refusalsSayWhy() {
        Host host = new Host();
        IncompleteWorldEaterTamer tamer = host.tamer(null);
        Host.setState(tamer, "PREPARED");
        // The refusals come in turn, each with its own text: the state first, then a tier-2 frame,
        // then an installed intention hatch.
        assertEquals("Requires DORMANT state (current: PREPARED).", logic(tamer).checkRecipe(recipe("survey")).reason().getString());
        assertEquals("Requires a formed tier-2 frame (all casings colored).", logic(tamer).checkRecipe(recipe("preparation")).reason().getString());
        host.purpleRing();
        assertEquals("Requires an installed Safety or Bravery Hatch.", logic(tamer).checkRecipe(recipe("preparation")).reason().getString());
    }

    @Test
    void renderDrawsTheDemandAboveTheCentreAndPartsAsTheCasing() {
        Host host = new Host();
        IncompleteWorldEaterTamer tamer = host.ready(SAFETY, "PREPARED");
        // Before the first tick there is no demand and nothing is drawn; afterwards the demand
        // item and its count text are drawn.
        assertEquals(List.of(), Host.frame(tamer));
        host.tick(1);
        ItemStack demand = logic(tamer).getDemand();
        List<String> frame = Host.frame(tamer);
        assertEquals("item " + demand + " at (0.50, 0.75, 7.50)", frame.get(0));
        assertTrue(frame.get(1).startsWith("text '" + demand.m_41613_() + " x " + demand.m_41786_().getString() + "'"));
        List<BakedQuad> quads = new ArrayList<>();
        ((IControllerModelRenderer) tamer.getDefinition().bakeModel().dynamicRenders.get(0)).renderPartModel(quads, tamer, tamer.getParts().get(0), Direction.NORTH, Direction.UP, null, null, null);
        assertEquals(GreggyBlocks.WORLD_EATER_TAMER_CASING.getDefaultState(), quads.get(0).state());
    }
}
