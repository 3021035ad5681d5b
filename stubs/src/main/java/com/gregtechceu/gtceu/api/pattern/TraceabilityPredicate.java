// Stand-in for GTCEu's TraceabilityPredicate: alternatives with candidates, global limits and preview counts.
package com.gregtechceu.gtceu.api.pattern;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import com.lowdragmc.lowdraglib.utils.BlockInfo;

public class TraceabilityPredicate {
    public static class SimplePredicate {
        final Predicate<MultiblockState> test;
        final Supplier<BlockInfo[]> candidates;
        int maxGlobal = -1;
        int previewCount = -1;

        SimplePredicate(Predicate<MultiblockState> test, Supplier<BlockInfo[]> candidates) {
            this.test = test;
            this.candidates = candidates;
        }
    }

    final List<SimplePredicate> common = new ArrayList<>();
    boolean isController;
    boolean isAny;

    public TraceabilityPredicate(Predicate<MultiblockState> test, Supplier<BlockInfo[]> candidates) {
        common.add(new SimplePredicate(test, candidates));
    }

    public TraceabilityPredicate or(TraceabilityPredicate other) { common.addAll(other.common); return this; }
    public TraceabilityPredicate setMaxGlobalLimited(int max) { common.forEach(p -> p.maxGlobal = max); return this; }

    public TraceabilityPredicate setMaxGlobalLimited(int max, int previewCount) {
        return setMaxGlobalLimited(max).setPreviewCount(previewCount);
    }

    public TraceabilityPredicate setPreviewCount(int count) {
        common.forEach(p -> p.previewCount = count);
        return this;
    }

    SimplePredicate match(MultiblockState state) {
        for (SimplePredicate predicate : common) if (predicate.test.test(state)) return predicate;
        return null;
    }
}
