// Stand-in for Forge's CraftingHelper: the ingredient serializer registry and JSON ingredient reading.
package net.minecraftforge.common.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.ForgeRegistries;

public class CraftingHelper {
    private static final Map<ResourceLocation, IIngredientSerializer<?>> SERIALIZERS = new HashMap<>();

    public static <T extends Ingredient> IIngredientSerializer<T> register(ResourceLocation id, IIngredientSerializer<T> serializer) {
        if (SERIALIZERS.putIfAbsent(id, serializer) != null) throw new IllegalStateException("Duplicate ingredient serializer " + id);
        return serializer;
    }

    public static IIngredientSerializer<?> getSerializer(ResourceLocation id) { return SERIALIZERS.get(id); }

    /** {"type": id} goes to that serializer; {"item": id} is a plain item ingredient. */
    public static Ingredient getIngredient(JsonElement element) {
        JsonObject json = element.getAsJsonObject();
        if (json.has("type")) {
            IIngredientSerializer<?> serializer = SERIALIZERS.get(new ResourceLocation(json.get("type").getAsString()));
            if (serializer == null) throw new JsonSyntaxException("Unknown ingredient type: " + json.get("type"));
            return serializer.parse(json);
        }
        // Without a type, only an item id is read here; Forge also takes a tag key or a JSON array
        // of ingredients.
        ResourceLocation id = new ResourceLocation(json.get("item").getAsString());
        if (!ForgeRegistries.ITEMS.containsKey(id) || ForgeRegistries.ITEMS.getValue(id) == Items.f_41852_)
            throw new JsonSyntaxException("Unknown item '" + id + "'");
        return Ingredient.of(ForgeRegistries.ITEMS.getValue(id));
    }
}
