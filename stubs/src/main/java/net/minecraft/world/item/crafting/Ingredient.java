// Stand-in for Minecraft's Ingredient: a set of example stacks and a stack test.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.crafting.IIngredientSerializer;
import net.minecraftforge.registries.ForgeRegistries;

public class Ingredient implements Predicate<ItemStack> {
    private final ItemStack[] items;

    protected Ingredient(Stream<? extends Value> values) { items = values.map(Value::stack).toArray(ItemStack[]::new); }
    public static Ingredient of(Item item) { return new Ingredient(Stream.of(new ItemValue(new ItemStack(item)))); }
    public ItemStack[] m_43908_() { return items; }

    @Override
    public boolean test(ItemStack stack) {
        if (stack == null) return false;
        for (ItemStack item : items) if (stack.m_150930_(item.m_41720_())) return true;
        return false;
    }

    public boolean isSimple() { return true; }
    public IIngredientSerializer<? extends Ingredient> getSerializer() { return null; }

    public JsonElement m_43942_() {
        JsonObject json = new JsonObject();
        // Only the first item is written; Minecraft writes every value, as a JSON array when there
        // are several.
        json.addProperty("item", String.valueOf(ForgeRegistries.ITEMS.getKey(items[0].m_41720_())));
        return json;
    }

    public interface Value {
        ItemStack stack();
    }

    public record ItemValue(ItemStack stack) implements Value { }
}
