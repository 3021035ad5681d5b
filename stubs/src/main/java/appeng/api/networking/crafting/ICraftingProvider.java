// Stand-in for AE2's ICraftingProvider: offers patterns to the grid and accepts their inputs.
package appeng.api.networking.crafting;

import java.util.List;

import appeng.api.crafting.IPatternDetails;
import appeng.api.networking.IManagedGridNode;
import appeng.api.stacks.KeyCounter;

public interface ICraftingProvider {
    List<IPatternDetails> getAvailablePatterns();

    boolean pushPattern(IPatternDetails details, KeyCounter[] inputHolder);

    boolean isBusy();

    /** The node's grid reads the provider's patterns again. */
    static void requestUpdate(IManagedGridNode node) {
        if (node.getGrid() != null) node.getGrid().getCraftingService().refreshPatterns();
    }
}
