// Stand-in for LDLib's BlockInfo: a block state to show or place.
package com.lowdragmc.lowdraglib.utils;

import net.minecraft.world.level.block.state.BlockState;

public record BlockInfo(BlockState getBlockState) { }
