// Stand-in for GTCEu's BlockPattern: matches the aisles around a controller, and builds them for a player.
package com.gregtechceu.gtceu.api.pattern;

import java.util.HashMap;
import java.util.Map;

import com.gregtechceu.gtceu.api.machine.MetaMachine;
import com.gregtechceu.gtceu.api.machine.feature.multiblock.IMultiPart;
import com.gregtechceu.gtceu.api.pattern.util.RelativeDirection;
import com.lowdragmc.lowdraglib.utils.BlockInfo;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public class BlockPattern {
    private final String[][] aisles;
    private final Map<Character, TraceabilityPredicate> symbols;
    private final RelativeDirection[] directions;
    private final int[] controllerAt;

    BlockPattern(String[][] aisles, Map<Character, TraceabilityPredicate> symbols, RelativeDirection[] directions) {
        this.aisles = aisles;
        this.symbols = symbols;
        this.directions = directions;
        int[] found = null;
        for (int a = 0; a < aisles.length; a++)
            for (int r = 0; r < aisles[a].length; r++)
                for (int c = 0; c < aisles[a][r].length(); c++)
                    if (symbols.get(aisles[a][r].charAt(c)).isController) found = new int[] {a, r, c};
        if (found == null) throw new IllegalStateException("Pattern has no controller");
        this.controllerAt = found;
    }

    /** Where aisle a, row r, character c lies for a controller at pos facing front. */
    private BlockPos at(BlockPos pos, Direction front, int a, int r, int c) {
        int[] steps = {c - controllerAt[2], r - controllerAt[1], a - controllerAt[0]};
        BlockPos result = pos;
        for (int i = 0; i < 3; i++) result = result.m_5484_(directions[i].getRelativeFacing(front), steps[i]);
        return result;
    }

    /**
     * Unlike GTCEu, which also enforces minimum and per-layer limits, this stub checks only
     * maxGlobal once the scan ends and stops at the first wrong block.
     */
    public boolean checkPatternAt(MultiblockState state, Direction front) {
        Map<TraceabilityPredicate.SimplePredicate, Integer> counts = new HashMap<>();
        for (int a = 0; a < aisles.length; a++) {
            for (int r = 0; r < aisles[a].length; r++) {
                for (int c = 0; c < aisles[a][r].length(); c++) {
                    TraceabilityPredicate predicate = symbols.get(aisles[a][r].charAt(c));
                    if (predicate.isAny) continue;
                    BlockPos pos = at(state.controllerPos, front, a, r, c);
                    state.setPos(pos);
                    TraceabilityPredicate.SimplePredicate matched = predicate.match(state);
                    if (matched == null) {
                        state.setError("Wrong block at " + pos);
                        return false;
                    }
                    counts.merge(matched, 1, Integer::sum);
                    if (!predicate.isController && MetaMachine.getMachine(state.world, pos) instanceof IMultiPart part)
                        state.parts.add(part);
                }
            }
        }
        for (var entry : counts.entrySet()) {
            if (entry.getKey().maxGlobal >= 0 && entry.getValue() > entry.getKey().maxGlobal) {
                state.setError("Too many of one part: " + entry.getValue() + " > " + entry.getKey().maxGlobal);
                return false;
            }
        }
        state.setError(null);
        return true;
    }

    /** Fills each empty position with the first candidate of its predicate, as a player's builder would. */
    public void autoBuild(Level level, BlockPos controllerPos, Direction front) {
        // GTCEu's autoBuild works for a player and takes the blocks from their inventory outside
        // creative mode; this stub sets each candidate's block state in the level at no cost.
        for (int a = 0; a < aisles.length; a++) {
            for (int r = 0; r < aisles[a].length; r++) {
                for (int c = 0; c < aisles[a][r].length(); c++) {
                    TraceabilityPredicate predicate = symbols.get(aisles[a][r].charAt(c));
                    BlockPos pos = at(controllerPos, front, a, r, c);
                    if (predicate.isAny || predicate.isController || !level.m_8055_(pos).m_60795_()) continue;
                    for (TraceabilityPredicate.SimplePredicate option : predicate.common) {
                        BlockInfo[] candidates = option.candidates.get();
                        if (candidates.length == 0) continue;
                        level.m_46597_(pos, candidates[0].getBlockState());
                        break;
                    }
                }
            }
        }
    }
}
