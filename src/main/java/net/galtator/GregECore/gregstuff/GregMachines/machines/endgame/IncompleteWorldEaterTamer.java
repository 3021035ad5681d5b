/*
 * Defines and registers a multiblock controller for the world eater tamer recipe type, together
 * with its 15-slice block pattern, recipe modifier, model and tooltips. During pattern matching, a
 * predicate on the tier casings records the lowest casing tier in the match context.
 * onStructureFormed copies that tier into a field, and getCasingTier reports it only while the
 * live structure still agrees. The tier gates getIntention, which reads the intention hatch. The
 * recipe modifier combines the intention with the custom recipe logic's progression state to
 * choose between EU-free parallel casing recipes, doubled demand outputs, or no change. When AE2
 * is loaded, demand hatches are refreshed when the structure forms and cleared when it becomes
 * invalid or unloads, and voiding is held at VOID_NONE.
 */
package net.galtator.GregECore.gregstuff.GregMachines.machines.endgame;

import com.gregtechceu.gtceu.GTCEu;
import com.gregtechceu.gtceu.api.capability.recipe.EURecipeCapability;
import com.gregtechceu.gtceu.api.data.RotationState;
import com.gregtechceu.gtceu.api.gui.GuiTextures;
import com.gregtechceu.gtceu.api.gui.fancy.FancyMachineUIWidget;
import com.gregtechceu.gtceu.api.machine.IMachineBlockEntity;
import com.gregtechceu.gtceu.api.machine.MachineDefinition;
import com.gregtechceu.gtceu.api.machine.feature.IFancyUIMachine;
import com.gregtechceu.gtceu.api.machine.feature.IVoidable;
import com.gregtechceu.gtceu.api.machine.feature.multiblock.IDisplayUIMachine;
import com.gregtechceu.gtceu.api.machine.feature.multiblock.IMultiPart;
import com.gregtechceu.gtceu.api.machine.multiblock.PartAbility;
import com.gregtechceu.gtceu.api.machine.multiblock.WorkableMultiblockMachine;
import com.gregtechceu.gtceu.api.machine.property.GTMachineModelProperties;
import com.gregtechceu.gtceu.api.machine.trait.RecipeLogic;
import com.gregtechceu.gtceu.api.pattern.FactoryBlockPattern;
import com.gregtechceu.gtceu.api.pattern.Predicates;
import com.gregtechceu.gtceu.api.pattern.TraceabilityPredicate;
import com.gregtechceu.gtceu.api.pattern.util.PatternMatchContext;
import com.gregtechceu.gtceu.api.pattern.util.RelativeDirection;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.api.recipe.content.ContentModifier;
import com.gregtechceu.gtceu.api.recipe.modifier.ModifierFunction;
import com.gregtechceu.gtceu.client.model.machine.overlays.WorkableOverlays;
import com.gregtechceu.gtceu.common.data.GTRecipeModifiers;
import com.gregtechceu.gtceu.common.data.models.GTMachineModels;
import com.lowdragmc.lowdraglib.gui.modular.ModularUI;
import com.lowdragmc.lowdraglib.gui.widget.ComponentPanelWidget;
import com.lowdragmc.lowdraglib.gui.widget.DraggableScrollableWidgetGroup;
import com.lowdragmc.lowdraglib.gui.widget.Widget;
import com.lowdragmc.lowdraglib.gui.widget.WidgetGroup;
import com.lowdragmc.lowdraglib.utils.BlockInfo;

import java.util.List;

import net.galtator.GregECore.block.GreggyBlocks;
import net.galtator.GregECore.gregstuff.GregMachines.parts.endgame.IntentionHatchPartMachine;
import net.galtator.GregECore.gregstuff.GregMachines.parts.endgame.MEDemandHatchPartMachine;
import net.galtator.GregECore.gregstuff.GregMachines.renderer.thingsToRender.WorldEaterPartRender;
import net.galtator.GregECore.gregstuff.GregRecipeLogic.WorldEaterTamerRecipeLogic;
import net.galtator.GregECore.gregstuff.GregUtils.GregECore;
import net.galtator.GregECore.gregstuff.GregUtils.notCoreStuff.recipe.GregERecipeTypes;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Adds casing-tier tracking and AE2 hatch hooks on top of a workable multiblock with fancy UI and
 * display text; recipe progression is handled by the WorldEaterTamerRecipeLogic that
 * createRecipeLogic builds.
 */
