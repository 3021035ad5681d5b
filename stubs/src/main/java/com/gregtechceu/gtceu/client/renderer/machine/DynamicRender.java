// Stand-in for GTCEu's DynamicRender: a block entity render a machine model adds.
package com.gregtechceu.gtceu.client.renderer.machine;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class DynamicRender<T, S extends DynamicRender<T, S>> {
    public abstract DynamicRenderType<T, S> getType();

    public boolean isBlockEntityRenderer() { return false; }
    public boolean shouldRender(T machine, Vec3 cameraPos) { return true; }

    public abstract AABB getRenderBoundingBox(T machine);

    public abstract void render(T machine, float partialTick, PoseStack poseStack, MultiBufferSource buffer,
                                int packedLight, int packedOverlay);
}
