// Stand-in for GTCEu's registries: machines and recipe types by id.
package com.gregtechceu.gtceu.api.registry;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;

import net.minecraft.resources.ResourceLocation;

public class GTRegistries {
    public static final Registry<MachineDefinition> MACHINES = new Registry<>();
    public static final Registry<GTRecipeType> RECIPE_TYPES = new Registry<>();

    public static class Registry<V> {
        private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

        /**
         * Never frozen in this stub, so it takes entries at any time; GTCEu's registries refuse
         * new entries once frozen.
         */
        public <T extends V> T register(ResourceLocation id, T value) {
            if (entries.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
            return value;
        }

        public V get(ResourceLocation id) { return entries.get(id); }
        public Collection<V> values() { return entries.values(); }
    }
}
