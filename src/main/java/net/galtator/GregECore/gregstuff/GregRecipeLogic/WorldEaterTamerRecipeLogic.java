/*
 * Drives a multiblock through the DORMANT, PREPARED and ACTIVE states by accepting only recipes
 * whose data tags name a known operation, then running each kind its own way. A survey run walks a
 * region of blocks chunk by chunk over a fixed number of ticks and counts other machines. When a
 * chunk is not loaded, it pauses and retries. It ends by outputting a report book, which can raise
 * DORMANT to PREPARED. Demand runs draw a random item request with a deadline: paying it from the
 * inputs promotes PREPARED to ACTIVE or releases the recipe outputs, and a REAL or CUSTOM run that
 * misses its deadline destroys a Safety hatch or a nearby same-team machine. Casing and bravery
 * crafting use the base logic, and pending reports and rewards block new recipes until they are
 * delivered.
 */
package net.galtator.GregECore.gregstuff.GregRecipeLogic;

import com.gregtechceu.gtceu.GTCEu;
import com.gregtechceu.gtceu.api.capability.recipe.FluidRecipeCapability;
import com.gregtechceu.gtceu.api.capability.recipe.IO;
import com.gregtechceu.gtceu.api.capability.recipe.IRecipeHandler;
import com.gregtechceu.gtceu.api.capability.recipe.ItemRecipeCapability;
import com.gregtechceu.gtceu.api.capability.recipe.RecipeCapability;
import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.machine.feature.IDropSaveMachine;
import com.gregtechceu.gtceu.api.machine.feature.multiblock.IMultiController;
import com.gregtechceu.gtceu.api.machine.feature.multiblock.IMultiPart;
import com.gregtechceu.gtceu.api.machine.trait.RecipeLogic;
import com.gregtechceu.gtceu.api.recipe.ActionResult;
import com.gregtechceu.gtceu.api.recipe.GTRecipe;
import com.gregtechceu.gtceu.api.recipe.RecipeHelper;
import com.gregtechceu.gtceu.api.recipe.content.Content;
import com.gregtechceu.gtceu.api.recipe.content.ContentModifier;
import com.gregtechceu.gtceu.api.recipe.ingredient.SizedIngredient;
import com.gregtechceu.gtceu.common.machine.owner.MachineOwner;
import com.lowdragmc.lowdraglib.syncdata.annotation.DescSynced;
import com.lowdragmc.lowdraglib.syncdata.field.ManagedFieldHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import net.galtator.GregECore.gregstuff.GregMachines.machines.endgame.IncompleteWorldEaterTamer;
import net.galtator.GregECore.gregstuff.GregMachines.parts.endgame.IntentionHatchPartMachine;
import net.galtator.GregECore.gregstuff.GregMachines.parts.endgame.MEDemandHatchPartMachine;
import net.galtator.GregECore.gregstuff.GregUtils.GregECore;
import net.galtator.GregECore.particle.ModParticles;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.WrittenBookItem;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.crafting.StrictNBTIngredient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the progression state and all survey and demand run state on top of the base class's
 * progress, duration and lastRecipe, which the methods below read and rewrite directly.
 */
public class WorldEaterTamerRecipeLogic extends RecipeLogic {

    /**
     * These ids are compared with the "operation" string in a recipe's data tag; Op ties each one
     * to its rules.
     */
    public static final String SURVEY_OPERATION = "information_collection";
    public static final String CASING_OPERATION = "casing_conversion";
    public static final String BRAVERY_OPERATION = "bravery_crafting";
    public static final String TEST_OPERATION = "preparation_test";
    public static final String REAL_OPERATION = "essence_production";
    public static final String CUSTOM_OPERATION = "test";
    /**
     * Casing tier that the controller must report, and that tiered recipes must state in their
     * data, for BRAVERY, TEST, REAL and CUSTOM.
     */
    private static final int REQUIRED_TIER = 2;
    /**
     * Minimum total of counted machines, summed over all ids, that a successful survey needs
     * before delivering its report moves DORMANT to PREPARED.
     */
    private static final int ACTIVATION_COUNT = 250;
    /**
     * Number of retries allowed for one missing chunk; the next failure on that same chunk
     * finalizes the survey as failed.
     */
    private static final int MAX_RETRIES = 5;
    /**
     * Ticks waited per retry; each retry also adds this many ticks to the run's duration.
     */
    private static final int RETRY_DELAY = 20;

    /**
     * Progression moves forward only in deliverReport (to PREPARED) and tryPayDemand (to ACTIVE);
     * loading invalid data drops it back to DORMANT.
     */
    public enum State {DORMANT, PREPARED, ACTIVE}
    /**
     * Each operation carries its data id, the state the recipe must require, the exact duration
     * the recipe must declare, and whether the casing tier is checked.
     */
    enum Op {
        SURVEY(SURVEY_OPERATION, State.DORMANT, WorldEaterScanDomain.SCAN_TICKS, false),
        CASING(CASING_OPERATION, State.PREPARED, 100, false),
        BRAVERY(BRAVERY_OPERATION, State.PREPARED, 1200, true),
        TEST(TEST_OPERATION, State.PREPARED, 600, true),
        REAL(REAL_OPERATION, State.ACTIVE, 600, true),
        CUSTOM(CUSTOM_OPERATION, State.ACTIVE, 600, true);

        final String id;
        final State state;
        final int duration;
        final boolean needsTier;

        Op(String id, State state, int duration, boolean needsTier) {
            this.id = id;
            this.state = state;
            this.duration = duration;
            this.needsTier = needsTier;
        }

        /**
         * Crafting operations finish through the base recipe logic and are still accepted once the
         * machine is ACTIVE.
         */
        boolean crafting() {
            return this == CASING || this == BRAVERY;
        }

        /**
         * Demand operations replace the recipe duration with a drawn deadline and require an
         * intention hatch.
         */
        boolean demand() {
            return this == TEST || this == REAL || this == CUSTOM;
        }

        /**
         * Looks up the operation by its id and returns it only if the recipe also passes matches,
         * so callers treat a malformed recipe the same as an unknown one and get null.
         */
        static @Nullable Op of(@Nullable GTRecipe recipe) {
            if (recipe == null) return null;
            String id = recipe.data.m_128461_("operation");
            for (Op op : values()) if (op.id.equals(id)) return op.matches(recipe) ? op : null;
            return null;
        }

