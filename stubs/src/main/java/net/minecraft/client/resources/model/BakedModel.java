// Stand-in for Minecraft's BakedModel: one quad a face, for the state it was baked from.
package net.minecraft.client.resources.model;

import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

public record BakedModel(BlockState baked) {
    public ModelData getModelData(Level level, BlockPos pos, BlockState state, ModelData data) { return data; }

    /**
     * One quad per side, null included, for any state; real models vary.
     */
    public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource rand, ModelData data, RenderType type) {
        return List.of(new BakedQuad(baked, side));
    }
}
