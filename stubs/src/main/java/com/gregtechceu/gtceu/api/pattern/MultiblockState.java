// Stand-in for GTCEu's MultiblockState: the position being matched, the match context, the parts found and the error.
package com.gregtechceu.gtceu.api.pattern;

import java.util.ArrayList;
import java.util.List;

import com.gregtechceu.gtceu.api.machine.feature.multiblock.IMultiPart;
import com.gregtechceu.gtceu.api.pattern.util.PatternMatchContext;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class MultiblockState {
    public final Level world;
    public final BlockPos controllerPos;
    public final List<IMultiPart> parts = new ArrayList<>();
    private final PatternMatchContext matchContext = new PatternMatchContext();
    private BlockPos pos;
    private String error = "Structure not checked";

    public MultiblockState(Level world, BlockPos controllerPos) {
        this.world = world;
        this.controllerPos = controllerPos;
    }

    public PatternMatchContext getMatchContext() { return matchContext; }
    public BlockPos getPos() { return pos; }
    void setPos(BlockPos pos) { this.pos = pos; }
    public BlockState getBlockState() { return world.m_8055_(pos); }
    public boolean hasError() { return error != null; }
    /**
     * GTCEu stores a PatternError object; this stub keeps a plain message, where null means no
     * error.
     */
    void setError(String error) { this.error = error; }
}
