/*
 * Defines and registers a large multiblock machine that runs recipes of one custom recipe type
 * through a multi-threaded recipe logic. A static builder chain registers the machine definition
 * when the class is first loaded, which init() triggers. That definition carries the block
 * pattern, model, dynamic renderer, tooltips and recipe modifier. Each machine instance builds its
 * recipe logic through createRecipeLogic. When the structure forms, the instance switches that
 * logic into multi-threaded mode before the superclass finishes formation.
 */
package net.galtator.GregECore.gregstuff.GregMachines.machines.euclid;

import com.gregtechceu.gtceu.GTCEu;
import com.gregtechceu.gtceu.api.data.RotationState;
import com.gregtechceu.gtceu.api.machine.IMachineBlockEntity;
import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.machine.multiblock.PartAbility;
import com.gregtechceu.gtceu.api.machine.multiblock.WorkableElectricMultiblockMachine;
import com.gregtechceu.gtceu.api.machine.trait.RecipeLogic;
import com.gregtechceu.gtceu.api.pattern.FactoryBlockPattern;
import com.gregtechceu.gtceu.api.pattern.Predicates;
import com.gregtechceu.gtceu.common.data.GCYMBlocks;
import com.gregtechceu.gtceu.common.data.models.GTMachineModels;
import com.lowdragmc.lowdraglib.syncdata.field.ManagedFieldHolder;

import net.galtator.GregECore.gregstuff.GregMachines.renderer.renderRegistries.GregERenederRegistries;
import net.galtator.GregECore.gregstuff.GregRecipeLogic.MultiThreadedRecipeLogic;
import net.galtator.GregECore.gregstuff.GregUtils.GregECore;
import net.galtator.GregECore.gregstuff.GregUtils.notCoreStuff.recipe.GregEModifiers;
import net.galtator.GregECore.gregstuff.GregUtils.notCoreStuff.recipe.GregERecipeTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Energy-powered recipe processing and multiblock formation come from the GTCEu workable electric
 * multiblock base. Only the recipe logic, the formation hook and the synced-field holder are
 * customised here.
 */
public class ConvergenceMatrix extends WorkableElectricMultiblockMachine {

    /**
     * Passes the holder and extra arguments straight to the superclass. The registration builder
     * below uses this constructor as its ConvergenceMatrix::new factory for machine instances.
     */
    public ConvergenceMatrix(IMachineBlockEntity holder, Object... args) {
        super(holder, args);
    }

    /**
     * Chains to the superclass's holder so that fields managed by the base machine are still
     * synced and saved. A holder keyed on this class is needed because getFieldHolder returns it
     * in place of the parent's.
     */
    protected static final ManagedFieldHolder MANAGED_FIELD_HOLDER = new ManagedFieldHolder(ConvergenceMatrix.class, WorkableElectricMultiblockMachine.MANAGED_FIELD_HOLDER);


    /**
     * Returning this class's holder makes the sync framework see this class's own fields and,
     * through the chain, all inherited ones.
     */
    @Override
    public ManagedFieldHolder getFieldHolder() {
        return MANAGED_FIELD_HOLDER;
    }

    @Override
    public void onStructureFormed() {
        // The pattern match also guards the cast. createRecipeLogic here always builds a
        // MultiThreadedRecipeLogic, so this branch is skipped only if a subclass overrides it with
        // a different logic.
        if (getRecipeLogic() instanceof MultiThreadedRecipeLogic logic) {
            logic.setMultiThreaded(true);
        }
        // The flag is set before delegating, so the logic is already in multi-threaded mode when
        // the superclass's formation handling runs.
        super.onStructureFormed();
    }

