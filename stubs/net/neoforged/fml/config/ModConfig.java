// Stand-in for net.neoforged.fml.config.ModConfig (not served here): only what Bear Necessities calls.
package net.neoforged.fml.config;

import java.nio.file.Path;
import java.util.Locale;
import java.util.function.Function;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.config.ModConfigEvent;

public final class ModConfig {
    private final Type type;
    private final IConfigSpec spec;
    private final String fileName;
    private final ModContainer container;
    private IConfigSpec.ILoadedConfig loadedConfig;
    private Path fullPath;

    ModConfig(Type type, IConfigSpec spec, ModContainer container, String fileName) {
        this.type = type;
        this.spec = spec;
        this.fileName = fileName;
        this.container = container;
    }

    public Type getType() {
        return this.type;
    }

    public String getFileName() {
        return this.fileName;
    }

    public IConfigSpec getSpec() {
        return this.spec;
    }

    public String getModId() {
        return this.container.getModId();
    }

    public Path getFullPath() {
        return this.fullPath;
    }

    public IConfigSpec.ILoadedConfig getLoadedConfig() {
        return this.loadedConfig;
    }

    void setConfig(IConfigSpec.ILoadedConfig loadedConfig, Path fullPath, Function<ModConfig, ModConfigEvent> eventConstructor) {
        this.loadedConfig = loadedConfig;
        this.fullPath = fullPath;
        this.spec.acceptConfig(loadedConfig);
        if (loadedConfig != null && eventConstructor != null && this.container.getEventBus() != null) {
            this.container.getEventBus().post(eventConstructor.apply(this));
        }
    }

    public enum Type {
        COMMON,
        CLIENT,
        SERVER,
        STARTUP;

        public String extension() {
            return this.name().toLowerCase(Locale.ROOT);
        }
    }
}
