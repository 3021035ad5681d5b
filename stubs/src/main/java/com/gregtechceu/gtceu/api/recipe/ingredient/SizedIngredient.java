// Stand-in for GTCEu's SizedIngredient: an ingredient with an amount.
package com.gregtechceu.gtceu.api.recipe.ingredient;

import java.util.stream.Stream;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.crafting.StrictNBTIngredient;

public class SizedIngredient extends Ingredient {
    private final Ingredient inner;
    private final int amount;

    private SizedIngredient(Ingredient inner, int amount) {
        super(Stream.of(inner.m_43908_()).map(stack -> new ItemValue(stack.m_255036_(amount))));
        this.inner = inner;
        this.amount = amount;
    }

    public static SizedIngredient create(Ingredient inner, int amount) { return new SizedIngredient(inner, amount); }

    public static SizedIngredient create(ItemStack stack) {
        Ingredient inner = stack.m_41782_() ? StrictNBTIngredient.of(stack.m_255036_(1)) : Ingredient.of(stack.m_41720_());
        return new SizedIngredient(inner, stack.m_41613_());
    }

    public static Ingredient inner(Ingredient ingredient) {
        return ingredient instanceof SizedIngredient sized ? sized.inner : ingredient;
    }

    public static int amount(Ingredient ingredient) {
        if (ingredient instanceof SizedIngredient sized) return sized.amount;
        ItemStack[] items = ingredient.m_43908_();
        return items.length == 0 ? 1 : Math.max(1, items[0].m_41613_());
    }

    public int getAmount() { return amount; }

    @Override
    public boolean test(ItemStack stack) { return inner.test(stack); }
}