        private boolean matches(GTRecipe recipe) {
            // Recipe shape rules: the required state must be this op's state, and the duration
            // must equal the fixed value (CUSTOM only needs it positive). Parallels must be
            // exactly 1, except for CASING, which takes any count of 1 or more; a CASING recipe
            // with parallels 4 passes, but a BRAVERY one fails.
            if (!state.name().equals(recipe.data.m_128461_("required_state"))
                    || (this == CUSTOM ? recipe.duration <= 0 : recipe.duration != duration)
                    || (this == CASING ? recipe.parallels < 1 : recipe.parallels != 1)
                    || recipe.batchParallels != 1 || recipe.subtickParallels != 1 || recipe.hasTick()) return false;
            // A tiered recipe without a numeric "required_casing_tier" tag, or with any value
            // other than 2, is rejected.
            if (needsTier && (!recipe.data.m_128425_("required_casing_tier", Tag.TAG_ANY_NUMERIC)
                    || recipe.data.m_128459_("required_casing_tier") != REQUIRED_TIER)) return false;
            if (this == CUSTOM) return true;
            if (!demand()) return true;
            // TEST and REAL recipes must not be overclocked. TEST must have no outputs because
            // paying it only promotes the state, and REAL must have outputs to give as the reward.
            if (recipe.ocLevel != 0) return false;
            if (this == TEST) return recipe.outputs.isEmpty();
            if (this == REAL) return !recipe.outputs.isEmpty();
            return false;
        }
    }

    /**
     * Chains to the parent holder so the base class's managed fields keep syncing alongside the
     * fields below.
     */
    private static final ManagedFieldHolder FIELDS = new ManagedFieldHolder(WorldEaterTamerRecipeLogic.class, RecipeLogic.MANAGED_FIELD_HOLDER);
    private final IncompleteWorldEaterTamer controller;
    @DescSynced
    private State progression = State.DORMANT;
    @DescSynced
    private int elapsedDelays;
    @DescSynced
    private int delayRemaining;
    @DescSynced
    private int attempts;
    @DescSynced
    private boolean reportPending;
    @DescSynced
    private boolean scanning;
    @DescSynced
    private int scanChunkX, scanChunkZ;
    /**
     * Non-null from survey setup until clearRun, including while the finished report waits to be
     * delivered.
     */
    private WorldEaterScanDomain domain;
    /**
     * Dimension id recorded at survey start; each scan tick compares it with the current level and
     * interrupts the run on a mismatch.
     */
    private String dimension = "";
    /**
     * Machine counts keyed by definition id; a TreeMap, so saving and the report see the ids in
     * sorted order.
     */
    private final Map<ResourceLocation, Long> counts = new TreeMap<>();
    /**
     * Set while a slice is blocked by an unloaded chunk at missingX, missingZ; cleared only when a
     * slice scans fully.
     */
    private boolean retryPending;
    private int missingX, missingZ;
    private ItemStack pendingBook = ItemStack.f_41583_;
    /**
     * Records whether the finished survey covered every slice; a failed report never unlocks
     * PREPARED.
     */
    private boolean successful;
    @DescSynced
    private ItemStack demand = ItemStack.f_41583_;
    private int demandTier;
    @DescSynced
    private boolean rewardPending;

    public WorldEaterTamerRecipeLogic(IncompleteWorldEaterTamer controller) {
        super(controller);
        this.controller = controller;
    }

    public ManagedFieldHolder getFieldHolder() {
        return FIELDS;
    }

    public State getProgressionState() {
        return this.progression;
    }

    /**
     * Returns an unmodifiable copy, so callers cannot change the live counts.
     */
    public Map<ResourceLocation, Long> getCounts() {
        return Map.copyOf(this.counts);
    }

    public int getElapsedDelays() {
        return this.elapsedDelays;
    }

    public int getDelayRemaining() {
        return this.delayRemaining;
    }

    public int getRetryAttempts() {
        return this.attempts;
    }

    public boolean hasPendingReport() {
        return this.reportPending;
    }

    public ItemStack getPendingBook() {
        return this.pendingBook.m_41777_();
    }

    public ItemStack getDemand() {
        return this.demand.m_41777_();
    }

    public boolean hasPendingReward() {
        return this.rewardPending;
    }

    /**
     * Shows the demand only for REAL or CUSTOM runs that are not yet paid; TEST demands and paid
     * runs give an empty stack.
     */
    public ItemStack getRealDemand() {
        Op op = Op.of(this.lastRecipe);
        return (op == Op.REAL || op == Op.CUSTOM) && !this.rewardPending ? this.demand.m_41777_() : ItemStack.f_41583_;
    }

    public @Nullable ChunkPos getCurrentChunk() {
        return this.scanning ? new ChunkPos(this.scanChunkX, this.scanChunkZ) : null;
    }

    private void updateCurrentChunk() {
        // Scan position without retry delay ticks. SCAN_TICKS is both the SURVEY duration and the
        // number of scan slices.
        int scanned = this.progress - this.elapsedDelays;
        // A position is shown only during an active survey, and only when the slice index is
        // between 0 and SCAN_TICKS - 1.
        this.scanning = this.domain != null && !this.reportPending && scanned >= 0 && scanned < WorldEaterScanDomain.SCAN_TICKS;
        if (!this.scanning) {
            this.scanChunkX = this.scanChunkZ = 0;
            return;
        }
        // Shows the chunk of the slice's first block, or the missing chunk while a retry is
        // pending, so the display points at what blocks the scan.
        long index = this.domain.boundary(scanned);
        this.scanChunkX = this.retryPending ? this.missingX : this.domain.chunkX(index);
        this.scanChunkZ = this.retryPending ? this.missingZ : this.domain.chunkZ(index);
    }

    /**
     * Four gates must all pass: a valid operation of this machine's recipe type, a matching state,
     * tier 2 when the op needs it, and an intention hatch for demand ops.
     */
    private boolean accepts(GTRecipe recipe) {
        Op op = Op.of(recipe);
        if (op == null || recipe.recipeType != this.controller.getRecipeType() || !this.stateMatches(recipe, op)) {
            return false;
        }
        if (op.needsTier && this.controller.getCasingTier() != REQUIRED_TIER) {
            return false;
        }
        // Intention NONE means no Safety or Bravery hatch is installed.
        return !op.demand() || this.controller.getIntention() != IntentionHatchPartMachine.Intention.NONE;
    }

    private boolean stateMatches(GTRecipe recipe, @Nullable Op op) {
        // The required state must equal the current one, except that an ACTIVE machine still
        // accepts CASING and BRAVERY, which require PREPARED.
        return recipe.data.m_128461_("required_state").equals(this.progression.name())
                || (this.progression == State.ACTIVE && op != null && op.crafting());
    }

    /**
     * Checks only the operation id and not the rules in Op.matches; onRecipeFinish and loading use
     * it to route a run through demand handling.
     */
    private static boolean hasDemandOperation(GTRecipe recipe) {
        return recipe != null && (TEST_OPERATION.equals(recipe.data.m_128461_("operation"))
                || REAL_OPERATION.equals(recipe.data.m_128461_("operation"))
                || CUSTOM_OPERATION.equals(recipe.data.m_128461_("operation")));
    }

