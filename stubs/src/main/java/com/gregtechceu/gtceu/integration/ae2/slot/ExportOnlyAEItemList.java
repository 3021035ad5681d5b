// Stand-in for GTCEu's ME slot list: pays recipe inputs from the slots' stock by extracting from the network.
package com.gregtechceu.gtceu.integration.ae2.slot;

import java.util.ArrayList;
import java.util.List;

import appeng.api.config.Actionable;
import appeng.api.networking.IGrid;
import appeng.api.stacks.AEItemKey;
import appeng.api.stacks.GenericStack;

import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.api.recipe.ingredient.SizedIngredient;
import com.gregtechceu.gtceu.api.machine.trait.NotifiableItemStackHandler;
import com.gregtechceu.gtceu.integration.ae2.machine.MEBusPartMachine;

import net.minecraft.world.item.crafting.Ingredient;

public class ExportOnlyAEItemList extends NotifiableItemStackHandler {
    private final ExportOnlyAEItemSlot[] inventory;

    public ExportOnlyAEItemList(MEBusPartMachine machine, int slots) {
        super(machine, 0, IO.IN);
        inventory = new ExportOnlyAEItemSlot[slots];
        for (int i = 0; i < slots; i++) inventory[i] = new ExportOnlyAEItemSlot();
    }

    public ExportOnlyAEItemSlot[] getInventory() { return inventory; }

    public void clearInventory(int startIndex) {
        for (int i = startIndex; i < inventory.length; i++) {
            inventory[i].setConfig(null);
            inventory[i].setStock(null);
        }
    }

    @Override
    public List<Ingredient> handleRecipe(IO io, GTRecipe recipe, List<Ingredient> left, boolean simulate) {
        if (io != IO.IN) return left;
        MEBusPartMachine bus = (MEBusPartMachine) machine;
        IGrid grid = bus.getMainNode().getGrid();
        List<Ingredient> remaining = new ArrayList<>();
        for (Ingredient ingredient : left) {
            long amount = SizedIngredient.amount(ingredient);
            for (ExportOnlyAEItemSlot slot : inventory) {
                GenericStack stock = slot.getStock();
                if (amount == 0 || stock == null || !ingredient.test(((AEItemKey) stock.what()).toStack(1))) continue;
                long taken = Math.min(amount, stock.amount());
                if (!simulate) {
                    taken = grid == null ? 0 : grid.getStorageService().getInventory().extract(stock.what(), taken, Actionable.MODULATE, bus.getActionSource());
                    slot.setStock(stock.amount() > taken ? new GenericStack(stock.what(), stock.amount() - taken) : null);
                }
                amount -= taken;
            }
            if (amount > 0) remaining.add(SizedIngredient.create(SizedIngredient.inner(ingredient), (int) amount));
        }
        return remaining.isEmpty() ? null : remaining;
    }
}
