/*
 * Stand-in for Forge's ForgeConfigSpec (Forge is not served here). The Builder collects values
 * under the pushed section path, each with its default, comment and validator; a value holds its
 * default until ModLoader reads the config file, which corrects any entry that fails its validator
 * or range back to the default.
 */
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Values live in plain fields rather than in a config backed by NightConfig, and ConfigValue.load
 * has no counterpart in Forge; here it plays the part of reading the file.
 */
public final class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public List<ConfigValue<?>> getValues() {
        return values;
    }

    public static final class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            // Popping an empty path throws IndexOutOfBoundsException here, where Forge's Builder
            // fails a precondition check with IllegalArgumentException.
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(path(name), comment(), defaultValue));
        }

        public <T> ConfigValue<T> define(String name, T defaultValue, Predicate<Object> validator) {
            return add(new ConfigValue<>(path(name), comment(), defaultValue, validator));
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, List<? extends T> defaultValue,
                                                                      Predicate<Object> elementValidator) {
            return add(new ConfigValue<>(path(name), comment(), defaultValue,
                    o -> o instanceof List<?> list && list.stream().allMatch(elementValidator)));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(path(name), comment(), defaultValue, min, max));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values));
        }

        /**
         * The name is taken as a single path element, while Forge's Builder splits a name on dots
         * into several.
         */
        private List<String> path(String name) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            return List.copyOf(full);
        }

        private String comment() {
            String taken = comment;
            comment = "";
            return taken;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final String comment;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private T value;

        ConfigValue(List<String> path, String comment, T defaultValue, Predicate<Object> validator) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.validator = validator;
            this.value = defaultValue;
        }

        public T get() {
            return value;
        }

        /**
         * This only changes the field, while Forge's set also writes the value into the loaded
         * config.
         */
        public void set(T value) {
            this.value = value;
        }

        public List<String> getPath() {
            return path;
        }

        public String getComment() {
            return comment;
        }

        public T getDefault() {
            return defaultValue;
        }

        /**
         * Takes a value read from a file; one that fails the validator leaves the default in its
         * place and returns false.
         */
        @SuppressWarnings("unchecked")
        public boolean load(Object raw) {
            boolean valid = raw != null && validator.test(raw);
            value = valid ? (T) convert(raw) : defaultValue;
            return valid;
        }

        Object convert(Object raw) {
            return raw;
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, String comment, boolean defaultValue) {
            super(path, comment, defaultValue, o -> o instanceof Boolean);
        }
    }

    public static final class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, String comment, double defaultValue, double min, double max) {
            super(path, comment, defaultValue,
                    o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max);
        }

        @Override
        Object convert(Object raw) {
            return ((Number) raw).doubleValue();
        }
    }
}