    public static boolean isDemandRecipe(GTRecipe recipe) { Op op = Op.of(recipe); return op != null && op.demand(); }
    public static boolean isCasingRecipe(GTRecipe recipe) { return Op.of(recipe) == Op.CASING; }

    private static boolean isSingleItem(List<Content> contents, ItemStack expected) {
        return isSingleItem(contents, expected, 1);
    }

    private static boolean isSingleItem(List<Content> contents, ItemStack expected, int amount) {
        return !expected.m_41619_() && contents.size() == 1 && !contents.get(0).isChanced()
                && contents.get(0).content instanceof Ingredient ingredient
                && ingredient.m_43908_().length == 1 && ingredient.m_43908_()[0].m_41613_() == amount
                && ingredient.m_43908_()[0].m_150930_(expected.m_41720_());
    }

    @Override
    protected ActionResult checkRecipe(GTRecipe recipe) {
        if (this.rewardPending) return fail("Earned essence must be delivered first.");
        if (this.reportPending) return fail("Survey report must be delivered before starting another recipe.");
        if (this.accepts(recipe)) {
            if (isDemandRecipe(recipe) && WorldEaterDemands.pool().isEmpty()) {
                return fail("No registered demand items are available.");
            }
            return super.checkRecipe(recipe);
        }
        // For a rejected recipe of this type, the same gates as accepts are re-run to pick a
        // specific message. The state loop reports a state mismatch only when required_state names
        // a real State.
        if (recipe != null && recipe.recipeType == this.controller.getRecipeType()) {
            Op op = Op.of(recipe);
            String requiredState = recipe.data.m_128461_("required_state");
            for (State state : State.values()) {
                if (state.name().equals(requiredState) && !this.stateMatches(recipe, op)) {
                    return fail("Requires " + requiredState + " state (current: " + this.progression + ").");
                }
            }
            if (op != null && op.needsTier && this.controller.getCasingTier() != REQUIRED_TIER) {
                return fail("Requires a formed tier-2 frame (all casings colored).");
            }
            if (op != null && op.demand() && this.controller.getIntention() == IntentionHatchPartMachine.Intention.NONE) {
                return fail("Requires an installed Safety or Bravery Hatch.");
            }
        }
        return fail("Unsupported or invalid World Eater tamer recipe.");
    }

    private static ActionResult fail(String reason) {
        return ActionResult.fail(Component.m_237113_(reason), null, null);
    }

    @Override
    public void setupRecipe(GTRecipe recipe) {
        if (!this.reportPending && !this.rewardPending && this.demand.m_41619_() && this.accepts(recipe)
                && this.machine.isRecipeLogicAvailable() && this.controller.getLevel() instanceof ServerLevel level) {
            Op op = Op.of(recipe);
            // Every non-survey op is checked again in full, including the base input check, before
            // any state is cleared.
            if (op != Op.SURVEY && !this.checkRecipe(recipe).isSuccess()) return;
            // Clears leftover survey or demand data from the previous run before the new one
            // starts.
            this.clearRun();
            // Runs on a copy with its own data tag, so doubling the outputs below never changes
            // the registered recipe.
            GTRecipe run = recipe.copy();
            run.data = recipe.data.m_6426_();
            // With a Bravery hatch, CUSTOM item and fluid outputs are scaled by 2 through the
            // content multiplier; other capabilities and empty lists are left as they are.
            if (op == Op.CUSTOM && this.controller.getIntention() == IntentionHatchPartMachine.Intention.BRAVERY) {
                ContentModifier multiplier = ContentModifier.multiplier(2.0);
                for (RecipeCapability<? extends Predicate<?>> capability : List.of(ItemRecipeCapability.CAP, FluidRecipeCapability.CAP)) {
                    List<Content> outputs = run.outputs.get(capability);
                    if (outputs == null || outputs.isEmpty()) continue;
                    List<Content> doubled = new ArrayList<>(outputs.size());
                    for (Content content : outputs) doubled.add(content.copyChanced(capability, multiplier));
                    run.outputs.put(capability, doubled);
                }
            }
            super.setupRecipe(run);
            // The base setup may not start the run, for example when inputs are missing; only a
            // started run of the same op gets demand or survey state.
            if (this.lastRecipe == null || !this.isWorking() || Op.of(this.lastRecipe) != op) return;
            if (op.demand()) {
                List<WorldEaterDemands.Entry> pool = WorldEaterDemands.pool();
                // Draws a pool entry uniformly. nextInt(5) gives 0 to 4, so the stack holds 5 to 9
                // items, and the duration becomes the entry's deadline instead of the recipe's.
                WorldEaterDemands.Entry entry = pool.get(level.f_46441_.m_188503_(pool.size()));
                this.demand = entry.stack(5 + level.f_46441_.m_188503_(5));
                this.demandTier = entry.tier();
                this.duration = entry.deadline();
                this.onChanged();
                if ((op == Op.REAL || op == Op.CUSTOM) && GTCEu.Mods.isAE2Loaded()) MEDemandHatchPartMachine.begin(this.controller);
            } else if (op == Op.SURVEY) {
                // Fixes the survey region and dimension now; later ticks interrupt the run if
                // either no longer matches the level.
                this.domain = this.region(level);
                this.dimension = level.m_46472_().m_135782_().toString();
                this.updateCurrentChunk();
                this.onChanged();
            }
        }
    }

    public void setWorkingEnabled(boolean enabled) {
        this.suspendAfterFinish = false;
        // Enabling yields IDLE when no survey, report or timed recipe is in flight, and WORKING
        // otherwise, so a resumed run keeps going; disabling suspends.
        this.setStatus(enabled
                ? (this.domain == null && !this.reportPending && (this.lastRecipe == null || this.duration <= 0)
                        ? Status.IDLE
                        : Status.WORKING)
                : Status.SUSPEND);
        this.onChanged();
    }

    @Override
    public void serverTick() {
        // A pending reward goes before a pending report, and while either exists no recipe ticks.
        // Each tick retries delivery until the outputs fit.
        if (this.isSuspend() || !this.machine.isRecipeLogicAvailable()) return;
        if (this.rewardPending) this.deliverReward();
        else if (this.reportPending) this.deliverReport();
        else if (this.domain != null || (this.lastRecipe != null && this.duration > 0)) {
            // A run in progress is re-checked against accepts every tick; losing the tier, the
            // hatch or the state stops it at once.
            if (this.accepts(this.lastRecipe)) super.serverTick();
            else this.interruptRecipe();
        } else super.serverTick();
    }

