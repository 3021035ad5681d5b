// Stand-in for AE2's crafting service: plans from the providers' patterns, submits jobs and tracks them.
package appeng.api.networking.crafting;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import appeng.api.config.Actionable;
import appeng.api.crafting.IPatternDetails;
import appeng.api.networking.IGrid;
import appeng.api.networking.IManagedGridNode;
import appeng.api.networking.security.IActionSource;
import appeng.api.stacks.AEKey;
import appeng.api.stacks.GenericStack;
import appeng.api.stacks.KeyCounter;
import appeng.api.storage.MEStorage;

import net.minecraft.world.level.Level;

public class ICraftingService {
    private final IGrid grid;
    /**
     * There is a single CPU here, so a second job submitted while one runs gets NO_CPU_FOUND; an
     * AE2 grid has as many CPUs as are built.
     */
    private final List<ICraftingCPU> cpus = List.of(new ICraftingCPU());
    private final Map<ICraftingProvider, List<IPatternDetails>> patterns = new LinkedHashMap<>();

    public ICraftingService(IGrid grid) { this.grid = grid; }

    public void refreshPatterns() {
        patterns.clear();
        for (IManagedGridNode node : grid.getNodes()) {
            ICraftingProvider provider = node.getService(ICraftingProvider.class);
            if (provider != null) patterns.put(provider, provider.getAvailablePatterns());
        }
    }

    /** Only jobs submitted for a requester count as requests; this service keeps none. */
    public boolean isRequesting(AEKey what) { return false; }
    public List<ICraftingCPU> getCpus() { return cpus; }

    /** Plans pushes of the first pattern that makes the key; missing inputs make a simulation. */
    public Future<ICraftingPlan> beginCraftingCalculation(Level level, ICraftingSimulationRequester requester, AEKey what,
                                                         long amount, CalculationStrategy strategy) {
        MEStorage storage = grid.getStorageService().getInventory();
        for (var entry : patterns.entrySet()) {
            for (IPatternDetails pattern : entry.getValue()) {
                GenericStack output = pattern.getOutputs()[0];
                if (!output.what().equals(what)) continue;
                long pushes = (amount + output.amount() - 1) / output.amount();
                KeyCounter used = new KeyCounter(), missing = new KeyCounter();
                for (GenericStack input : pattern.getInputs()) used.add(input.what(), input.amount() * pushes);
                used.asMap().forEach((key, needed) -> {
                    long lacking = needed - storage.extract(key, needed, Actionable.SIMULATE, requester.getActionSource());
                    if (lacking > 0) missing.add(key, lacking);
                });
                return CompletableFuture.completedFuture(new ICraftingPlan(new GenericStack(what, amount), !missing.isEmpty(),
                        used, missing, pattern, pushes, entry.getKey()));
            }
        }
        KeyCounter missing = new KeyCounter();
        missing.add(what, amount);
        return CompletableFuture.completedFuture(new ICraftingPlan(new GenericStack(what, amount), true, new KeyCounter(), missing, null, 0, null));
    }

    /** Takes the inputs and pushes the pattern; a free CPU then waits for the output to arrive. */
    public ICraftingSubmitResult submitJob(ICraftingPlan plan, ICraftingRequester requester, ICraftingCPU target,
                                           boolean prioritizePower, IActionSource source) {
        if (plan.simulation()) return new ICraftingSubmitResult(false, "MISSING_INGREDIENT");
        ICraftingCPU cpu = cpus.stream().filter(c -> c.job == null && (target == null || c == target)).findFirst().orElse(null);
        if (cpu == null) return new ICraftingSubmitResult(false, "NO_CPU_FOUND");
        MEStorage storage = grid.getStorageService().getInventory();
        for (var entry : plan.usedItems().asMap().entrySet())
            if (storage.extract(entry.getKey(), entry.getValue(), Actionable.SIMULATE, source) < entry.getValue())
                return new ICraftingSubmitResult(false, "MISSING_INGREDIENT");
        plan.usedItems().asMap().forEach((key, amount) -> storage.extract(key, amount, Actionable.MODULATE, source));
        cpu.job = plan.finalOutput();
        cpu.received = 0;
        // Here every push happens at once inside submitJob; in AE2 the CPU pushes patterns over
        // later ticks, as providers accept them.
        for (long i = 0; i < plan.pushes(); i++) {
            KeyCounter inputs = new KeyCounter();
            for (GenericStack input : plan.pattern().getInputs()) inputs.add(input.what(), input.amount());
            plan.provider().pushPattern(plan.pattern(), new KeyCounter[] {inputs});
        }
        return new ICraftingSubmitResult(true, null);
    }

    /** Items entering storage count toward the job that crafts them. */
    public void received(AEKey what, long amount) {
        for (ICraftingCPU cpu : cpus) {
            if (cpu.job == null || !cpu.job.what().equals(what)) continue;
            cpu.received += amount;
            if (cpu.received >= cpu.job.amount()) cpu.job = null;
        }
    }
}
