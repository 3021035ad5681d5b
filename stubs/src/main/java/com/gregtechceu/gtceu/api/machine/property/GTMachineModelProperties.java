// Stand-in for GTCEu's machine model properties.
package com.gregtechceu.gtceu.api.machine.property;

import com.gregtechceu.gtceu.api.machine.trait.RecipeLogic;

import net.minecraft.world.level.block.state.properties.Property;

public class GTMachineModelProperties {
    public static final Property<Boolean> IS_FORMED = new Property<>("is_formed", Boolean.class);
    public static final Property<RecipeLogic.Status> RECIPE_LOGIC_STATUS = new Property<>("recipe_logic_status", RecipeLogic.Status.class);
}