    // Shared per-tick checks for demand and survey runs.
    private boolean beginTick() {
        // Returns false after putting the logic into waiting or interrupting the run, so callers
        // skip the rest of the tick.
        ActionResult conditions = RecipeHelper.checkConditions(this.lastRecipe, this);
        if (!conditions.isSuccess()) {
            this.setWaiting(conditions.reason());
            return false;
        } else if (!this.machine.onWorking()) {
            this.interruptRecipe();
            return false;
        }
        this.setStatus(Status.WORKING);
        return true;
    }

    @Override
    public void handleRecipeWorking() {
        // Demand runs advance progress here rather than in the base logic: a tick counts only if
        // the conditions hold and the demand is still unpaid. A successful payment ends the run
        // instead.
        if (!this.demand.m_41619_()) {
            if (!this.accepts(this.lastRecipe)) this.interruptRecipe();
            else if (this.beginTick() && !this.tryPayDemand()) {
                if (GTCEu.Mods.isAE2Loaded()) MEDemandHatchPartMachine.tick(this.controller);
                this.progress++;
                this.totalContinuousRunningTime++;
                this.onChanged();
            }
            return;
        }
        // CASING and BRAVERY carry no survey domain and run entirely through the base logic.
        if (this.domain == null && this.accepts(this.lastRecipe) && Op.of(this.lastRecipe).crafting()) {
            super.handleRecipeWorking();
            return;
        }
        // A survey is interrupted if the level's dimension or build height changed since setup,
        // since the domain's indices would then point at other blocks.
        if (this.domain == null || !this.accepts(this.lastRecipe) || !(this.controller.getLevel() instanceof ServerLevel level)
                || !this.dimension.equals(level.m_46472_().m_135782_().toString())
                || this.domain.minY() != level.m_141937_() || this.domain.maxY() != level.m_151558_()) {
            this.interruptRecipe();
            return;
        }

        if (!this.beginTick()) return;

        // While a retry delay runs, no blocks are scanned; each delay tick still advances
        // progress.
        if (this.delayRemaining > 0) {
            this.delayTick();
            return;
        }

        // Delay ticks are removed, so scanTick is the slice index; any value outside 0 to
        // SCAN_TICKS - 1 means broken state.
        int scanTick = this.progress - this.elapsedDelays;
        if (scanTick < 0 || scanTick >= WorldEaterScanDomain.SCAN_TICKS) { this.interruptRecipe(); return; }
        // The slice covers block indices from boundary(scanTick) up to but not including
        // boundary(scanTick + 1).
        long start = this.domain.boundary(scanTick);
        long end = this.domain.boundary(scanTick + 1);
        Map<Integer, LevelChunk> chunks = new HashMap<>();
        // Steps to the first index of the next chunk; each chunk spans 16 by 16 columns of the
        // full height. With a height of 384, a chunk holds 98304 indices, so it is probed once
        // rather than per block.
        for (long index = start; index < end; index = Math.min(end, (this.domain.chunkIndex(index) + 1L) * 16L * 16L * (this.domain.maxY() - this.domain.minY()))) {
            int chunkIndex = this.domain.chunkIndex(index);
            // Chunks are fetched only if already loaded, and all of them are gathered before any
            // block is counted, so a slice is either scanned whole or not at all.
            LevelChunk chunk = level.m_7726_().m_7131_(this.domain.chunkX(index), this.domain.chunkZ(index));
            // The first unloaded chunk starts or continues a retry, and this tick scans nothing.
            if (chunk == null) { this.unavailable(this.domain.chunkX(index), this.domain.chunkZ(index)); return; }
            chunks.put(chunkIndex, chunk);
        }

        // A fully loaded slice ends any retry; the next missing chunk starts again with fresh
        // attempts.
        this.retryPending = false;
        this.attempts = 0;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (long index = start; index < end; index++) {
            pos.m_122178_(this.domain.x(index), this.domain.y(index), this.domain.z(index));
            // Looks up the machine in the chunk already fetched for this index, so no further
            // chunk loading happens.
            MetaMachine candidate = MetaMachine.getMachine(chunks.get(this.domain.chunkIndex(index)), pos);
            if (this.isCountableInterface(candidate)) {
                this.counts.merge(candidate.getDefinition().getId(), 1L, Long::sum);
                // With a particle count of 0, the vector from the block centre to the structure
                // centre is sent as the particle's motion, so each particle travels toward the
                // controller for every player.
                Vec3 source = Vec3.m_82512_(pos);
                Vec3 travel = this.controller.getStructureCenter().m_82546_(source);
                for (ServerPlayer player : level.m_6907_()) {
                    level.m_8624_(player, ModParticles.WORLD_EATER_SCAN.get(), true,
                            source.f_82479_, source.f_82480_, source.f_82481_,
                            0, travel.f_82479_, travel.f_82480_, travel.f_82481_, 1.0);
                }
            }
        }
        this.progress++;
        this.totalContinuousRunningTime++;
        this.updateCurrentChunk();
        this.onChanged();
        // The last slice finishes the survey as successful and tries to output the report on this
        // same tick.
        if (scanTick + 1 == WorldEaterScanDomain.SCAN_TICKS) this.finalizeReport(true);
    }

    public boolean isCountableInterface(MetaMachine candidate) {
        // Excludes the controller and all of its own parts. Other machines count if they are
        // controllers or not parts at all, so a hatch of another multiblock is skipped but its
        // controller counts.
        if (candidate == null || candidate == this.controller || candidate.getPos().equals(this.controller.getPos())) return false;
        for (IMultiPart part : this.controller.getParts()) if (part.self().getPos().equals(candidate.getPos())) return false;
        return candidate instanceof IMultiController || !(candidate instanceof IMultiPart);
    }

    private boolean isBraveryVictim(MetaMachine candidate) {
        if (!this.isCountableInterface(candidate)) return false;
        MachineOwner owner = this.controller.getOwner(), other = candidate.getOwner();
        // Owners must match by team: an unowned controller only targets unowned machines, and an
        // owned one targets machines whose owner's player is in its team. An owned machine is
        // never a victim of an unowned controller.
        return owner == null ? other == null : other != null && owner.isPlayerInTeam(other.getPlayerUUID());
    }

