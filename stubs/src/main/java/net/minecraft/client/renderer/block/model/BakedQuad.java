// Stand-in for Minecraft's BakedQuad: names the block state and face it was baked from.
package net.minecraft.client.renderer.block.model;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public record BakedQuad(BlockState state, Direction side) { }
