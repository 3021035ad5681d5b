// Stand-in for GTCEu's ME bus part: a grid node, its online state and the ME slot list.
package com.gregtechceu.gtceu.integration.ae2.machine;

import appeng.api.networking.IGridNodeListener;
import appeng.api.networking.IManagedGridNode;
import appeng.api.networking.security.IActionSource;

import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.gui.GuiTextures;
import com.gregtechceu.gtceu.api.machine.IMachineBlockEntity;
import com.gregtechceu.gtceu.api.machine.feature.IFancyUIMachine;
import com.gregtechceu.gtceu.api.machine.multiblock.part.TieredPartMachine;
import com.gregtechceu.gtceu.api.machine.trait.NotifiableItemStackHandler;
import com.gregtechceu.gtceu.integration.ae2.slot.ExportOnlyAEItemList;
import com.lowdragmc.lowdraglib.gui.widget.Widget;
import com.lowdragmc.lowdraglib.gui.widget.WidgetGroup;

public class MEBusPartMachine extends TieredPartMachine implements IFancyUIMachine {
    private final IManagedGridNode mainNode = new IManagedGridNode(this::onMainNodeStateChanged);
    protected final IActionSource actionSource = IActionSource.ofMachine(this);
    protected final ExportOnlyAEItemList aeItemHandler;
    protected final NotifiableItemStackHandler circuitInventory;
    private boolean workingEnabled = true;

    public MEBusPartMachine(IMachineBlockEntity holder, IO io, Object... args) {
        super(holder, 4);
        aeItemHandler = new ExportOnlyAEItemList(this, getInventorySize());
        circuitInventory = createCircuitItemHandler(io);
    }

    protected int getInventorySize() { return 16; }

    protected NotifiableItemStackHandler createCircuitItemHandler(Object... args) {
        return new NotifiableItemStackHandler(this, 1, args.length > 0 && args[0] instanceof IO io ? io : IO.IN, IO.NONE);
    }

    public IManagedGridNode getMainNode() { return mainNode; }
    public IActionSource getActionSource() { return actionSource; }
    public boolean isOnline() { return mainNode.isOnline(); }
    public boolean updateMEStatus() { return isOnline(); }
    /**
     * Does nothing here; GTCEu's bus refreshes its ME status when the node state changes.
     */
    public void onMainNodeStateChanged(IGridNodeListener.State reason) { }
    public boolean isWorkingEnabled() { return workingEnabled; }
    public void setWorkingEnabled(boolean enabled) { workingEnabled = enabled; }

    @Override
    public Widget createUIWidget() { return new WidgetGroup(0, 0, 0, 0).setBackground(GuiTextures.BACKGROUND_INVERSE); }
}
