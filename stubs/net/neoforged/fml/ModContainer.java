// Stand-in for net.neoforged.fml.ModContainer (not served here): only what Bear Necessities calls.
package net.neoforged.fml;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ConfigTracker;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus;
    private final Map<Class<?>, Object> extensionPoints = new ConcurrentHashMap<>();

    public ModContainer(String modId, IEventBus eventBus) {
        this.modId = modId;
        this.eventBus = eventBus;
    }

    public String getModId() {
        return this.modId;
    }

    public IEventBus getEventBus() {
        return this.eventBus;
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec configSpec) {
        this.registerConfig(type, configSpec, String.format("%s-%s.toml", this.modId, type.extension()));
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec configSpec, String fileName) {
        ConfigTracker.INSTANCE.registerConfig(type, configSpec, this, fileName);
    }

    public <T> void registerExtensionPoint(Class<T> point, T extension) {
        this.extensionPoints.put(point, extension);
    }

    public <T> Optional<T> getCustomExtension(Class<T> point) {
        return Optional.ofNullable(point.cast(this.extensionPoints.get(point)));
    }
}