    private void unavailable(int x, int z) {
        // A different missing chunk restarts the attempt count; the same chunk keeps counting.
        if (!this.retryPending || this.missingX != x || this.missingZ != z) {
            this.retryPending = true;
            this.missingX = x;
            this.missingZ = z;
            this.attempts = 0;
        }
        // When attempts already equal 5 and the chunk is still missing, the survey ends as failed,
        // and missingX and missingZ name that chunk in the report.
        if (this.attempts == MAX_RETRIES) this.finalizeReport(false);
        else {
            this.attempts++;
            // Each delay extends duration, keeping duration == SCAN_TICKS + elapsedDelays +
            // delayRemaining, which the loader checks. addExact throws rather than wrapping.
            this.duration = Math.addExact(this.duration, RETRY_DELAY);
            // delayTick spends the first delay tick at once. Starting from a duration of
            // SCAN_TICKS, a retry leaves duration at SCAN_TICKS + 20, elapsedDelays at 1 and
            // delayRemaining at 19, so the loader's sum check still holds.
            this.delayRemaining = RETRY_DELAY;
            this.updateCurrentChunk();
            this.delayTick();
        }
    }

    /**
     * Counts a delay tick in both elapsedDelays and progress, so the scan slice index stays
     * unchanged while progress still moves toward the longer duration.
     */
    private void delayTick() {
        this.delayRemaining--;
        this.elapsedDelays++;
        this.progress++;
        this.onChanged();
    }

    private void finalizeReport(boolean success) {
        this.successful = success;
        // The book records the counts so far plus success and the missing chunk; delivery may wait
        // if the outputs are blocked.
        this.pendingBook = WorldEaterReport.create(this.counts, success, this.missingX, this.missingZ);
        this.reportPending = true;
        this.updateCurrentChunk();
        this.onChanged();
        this.deliverReport();
    }

    @Override
    public void onRecipeFinish() {
        if (this.rewardPending) this.deliverReward();
        else if (hasDemandOperation(this.lastRecipe)) {
            if (!this.demand.m_41619_() && this.progress >= this.duration) {
                // At the deadline, the payment is tried once more; only if it fails is the run
                // ended and a victim taken.
                if (!this.accepts(this.lastRecipe) || !this.machine.isRecipeLogicAvailable()) this.interruptRecipe();
                else if (!this.isSuspend() && RecipeHelper.checkConditions(this.lastRecipe, this).isSuccess()) {
                    if (!this.tryPayDemand()) {
                        // The victim is picked before finishRun, because picking reads lastRecipe
                        // to tell REAL and CUSTOM from TEST and the reset clears it. A TEST run
                        // just ends.
                        MetaMachine victim = this.pickVictim();
                        this.finishRun();
                        if (victim != null) this.destroyVictim(victim);
                    }
                }
            }
        } else if (this.domain == null && this.accepts(this.lastRecipe) && Op.of(this.lastRecipe).crafting()) {
            // Crafting output is simulated first; if it does not fit, the run waits rather than
            // finishing.
            if (this.outputFits(this.lastRecipe, null)) super.onRecipeFinish();
        } else if (this.reportPending) this.deliverReport();
    }

    /**
     * Simulated shortfall of the current demand, or 0 when there is none.
     */
    public int getDemandRemainder() { return this.demand.m_41619_() ? 0 : this.handleDemand(true); }

    private int handleDemand(boolean simulate) {
        // The demand starts as a single sized ingredient. Each handler consumes what it can and
        // passes on the rest, and the first handler that leaves nothing ends the loop with 0.
        List<?> remaining = new ArrayList<>(List.of(SizedIngredient.create(this.demand.m_41777_())));
        // With AE2 loaded, the ME demand hatch supplies the handlers. Otherwise every item input
        // handler of the controller is used once, in order, with duplicates removed.
        List<IRecipeHandler<?>> handlers = GTCEu.Mods.isAE2Loaded()
                ? MEDemandHatchPartMachine.demandInputs(this.controller, this.demand)
                : new ArrayList<>(new LinkedHashSet<IRecipeHandler<?>>(this.controller.getCapabilitiesFlat(IO.IN, ItemRecipeCapability.CAP)));
        for (IRecipeHandler<?> handler : handlers) {
            @SuppressWarnings({"unchecked", "rawtypes"}) List<?> left = ((IRecipeHandler) handler).handleRecipe(IO.IN, this.lastRecipe, remaining, simulate);
            remaining = left;
            if (left == null || left.isEmpty()) return 0;
        }
        // Returns what is still missing. With a demand of 7 and a single handler holding 4, the
        // result is 3; with no handlers it is 7.
        return ((SizedIngredient) remaining.get(0)).getAmount();
    }

    /**
     * Returns true when the demand no longer holds the run, because it was paid or the real
     * extraction fell short and interrupted it. Returns false while items are still missing.
     */
    private boolean tryPayDemand() {
        if (this.handleDemand(true) != 0) return false;
        // Extraction happens only after a full simulated match; if the real pass still leaves a
        // remainder, the run is dropped instead of being left half paid.
        if (this.handleDemand(false) != 0) { this.interruptRecipe(); return true; }
        this.demand = ItemStack.f_41583_;
        if (GTCEu.Mods.isAE2Loaded()) MEDemandHatchPartMachine.clear(this.controller);
        // A paid TEST promotes the machine to ACTIVE and ends with no outputs. REAL and CUSTOM
        // instead owe their outputs and try to deliver them at once.
        if (Op.of(this.lastRecipe) == Op.TEST) {
            this.progression = State.ACTIVE;
            this.finishRun();
        } else {
            this.rewardPending = true;
            this.onChanged();
            this.deliverReward();
        }
        return true;
    }

    private boolean outputFits(GTRecipe recipe, @Nullable Component blocked) {
        // Simulates every output of the recipe; on failure the logic waits with the given message,
        // or with the simulation's reason when none is given.
        ActionResult simulation = RecipeHelper.handleRecipe(this.machine, recipe, IO.OUT, recipe.outputs, this.chanceCaches, false, true);
        if (simulation.isSuccess()) return true;
        this.setWaiting(blocked != null ? blocked : simulation.reason());
        return false;
    }

    private boolean deliver(GTRecipe recipe, Component blocked) {
        if (!this.outputFits(recipe, blocked)) return false;
        // Outputs are inserted only after the simulation passed; a failed insert still puts the
        // logic into waiting.
        ActionResult delivered = this.handleRecipeIO(recipe, IO.OUT);
        if (!delivered.isSuccess()) this.setWaiting(delivered.reason());
        return delivered.isSuccess();
    }

    private void deliverReward() {
        if (!this.rewardPending || this.isSuspend() || !this.machine.isRecipeLogicAvailable()) return;
        // The run finishes only once the outputs are inserted; otherwise rewardPending stays set
        // and serverTick retries.
        if (this.deliver(this.lastRecipe, Component.m_237113_("Essence earned — output blocked"))) this.finishRun();
    }

