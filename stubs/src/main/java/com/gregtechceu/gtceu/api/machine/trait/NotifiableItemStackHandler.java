// Stand-in for GTCEu's NotifiableItemStackHandler: item slots that recipes really take from and give to.
package com.gregtechceu.gtceu.api.machine.trait;

import java.util.ArrayList;
import java.util.List;

import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.capability.recipe.IRecipeHandler;
import com.gregtechceu.gtceu.api.capability.recipe.ItemRecipeCapability;
import com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.api.recipe.ingredient.SizedIngredient;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class NotifiableItemStackHandler extends MachineTrait implements IRecipeHandler<Ingredient> {
    protected final ItemStack[] storage;
    protected final IO handlerIO;
    protected final IO capabilityIO;

    public NotifiableItemStackHandler(MetaMachine machine, int slots, IO handlerIO, IO capabilityIO) {
        super(machine);
        this.storage = new ItemStack[slots];
        java.util.Arrays.fill(storage, ItemStack.f_41583_);
        this.handlerIO = handlerIO;
        this.capabilityIO = capabilityIO;
    }

    public NotifiableItemStackHandler(MetaMachine machine, int slots, IO handlerIO) {
        this(machine, slots, handlerIO, handlerIO);
    }

    public int getSlots() { return storage.length; }
    public ItemStack getStackInSlot(int slot) { return storage[slot]; }
    /**
     * Setting a slot notifies nobody here, while GTCEu's handler tells its change listeners so
     * that recipe logic searches again.
     */
    public void setStackInSlot(int slot, ItemStack stack) { storage[slot] = stack; }

    /** Merges into matching stacks first, then empty slots; returns what did not fit. */
    private static ItemStack insert(ItemStack[] slots, ItemStack stack) {
        int left = stack.m_41613_();
        for (int pass = 0; pass < 2 && left > 0; pass++) {
            for (int i = 0; i < slots.length && left > 0; i++) {
                boolean empty = slots[i].m_41619_();
                if (pass == 0 ? empty || !ItemStack.m_150942_(slots[i], stack) : !empty) continue;
                int moved = Math.min(left, stack.m_41741_() - slots[i].m_41613_());
                if (moved <= 0) continue;
                slots[i] = stack.m_255036_(slots[i].m_41613_() + moved);
                left -= moved;
            }
        }
        return stack.m_255036_(left);
    }

    public ItemStack insertItem(ItemStack stack, boolean simulate) { return insert(simulate ? storage.clone() : storage, stack); }

    @Override
    public List<Ingredient> handleRecipe(IO io, GTRecipe recipe, List<Ingredient> left, boolean simulate) {
        if (io != handlerIO) return left;
        ItemStack[] slots = simulate ? storage.clone() : storage;
        List<Ingredient> remaining = new ArrayList<>();
        for (Ingredient ingredient : left) {
            int amount = SizedIngredient.amount(ingredient);
            if (io == IO.IN) {
                for (int i = 0; i < slots.length && amount > 0; i++) {
                    if (slots[i].m_41619_() || !ingredient.test(slots[i])) continue;
                    int taken = Math.min(amount, slots[i].m_41613_());
                    slots[i] = slots[i].m_255036_(slots[i].m_41613_() - taken);
                    amount -= taken;
                }
            } else {
                amount = insert(slots, SizedIngredient.inner(ingredient).m_43908_()[0].m_255036_(amount)).m_41613_();
            }
            if (amount > 0) remaining.add(SizedIngredient.create(SizedIngredient.inner(ingredient), amount));
        }
        return remaining.isEmpty() ? null : remaining;
    }

    @Override
    public IO getHandlerIO() { return handlerIO; }

    @Override
    public RecipeCapability<Ingredient> getCapability() { return ItemRecipeCapability.CAP; }

    @Override
    public void saveCustomPersistedData(CompoundTag tag, boolean forDrop) {
        ListTag items = new ListTag();
        for (ItemStack stack : storage) items.add(stack.m_41739_(new CompoundTag()));
        tag.m_128365_("Items", items);
    }

    @Override
    public void loadCustomPersistedData(CompoundTag tag) {
        ListTag items = tag.m_128437_("Items", 10);
        for (int i = 0; i < storage.length && i < items.size(); i++) storage[i] = ItemStack.m_41712_(items.m_128728_(i));
    }
}
