/*
 * Holds the list of items the world eater tamer can demand, with a tier for each. For tiers 1 to 9
 * it looks up eight gtceu component families and one kubejs universal circuit, keeping only the
 * items the lookup finds. The list is built on the first call to pool and then reused.
 */
package net.galtator.GregECore.gregstuff.GregRecipeLogic;

import com.gregtechceu.gtceu.api.GTValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

public final class WorldEaterDemands {
    private static List<Entry> pool;

    private WorldEaterDemands() {
    }

    public record Entry(Item item, int tier) {
        public int deadline() {
            // Time allowed grows linearly with tier: tier 3 gives 600.
            return 200 * tier;
        }

        public ItemStack stack(int count) {
            return new ItemStack(item, count);
        }
    }

    public static List<Entry> pool() {
        // Built on the first call only; later calls return the same unmodifiable list.
        if (pool == null) pool = build(ForgeRegistries.ITEMS::getValue);
        return pool;
    }

    /**
     * Takes the lookup as a function, so the list can be built from any id-to-item source.
     */
    static List<Entry> build(Function<ResourceLocation, Item> lookup) {
        ArrayList<Entry> entries = new ArrayList<>();
        for (int tier = 1; tier <= 9; tier++) {
            // Ids take the form "<tier name>_<family>", using the lower-cased GTValues.VN name for
            // the tier.
            String tierName = GTValues.VN[tier].toLowerCase(Locale.ROOT);
            for (String family : List.of(
                    "electric_motor", "electric_pump", "conveyor_module", "electric_piston",
                    "robot_arm", "sensor", "emitter", "field_generator")) {
                ResourceLocation id = new ResourceLocation("gtceu", tierName + "_" + family);
                Item item = lookup.apply(id);
                // Ids whose lookup gives null or Items.f_41852_ are skipped, so a tier may yield
                // fewer than nine entries.
                if (item != null && item != Items.f_41852_) entries.add(new Entry(item, tier));
            }
            ResourceLocation circuitId = new ResourceLocation("kubejs", "universal/" + tierName);
            Item circuitItem = lookup.apply(circuitId);
            if (circuitItem != null && circuitItem != Items.f_41852_) {
                entries.add(new Entry(circuitItem, tier));
            }
        }
        // Entries run in tier order, with the circuit after the eight families in each tier.
        return List.copyOf(entries);
    }
}
