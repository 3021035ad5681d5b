// Stand-in for AE2's IPatternDetails: a pattern's inputs and outputs.
package appeng.api.crafting;

import appeng.api.stacks.GenericStack;

public interface IPatternDetails {
    GenericStack[] getInputs();

    GenericStack[] getOutputs();
}
