/*
 * Draws the world eater tamer's current demand in the world: the demanded item at the structure
 * center, with a wrapped "count x name" label under it, shown only while the machine is formed and
 * the demand passes the m_41619_ test. It also builds part models for the multiblock from the
 * block state the controller gives as each part's appearance. CODEC is a unit codec, so the
 * renderer carries no settings, and TYPE wraps it for getType.
 */
package net.galtator.GregECore.gregstuff.GregMachines.renderer.thingsToRender;

import com.gregtechceu.gtceu.api.machine.feature.multiblock.IMultiController;
import com.gregtechceu.gtceu.api.machine.feature.multiblock.IMultiPart;
import com.gregtechceu.gtceu.client.model.machine.IControllerModelRenderer;
import com.gregtechceu.gtceu.client.renderer.machine.DynamicRender;
import com.gregtechceu.gtceu.client.renderer.machine.DynamicRenderType;
import com.gregtechceu.gtceu.client.util.ModelUtils;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.serialization.Codec;

import java.util.List;

import net.galtator.GregECore.gregstuff.GregMachines.machines.endgame.IncompleteWorldEaterTamer;
import net.galtator.GregECore.gregstuff.GregRecipeLogic.WorldEaterTamerRecipeLogic;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.model.data.ModelData;

public class WorldEaterPartRender extends DynamicRender<IncompleteWorldEaterTamer, WorldEaterPartRender>
        implements IControllerModelRenderer {
    public static final Codec<WorldEaterPartRender> CODEC = Codec.unit(WorldEaterPartRender::new);
    public static final DynamicRenderType<IncompleteWorldEaterTamer, WorldEaterPartRender> TYPE =
            new DynamicRenderType<>(CODEC);

    @Override
    public DynamicRenderType<IncompleteWorldEaterTamer, WorldEaterPartRender> getType() {
        return TYPE;
    }

    @Override
    public boolean isBlockEntityRenderer() {
        return true;
    }

    @Override
    public boolean shouldRender(IncompleteWorldEaterTamer machine, Vec3 cameraPos) {
        // Uses the same m_41619_ demand test as render, so a demand that fails it draws nothing.
        return machine.isFormed()
                && !((WorldEaterTamerRecipeLogic) machine.getRecipeLogic()).getDemand().m_41619_();
    }

    @Override
    public AABB getRenderBoundingBox(IncompleteWorldEaterTamer machine) {
        // A box of zero size at the structure center, grown by 2.5 on each side, so the demand
        // drawn there stays inside the render bounds.
        return new AABB(machine.getStructureCenter(), machine.getStructureCenter()).m_82400_(2.5);
    }

    @Override
    public void render(IncompleteWorldEaterTamer machine, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight, int packedOverlay) {
        ItemStack demand = ((WorldEaterTamerRecipeLogic) machine.getRecipeLogic()).getDemand();
        // render repeats the demand check from shouldRender and does not depend on it having run
        // first.
        if (demand.m_41619_()) return;
        Minecraft client = Minecraft.m_91087_();
        // The structure center minus the machine's own position gives the offset from the
        // controller block to the center.
        Vec3 center = machine.getStructureCenter().m_82546_(Vec3.m_82528_(machine.getPos()));
        // m_85836_ here and m_85849_ at the end bracket every transform in this method, so nothing
        // leaks to later renders.
        poseStack.m_85836_();
        poseStack.m_85837_(center.f_82479_, center.f_82480_ + 0.25, center.f_82481_);
        poseStack.m_252781_(client.m_91290_().m_253208_());
        // Takes the fixed light value 0xF000F0 rather than packedLight, the same value the text
        // uses below.
        client.m_91291_().m_269128_(demand, ItemDisplayContext.FIXED, 0xF000F0, packedOverlay, poseStack,
                buffer, machine.getLevel(), 0);
        poseStack.m_85837_(0.0, -0.7, 0.0);
        // The factors -0.025, -0.025 and 0.025 mirror x and y and make each font unit 0.025
        // blocks.
        poseStack.m_85841_(-0.025F, -0.025F, 0.025F);
        // For a demand of 16 items the label starts "16 x " and ends with the stack's name.
        MutableComponent label = Component.m_237113_(demand.m_41613_() + " x ").m_7220_(demand.m_41786_());
        // Wraps the label into lines at most 112 font units wide.
        List<FormattedCharSequence> lines = client.f_91062_.m_92923_(label, 112);
        for (int i = 0; i < lines.size(); i++) {
            FormattedCharSequence line = lines.get(i);
            client.f_91062_.m_272191_(line, -client.f_91062_.m_92724_(line) / 2.0F, i * client.f_91062_.f_92714_,
                    -1, false, poseStack.m_85850_().m_252922_(), buffer, Font.DisplayMode.NORMAL,
                    0xB0000000, 0xF000F0);
        }
        poseStack.m_85849_();
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void renderPartModel(List<BakedQuad> quads, IMultiController controller, IMultiPart part,
                                Direction frontFacing, Direction side, RandomSource rand, ModelData modelData, RenderType renderType) {
        // A null appearance or a null model adds nothing, leaving quads as it was.
        BlockState state = controller.getPartAppearance(part, side, null, null);
        if (state == null) return;
        BakedModel model = ModelUtils.getModelForState(state);
        if (model == null) return;
        // Model data comes from the part's own level and position, not from the controller's.
        ModelData data = model.getModelData(part.self().getLevel(), part.self().getPos(), state, modelData);
        quads.addAll(model.getQuads(state, side, rand, data, renderType));
    }
}
