// Stand-in for GTCEu's PatternMatchContext: values that predicates record while a pattern matches.
package com.gregtechceu.gtceu.api.pattern.util;

import java.util.HashMap;
import java.util.Map;

public class PatternMatchContext {
    private final Map<String, Object> data = new HashMap<>();

    public void set(String key, Object value) { data.put(key, value); }

    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(String key, T defaultValue) { return (T) data.getOrDefault(key, defaultValue); }
    public int getInt(String key) { return data.get(key) instanceof Integer value ? value : 0; }
}
