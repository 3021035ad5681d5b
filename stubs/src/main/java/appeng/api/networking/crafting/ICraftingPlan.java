// Stand-in for AE2's ICraftingPlan: the pattern to push and how often, and what is missing for it.
package appeng.api.networking.crafting;

import appeng.api.crafting.IPatternDetails;
import appeng.api.stacks.GenericStack;
import appeng.api.stacks.KeyCounter;

public record ICraftingPlan(GenericStack finalOutput, boolean simulation, KeyCounter usedItems, KeyCounter missingItems,
                            IPatternDetails pattern, long pushes, ICraftingProvider provider) { }
