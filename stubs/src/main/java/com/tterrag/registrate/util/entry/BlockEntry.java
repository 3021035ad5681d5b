// Stand-in for Registrate's BlockEntry: the registered block and its default state.
package com.tterrag.registrate.util.entry;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public record BlockEntry<T extends Block>(T get) implements Supplier<T> {
    public BlockState getDefaultState() { return get.m_49966_(); }
}
