// Stand-in for GTCEu's ME stocking bus: each tick its slots show what the network holds of their keys.
package com.gregtechceu.gtceu.integration.ae2.machine;

import appeng.api.config.Actionable;
import appeng.api.networking.IGrid;
import appeng.api.stacks.GenericStack;

import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.machine.IMachineBlockEntity;
import com.gregtechceu.gtceu.integration.ae2.slot.ExportOnlyAEItemSlot;
import com.lowdragmc.lowdraglib.syncdata.field.ManagedFieldHolder;

public class MEStockingBusPartMachine extends MEBusPartMachine {
    public static final ManagedFieldHolder MANAGED_FIELD_HOLDER = new ManagedFieldHolder(MEStockingBusPartMachine.class);
    private boolean distinct;

    public MEStockingBusPartMachine(IMachineBlockEntity holder, Object... args) { super(holder, IO.IN, args); }

    @Override
    public void onLoad() { super.onLoad(); if (!isRemote()) subscribeServerTick(this::autoIO); }
    /**
     * Syncs on every server tick here; GTCEu syncs only at an interval.
     */
    public void autoIO() { if (isWorkingEnabled() && updateMEStatus()) syncME(); }

    public void syncME() {
        IGrid grid = getMainNode().getGrid();
        for (ExportOnlyAEItemSlot slot : aeItemHandler.getInventory()) {
            if (slot.getConfig() == null || grid == null) continue;
            long available = grid.getStorageService().getInventory().extract(slot.getConfig().what(), Long.MAX_VALUE, Actionable.SIMULATE, actionSource);
            slot.setStock(available >= getMinStackSize() && available > 0 ? new GenericStack(slot.getConfig().what(), available) : null);
        }
    }

    /**
     * The flag is stored here but never read; GTCEu's distinct bus keeps its inputs apart from
     * other buses in recipe search.
     */
    public void setDistinct(boolean distinct) { this.distinct = distinct; }
    public boolean isDistinct() { return distinct; }
    public int getMinStackSize() { return 1; }
}
