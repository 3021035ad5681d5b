// Stand-in for GTCEu's ModelUtils: the baked model of a block state.
package com.gregtechceu.gtceu.client.util;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

public class ModelUtils {
    public static BakedModel getModelForState(BlockState state) { return new BakedModel(state); }
}
