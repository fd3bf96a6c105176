// Stand-in for net.minecraft.stats.StatType (not served here): only what Bear Necessities calls.
package net.minecraft.stats;

import java.util.IdentityHashMap;
import java.util.Map;

public class StatType<T> {
    private final String name;
    private final Map<T, Stat<T>> stats = new IdentityHashMap<>();

    public StatType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean contains(T value) {
        return stats.containsKey(value);
    }

    public Stat<T> get(T value, StatFormatter formatter) {
        return stats.computeIfAbsent(value, key -> new Stat<>(this, key, formatter));
    }

    public Stat<T> get(T value) {
        return get(value, StatFormatter.DEFAULT);
    }
}