    private void deliverReport() {
        if (!this.reportPending || this.isSuspend() || !this.machine.isRecipeLogicAvailable()) return;
        // Outputs go through a copy of the last recipe, or a one-tick placeholder recipe when
        // there is none, with the book as the only output.
        GTRecipe output = this.lastRecipe != null ? this.lastRecipe.copy() : this.controller.getRecipeType()
                .recipeBuilder(GregECore.id("pending_survey")).duration(1).buildRawRecipe();
        output.outputs.clear();
        // Chance 10000 out of 10000, so the book is always produced; the strict NBT ingredient
        // keeps the book's full tag.
        output.outputs.put(ItemRecipeCapability.CAP, List.of(new Content(StrictNBTIngredient.of(this.pendingBook.m_41777_()), 10000, 10000, 0)));
        if (!this.deliver(output, Component.m_237113_("Survey complete — report output blocked"))) return;
        // The state is raised only after the book is out, and only for a successful survey of at
        // least 250 machines in total.
        if (this.successful && this.counts.values().stream().mapToLong(Long::longValue).sum() >= ACTIVATION_COUNT)
            this.progression = State.PREPARED;
        this.finishRun();
    }

    // Shared cleanup for all completed runs.
    private void finishRun() {
        this.machine.afterWorking();
        // The suspend request is read before clearRun and the reset, so a request made during the
        // run still applies after it.
        boolean suspend = this.suspendAfterFinish;

        this.clearRun();
        // Calls the parent reset directly: clearRun has already dropped the pending flags, so
        // nothing needs to be restored.
        super.resetRecipeLogic();
        this.markLastRecipeDirty();
        if (suspend) this.setStatus(Status.SUSPEND);
        this.onChanged();
    }

    /**
     * The centre is the controller's chunk, since the block coordinates are shifted right by 4,
     * and the height is the level's whole build range.
     */
    private WorldEaterScanDomain region(ServerLevel level) {
        return new WorldEaterScanDomain(this.controller.getPos().m_123341_() >> 4,
                this.controller.getPos().m_123343_() >> 4, level.m_141937_(), level.m_151558_());
    }

    private @Nullable MetaMachine pickVictim() {
        Op op = Op.of(this.lastRecipe);
        if (op != Op.REAL && op != Op.CUSTOM) return null;
        // With a Safety hatch, the controller's first Safety hatch part is the victim, so no
        // outside machine is touched.
        if (this.controller.getIntention() == IntentionHatchPartMachine.Intention.SAFETY) {
            for (IMultiPart part : this.controller.getParts()) {
                if (part instanceof IntentionHatchPartMachine hatch
                        && hatch.getIntention() == IntentionHatchPartMachine.Intention.SAFETY) return hatch;
            }
            return null;
        }
        if (!(this.controller.getLevel() instanceof ServerLevel level)) return null;
        WorldEaterScanDomain region = this.region(level);
        RandomSource random = level.f_46441_;
        // 144 blocks is 9 chunks of 16, matching the 9 by 9 chunk area from centre - 4 to centre +
        // 4.
        int span = 144;
        // A random point in that area and height range serves as the origin for the nearest-victim
        // search.
        return this.findBraveryVictim(new BlockPos((region.centerX() - 4) * 16 + random.m_188503_(span),
                region.minY() + random.m_188503_(region.maxY() - region.minY()),
                (region.centerZ() - 4) * 16 + random.m_188503_(span)));
    }

    // Nearest same-team machine; ties keep the smallest in-range BlockPos.
    public @Nullable MetaMachine findBraveryVictim(BlockPos origin) {
        if (!(this.controller.getLevel() instanceof ServerLevel level)) return null;
        WorldEaterScanDomain region = this.region(level);
        MetaMachine nearest = null;
        double distance = Double.POSITIVE_INFINITY;
        // Searches only the loaded chunks of the 9 by 9 area, checking block entity positions
        // within the build range, so plain blocks are never candidates.
        for (int x = region.centerX() - 4; x <= region.centerX() + 4; x++) {
            for (int z = region.centerZ() - 4; z <= region.centerZ() + 4; z++) {
                LevelChunk chunk = level.m_7726_().m_7131_(x, z);
                if (chunk == null) continue;
                for (BlockPos pos : chunk.m_62954_().keySet()) {
                    if (pos.m_123342_() < region.minY() || pos.m_123342_() >= region.maxY()) continue;
                    MetaMachine candidate = MetaMachine.getMachine(chunk, pos);
                    if (!this.isBraveryVictim(candidate)) continue;
                    // Squared distance is enough for comparing which candidate is nearer.
                    double d = pos.m_123331_(origin);
                    if (d < distance || (d == distance && (nearest == null || pos.compareTo(nearest.getPos()) < 0))) {
                        nearest = candidate;
                        distance = d;
                    }
                }
            }
        }
        return nearest;
    }

    private void destroyVictim(MetaMachine victim) {
        if (!(this.controller.getLevel() instanceof ServerLevel level)) return;
        BlockPos pos = victim.getPos();
        LevelChunk chunk = level.m_7726_().m_7131_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
        // Re-checks that the chunk is loaded and that the same machine still sits at that position
        // before breaking anything.
        if (chunk == null || MetaMachine.getMachine(chunk, pos) != victim) return;
        // A hatch victim must still be a Safety hatch belonging to this controller; any other
        // victim must still pass the team and part rules.
        if (victim instanceof IntentionHatchPartMachine hatch) {
            if (hatch.getIntention() != IntentionHatchPartMachine.Intention.SAFETY
                    || !this.controller.getParts().contains(hatch)) return;
        } else if (!this.isBraveryVictim(victim)) return;
        // Breaks the block and drops it only for drop-save machines whose saveBreak is true. The
        // particle and sound follow only if the break happened.
        if (!level.m_46961_(pos, victim instanceof IDropSaveMachine saved && saved.saveBreak())) return;
        level.m_8767_(ParticleTypes.f_123813_, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                1, 0.0, 0.0, 0.0, 0.0);
        level.m_5594_(null, pos, SoundEvents.f_11913_, SoundSource.BLOCKS, 1.0F, 1.0F);
    }

    /**
     * Resets all demand and survey run state; progression and the base class's progress fields are
     * left alone.
     */
    private void clearRun() {
        if (GTCEu.Mods.isAE2Loaded()) MEDemandHatchPartMachine.clear(this.controller);
        this.demand = ItemStack.f_41583_;
        this.demandTier = 0;
        this.rewardPending = false;

        this.domain = null;
        this.dimension = "";
        this.counts.clear();
        this.attempts = 0;
        this.delayRemaining = 0;
        this.elapsedDelays = 0;
        this.retryPending = false;
        this.missingX = this.missingZ = 0;
        this.pendingBook = ItemStack.f_41583_;
        this.successful = false;
        this.reportPending = false;
        this.scanning = false;
        this.scanChunkX = this.scanChunkZ = 0;
    }

