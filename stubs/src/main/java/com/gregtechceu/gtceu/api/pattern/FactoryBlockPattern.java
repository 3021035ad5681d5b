// Stand-in for GTCEu's FactoryBlockPattern: aisles of rows of characters, each character bound to a predicate.
package com.gregtechceu.gtceu.api.pattern;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.gregtechceu.gtceu.api.pattern.util.RelativeDirection;

public class FactoryBlockPattern {
    private final RelativeDirection[] directions;
    private final List<String[]> aisles = new ArrayList<>();
    private final Map<Character, TraceabilityPredicate> symbols = new HashMap<>();

    private FactoryBlockPattern(RelativeDirection charDir, RelativeDirection stringDir, RelativeDirection aisleDir) {
        directions = new RelativeDirection[] {charDir, stringDir, aisleDir};
    }

    public static FactoryBlockPattern start() {
        return start(RelativeDirection.LEFT, RelativeDirection.UP, RelativeDirection.FRONT);
    }

    public static FactoryBlockPattern start(RelativeDirection charDir, RelativeDirection stringDir, RelativeDirection aisleDir) {
        return new FactoryBlockPattern(charDir, stringDir, aisleDir);
    }

    /**
     * GTCEu rejects an empty aisle or rows of unequal length here, but this stub adds any aisle
     * unchecked, so ragged rows place blocks by each row's own length.
     */
    public FactoryBlockPattern aisle(String... aisle) { aisles.add(aisle); return this; }

    public FactoryBlockPattern where(char symbol, TraceabilityPredicate predicate) {
        symbols.put(symbol, predicate);
        return this;
    }

    public FactoryBlockPattern where(String symbol, TraceabilityPredicate predicate) {
        return where(symbol.charAt(0), predicate);
    }

    public BlockPattern build() {
        for (String[] aisle : aisles)
            for (String row : aisle)
                for (char c : row.toCharArray())
                    if (!symbols.containsKey(c)) throw new IllegalStateException("Predicate for '" + c + "' is missing");
        return new BlockPattern(aisles.toArray(String[][]::new), symbols, directions);
    }
}
