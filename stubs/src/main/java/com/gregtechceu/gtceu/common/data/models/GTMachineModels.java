// Stand-in for GTCEu's GTMachineModels: workable casing models and their overlays.
package com.gregtechceu.gtceu.common.data.models;

import com.gregtechceu.gtceu.api.machine.trait.RecipeLogic;
import com.gregtechceu.gtceu.api.registry.registrate.MachineBuilder;
import com.gregtechceu.gtceu.client.model.machine.overlays.WorkableOverlays;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.model.generators.BlockModelBuilder;

public class GTMachineModels {
    public static BlockModelBuilder addWorkableOverlays(WorkableOverlays overlays, RecipeLogic.Status status, BlockModelBuilder model) {
        return model.texture("overlay_" + status.name().toLowerCase(java.util.Locale.ROOT), overlays.location());
    }

    public static MachineBuilder.ModelInitializer createWorkableCasingMachineModel(ResourceLocation casing, ResourceLocation overlay) {
        return (ctx, prov, builder) -> {
            WorkableOverlays overlays = WorkableOverlays.get(overlay, prov.getExistingFileHelper());
            builder.forAllStates(state -> addWorkableOverlays(overlays, state.m_61143_(
                    com.gregtechceu.gtceu.api.machine.property.GTMachineModelProperties.RECIPE_LOGIC_STATUS),
                    prov.models().nested().texture("all", casing)));
        };
    }
}