    @Override
    public void resetRecipeLogic() {
        // When a report or reward is pending, the parent reset is undone for progress, duration
        // and lastRecipe, so the owed output can still be delivered and saved.
        int completedProgress = this.progress, completedDuration = this.duration;
        GTRecipe completedRecipe = this.lastRecipe;
        super.resetRecipeLogic();
        if (this.reportPending || this.rewardPending) {
            this.progress = completedProgress;
            this.duration = completedDuration;
            this.lastRecipe = completedRecipe;
        } else this.clearRun();
        this.onChanged();
    }

    @Override
    public void interruptRecipe() {
        this.machine.afterWorking();
        this.resetRecipeLogic();
    }

    public boolean hasCustomProgressLine() {
        return true;
    }

    public Component getCustomProgressLine() {
        String hint = "gregecore.world_eater.hint.";
        if (this.rewardPending) return Component.m_237115_(hint + "reward");
        if (this.reportPending) return Component.m_237115_(hint + "report");
        // Remaining ticks are turned into seconds rounding up: 41 ticks left gives (41 + 19) / 20
        // = 3.
        if (!this.demand.m_41619_()) return Component.m_237110_(hint + "demand", this.demand.m_41613_(), this.demand.m_41786_(), ((Math.max(0, this.duration - this.progress) + 19) / 20));
        if (this.progression == State.DORMANT) {
            return this.scanning
                    ? Component.m_237110_(hint + "surveying", Math.max(0, this.progress - this.elapsedDelays) * 100 / WorldEaterScanDomain.SCAN_TICKS)
                    : Component.m_237115_(hint + "survey");
        }
        if (this.controller.getCasingTier() != REQUIRED_TIER) return Component.m_237115_(hint + "casing");
        if (this.controller.getIntention() == IntentionHatchPartMachine.Intention.NONE) return Component.m_237115_(hint + "intention");
        return Component.m_237115_(hint + (this.progression == State.PREPARED ? "test" : "real"));
    }

    @Override
    public void saveCustomPersistedData(@NotNull CompoundTag tag, boolean forDrop) {
        super.saveCustomPersistedData(tag, forDrop);
        CompoundTag data = new CompoundTag();
        // Version 1 is the only format loadCustomPersistedData accepts.
        data.m_128405_("Version", 1);
        data.m_128359_("State", this.progression.name());
        if (this.domain != null) {
            data.m_128405_("CenterX", this.domain.centerX());
            data.m_128405_("CenterZ", this.domain.centerZ());
            data.m_128405_("MinY", this.domain.minY());
            data.m_128405_("MaxY", this.domain.maxY());
            data.m_128359_("Dimension", this.dimension);
            // Running marks that domain fields are present; the loader rebuilds the domain only
            // when it is set.
            data.m_128379_("Running", true);
        }
        CompoundTag savedCounts = new CompoundTag();
        this.counts.forEach((id, count) -> savedCounts.m_128356_(id.toString(), count));
        data.m_128365_("Counts", savedCounts);
        data.m_128405_("ElapsedDelays", this.elapsedDelays);
        data.m_128405_("DelayRemaining", this.delayRemaining);
        data.m_128405_("Attempts", this.attempts);
        data.m_128379_("RetryPending", this.retryPending);
        data.m_128405_("MissingX", this.missingX);
        data.m_128405_("MissingZ", this.missingZ);
        data.m_128379_("ReportPending", this.reportPending);
        data.m_128379_("Successful", this.successful);
        if (this.reportPending) data.m_128365_("Book", this.pendingBook.m_41739_(new CompoundTag()));
        // A demand record is written while a demand is unpaid or a reward is owed; after payment,
        // the saved item is the empty stack.
        if (!this.demand.m_41619_() || this.rewardPending) {
            CompoundTag saved = new CompoundTag();
            saved.m_128359_("Operation", this.lastRecipe.data.m_128461_("operation"));
            saved.m_128365_("Item", this.demand.m_41739_(new CompoundTag()));
            saved.m_128405_("Tier", this.demandTier);
            saved.m_128379_("RewardPending", this.rewardPending);
            data.m_128365_("Demand", saved);
        }
        tag.m_128365_("WorldEaterTamer", data);
    }

    @Override
    public void loadCustomPersistedData(@NotNull CompoundTag tag) {
        super.loadCustomPersistedData(tag);
        // Everything starts cleared and DORMANT, so a missing tag leaves a fresh machine.
        this.clearRun();
        this.progression = State.DORMANT;
        if (!tag.m_128425_("WorldEaterTamer", Tag.TAG_COMPOUND)) return;
        CompoundTag data = tag.m_128469_("WorldEaterTamer");
        try {
            if (data.m_128451_("Version") != 1) throw new IllegalArgumentException("Unknown format");
            this.progression = State.valueOf(data.m_128461_("State"));
            // Either a demand record or a demand operation in the last recipe sends loading down
            // the demand path; scan data is not loaded in that case.
            if (data.m_128441_("Demand") || hasDemandOperation(this.lastRecipe)) {
                try {
                    this.loadDemand(data);
                } catch (IllegalArgumentException e) {
                    // A bad demand record drops only the run; the progression already read is
                    // kept, so an ACTIVE machine stays ACTIVE.
                    this.clearRun();
                    super.resetRecipeLogic();
                }
                return;
            }
            this.loadScan(data);
        } catch (IllegalArgumentException | ArithmeticException e) {
            this.progression = State.DORMANT;
            this.clearRun();
            super.resetRecipeLogic();
        }
    }

