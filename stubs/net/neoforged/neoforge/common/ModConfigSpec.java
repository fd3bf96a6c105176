// Stand-in for net.neoforged.neoforge.common.ModConfigSpec (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.UnmodifiableCommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final Map<List<String>, String> levelComments;
    private final UnmodifiableConfig spec;
    private final UnmodifiableConfig values;
    private final List<ValueSpec> orderedSpecs;
    private ILoadedConfig loadedConfig;

    private ModConfigSpec(UnmodifiableConfig spec, UnmodifiableConfig values, List<ValueSpec> orderedSpecs,
                          Map<List<String>, String> levelComments) {
        this.spec = spec;
        this.values = values;
        this.orderedSpecs = orderedSpecs;
        this.levelComments = levelComments;
    }

    @Override
    public boolean isEmpty() {
        return this.orderedSpecs.isEmpty();
    }

    @Override
    public void acceptConfig(ILoadedConfig config) {
        this.loadedConfig = config;
    }

    public UnmodifiableConfig getSpec() {
        return this.spec;
    }

    public UnmodifiableConfig getValues() {
        return this.values;
    }

    public void save() {
        if (this.loadedConfig == null) {
            throw new IllegalStateException("Cannot save config value before config is loaded.");
        }
        this.loadedConfig.save();
    }

    /**
     * Only checks that each defined value is present and passes its validator, whereas NeoForge
     * also reports a config as incorrect when it holds entries that the spec does not define.
     */
    @Override
    public boolean isCorrect(UnmodifiableCommentedConfig config) {
        for (ValueSpec valueSpec : this.orderedSpecs) {
            Object value = config.get(valueSpec.path);
            if (value == null || !valueSpec.test(value)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Missing or invalid values are replaced and comments set, but entries the spec does not
     * define are kept, whereas NeoForge removes them during correction.
     */
    @Override
    public void correct(CommentedConfig config) {
        for (ValueSpec valueSpec : this.orderedSpecs) {
            Object value = config.get(valueSpec.path);
            if (value == null || !valueSpec.test(value)) {
                config.set(valueSpec.path, valueSpec.correct(value));
            }
            if (valueSpec.getComment() != null) {
                config.setComment(valueSpec.path, valueSpec.getComment());
            }
        }
        this.levelComments.forEach((path, comment) -> config.setComment(path, comment));
    }

    private CommentedConfig loaded() {
        if (this.loadedConfig == null) {
            throw new IllegalStateException("Cannot get config value before config is loaded.");
        }
        return this.loadedConfig.config();
    }

    private static List<String> split(String path) {
        return Arrays.asList(path.split("\\."));
    }

    public static class Builder {
        private final Config spec = Config.inMemory();
        private final Config values = Config.inMemory();
        private final List<ValueSpec> orderedSpecs = new ArrayList<>();
        private final List<ConfigValue<?>> configValues = new ArrayList<>();
        private final Map<List<String>, String> levelComments = new HashMap<>();
        private final List<String> currentPath = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder comment(String... comment) {
            this.comment = String.join("\n", comment);
            return this;
        }

        /** The translation keys are not shown here. */
        public Builder translation(String translationKey) {
            // The key is dropped here, whereas NeoForge's builder keeps it and attaches it to the
            // next value or section defined.
            return this;
        }

        public Builder push(String path) {
            return this.push(split(path));
        }

        public Builder push(List<String> path) {
            this.currentPath.addAll(path);
            List<String> level = List.copyOf(this.currentPath);
            if (this.comment != null) {
                this.levelComments.put(level, this.comment);
            }
            this.resetContext();
            return this;
        }

        public Builder pop() {
            return this.pop(1);
        }

        public Builder pop(int count) {
            if (count > this.currentPath.size()) {
                throw new IllegalArgumentException("Attempted to pop " + count + " elements when we only had: " + this.currentPath);
            }
            for (int i = 0; i < count; i++) {
                this.currentPath.removeLast();
            }
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return this.define(path, () -> defaultValue, value -> value instanceof Boolean, null, BooleanValue::new);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            Range<Integer> range = new Range<>(Integer.class, min, max);
            return this.define(path, () -> defaultValue, range::test, range, IntValue::new);
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            Range<Double> range = new Range<>(Double.class, min, max);
            return this.define(path, () -> defaultValue, range::test, range, DoubleValue::new);
        }

        private <T, V extends ConfigValue<T>> V define(String path, Supplier<T> defaultSupplier, Predicate<Object> validator,
                                                        Range<?> range, ValueFactory<T, V> factory) {
            List<String> fullPath = new ArrayList<>(this.currentPath);
            fullPath.addAll(split(path));
            ValueSpec valueSpec = new ValueSpec(fullPath, defaultSupplier, validator, range, this.comment);
            this.spec.set(fullPath, valueSpec);
            this.orderedSpecs.add(valueSpec);
            this.resetContext();
            V value = factory.create(this, List.copyOf(fullPath), defaultSupplier);
            this.values.set(fullPath, value);
            this.configValues.add(value);
            return value;
        }

        private void resetContext() {
            this.comment = null;
        }

        public ModConfigSpec build() {
            ModConfigSpec built = new ModConfigSpec(this.spec.unmodifiable(), this.values.unmodifiable(), List.copyOf(this.orderedSpecs),
                    Map.copyOf(this.levelComments));
            for (ConfigValue<?> value : this.configValues) {
                value.spec = built;
            }
            return built;
        }

        @FunctionalInterface
        private interface ValueFactory<T, V extends ConfigValue<T>> {
            V create(Builder builder, List<String> path, Supplier<T> defaultSupplier);
        }
    }

    public static class Range<V extends Comparable<? super V>> {
        private final Class<? extends V> clazz;
        private final V min;
        private final V max;

        private Range(Class<V> clazz, V min, V max) {
            this.clazz = clazz;
            this.min = min;
            this.max = max;
        }

        private V convert(Object value) {
            if (this.clazz.isInstance(value)) {
                return this.clazz.cast(value);
            }
            if (value instanceof Number number) {
                if (this.clazz == Integer.class && number.doubleValue() == number.intValue()) {
                    return this.clazz.cast(number.intValue());
                }
                if (this.clazz == Double.class) {
                    return this.clazz.cast(number.doubleValue());
                }
            }
            return null;
        }

        public boolean test(Object value) {
            V converted = this.convert(value);
            return converted != null && converted.compareTo(this.min) >= 0 && converted.compareTo(this.max) <= 0;
        }

        public Object correct(Object value, Object defaultValue) {
            V converted = this.convert(value);
            if (converted == null) {
                return defaultValue;
            }
            if (converted.compareTo(this.min) < 0) {
                return this.min;
            }
            return converted.compareTo(this.max) > 0 ? this.max : converted;
        }

        @Override
        public String toString() {
            return this.min + " ~ " + this.max;
        }
    }

    public static class ValueSpec {
        private final List<String> path;
        private final Supplier<?> supplier;
        private final Predicate<Object> validator;
        private final Range<?> range;
        private final String comment;

        private ValueSpec(List<String> path, Supplier<?> supplier, Predicate<Object> validator, Range<?> range, String comment) {
            this.path = List.copyOf(path);
            this.supplier = supplier;
            this.validator = validator;
            this.range = range;
            this.comment = comment;
        }

        public String getComment() {
            return this.comment;
        }

        public boolean test(Object value) {
            return this.validator.test(value);
        }

        public Object correct(Object value) {
            return this.range == null ? this.getDefault() : this.range.correct(value, this.getDefault());
        }

        public Object getDefault() {
            return this.supplier.get();
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final Supplier<T> defaultSupplier;
        private ModConfigSpec spec;

        ConfigValue(Builder parent, List<String> path, Supplier<T> defaultSupplier) {
            this.path = path;
            this.defaultSupplier = defaultSupplier;
        }

        public List<String> getPath() {
            return this.path;
        }

        public ModConfigSpec.ValueSpec getSpec() {
            return this.spec.getSpec().get(this.path);
        }

        /**
         * Reads the loaded config on every call, whereas NeoForge caches the value after the first
         * read until the config reloads.
         */
        @Override
        public T get() {
            return this.getRaw();
        }

        public T getRaw() {
            return this.getRaw(this.spec.loaded(), this.path, this.defaultSupplier);
        }

        @SuppressWarnings("unchecked")
        protected T getRaw(Config config, List<String> path, Supplier<T> defaultSupplier) {
            Object value = config.get(path);
            return value == null ? defaultSupplier.get() : (T) value;
        }

        public T getDefault() {
            return this.defaultSupplier.get();
        }

        public void set(T value) {
            Objects.requireNonNull(value, "Config value can not be null");
            this.spec.loaded().set(this.path, value);
        }

        public void save() {
            this.spec.save();
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> implements BooleanSupplier {
        BooleanValue(Builder parent, List<String> path, Supplier<Boolean> defaultSupplier) {
            super(parent, path, defaultSupplier);
        }

        @Override
        public boolean getAsBoolean() {
            return this.get();
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder parent, List<String> path, Supplier<Integer> defaultSupplier) {
            super(parent, path, defaultSupplier);
        }

        @Override
        protected Integer getRaw(Config config, List<String> path, Supplier<Integer> defaultSupplier) {
            Object value = config.get(path);
            return value instanceof Number number ? number.intValue() : defaultSupplier.get();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Builder parent, List<String> path, Supplier<Double> defaultSupplier) {
            super(parent, path, defaultSupplier);
        }

        @Override
        protected Double getRaw(Config config, List<String> path, Supplier<Double> defaultSupplier) {
            Object value = config.get(path);
            return value instanceof Number number ? number.doubleValue() : defaultSupplier.get();
        }
    }
}
