/*
 * Creates the mod's two GTCEu recipe types and registers them as static constants.
 */
package net.galtator.GregECore.gregstuff.GregUtils.notCoreStuff.recipe;

import com.gregtechceu.gtceu.api.recipe.GTRecipeType;
import com.gregtechceu.gtceu.api.registry.GTRegistries;

import net.galtator.GregECore.gregstuff.GregUtils.GregECore;

public class GregERecipeTypes {
    public static final GTRecipeType WORLD_EATER_TAMER = register("world_eater_tamer");
    public static final GTRecipeType CONVERGINGMATRIXXX = register("convergingmatrixxx");

    private static GTRecipeType register(String name) {
        // One id names both the registry entry and the type itself, and every type goes into the
        // "multiblock" group.
        return GTRegistries.RECIPE_TYPES.register(GregECore.id(name), new GTRecipeType(GregECore.id(name), "multiblock"));
    }

    /**
     * Calling this loads the class, which registers both recipe types.
     */
    public static void init() {
    }
}
