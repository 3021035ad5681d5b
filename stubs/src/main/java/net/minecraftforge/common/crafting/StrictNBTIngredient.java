// Stand-in for Forge's StrictNBTIngredient: matches one item with exactly the same tag.
package net.minecraftforge.common.crafting;

import java.util.stream.Stream;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class StrictNBTIngredient extends AbstractIngredient {
    private final ItemStack stack;

    private StrictNBTIngredient(ItemStack stack) {
        super(Stream.of(new Ingredient.ItemValue(stack)));
        this.stack = stack;
    }

    public static StrictNBTIngredient of(ItemStack stack) { return new StrictNBTIngredient(stack); }

    @Override
    public boolean test(ItemStack other) { return other != null && ItemStack.m_150942_(stack, other); }

    @Override
    public boolean isSimple() { return false; }
}