    @Override
    protected RecipeLogic createRecipeLogic(Object... args) {
        // The superclass calls this to build the machine's recipe logic, and the result is what
        // getRecipeLogic later returns to onStructureFormed. The second argument is passed
        // unchanged to the MultiThreadedRecipeLogic constructor.
        return new MultiThreadedRecipeLogic(this, 2);
    }
    /**
     * Built once at class load and registered under the id convergencematrix; NON_Y_AXIS lets the
     * controller face only horizontally. The pattern has 13 aisles of 15 rows by 13 columns,
     * mirrored front to back around the seventh aisle. The mirror pairs differ only by the
     * controller z, which sits at the centre of the middle row of the last aisle. Cells marked a
     * accept any block. Cells marked d take atomic casing, at most two item import buses and at
     * most two item export buses across the structure, each previewed once. The model puts the
     * distillation tower face on atomic casing and adds a dynamic renderer; tooltips alternate
     * dash lines with three text lines.
     */
    public static MachineDefinition CONVERGENCEMATRIX = GregECore.REGISTRATE
            .multiblock("convergencematrix", ConvergenceMatrix::new)
            .rotationState(RotationState.NON_Y_AXIS)
            .appearanceBlock(GCYMBlocks.CASING_NONCONDUCTING)
            .recipeTypes(GregERecipeTypes.CONVERGINGMATRIXXX)
            .recipeModifier(GregEModifiers::convergingMatrixBoost)
            .pattern(definition -> FactoryBlockPattern.start()
                    .aisle("aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaabccdccbaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa")
                    .aisle("aaaaaaaaaaaaa","aaaabcdcbaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaabccdccbaaa","aabaaaeaaabaa","aaabccdccbaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaabcdcbaaaa","aaaaaaaaaaaaa")
                    .aisle("aaaabcdcbaaaa","aaabaaeaabaaa","aaaabcdcbaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aafaaaaaaafaa","ababccdccbaba","aafaaaaaaafaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaabcdcbaaaa","aaabaaeaabaaa","aaaabcdcbaaaa")
                    .aisle("aaabaghgabaaa","aababcdcbabaa","aaabaaaaabaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","abaaaaaaaaaba","babaahahaabab","abaaaaaaaaaba","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaabaaaaabaaa","aababcdcbabaa","aaabaghgabaaa")
                    .aisle("aabaaagaaabaa","ababaagaababa","aabaaaaaaabaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","acaaaaaaaaaca","cacaahahaacac","acaaaaaaaaaca","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aabaaaaaaabaa","ababaagaababa","aabaaagaaabaa")
                    .aisle("aacgaagaagcaa","acacaagaacaca","aacaaagaaacaa","aaaaaagaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","acaaaaaaaaaca","cachhaaahhcac","acaaaaaaaaaca","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaagaaaaaa","aacaaagaaacaa","acacaagaacaca","aacgaagaagcaa")
                    .aisle("aadhggfgghdaa","adedgggggdeda","aadaagggaadaa","aaaaagggaaaaa","aaaaaagaaaaaa","aaaaaagaaaaaa","adaaaaaaaaada","dedaaaaaaaded","adaaaaaaaaada","aaaaaagaaaaaa","aaaaaagaaaaaa","aaaaagggaaaaa","aadaagggaadaa","adedgggggdeda","aadhggfgghdaa")
                    .aisle("aacgaagaagcaa","acacaagaacaca","aacaaagaaacaa","aaaaaagaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","acaaaaaaaaaca","cachhaaahhcac","acaaaaaaaaaca","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaagaaaaaa","aacaaagaaacaa","acacaagaacaca","aacgaagaagcaa")
                    .aisle("aabaaagaaabaa","ababaagaababa","aabaaaaaaabaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","acaaaaaaaaaca","cacaahahaacac","acaaaaaaaaaca","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aabaaaaaaabaa","ababaagaababa","aabaaagaaabaa")
                    .aisle("aaabaghgabaaa","aababcdcbabaa","aaabaaaaabaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","abaaaaaaaaaba","babaahahaabab","abaaaaaaaaaba","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaabaaaaabaaa","aababcdcbabaa","aaabaghgabaaa")
                    .aisle("aaaabcdcbaaaa","aaabaaeaabaaa","aaaabcdcbaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aafaaaaaaafaa","ababccdccbaba","aafaaaaaaafaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaabcdcbaaaa","aaabaaeaabaaa","aaaabcdcbaaaa")
                    .aisle("aaaaaaaaaaaaa","aaaabcdcbaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaabccdccbaaa","aabaaaeaaabaa","aaabccdccbaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaabcdcbaaaa","aaaaaaaaaaaaa")
                    .aisle("aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaabcczccbaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa","aaaaaaaaaaaaa")
                    .where("a", Predicates.any())
                    .where("b", Predicates.blocks(ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse("gtceu:secure_maceration_casing"))))
                    .where("c", Predicates.blocks(ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse("gtceu:fusion_glass"))))
                    .where("d", Predicates.blocks(ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse("gtceu:atomic_casing"))).or(Predicates.abilities(PartAbility.IMPORT_ITEMS).setMaxGlobalLimited(2).setPreviewCount(1)).or(Predicates.abilities(PartAbility.EXPORT_ITEMS).setMaxGlobalLimited(2).setPreviewCount(1)))
                    .where("e", Predicates.blocks(ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse("gtceu:fusion_coil"))))
                    .where("f", Predicates.blocks(ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse("gregecore:ptfe_engine_intake"))))
                    .where("g", Predicates.blocks(ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse("kubejs:machine_casing_block_purple"))))
                    .where("h", Predicates.blocks(ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse("kubejs:machine_casing_block_magenta"))))
                    .where("z", Predicates.controller(Predicates.blocks(definition.get())))
                    .build()
            )
            .model(GTMachineModels.createWorkableCasingMachineModel(
                    GTCEu.id("block/casings/gcym/atomic_casing"),
                    GTCEu.id("block/multiblock/distillation_tower"))
                    .andThen(b -> b.addDynamicRenderer(GregERenederRegistries::createConvergenceMatrixRender)))
            .tooltips(Component.m_237115_("info.gregecore.dashline"))
            .tooltips(Component.m_237115_("info.gregecore.convergencematrix1").m_130938_(style -> style.m_178520_(0xffd700)))
            .tooltips(Component.m_237115_("info.gregecore.dashline"))
            .tooltips(Component.m_237115_("info.gregecore.convergencematrix2").m_130938_(style -> style.m_178520_(0x90ee90)))
            .tooltips(Component.m_237115_("info.gregecore.dashline"))
            .tooltips(Component.m_237115_("info.gregecore.convergencematrix3").m_130938_(style -> style.m_178520_(0x90ee90)))
            .register();
    /**
     * Calling this forces the class to initialize, which runs the static builder chain above and
     * registers CONVERGENCEMATRIX. The body itself needs to do nothing.
     */
    public static void init() {}
}
