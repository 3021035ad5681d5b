// Stand-in for GTCEu's machine builders: stores what it is given and registers the definition, block and item.
package com.gregtechceu.gtceu.api.registry.registrate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import com.gregtechceu.gtceu.api.data.RotationState;
import com.gregtechceu.gtceu.api.machine.IMachineBlockEntity;
import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.machine.MetaMachineBlock;
import com.gregtechceu.gtceu.api.machine.MultiblockMachineDefinition;
import com.gregtechceu.gtceu.api.machine.multiblock.PartAbility;
import com.gregtechceu.gtceu.api.pattern.BlockPattern;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.api.recipe.GTRecipeType;
import com.gregtechceu.gtceu.api.recipe.modifier.RecipeModifier;
import com.gregtechceu.gtceu.api.registry.GTRegistries;
import com.gregtechceu.gtceu.api.registry.registrate.provider.GTBlockstateProvider;
import com.gregtechceu.gtceu.client.model.machine.MachineModelBuilder;
import com.tterrag.registrate.builders.BlockBuilder;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public class MachineBuilder {
    /** A model generator, run with the data-gen context, the block state provider and the machine's model builder. */
    public interface ModelInitializer {
        void init(Object ctx, GTBlockstateProvider prov, MachineModelBuilder builder);

        default ModelInitializer andThen(Consumer<MachineModelBuilder> then) {
            return (ctx, prov, builder) -> {
                init(ctx, prov, builder);
                then.accept(builder);
            };
        }
    }

    private final MachineDefinition definition;
    private final List<Component> tooltips = new ArrayList<>();
    private final List<PartAbility> abilities = new ArrayList<>();
    private final Map<Property<?>, Object> modelProperties = new HashMap<>();
    private final List<RecipeModifier> modifiers = new ArrayList<>();
    private String lang;
    private RotationState rotationState = RotationState.ALL;

    MachineBuilder(ResourceLocation id, Function<IMachineBlockEntity, MetaMachine> factory, boolean multiblock) {
        definition = multiblock ? new MultiblockMachineDefinition(id, factory) : new MachineDefinition(id, factory);
        lang = BlockBuilder.englishName(id.m_135815_());
    }

    public MachineBuilder langValue(String name) { lang = name; return this; }
    public MachineBuilder tier(int tier) { definition.tier = tier; return this; }
    public MachineBuilder rotationState(RotationState state) { rotationState = state; return this; }

    public MachineBuilder abilities(PartAbility... abilities) {
        this.abilities.addAll(Arrays.asList(abilities));
        return this;
    }

    public <T> MachineBuilder modelProperty(Property<T> property, T defaultValue) {
        modelProperties.put(property, defaultValue);
        return this;
    }

    public MachineBuilder model(ModelInitializer model) { definition.model = model; return this; }

    /**
     * Only adds an overlay texture override here; GTCEu's version also builds the tiered hull
     * model under the overlay.
     */
    public MachineBuilder colorOverlayTieredHullModel(ResourceLocation overlay) {
        return model((ctx, prov, builder) -> builder.addTextureOverride("overlay", prov.getExistingFileHelper().requireTexture(overlay)));
    }

    public MachineBuilder tooltips(Component... components) { tooltips.addAll(Arrays.asList(components)); return this; }
    public MachineBuilder recipeTypes(GTRecipeType... types) { definition.recipeTypes = types; return this; }
    public MachineBuilder recipeModifier(RecipeModifier modifier) { return recipeModifiers(modifier); }

    /** Each modifier in turn changes the recipe the previous one gave; a null stops the chain. */
    public MachineBuilder recipeModifiers(RecipeModifier... modifiers) {
        this.modifiers.addAll(Arrays.asList(modifiers));
        List<RecipeModifier> chain = List.copyOf(this.modifiers);
        definition.recipeModifier = (machine, recipe) -> original -> {
            GTRecipe current = original;
            for (RecipeModifier modifier : chain) {
                if (current == null) return null;
                current = modifier.getModifier(machine, current).apply(current);
            }
            return current;
        };
        return this;
    }

    public MachineBuilder appearanceBlock(Supplier<? extends Block> block) {
        ((MultiblockMachineDefinition) definition).appearance = block;
        return this;
    }

    /**
     * Throws ClassCastException on a builder made by machine(); in GTCEu, pattern exists only on
     * the multiblock builder.
     */
    public MachineBuilder pattern(Function<MultiblockMachineDefinition, BlockPattern> pattern) {
        ((MultiblockMachineDefinition) definition).patternFactory = pattern;
        return this;
    }

    public MachineDefinition register() {
        ResourceLocation id = definition.getId();
        definition.block = ForgeRegistries.BLOCKS.register(id, new MetaMachineBlock(new Block.Properties(), definition));
        definition.item = ForgeRegistries.ITEMS.register(id, new BlockItem(definition.block, new Item.Properties()));
        definition.tooltips = List.copyOf(tooltips);
        definition.modelProperties = Map.copyOf(modelProperties);
        for (PartAbility ability : abilities) ability.register(definition.block);
        Language.getInstance().add(definition.block.m_7705_(), lang);
        return GTRegistries.MACHINES.register(id, definition);
    }
}