    private void loadDemand(CompoundTag data) {
        // A demand run must carry no survey data at all: no Running flag, report, success, counts,
        // delays, attempts or retry.
        if (!data.m_128425_("Demand", Tag.TAG_COMPOUND) || !isDemandRecipe(this.lastRecipe) || this.lastRecipe.recipeType != this.controller.getRecipeType()
                || !this.stateMatches(this.lastRecipe, Op.of(this.lastRecipe)) || data.m_128471_("Running")
                || data.m_128471_("ReportPending") || data.m_128471_("Successful")
                || !data.m_128469_("Counts").m_128456_() || data.m_128451_("ElapsedDelays") != 0
                || data.m_128451_("DelayRemaining") != 0 || data.m_128451_("Attempts") != 0 || data.m_128471_("RetryPending"))
            throw new IllegalArgumentException("Invalid demand context");
        CompoundTag saved = data.m_128469_("Demand");
        // Checks the tag types: Tier must be an int, Item a compound, and RewardPending a byte of
        // exactly 0 or 1.
        if (!saved.m_128425_("Tier", Tag.TAG_INT) || !saved.m_128425_("Item", Tag.TAG_COMPOUND) || !saved.m_128425_("RewardPending", Tag.TAG_BYTE) || saved.m_128445_("RewardPending") < 0 || saved.m_128445_("RewardPending") > 1)
            throw new IllegalArgumentException("Invalid demand fields");
        this.demandTier = saved.m_128451_("Tier");
        this.rewardPending = saved.m_128471_("RewardPending");
        CompoundTag savedItem = saved.m_128469_("Item");
        if (!savedItem.m_128425_("id", Tag.TAG_STRING) || !savedItem.m_128425_("Count", Tag.TAG_BYTE)) throw new IllegalArgumentException("Invalid saved item fields");
        this.demand = ItemStack.m_41712_(savedItem);
        // The deadline must be the one setupRecipe set from the drawn entry, 200 ticks per tier with
        // tier 1 to 10 (tier 3 gives 600), and progress must still be before it, or at it when the
        // last attempt at the deadline paid and the reward is still owed.
        if (!saved.m_128461_("Operation").equals(this.lastRecipe.data.m_128461_("operation")) || this.demandTier < 1
                || this.demandTier > 10 || this.duration != new WorldEaterDemands.Entry(this.demand.m_41720_(), this.demandTier).deadline()
                || this.progress < 0 || this.progress > this.duration || (!this.rewardPending && this.progress == this.duration))
            throw new IllegalArgumentException("Invalid demand deadline or kind");
        // An owed reward is valid only for REAL or CUSTOM, and only with the empty saved item that
        // tryPayDemand leaves behind.
        if (this.rewardPending) {
            Op op = Op.of(this.lastRecipe);
            if ((op != Op.REAL && op != Op.CUSTOM) || !savedItem.equals(ItemStack.f_41583_.m_41739_(new CompoundTag())))
                throw new IllegalArgumentException("Invalid earned reward");
            return;
        }
        // An unpaid demand must hold 1 to 9 items with no tag, and its item and tier must still be
        // in the current demand pool.
        if (this.demand.m_41619_() || this.demand.m_41613_() < 1 || this.demand.m_41613_() > 9
                || this.demand.m_41782_() || WorldEaterDemands.pool().stream().noneMatch(e -> e.item() == this.demand.m_41720_() && e.tier() == this.demandTier))
            throw new IllegalArgumentException("Invalid or unavailable demand");
    }

    private void loadScan(CompoundTag data) {
        if (data.m_128471_("Running")) {
            this.domain = new WorldEaterScanDomain(data.m_128451_("CenterX"), data.m_128451_("CenterZ"),
                    data.m_128451_("MinY"), data.m_128451_("MaxY"));
            this.dimension = data.m_128461_("Dimension");
            // A dimension string that does not parse as a resource location rejects the run.
            if (ResourceLocation.m_135820_(this.dimension) == null) throw new IllegalArgumentException("Invalid dimension");
        }
        this.elapsedDelays = data.m_128451_("ElapsedDelays");
        this.delayRemaining = data.m_128451_("DelayRemaining");
        this.attempts = data.m_128451_("Attempts");
        this.retryPending = data.m_128471_("RetryPending");
        this.missingX = data.m_128451_("MissingX");
        this.missingZ = data.m_128451_("MissingZ");
        this.successful = data.m_128471_("Successful");
        this.reportPending = data.m_128471_("ReportPending");
        // A pending report needs the survey domain it came from and the DORMANT state.
        if (this.reportPending && (this.domain == null || this.progression != State.DORMANT))
            throw new IllegalArgumentException("Orphan completed report");
        if (this.reportPending) this.pendingBook = ItemStack.m_41712_(data.m_128469_("Book"));
        CompoundTag savedCounts = data.m_128469_("Counts");
        long total = 0;
        for (String key : savedCounts.m_128431_()) {
            ResourceLocation id = ResourceLocation.m_135820_(key);
            // Each count must be keyed by a valid id and stored as a positive long; addExact
            // rejects totals that overflow.
            if (id == null || !savedCounts.m_128425_(key, Tag.TAG_LONG) || savedCounts.m_128454_(key) <= 0)
                throw new IllegalArgumentException("Invalid count");
            long count = savedCounts.m_128454_(key);
            total = Math.addExact(total, count);
            this.counts.put(id, count);
        }
        if (this.domain != null) {
            // The sum check below mirrors unavailable: duration must equal SCAN_TICKS +
            // elapsedDelays + delayRemaining, and progress cannot exceed duration or come before
            // the delays.
            int scanned = this.progress - this.elapsedDelays;
            // delayRemaining stays below 20 because a new delay spends its first tick at once. A
            // failed report needs exactly 5 attempts, and a missing chunk must lie in the 9 by 9
            // area. The total cannot exceed boundary(scanned), the blocks scanned so far, since
            // each block counts at most once. Success needs a full scan with its report pending.
            if (this.elapsedDelays < 0 || this.progress < this.elapsedDelays || scanned > WorldEaterScanDomain.SCAN_TICKS
                    || this.duration < this.progress || this.duration != (long) WorldEaterScanDomain.SCAN_TICKS + this.elapsedDelays + this.delayRemaining
                    || this.attempts < 0 || this.attempts > MAX_RETRIES || this.delayRemaining < 0
                    || this.delayRemaining >= RETRY_DELAY
                    || (!this.retryPending && (this.attempts != 0 || this.delayRemaining != 0))
                    || (this.reportPending && !this.successful && (!this.retryPending || this.attempts != MAX_RETRIES || this.delayRemaining != 0))
                    || (this.retryPending && (this.attempts == 0
                            || this.missingX < this.domain.centerX() - 4
                            || this.missingX > this.domain.centerX() + 4
                            || this.missingZ < this.domain.centerZ() - 4
                            || this.missingZ > this.domain.centerZ() + 4))
                    || total > this.domain.boundary(scanned) || (!this.reportPending && !this.accepts(this.lastRecipe))
                    || (this.successful && (!this.reportPending || scanned != WorldEaterScanDomain.SCAN_TICKS)))
                throw new IllegalArgumentException("Inconsistent run");
        } else if (!this.counts.isEmpty() || this.elapsedDelays != 0 || this.delayRemaining != 0
                || this.retryPending || this.attempts != 0 || this.successful)
            throw new IllegalArgumentException("Orphan run data");
        // A pending book must be a single stack of the expected item whose tag passes the
        // written-book validity check.
        if (this.reportPending && (!this.pendingBook.m_150930_(Items.f_42615_)
                || this.pendingBook.m_41613_() != 1 || !WrittenBookItem.m_43471_(this.pendingBook.m_41783_())))
            throw new IllegalArgumentException("Invalid report");
        // Rebuilds the synced scan position from the restored fields.
        this.updateCurrentChunk();
    }
}
