// Stand-in for GTCEu's MachineModelBuilder: a model per render state, texture overrides and dynamic renders.
package com.gregtechceu.gtceu.client.model.machine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.machine.property.GTMachineModelProperties;
import com.gregtechceu.gtceu.api.machine.trait.RecipeLogic;
import com.gregtechceu.gtceu.client.renderer.machine.DynamicRender;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.model.generators.BlockModelBuilder;

public class MachineModelBuilder {
    private final MachineDefinition definition;
    public final Map<MachineRenderState, BlockModelBuilder> models = new LinkedHashMap<>();
    public final Map<String, ResourceLocation> textureOverrides = new LinkedHashMap<>();
    public final List<DynamicRender<?, ?>> dynamicRenders = new ArrayList<>();

    public MachineModelBuilder(MachineDefinition definition) { this.definition = definition; }

    /**
     * Varies only the recipe-logic status over the default render state; GTCEu builds a model for
     * every render state of the definition.
     */
    public MachineModelBuilder forAllStates(Function<MachineRenderState, BlockModelBuilder> model) {
        for (RecipeLogic.Status status : RecipeLogic.Status.values()) {
            MachineRenderState state = definition.defaultRenderState().m_61124_(GTMachineModelProperties.RECIPE_LOGIC_STATUS, status);
            models.put(state, model.apply(state));
        }
        return this;
    }

    public MachineModelBuilder addTextureOverride(String key, ResourceLocation texture) {
        textureOverrides.put(key, texture);
        return this;
    }

    public MachineModelBuilder addDynamicRenderer(Supplier<? extends DynamicRender<?, ?>> render) {
        dynamicRenders.add(render.get());
        return this;
    }
}
