// Stand-in for GTCEu's multiblock controller: checks its pattern when blocks change, forms and breaks.
package com.gregtechceu.gtceu.api.machine.multiblock;

import java.util.ArrayList;
import java.util.List;

import com.gregtechceu.gtceu.api.machine.IMachineBlockEntity;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.machine.MultiblockMachineDefinition;
import com.gregtechceu.gtceu.api.machine.feature.multiblock.IMultiController;
import com.gregtechceu.gtceu.api.machine.feature.multiblock.IMultiPart;
import com.gregtechceu.gtceu.api.pattern.MultiblockState;

public class MultiblockControllerMachine extends MetaMachine implements IMultiController {
    private MultiblockState multiblockState;
    private final List<IMultiPart> parts = new ArrayList<>();
    private boolean formed;
    private int checkedChanges = -1;

    public MultiblockControllerMachine(IMachineBlockEntity holder) {
        super(holder);
        multiblockState = new MultiblockState(null, null);
    }

    @Override
    public MetaMachine self() { return this; }

    @Override
    public boolean isFormed() { return formed; }

    @Override
    public List<IMultiPart> getParts() { return parts; }

    @Override
    public MultiblockState getMultiblockState() { return multiblockState; }
    public MultiblockMachineDefinition getDefinition() { return (MultiblockMachineDefinition) super.getDefinition(); }

    @Override
    public void onLoad() {
        // Rechecks the pattern from a server tick whenever the level's change count differs from
        // the one last checked; GTCEu instead registers the structure with
        // MultiblockWorldSavedData and rechecks when a block in it changes.
        subscribeServerTick(() -> {
            if (getLevel().changes() != checkedChanges) checkPattern();
        });
        super.onLoad();
    }

    @Override
    public void onUnload() { if (formed) onStructureInvalid(); super.onUnload(); }

    /** Matches the pattern; forms, re-forms when the parts change, or breaks. */
    public void checkPattern() {
        checkedChanges = getLevel().changes();
        MultiblockState state = new MultiblockState(getLevel(), getPos());
        boolean matched = getDefinition().getPattern().checkPatternAt(state, getFrontFacing());
        if (matched && formed && state.parts.equals(parts)) {
            multiblockState = state;
            return;
        }
        if (formed) onStructureInvalid();
        multiblockState = state;
        if (matched) {
            parts.addAll(state.parts);
            formed = true;
            onStructureFormed();
        }
    }

    public void onStructureFormed() { for (IMultiPart part : parts) part.addedToController(this); }

    public void onStructureInvalid() {
        formed = false;
        for (IMultiPart part : parts) part.removedFromController(this);
        parts.clear();
    }
}
