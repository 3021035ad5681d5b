// Stand-in for GTCEu's registrate: machine and block builders, and lang entries made from code.
package com.gregtechceu.gtceu.api.registry.registrate;

import java.util.function.Function;

import com.gregtechceu.gtceu.api.machine.IMachineBlockEntity;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.tterrag.registrate.builders.BlockBuilder;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class GTRegistrate {
    private final String modId;

    private GTRegistrate(String modId) { this.modId = modId; }
    public static GTRegistrate create(String modId) { return new GTRegistrate(modId); }

    public MachineBuilder machine(String name, Function<IMachineBlockEntity, MetaMachine> factory) {
        return new MachineBuilder(new ResourceLocation(modId, name), factory, false);
    }

    public MachineBuilder multiblock(String name, Function<IMachineBlockEntity, MetaMachine> factory) {
        return new MachineBuilder(new ResourceLocation(modId, name), factory, true);
    }

    public <T extends Block> BlockBuilder<T> block(String name, Function<Block.Properties, T> factory) {
        return new BlockBuilder<>(new ResourceLocation(modId, name), factory);
    }

    /**
     * Writes the entry straight into the running language table; Registrate's addRawLang only adds
     * it to the generated lang file.
     */
    public MutableComponent addRawLang(String key, String value) {
        Language.getInstance().add(key, value);
        return Component.m_237115_(key);
    }
}