public class IncompleteWorldEaterTamer extends WorkableMultiblockMachine implements IFancyUIMachine, IDisplayUIMachine {
    /**
     * Match-context key shared by three places: tierCasingPredicate writes it during pattern
     * matching, and onStructureFormed and getCasingTier read it back.
     */
    private static final String CASING_TIER = "gregecore:world_eater_casing_tier";

    /**
     * Tier copied from the match context when the structure forms, and reset to 0 when the
     * structure becomes invalid; it is read only through getCasingTier, which checks it again
     * against the live context.
     */
    private int casingTier;

    public static final String[][] SHAPE = {
            {"               ", "               ", "      CNC      ", "      CNC      ", "      CAC      ", "      HAH      ", "  CCCHHAHHCCC  ", "  NNAAAKAAANN  ", "  CCCHHAHHCCC  ", "      HAH      ", "      CAC      ", "      CNC      ", "      CNC      ", "               ", "               "},
            {"               ", "      CPC      ", "               ", "               ", "               ", "               ", " C    GAG    C ", " P    ASA    P ", " C    GAG    C ", "               ", "               ", "               ", "               ", "      CPC      ", "               "},
            {"      CNC      ", "               ", "               ", "               ", "               ", "               ", "C     GGG     C", "N     GSG     N", "C     GGG     C", "               ", "               ", "               ", "               ", "               ", "      CNC      "},
            {"      CNC      ", "               ", "               ", "               ", "               ", "               ", "C     GGG     C", "N     GSG     N", "C     GGG     C", "               ", "               ", "               ", "               ", "               ", "      CNC      "},
            {"      CAC      ", "               ", "               ", "               ", "               ", "               ", "C     GGG     C", "A     GSG     A", "C     GGG     C", "               ", "               ", "               ", "               ", "               ", "      CAC      "},
            {"      HAH      ", "               ", "               ", "               ", "               ", "     TTTTT     ", "H    T   T    H", "A    T   T    A", "H    T   T    H", "     TTTTT     ", "               ", "               ", "               ", "               ", "      HAH      "},
            {"  CCCHHAHHCCC  ", " C    GAG    C ", "C     GGG     C", "C     GGG     C", "C     GGG     C", "H    T   T    H", "HGGGG     GGGGH", "AAGGG     GGGAA", "HGGGG     GGGGH", "H    T   T    H", "C     GGG     C", "C     GGG     C", "C     GGG     C", " C    GAG    C ", "  CCCHHAHHCCC  "},
            {"  NNAAAEAAANN  ", " P    ASA    P ", "N     GSG     N", "N     GSG     N", "A     GSG     A", "A    T   T    A", "AAGGG     GGGAA", "ESSSS     SSSSE", "AAGGG     GGGAA", "A    T   T    A", "A     GSG     A", "N     GSG     N", "N     GSG     N", " P    ASA    P ", "  NNAAAEAAANN  "},
            {"  CCCHHAHHCCC  ", " C    GAG    C ", "C     GGG     C", "C     GGG     C", "C     GGG     C", "H    T   T    H", "HGGGG     GGGGH", "AAGGG     GGGAA", "HGGGG     GGGGH", "H    T   T    H", "C     GGG     C", "C     GGG     C", "C     GGG     C", " C    GAG    C ", "  CCCHHAHHCCC  "},
            {"      HAH      ", "               ", "               ", "               ", "               ", "     TTTTT     ", "H    T   T    H", "A    T   T    A", "H    T   T    H", "     TTTTT     ", "               ", "               ", "               ", "               ", "      HAH      "},
            {"      CAC      ", "               ", "               ", "               ", "               ", "               ", "C     GGG     C", "A     GSG     A", "C     GGG     C", "               ", "               ", "               ", "               ", "               ", "      CAC      "},
            {"      CNC      ", "               ", "               ", "               ", "               ", "               ", "C     GGG     C", "N     GSG     N", "C     GGG     C", "               ", "               ", "               ", "               ", "               ", "      CNC      "},
            {"      CNC      ", "               ", "               ", "               ", "               ", "               ", "C     GGG     C", "N     GSG     N", "C     GGG     C", "               ", "               ", "               ", "               ", "               ", "      CNC      "},
            {"               ", "      CPC      ", "               ", "               ", "               ", "               ", " C    GAG    C ", " P    ASA    P ", " C    GAG    C ", "               ", "               ", "               ", "               ", "      CPC      ", "               "},
            {"               ", "               ", "      CNC      ", "      CNC      ", "      CAC      ", "      HAH      ", "  CCCHHAHHCCC  ", "  NNAAAIAAANN  ", "  CCCHHAHHCCC  ", "      HAH      ", "      CAC      ", "      CNC      ", "      CNC      ", "               ", "               "}
    };

