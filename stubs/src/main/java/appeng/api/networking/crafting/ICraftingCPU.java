// Stand-in for AE2's crafting CPU: runs one job until its output has arrived in the network.
package appeng.api.networking.crafting;

import appeng.api.stacks.GenericStack;

public class ICraftingCPU {
    GenericStack job;
    long received;

    /**
     * Elapsed time is always zero here, unlike AE2.
     */
    public CraftingJobStatus getJobStatus() { return job == null ? null : new CraftingJobStatus(job, job.amount(), received, 0); }
}
