// Stand-in for AE2's KeyCounter: amounts per key.
package appeng.api.stacks;

import java.util.LinkedHashMap;
import java.util.Map;

public class KeyCounter {
    private final Map<AEKey, Long> amounts = new LinkedHashMap<>();

    public void add(AEKey key, long amount) {
        long total = amounts.getOrDefault(key, 0L) + amount;
        // Zero totals drop out at once here; AE2 keeps them until removeZeros is called.
        if (total == 0) amounts.remove(key);
        else amounts.put(key, total);
    }

    public long get(AEKey key) { return amounts.getOrDefault(key, 0L); }
    public boolean isEmpty() { return amounts.isEmpty(); }
    public Map<AEKey, Long> asMap() { return amounts; }
    public long total() { return amounts.values().stream().mapToLong(Long::longValue).sum(); }
}
