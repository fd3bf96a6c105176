// Stand-in for net.neoforged.neoforge.common.ModConfigSpec (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.common;

public class ModConfigSpec {
    public static class BooleanValue {
    }
    public static class Builder {
    }
    public static class ConfigValue<T> {
    }
    public static class DoubleValue {
    }
    public static class IntValue {
    }
    public static class ValueSpec {
    }
}
