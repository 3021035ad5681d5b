// Stand-in for Registrate's BlockBuilder: registers the block, its item and its English name.
package com.tterrag.registrate.builders;

import java.util.function.Function;

import com.tterrag.registrate.util.entry.BlockEntry;

import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockBuilder<T extends Block> {
    private final ResourceLocation id;
    private final Function<Block.Properties, T> factory;
    private String lang;
    private boolean item;

    public BlockBuilder(ResourceLocation id, Function<Block.Properties, T> factory) {
        this.id = id;
        this.factory = factory;
        this.lang = englishName(id.m_135815_());
    }

    /** "ptfe_engine_intake" gives "Ptfe Engine Intake", as Registrate's default names do. */
    public static String englishName(String path) {
        StringBuilder name = new StringBuilder();
        for (String word : path.split("_")) {
            if (word.isEmpty()) continue;
            if (!name.isEmpty()) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }

    public BlockBuilder<T> lang(String name) { lang = name; return this; }
    public BlockBuilder<T> simpleItem() { item = true; return this; }

    public BlockEntry<T> register() {
        // Registers at once here; Registrate defers blocks and items to Forge's register event and
        // names to data generation.
        T block = ForgeRegistries.BLOCKS.register(id, factory.apply(new Block.Properties()));
        if (item) ForgeRegistries.ITEMS.register(id, new BlockItem(block, new Item.Properties()));
        Language.getInstance().add(block.m_7705_(), lang);
        return new BlockEntry<>(block);
    }
}
