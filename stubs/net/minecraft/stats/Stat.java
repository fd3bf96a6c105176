// Stand-in for net.minecraft.stats.Stat (not served here): only what Bear Necessities calls.
package net.minecraft.stats;

public class Stat<T> {
    private final StatType<T> type;
    private final T value;
    private final StatFormatter formatter;

    protected Stat(StatType<T> type, T value, StatFormatter formatter) {
        this.type = type;
        this.value = value;
        this.formatter = formatter;
    }

    public StatType<T> getType() {
        return type;
    }

    public T getValue() {
        return value;
    }

    public String format(int amount) {
        return formatter.format(amount);
    }

    @Override
    public String toString() {
        return "Stat{type=" + type.getName() + ", value=" + value + "}";
    }
}
