// Stand-in for net.neoforged.neoforge.client.gui.ConfigurationScreen (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.gui;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.config.ModConfigs;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.jetbrains.annotations.Nullable;

/**
 * Lists a mod's configs (one button per config file) and opens a section screen for the one chosen.
 * Server configs of a remote server are not listed.
 */
public class ConfigurationScreen extends OptionsSubScreen {
    @Nullable
    protected final ModContainer mod;
    @Nullable
    private final SectionScreenFactory sectionScreen;

    public ConfigurationScreen(ModContainer mod, Screen parent, SectionScreenFactory sectionScreen) {
        super(parent, Minecraft.getInstance().options, Component.translatable("neoforge.configuration.uitext.title",
                mod.getModId()));
        this.mod = mod;
        this.sectionScreen = sectionScreen;
    }

    /** For section screens, which list one config's values instead of a mod's configs. */
    protected ConfigurationScreen(Screen parent, Component title) {
        super(parent, Minecraft.getInstance().options, title);
        this.mod = null;
        this.sectionScreen = null;
    }

    @Override
    protected void addOptions() {
        for (ModConfig.Type type : ModConfig.Type.values()) {
            for (ModConfig modConfig : ModConfigs.getConfigSet(type)) {
                if (!modConfig.getModId().equals(mod.getModId())) {
                    continue;
                }
                if (type == ModConfig.Type.SERVER && minecraft.getCurrentServer() != null && !minecraft.hasSingleplayerServer()) {
                    continue;
                }
                Component title = Component.translatable("neoforge.configuration.uitext.type." + type.name().toLowerCase(Locale.ROOT));
                Button button = Button.builder(title,
                        pressed -> minecraft.setScreen(sectionScreen.create(this, type, modConfig, title))).build();
                list.addSmall(button, null);
            }
        }
    }

    /** Makes the screen of one config file: (parent, type, config, title) -> screen. */
    @FunctionalInterface
    public interface SectionScreenFactory {
        Screen create(ConfigurationScreen parent, ModConfig.Type type, ModConfig modConfig, Component title);
    }

    /**
     * Lists the values of one config section; booleans toggle, numbers are typed, subsections open
     * their own screen. Changes are saved when the screen closes. (It extends the configuration screen so
     * that its own name is in scope in the bodies of its subclasses.)
     */
    public static class ConfigurationSectionScreen extends ConfigurationScreen {
        protected final Context context;
        protected boolean changed;
        protected final Map<String, ConfigurationSectionScreen> sectionCache = new HashMap<>();
        @Nullable
        protected Button undoButton;
        private final List<Runnable> undoActions = new ArrayList<>();

        public ConfigurationSectionScreen(Screen parent, ModConfig.Type type, ModConfig modConfig, Component title) {
            this(Context.top(modConfig.getModId(), parent, modConfig), parent,
                    ((ModConfigSpec) modConfig.getSpec()).getSpec().valueMap(), null,
                    ((ModConfigSpec) modConfig.getSpec()).getValues().entrySet(), title);
        }

        public ConfigurationSectionScreen(Context parentContext, Screen parent, Map<String, Object> valueSpecs,
                @Nullable String key, Set<? extends UnmodifiableConfig.Entry> entrySet, Component title) {
            super(parent, title);
            this.context = key == null ? parentContext : Context.section(parentContext, parent, entrySet, valueSpecs);
        }

        @Override
        protected void addOptions() {
            rebuild();
        }

        protected String getTranslationKey(String key) {
            return context.modId() + ".configuration." + key;
        }

        protected Component getTranslationComponent(String key) {
            return Component.translatable(getTranslationKey(key));
        }

        /**
         * Ignores the range and the spec's comment; NeoForge's version falls back to that comment
         * when no tooltip translation exists and appends the allowed range.
         */
        protected Component getTooltipComponent(String key, @Nullable ModConfigSpec.Range<?> range) {
            return Component.translatable(getTranslationKey(key) + ".tooltip");
        }

        @Nullable
        protected ModConfigSpec.ValueSpec getValueSpec(String key) {
            return context.valueSpecs().get(key) instanceof ModConfigSpec.ValueSpec spec ? spec : null;
        }

        protected ConfigurationSectionScreen rebuild() {
            if (list == null) {
                return this;
            }
            list.children().clear();
            boolean hasUndoableElements = false;
            for (UnmodifiableConfig.Entry entry : context.entries()) {
                String key = entry.getKey();
                Object rawValue = entry.getRawValue();
                Element element;
                if (rawValue instanceof ModConfigSpec.ConfigValue<?> configValue) {
                    ModConfigSpec.ValueSpec valueSpec = getValueSpec(key);
                    if (configValue instanceof ModConfigSpec.BooleanValue booleanValue) {
                        element = createBooleanValue(key, valueSpec, booleanValue::getRaw, booleanValue::set);
                    } else if (configValue instanceof ModConfigSpec.DoubleValue doubleValue) {
                        element = createDoubleValue(key, valueSpec, doubleValue::getRaw, doubleValue::set);
                    } else {
                        // Integer, long, enum, string and list values all land here and show
                        // read-only as text in this stub, unlike NeoForge, whose section screen
                        // gives each of those types its own editor.
                        element = createOtherValue(key, configValue);
                    }
                } else if (rawValue instanceof UnmodifiableConfig subsection
                        && context.valueSpecs().get(key) instanceof UnmodifiableConfig subconfig) {
                    element = createSection(key, subconfig, subsection);
                } else {
                    continue;
                }
                element = context.filter().filterEntry(context, key, element);
                if (element == null) {
                    continue;
                }
                list.addSmall(new StringWidget(150, 20, element.name(), font), element.getWidget(options));
                hasUndoableElements |= element.undoable();
            }
            if (hasUndoableElements && undoButton == null) {
                createUndoButton();
                createResetButton();
            }
            return this;
        }

