/*
 * Client-only entry point that registers the config screen opened from the mod list.
 */
package brivetec.bearnecessities.client;

import brivetec.bearnecessities.client.screen.BearNecessitiesConfigSectionScreen;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = "bearnecessities", dist = Dist.CLIENT)
public final class BearNecessitiesClient {
    public BearNecessitiesClient(ModContainer container) {
        // The outer factory ignores its first argument and builds a ConfigurationScreen over this
        // container; each config section it opens is built as BearNecessitiesConfigSectionScreen
        // with the parent, config type, config and title passed through.
        container.registerExtensionPoint(
                IConfigScreenFactory.class,
                (IConfigScreenFactory) (ignored, parent) -> new ConfigurationScreen(
                        container,
                        parent,
                        (parentScreen, type, modConfig, title) -> new BearNecessitiesConfigSectionScreen(
                                parentScreen,
                                type,
                                modConfig,
                                title)));
    }
}
