// Stand-in for net.neoforged.fml.config.ConfigTracker (not served here): only what Bear Necessities calls.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.config.ModConfigEvent;

/** Keeps the configs that mods register and loads and saves them as TOML files. */
public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();

    private final Map<ModConfig.Type, Set<ModConfig>> configSets = new EnumMap<>(ModConfig.Type.class);
    private final List<ModConfig> all = new ArrayList<>();

    private ConfigTracker() {
        for (ModConfig.Type type : ModConfig.Type.values()) {
            this.configSets.put(type, Collections.synchronizedSet(new LinkedHashSet<>()));
        }
    }

    public synchronized ModConfig registerConfig(ModConfig.Type type, IConfigSpec spec, ModContainer container, String fileName) {
        for (ModConfig existing : this.all) {
            if (existing.getFileName().equals(fileName)) {
                throw new IllegalStateException("Config file " + fileName + " is already registered by " + existing.getModId());
            }
        }
        // Nothing is opened at registration here, not even for STARTUP configs, which NeoForge
        // loads at once when they are registered; here every type waits for loadConfigs or
        // openConfig.
        ModConfig config = new ModConfig(type, spec, container, fileName);
        this.all.add(config);
        this.configSets.get(type).add(config);
        return config;
    }

    Set<ModConfig> configSet(ModConfig.Type type) {
        return Collections.unmodifiableSet(this.configSets.get(type));
    }

    /** Loads every config of the type from {@code configBasePath}, writing defaults and corrections back to the file. */
    public void loadConfigs(ModConfig.Type type, Path configBasePath) {
        for (ModConfig config : List.copyOf(this.configSets.get(type))) {
            this.openConfig(config, configBasePath);
        }
    }

    public void openConfig(ModConfig config, Path configBasePath) {
        Path file = configBasePath.resolve(config.getFileName());
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CommentedFileConfig fileConfig = CommentedFileConfig.builder(file, TomlFormat.instance())
                .sync()
                .preserveInsertionOrder()
                .writingMode(WritingMode.REPLACE)
                .build();
        if (Files.exists(file)) {
            fileConfig.load();
        }
        if (!config.getSpec().isCorrect(fileConfig)) {
            config.getSpec().correct(fileConfig);
            fileConfig.save();
        }
        // The file is read once: NeoForge also watches loaded config files and reloads them when
        // they are edited, while this stub posts Reloading from LoadedConfig.save instead.
        config.setConfig(new LoadedConfig(fileConfig, config), file, ModConfigEvent.Loading::new);
    }

    private record LoadedConfig(CommentedFileConfig fileConfig, ModConfig modConfig) implements IConfigSpec.ILoadedConfig {
        @Override
        public CommentedConfig config() {
            return this.fileConfig;
        }

        @Override
        public void save() {
            this.fileConfig.save();
            if (this.modConfig.getLoadedConfig() == this) {
                this.modConfig.setConfig(this, this.modConfig.getFullPath(), ModConfigEvent.Reloading::new);
            }
        }
    }
}
