/*
 * Checks the ME demand hatch, the stocking-bus rule, the creative demand pattern provider and the
 * Convergence Matrix's multi-threaded logic in a Host test world. Every test starts from a fresh
 * Host, and the network tests go through network(), which lets the tamer's network settle for one
 * tick before anything is asserted.
 */
package net.galtator.GregECore.gregstuff.GregMachines;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.crafting.IPatternDetails;
import appeng.api.networking.IGrid;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.GenericStack;
import appeng.api.stacks.KeyCounter;

import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.common.data.GTHostContent;
import com.gregtechceu.gtceu.integration.ae2.machine.MEStockingBusPartMachine;
import com.gregtechceu.gtceu.integration.ae2.slot.ExportOnlyAEItemList;

import example.Host;

import java.util.List;

import net.galtator.GregECore.gregstuff.GregMachines.machines.euclid.ConvergenceMatrix;
import net.galtator.GregECore.gregstuff.GregMachines.parts.endgame.CreativeDemandPatternProviderMachine;
import net.galtator.GregECore.gregstuff.GregMachines.parts.endgame.MEDemandHatchPartMachine;
import net.galtator.GregECore.gregstuff.GregRecipeLogic.MultiThreadedRecipeLogic;
import net.galtator.GregECore.gregstuff.GregRecipeLogic.WorldEaterDemands;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class MEPartsAndMatrixTest {
    static Host.Network network(Host host) {
        Host.Network network = host.network();
        host.tick(1);
        return network;
    }

    @Test
    void demandHatchMirrorsTheDemandCraftsWhatIsMissingAndPaysFromTheNetwork() {
        Host host = new Host();
        Host.Network n = network(host);
        ItemStack demand = Host.logic(n.tamer()).getDemand();
        assertTrue(ItemStack.m_41728_(demand, n.hatch().getRequest()));
        assertEquals(List.of("ME network: online", "Demand: " + demand.m_41613_() + " x " + demand.m_41786_().getString()), Host.lines(n.hatch().createUIWidget()));
        host.tick(1);
        // A tick later the crafting CPU holds a job for the demand count minus 2, and the provider
        // has the same number of deliveries pending, so only the shortfall is crafted.
        assertEquals(new GenericStack(AEItemKey.of(demand), demand.m_41613_() - 2), n.grid().getCraftingService().getCpus().get(0).getJobStatus().crafting());
        assertEquals(demand.m_41613_() - 2, n.provider().pendingDeliveries());
        // Another 42 ticks cover the delivery delay and the payment: none of the demand item is
        // left in the network, and one Host.essence reaches output bus 1.
        host.tick(42);
        assertEquals(0, n.grid().getStored().get(AEItemKey.of(demand)));
        assertTrue(ItemStack.m_41728_(new ItemStack(Host.essence), host.bus(1).getStackInSlot(0)));
    }

    @Test
    void demandHatchDropsThePlanWhenAnythingChanges() {
        Host host = new Host();
        Host.Network n = network(host);
        // Switching the hatch off for one tick and back on must leave no job and no pending
        // delivery five ticks later; the old plan is not resumed.
        n.hatch().setWorkingEnabled(false);
        host.tick(1);
        n.hatch().setWorkingEnabled(true);
        host.tick(5);
        assertNull(n.grid().getCraftingService().getCpus().get(0).getJobStatus());
        assertEquals(0, n.provider().pendingDeliveries());
    }

    @Test
    void onlyOneStockingBusPerGridPaysTheDemand() {
        Host host = new Host();
        Host.Network n = network(host);
        host.swap(host.shape('C', 3), GTHostContent.ME_STOCKING_INPUT_BUS.get().m_49966_());
        MEStockingBusPartMachine bus = (MEStockingBusPartMachine) MetaMachine.getMachine(host.level, host.shape('C', 3));
        n.grid().connect(bus.getMainNode());
        ItemStack demand = Host.logic(n.tamer()).getDemand();
        ((ExportOnlyAEItemList) bus.getTraits().get(0)).getInventory()[0].setConfig(new GenericStack(AEItemKey.of(demand), 1));
        assertEquals(1, MEDemandHatchPartMachine.demandInputs(n.tamer(), demand).stream().filter(h -> h instanceof ExportOnlyAEItemList).count());
    }

    @Test
    void providerPatternsDelayedDeliveryFullNetworkAndSavedQueue() {
        Host host = new Host();
        CreativeDemandPatternProviderMachine provider = host.place(CreativeDemandPatternProviderMachine.PROVIDER, Host.PROVIDER, Host.TEAM);
        IGrid full = host.grid(5, provider);
        List<IPatternDetails> patterns = provider.getAvailablePatterns();
        // There is one pattern per demand-pool entry, in pool order, and each turns one
        // Items.f_42416_ into one of that entry's items.
        assertEquals(WorldEaterDemands.pool().size(), patterns.size());
        for (int i = 0; i < patterns.size(); i++) {
            assertEquals(List.of(new GenericStack(AEItemKey.of(Items.f_42416_), 1)), List.of(patterns.get(i).getInputs()));
            assertEquals(List.of(new GenericStack(AEItemKey.of(WorldEaterDemands.pool().get(i).item()), 1)), List.of(patterns.get(i).getOutputs()));
        }
        for (int i = 0; i < 8; i++) assertTrue(provider.pushPattern(patterns.get(0), new KeyCounter[0]));
        // Deliveries land after 40 ticks: nothing is stored at 39, the next tick fills the 5-item
        // grid, and 3 = 8 − 5 stay queued.
        host.tick(39);
        assertEquals(0, full.getStored().total());
        host.tick(1);
        // 5L is a Long and 3 an Integer, matching the boxed long from total() and the int from
        // pendingDeliveries(), so the lists compare equal.
        assertEquals(List.of(5L, 3), List.of(full.getStored().total(), provider.pendingDeliveries()));
        // The three queued deliveries are saved with the provider, and once it is reloaded onto a
        // grid with room they all arrive in one tick.
        CreativeDemandPatternProviderMachine loaded = host.reload(Host.PROVIDER, host.save(Host.PROVIDER));
        IGrid roomy = host.grid(100, loaded);
        host.tick(1);
        assertEquals(List.of(3L, 0), List.of(roomy.getStored().total(), loaded.pendingDeliveries()));
    }

    @Test
    void matrixRunsTwoBoostedRecipesAtOnceOnlyWhenFormedAndRendersTheOutput() {
        Host host = new Host();
        ConvergenceMatrix matrix = host.matrix();
        host.bus(Host.MATRIX_INPUT).insertItem(new ItemStack(Items.f_42416_), false);
        host.bus(Host.MATRIX_INPUT).insertItem(Host.stack("gtceu:lv_electric_motor", 1), false);
        host.tick(1);
        MultiThreadedRecipeLogic logic = (MultiThreadedRecipeLogic) matrix.getRecipeLogic();
        assertEquals(List.of(), logic.getCurrentRecipes());
        host.autoBuild(matrix);
        host.tick(1);
        // Once formed, the matrix starts both recipes in one tick, listed in start order; the
        // 50-tick run fills slot 0 fifty ticks later, and the 100-tick run fills slot 1 fifty
        // ticks after that.
        assertEquals(List.of(100, 50), logic.getCurrentRecipes().stream().map(r -> r.duration).toList());
        // While a run still holds the world essence, the frame draws one at a fixed offset; once
        // both runs are done, nothing is drawn.
        assertEquals(List.of("item 1 kubejs:world_essence at (0.50, 0.50, 6.50)"), Host.frame(matrix));
        host.tick(50);
        assertTrue(host.bus(Host.MATRIX_OUTPUT).getStackInSlot(0).m_150930_(Host.stack("gtceu:mv_electric_motor", 1).m_41720_()));
        host.tick(50);
        assertTrue(host.bus(Host.MATRIX_OUTPUT).getStackInSlot(1).m_150930_(Host.essence));
        assertEquals(List.of(), Host.frame(matrix));
    }
}