    /**
     * Registered with non-Y-axis rotation and the tamer casing as its appearance block; the
     * chained calls set the recipe type, modifier, pattern, model and tooltips before register
     * builds the definition.
     */
    public static final MachineDefinition INCOMPLETE_WORLD_EATER_TAMER = GregECore.REGISTRATE
            .multiblock("incomplete_world_eater_tamer", IncompleteWorldEaterTamer::new)
            .langValue("Incomplete World Eater tamer")
            .rotationState(RotationState.NON_Y_AXIS)
            .appearanceBlock(GreggyBlocks.WORLD_EATER_TAMER_CASING)
            .recipeTypes(GregERecipeTypes.WORLD_EATER_TAMER)
            .recipeModifiers((machine, recipe) -> {
                // The pattern-matched cast gives a typed machine for the recipe logic and
                // intention reads; any other machine or recipe type falls through to IDENTITY.
                if (machine instanceof IncompleteWorldEaterTamer worldEaterTamer
                        && recipe.recipeType == GregERecipeTypes.WORLD_EATER_TAMER) {
                    // The cast holds because createRecipeLogic always builds a
                    // WorldEaterTamerRecipeLogic; any progression state other than DORMANT counts
                    // as awakened here.
                    if (((WorldEaterTamerRecipeLogic) worldEaterTamer.getRecipeLogic()).getProgressionState()
                            != WorldEaterTamerRecipeLogic.State.DORMANT
                            && WorldEaterTamerRecipeLogic.isCasingRecipe(recipe)) {
                        // The hatch parallel function is computed up front, and the returned
                        // function applies it first and then edits the result it produced.
                        ModifierFunction parallel = GTRecipeModifiers.hatchParallel(machine, recipe);
                        // Once awakened, casing recipes run in parallel without any EU cost
                        return original -> {
                            GTRecipe modified = parallel.apply(original);
                            // The null check passes a null result from the parallel step through
                            // unchanged instead of dereferencing it.
                            if (modified != null) {
                                // Removing the EU capability from both tick inputs and tick
                                // outputs leaves the modified recipe with no per-tick power in
                                // either direction, while the parallel scaling stays in place.
                                modified.tickInputs.remove(EURecipeCapability.CAP);
                                modified.tickOutputs.remove(EURecipeCapability.CAP);
                            }
                            return modified;
                        };
                    }

                    // Only essence_production demand recipes qualify, and only with a BRAVERY
                    // intention, which getIntention reports only while the casing tier is
                    // non-zero. The equals call is written on the constant so a missing operation
                    // value just fails the test.
                    if (worldEaterTamer.getIntention() == IntentionHatchPartMachine.Intention.BRAVERY
                            && WorldEaterTamerRecipeLogic.REAL_OPERATION.equals(recipe.data.m_128461_("operation"))
                            && WorldEaterTamerRecipeLogic.isDemandRecipe(recipe)) {
                        // Doubles the outputs only: for example, a demand recipe producing 4 of an
                        // item yields 8, while its inputs are left as they are.
                        return ModifierFunction.builder()
                                .outputModifier(ContentModifier.multiplier(2.0))
                                .build();
                    }
                }

                // Anything that matches neither branch, such as a demand recipe under a
                // non-BRAVERY intention or a casing recipe while DORMANT, runs unchanged.
                return ModifierFunction.IDENTITY;
            })
            .pattern(definition -> {
                // Predicate for every C position. Besides plain tamer casing, it accepts at most
                // one parallel hatch and up to five each of item and fluid input and output
                // hatches, each shown once in the structure preview.
                TraceabilityPredicate frame = Predicates.blocks(GreggyBlocks.WORLD_EATER_TAMER_CASING.get())
                        .or(Predicates.abilities(PartAbility.PARALLEL_HATCH).setMaxGlobalLimited(1).setPreviewCount(1))
                        .or(Predicates.abilities(PartAbility.IMPORT_ITEMS).setMaxGlobalLimited(5, 1))
                        .or(Predicates.abilities(PartAbility.EXPORT_ITEMS).setMaxGlobalLimited(5, 1))
                        .or(Predicates.abilities(PartAbility.IMPORT_FLUIDS).setMaxGlobalLimited(5, 1))
                        .or(Predicates.abilities(PartAbility.EXPORT_FLUIDS).setMaxGlobalLimited(5, 1));
                // The demand hatch option is added only when AE2 is loaded, so without AE2 those
                // positions accept only the casing and hatches above, and the hatch class's
                // AE2-dependent code is never reached.
                if (GTCEu.Mods.isAE2Loaded()) {
                    frame = frame.or(Predicates.abilities(MEDemandHatchPartMachine.DEMAND).setMaxGlobalLimited(1).setPreviewCount(1));
                }

                // Characters run left, rows run up and aisles run back relative to the
                // controller's facing, so SHAPE[0] is the slice holding the controller and later
                // slices lie further behind it.
                var pattern = FactoryBlockPattern.start(RelativeDirection.LEFT, RelativeDirection.UP, RelativeDirection.BACK);
                // Each SHAPE entry is added as one aisle in array order, so reordering the array
                // would move the controller and intention positions.
                for (String[] slice : SHAPE) {
                    pattern.aisle(slice);
                }

                return pattern
                        .where('K', Predicates.controller(Predicates.blocks(definition.get())))
                        .where('C', frame)
                        .where('T', tierCasingPredicate())
                        .where(' ', Predicates.any())
                        .where('N', block("gtceu:inert_machine_casing"))
                        .where('A', block("gtceu:large_scale_assembler_casing"))
                        .where('H', block("gtceu:high_temperature_smelting_casing"))
                        .where('E', Predicates.blocks(GreggyBlocks.ASSEMBLY_ENGINE_INTAKE.get()))
                        .where('P', Predicates.blocks(GreggyBlocks.PTFE_ENGINE_INTAKE.get()))
                        .where('G', block("gtceu:laminated_glass"))
                        .where('S', block("gtceu:superconducting_coil"))
                        .where('I', Predicates.blocks(GreggyBlocks.ASSEMBLY_ENGINE_INTAKE.get())
                                .or(Predicates.abilities(IntentionHatchPartMachine.INTENTION)))
                        .build();
            })
            .modelProperty(GTMachineModelProperties.RECIPE_LOGIC_STATUS, RecipeLogic.Status.IDLE)
            .model((ctx, prov, builder) -> {
                // Reuses the research station's workable overlays for the controller face, layered
                // on the world eater controller template model.
                WorkableOverlays overlays = WorkableOverlays.get(GTCEu.id("block/multiblock/research_station"),
                        prov.getExistingFileHelper());
                // Every model state gets the same black casing texture and a glow texture derived
                // from it, with the overlay chosen by that state's recipe logic status.
                builder.forAllStates(state -> {
                    ResourceLocation casing = GregECore.id("block/casings/world_eater/black");
                    return GTMachineModels.addWorkableOverlays(
                            overlays,
                            state.m_61143_(GTMachineModelProperties.RECIPE_LOGIC_STATUS),
                            prov.models().nested()
                                    .parent(prov.models().getExistingFile(GregECore.id("block/world_eater_controller_template")))
                                    .texture("all", casing)
                                    .texture("glow", casing.m_266382_("_emissive")));
                });
                builder.addTextureOverride("all", GregECore.id("block/casings/world_eater/black"));
                // Adds WorldEaterPartRender as a dynamic renderer drawn on top of the static
                // model.
                builder.addDynamicRenderer(WorldEaterPartRender::new);
            })
            .tooltips(Component.m_237115_("info.gregecore.dashline"))
            .tooltips(Component.m_237115_("gregecore.tooltip.world_eater_tamer.2").m_130938_(style -> style.m_178520_(0xFFD700)))
            .tooltips(Component.m_237115_("info.gregecore.dashline"))
            .tooltips(Component.m_237115_("gregecore.tooltip.world_eater_tamer.0").m_130938_(style -> style.m_178520_(0x90EE90)))
            .tooltips(Component.m_237115_("info.gregecore.dashline"))
            .tooltips(Component.m_237115_("gregecore.tooltip.world_eater_tamer.1").m_130938_(style -> style.m_178520_(0x90EE90)))
            .tooltips(Component.m_237115_("info.gregecore.dashline"))
            .tooltips(Component.m_237115_("gregecore.tooltip.world_eater_tamer.3").m_130938_(style -> style.m_178520_(0x90EE90)))
            .register();

