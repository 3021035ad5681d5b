// Stand-in for GTCEu's IControllerModelRenderer: a render that also draws the controller's parts.
package com.gregtechceu.gtceu.client.model.machine;

import java.util.List;

import com.gregtechceu.gtceu.api.machine.feature.multiblock.IMultiController;
import com.gregtechceu.gtceu.api.machine.feature.multiblock.IMultiPart;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraftforge.client.model.data.ModelData;

public interface IControllerModelRenderer {
    void renderPartModel(List<BakedQuad> quads, IMultiController controller, IMultiPart part, Direction frontFacing,
                         Direction side, RandomSource rand, ModelData modelData, RenderType renderType);
}
