/*
 * Draws the first item output of the first recipe a formed, working Convergence Matrix is running.
 * output decides everything: shouldRender draws only when it is non-empty, and render computes it
 * again and returns early when empty. The item is drawn by moving the pose from the controller's
 * block to a point 6 blocks behind it. The bounding box is built around that same point, so
 * culling matches where the item appears.
 */
package net.galtator.GregECore.gregstuff.GregMachines.renderer.thingsToRender;

import com.gregtechceu.gtceu.api.capability.recipe.ItemRecipeCapability;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.api.recipe.content.Content;
import com.gregtechceu.gtceu.client.renderer.machine.DynamicRender;
import com.gregtechceu.gtceu.client.renderer.machine.DynamicRenderType;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.serialization.Codec;

import java.util.List;

import net.galtator.GregECore.gregstuff.GregMachines.machines.euclid.ConvergenceMatrix;
import net.galtator.GregECore.gregstuff.GregRecipeLogic.MultiThreadedRecipeLogic;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Draws the first item output of the recipe the matrix is working on at the centre of the
 * structure, like WorldEaterPartRender draws the demand.
 */
public class ConvergenceMatrixRender extends DynamicRender<ConvergenceMatrix, ConvergenceMatrixRender> {
    /**
     * Codec.unit builds a new render each time and reads no fields, so there is nothing to
     * configure.
     */
    public static final Codec<ConvergenceMatrixRender> CODEC = Codec.unit(ConvergenceMatrixRender::new);
    public static final DynamicRenderType<ConvergenceMatrix, ConvergenceMatrixRender> TYPE = new DynamicRenderType<>(CODEC);

    @Override
    public DynamicRenderType<ConvergenceMatrix, ConvergenceMatrixRender> getType() {
        return TYPE;
    }

    @Override
    public boolean isBlockEntityRenderer() {
        return true;
    }

    // The centre aisle is 6 blocks behind the controller, which stands in the last of the 13 aisles.
    private static Vec3 center(ConvergenceMatrix machine) {
        return Vec3.m_82512_(machine.getPos().m_5484_(machine.getFrontFacing().m_122424_(), 6));
    }

    private static ItemStack output(ConvergenceMatrix machine) {
        // Returns the empty stack when the matrix is unformed or idle, has no current recipes, or
        // its first recipe has no item outputs.
        if (!machine.isFormed() || !machine.getRecipeLogic().isWorking()) return ItemStack.f_41583_;
        List<GTRecipe> recipes = ((MultiThreadedRecipeLogic) machine.getRecipeLogic()).getCurrentRecipes();
        List<Content> outputs = recipes.isEmpty() ? List.of() : recipes.get(0).outputs.getOrDefault(ItemRecipeCapability.CAP, List.of());
        // Uses only the first stack of the first item output's ingredient; the cast assumes item
        // output contents are Ingredients.
        return outputs.isEmpty() ? ItemStack.f_41583_ : ((Ingredient) outputs.get(0).content).m_43908_()[0];
    }

    @Override
    public boolean shouldRender(ConvergenceMatrix machine, Vec3 cameraPos) {
        return !output(machine).m_41619_();
    }

    @Override
    public AABB getRenderBoundingBox(ConvergenceMatrix machine) {
        // The box starts as the single centre point and is widened by 1.5, giving the drawn item
        // room.
        return new AABB(center(machine), center(machine)).m_82400_(1.5);
    }

    @Override
    public void render(ConvergenceMatrix machine, float partialTick, PoseStack poseStack, MultiBufferSource buffer,
                       int packedLight, int packedOverlay) {
        ItemStack output = output(machine);
        // Checked again because the recipe state can change after shouldRender ran.
        if (output.m_41619_()) return;
        Minecraft client = Minecraft.m_91087_();
        // The pose starts at the controller's block, so the centre is given relative to it.
        Vec3 offset = center(machine).m_82546_(Vec3.m_82528_(machine.getPos()));
        // The push and the pop at the end keep the translation and rotation out of later renders.
        poseStack.m_85836_();
        poseStack.m_85837_(offset.f_82479_, offset.f_82480_, offset.f_82481_);
        poseStack.m_252781_(client.m_91290_().m_253208_());
        client.m_91291_().m_269128_(output, ItemDisplayContext.FIXED, 0xF000F0, packedOverlay, poseStack, buffer,
                machine.getLevel(), 0);
        poseStack.m_85849_();
    }
}