    /**
     * Pass-through constructor; the multiblock registration above uses it as the machine factory.
     */
    public IncompleteWorldEaterTamer(IMachineBlockEntity holder, Object... args) {
        super(holder, args);
    }

    /**
     * Builds a single-block predicate from a registry id such as gtceu:laminated_glass; the block
     * is looked up when the pattern is built.
     */
    private static TraceabilityPredicate block(String id) {
        return Predicates.blocks(ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse(id)));
    }

    // Accepts either tier casing and records the lowest tier found in the structure
    private static TraceabilityPredicate tierCasingPredicate() {
        // The test runs once for each T position during matching, and the BlockInfo supplier lists
        // both casings as the accepted blocks for previews.
        return new TraceabilityPredicate(state -> {
            int tier;
            Block block = state.getBlockState().m_60734_();
            // Plain tamer casing counts as tier 1 and the purple variant as tier 2; any other
            // block fails the position.
            if (block == GreggyBlocks.WORLD_EATER_TAMER_CASING.get()) {
                tier = 1;
            } else if (block == GreggyBlocks.WORLD_EATER_TAMER_CASING_PURPLE.get()) {
                tier = 2;
            } else {
                return false;
            }

            PatternMatchContext context = state.getMatchContext();
            // Starting from a default of 2, each accepted block lowers the stored value to its own
            // tier if that tier is smaller. For example, 43 purple casings and one plain casing
            // give tier 1, while all purple casings give 2. Because the value only goes down, the
            // result is the lowest tier in the structure.
            context.set(CASING_TIER, Math.min(context.getOrDefault(CASING_TIER, 2), tier));
            return true;
        }, () -> new BlockInfo[] {
                new BlockInfo(GreggyBlocks.WORLD_EATER_TAMER_CASING.getDefaultState()),
                new BlockInfo(GreggyBlocks.WORLD_EATER_TAMER_CASING_PURPLE.getDefaultState())
        });
    }

    @Override
    public void onStructureFormed() {
        // Runs the superclass step first, then reads the tier that tierCasingPredicate wrote
        // during this match.
        super.onStructureFormed();
        PatternMatchContext context = getMultiblockState().getMatchContext();
        casingTier = context.getInt(CASING_TIER);
        // Marks all stored fields of the controller and of every part as dirty, so state that
        // depends on the new tier is saved and sent again.
        getHolder().getRootStorage().markAllDirty();
        for (IMultiPart part : getParts()) {
            part.self().getHolder().getRootStorage().markAllDirty();
        }
        // The demand hatch refresh touches AE2-dependent code, so it runs only when that mod is
        // loaded.
        if (GTCEu.Mods.isAE2Loaded()) {
            MEDemandHatchPartMachine.refresh(this);
        }
    }

    @Override
    public void onStructureInvalid() {
        // Clears the AE2 demand hatch state first, then zeroes the tier, and only then hands
        // invalidation to the superclass.
        if (GTCEu.Mods.isAE2Loaded()) {
            MEDemandHatchPartMachine.clear(this);
        }
        // With the tier at 0, getCasingTier returns 0 and getIntention returns NONE until the
        // structure forms again, which also blocks the BRAVERY output bonus.
        casingTier = 0;
        super.onStructureInvalid();
    }

    @Override
    public void onUnload() {
        // Unloading the chunk clears demand hatch state the same way losing the structure does,
        // before the superclass unload step.
        if (GTCEu.Mods.isAE2Loaded()) {
            MEDemandHatchPartMachine.clear(this);
        }
        super.onUnload();
    }

    /**
     * Returns the stored tier only when four checks pass: the structure is formed, has no pattern
     * error, the tier is 1 or 2, and the current match context holds the same value. Otherwise it
     * returns 0. For example, if a later check leaves 2 in the context while the field still holds
     * 1, the result is 0 until onStructureFormed copies the new value.
     */
    public int getCasingTier() {
        return isFormed() && !getMultiblockState().hasError()
                && (casingTier == 1 || casingTier == 2)
                && getMultiblockState().getMatchContext().getInt(CASING_TIER) == casingTier
                ? casingTier
                : 0;
    }

    /**
     * The controller sits at the centre of the first of 15 slices, so the middle of the structure
     * is seven blocks away along a direction taken from the front facing; the offset block
     * position is then turned into a Vec3.
     */
    public Vec3 getStructureCenter() {
        return Vec3.m_82512_(getPos().m_5484_(getFrontFacing().m_122424_(), 7));
    }

    /**
     * Returns NONE whenever getCasingTier is 0, so an unformed or mismatched structure never
     * exposes an intention. Otherwise the first intention hatch in the part list decides, and the
     * result is NONE if there is no such hatch.
     */
    public IntentionHatchPartMachine.Intention getIntention() {
        if (getCasingTier() == 0) {
            return IntentionHatchPartMachine.Intention.NONE;
        }
        for (IMultiPart part : getParts()) {
            if (part instanceof IntentionHatchPartMachine intentionHatch) {
                return intentionHatch.getIntention();
            }
        }
        return IntentionHatchPartMachine.Intention.NONE;
    }

    @Override
    protected RecipeLogic createRecipeLogic(Object... args) {
        return new WorldEaterTamerRecipeLogic(this);
    }

    @Override
    public void setVoidingMode(IVoidable.VoidingMode voidingMode) {
        // The requested mode is ignored and VOID_NONE is always passed to the superclass, so the
        // setting cannot be moved away from VOID_NONE.
        super.setVoidingMode(IVoidable.VoidingMode.VOID_NONE);
    }

    @Override
    public IVoidable.VoidingMode getVoidingMode() {
        // Matches the setter by reporting VOID_NONE regardless of any stored value.
        return IVoidable.VoidingMode.VOID_NONE;
    }

    @Override
    public void addDisplayText(List<Component> textList) {
        // Adds the standard multiblock lines first; when formed, it then appends the progression
        // state's enum name and the recipe logic's own progress line.
        IDisplayUIMachine.super.addDisplayText(textList);
        if (isFormed()) {
            WorldEaterTamerRecipeLogic recipeLogic = (WorldEaterTamerRecipeLogic) getRecipeLogic();
            textList.add(Component.m_237115_("gregecore.world_eater.ui1")
                    .m_130940_(ChatFormatting.AQUA)
                    .m_7220_(Component.m_237113_(recipeLogic.getProgressionState().name()).m_130940_(ChatFormatting.AQUA)));
            textList.add(recipeLogic.getCustomProgressLine());
        }
    }

    @Override
    public Widget createUIWidget() {
        // The outer group is 190 by 125; the scroll area is inset 4 on each side, giving 182 by
        // 117, and the text panel wraps at 174.
        var group = new WidgetGroup(0, 0, 182 + 8, 117 + 8);
        var scroll = new DraggableScrollableWidgetGroup(4, 4, group.getSize().width - 8, group.getSize().height - 8)
                .setBackground(getScreenTexture());
        // addDisplayText feeds both the panel's initial text and its text supplier, and clicks on
        // the text go to handleDisplayClick.
        scroll.addWidget(new ComponentPanelWidget(4, 5, this::addDisplayText)
                .textSupplier(getLevel().f_46443_ ? null : this::addDisplayText)
                .setMaxWidthLimit(181 - 7)
                .clickHandler(this::handleDisplayClick));
        group.addWidget(scroll);
        group.setBackground(GuiTextures.BACKGROUND_INVERSE);
        return group;
    }

    @Override
    public ModularUI createUI(Player entityPlayer) {
        // The full screen is a 198 by 208 fancy machine UI built around this machine and the
        // opening player.
        return new ModularUI(198, 208, this, entityPlayer).widget(new FancyMachineUIWidget(this, 198, 208));
    }

    /**
     * Has no body; calling it forces this class to load, which runs the static initialiser that
     * registers INCOMPLETE_WORLD_EATER_TAMER.
     */
    public static void init() {
    }
}
