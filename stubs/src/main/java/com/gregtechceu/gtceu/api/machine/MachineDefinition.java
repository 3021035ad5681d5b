// Stand-in for GTCEu's MachineDefinition: what the registrate registered for one machine.
package com.gregtechceu.gtceu.api.machine;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.gregtechceu.gtceu.api.recipe.GTRecipeType;
import com.gregtechceu.gtceu.api.recipe.modifier.RecipeModifier;
import com.gregtechceu.gtceu.api.registry.registrate.MachineBuilder;
import com.gregtechceu.gtceu.client.model.machine.MachineModelBuilder;
import com.gregtechceu.gtceu.client.model.machine.MachineRenderState;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class MachineDefinition {
    private final ResourceLocation id;
    private final Function<IMachineBlockEntity, MetaMachine> factory;
    public Block block;
    public Item item;
    public GTRecipeType[] recipeTypes = {};
    public RecipeModifier recipeModifier = (machine, recipe) -> recipe2 -> recipe2;
    public List<Component> tooltips = List.of();
    public Map<Property<?>, Object> modelProperties = Map.of();
    public MachineBuilder.ModelInitializer model = (ctx, prov, builder) -> {};
    public int tier;

    public MachineDefinition(ResourceLocation id, Function<IMachineBlockEntity, MetaMachine> factory) {
        this.id = id;
        this.factory = factory;
    }

    public ResourceLocation getId() { return id; }
    public Block get() { return block; }
    public Item getItem() { return item; }
    public int getTier() { return tier; }
    public GTRecipeType[] getRecipeTypes() { return recipeTypes; }
    public RecipeModifier getRecipeModifier() { return recipeModifier; }
    public List<Component> getTooltips() { return tooltips; }
    public MetaMachine createMetaMachine(IMachineBlockEntity holder) { return factory.apply(holder); }
    public MachineRenderState defaultRenderState() { return new MachineRenderState(this, modelProperties); }

    /** Runs the machine's model generator, as the client does when it loads models. */
    public MachineModelBuilder bakeModel() {
        MachineModelBuilder builder = new MachineModelBuilder(this);
        model.init(null, new com.gregtechceu.gtceu.api.registry.registrate.provider.GTBlockstateProvider(), builder);
        return builder;
    }
}