        @Nullable
        protected Element createSection(String key, UnmodifiableConfig subconfig, UnmodifiableConfig subsection) {
            if (subconfig.isEmpty()) {
                return null;
            }
            Component title = getTranslationComponent(key);
            Button button = Button.builder(title, pressed -> minecraft.setScreen(sectionCache.computeIfAbsent(key,
                            ignored -> new ConfigurationSectionScreen(context, this, subconfig.valueMap(), key,
                                    subsection.entrySet(), title).rebuild())))
                    .tooltip(Tooltip.create(getTooltipComponent(key, null)))
                    .build();
            return new Element(title, getTooltipComponent(key, null), button, false);
        }

        protected Element createBooleanValue(String key, @Nullable ModConfigSpec.ValueSpec spec,
                Supplier<Boolean> source, Consumer<Boolean> target) {
            Button button = Button.builder(getTranslationComponent(key), pressed -> {
                boolean previous = source.get();
                target.accept(!previous);
                undoActions.add(() -> target.accept(previous));
                changed = true;
            }).tooltip(Tooltip.create(getTooltipComponent(key, null))).build();
            return new Element(getTranslationComponent(key), getTooltipComponent(key, null), button, true);
        }

        protected Element createDoubleValue(String key, @Nullable ModConfigSpec.ValueSpec spec,
                Supplier<Double> source, Consumer<Double> target) {
            EditBox box = new EditBox(font, 0, 0, 150, 20, getTranslationComponent(key));
            box.setValue(String.valueOf(source.get()));
            box.setResponder(text -> {
                try {
                    double previous = source.get();
                    double value = Double.parseDouble(text);
                    if (spec == null || spec.test(value)) {
                        target.accept(value);
                        undoActions.add(() -> target.accept(previous));
                        changed = true;
                    }
                } catch (NumberFormatException ignored) {
                }
            });
            return new Element(getTranslationComponent(key), getTooltipComponent(key, null), box, true);
        }

        protected Element createOtherValue(String key, ModConfigSpec.ConfigValue<?> value) {
            StringWidget label = new StringWidget(150, 20, Component.literal(String.valueOf(value.getRaw())), font);
            return new Element(getTranslationComponent(key), getTooltipComponent(key, null), label, false);
        }

        protected void createUndoButton() {
            undoButton = addRenderableWidget(Button.builder(Component.translatable("neoforge.configuration.uitext.undo"),
                    pressed -> {
                        for (int i = undoActions.size() - 1; i >= 0; i--) {
                            undoActions.get(i).run();
                        }
                        undoActions.clear();
                        rebuild();
                    }).build());
        }

        protected void createResetButton() {
            addRenderableWidget(Button.builder(Component.translatable("neoforge.configuration.uitext.reset"),
                    pressed -> {
                        for (UnmodifiableConfig.Entry entry : context.entries()) {
                            if (entry.getRawValue() instanceof ModConfigSpec.ConfigValue<?> configValue) {
                                resetToDefault(configValue);
                            }
                        }
                        changed = true;
                        rebuild();
                    }).build());
        }

        private static <T> void resetToDefault(ModConfigSpec.ConfigValue<T> value) {
            value.set(value.getDefault());
        }

        @Override
        public void onClose() {
            if (changed) {
                ((ModConfigSpec) context.modConfig().getSpec()).save();
            }
            super.onClose();
        }

        /** What a section screen shows: its entries and their specs, and the filter applied to them. */
        public record Context(String modId, Screen parent, ModConfig modConfig, Set<? extends UnmodifiableConfig.Entry> entries,
                Map<String, Object> valueSpecs, Filter filter) {
            public static Context top(String modId, Screen parent, ModConfig modConfig) {
                ModConfigSpec spec = (ModConfigSpec) modConfig.getSpec();
                return new Context(modId, parent, modConfig, spec.getValues().entrySet(), spec.getSpec().valueMap(),
                        (context, key, original) -> original);
            }

            public static Context section(Context parentContext, Screen parent, Set<? extends UnmodifiableConfig.Entry> entries,
                    Map<String, Object> valueSpecs) {
                return new Context(parentContext.modId, parent, parentContext.modConfig, entries, valueSpecs,
                        parentContext.filter);
            }
        }

        @FunctionalInterface
        public interface Filter {
            @Nullable
            Element filterEntry(Context context, String key, Element original);
        }

        /** One row: its label, tooltip and the widget that edits the value. */
        public record Element(@Nullable Component name, @Nullable Component tooltip, AbstractWidget widget,
                boolean undoable) {
            public AbstractWidget getWidget(Options options) {
                return widget;
            }
        }
    }
}
