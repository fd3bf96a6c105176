/*
 * Replaces the "visual" and "compatibility" config sections with a screen that inserts bold,
 * underlined group headings before chosen keys, while other sections use the stock NeoForge
 * section. Each grouped screen is built once per key and kept in sectionCache, so reopening a
 * section reuses the same screen. On close, a server config edited in a remote multiplayer session
 * is sent to the server through a payload when the player may edit it, and the parent screen is
 * restored directly. Every other case runs the default close, then requests a recipe reload if a
 * server config changed.
 */
package brivetec.bearnecessities.client.screen;

import brivetec.bearnecessities.ServerConfig;
import brivetec.bearnecessities.network.UpdateServerConfigPayload;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.jetbrains.annotations.Nullable;

public final class BearNecessitiesConfigSectionScreen extends ConfigurationScreen.ConfigurationSectionScreen
{
    /**
     * These keys get the grouped treatment and also select heading sets in addSectionTitle.
     */
    private static final String VISUAL_SECTION = "visual";
    private static final String COMPATIBILITY_SECTION = "compatibility";
    /**
     * NeoForge config UI translation keys, reused so the section row and button match stock
     * sections.
     */
    private static final String SECTION_TRANSLATION = "neoforge.configuration.uitext.section";
    private static final String SECTION_BUTTON_FALLBACK = "neoforge.configuration.uitext.sectiontext";

    /**
     * Kept so onClose can tell server configs from client and common ones.
     */
    private final ModConfig.Type configType;

    public BearNecessitiesConfigSectionScreen(Screen parent, ModConfig.Type type, ModConfig modConfig, Component title)
    {
        super(parent, type, modConfig, title);
        this.configType = type;
    }

    @Override
    @Nullable
    protected ConfigurationScreen.ConfigurationSectionScreen.Element createSection(String key, UnmodifiableConfig subconfig, UnmodifiableConfig subsection)
    {
        if (!VISUAL_SECTION.equals(key) && !COMPATIBILITY_SECTION.equals(key))
            return super.createSection(key, subconfig, subsection);
        // An empty section yields no row at all, which the nullable return allows.
        if (subconfig.isEmpty())
            return null;

        Component name = getTranslationComponent(key);
        Component tooltip = getTooltipComponent(key, null);
        // The first press builds and rebuilds the grouped screen and caches it by key, and later
        // presses open the cached instance.
        Button button = Button.builder(Component.translatable(SECTION_TRANSLATION, Component.translatable(SECTION_BUTTON_FALLBACK)),
                        pressed -> this.minecraft.setScreen(this.sectionCache.computeIfAbsent(key,
                                ignored -> new GroupedSectionScreen(this.context, this, subconfig, subsection, key,
                                        Component.translatable(getTranslationKey(key))).rebuild())))
                .tooltip(Tooltip.create(tooltip))
                .width(150)
                .build();
        return new ConfigurationScreen.ConfigurationSectionScreen.Element(
                Component.translatable(SECTION_TRANSLATION, name), tooltip, button, false);
    }

    @Override
    public void onClose()
    {
        // Only a changed server config leads to a recipe reload after the default close.
        boolean reloadRecipes = this.configType == ModConfig.Type.SERVER && this.changed;
        // In a remote session the default close and the recipe reload are both skipped, and the
        // parent screen is shown directly.
        if (this.configType == ModConfig.Type.SERVER && isRemoteMultiplayerSession())
        {
            // A player without permission leaves with their edits unsent.
            if (this.changed && canEditServerConfigs())
            {
                UpdateServerConfigPayload.sendCurrent();
            }
            this.minecraft.setScreen(this.lastScreen);
            return;
        }
        super.onClose();
        if (reloadRecipes)
        {
            ServerConfig.requestRecipeReload();
        }
    }

    private static boolean canEditServerConfigs()
    {
        Minecraft minecraft = Minecraft.getInstance();
        // True for the integrated-server host or a player at permission level 2 or above, because
        // && binds tighter than ||.
        return minecraft.hasSingleplayerServer() || minecraft.player != null && minecraft.player.hasPermissions(2);
    }

    private static boolean isRemoteMultiplayerSession()
    {
        Minecraft minecraft = Minecraft.getInstance();
        // Needs a live connection and level while not hosting the integrated server, so
        // singleplayer play never counts as remote.
        return minecraft.getConnection() != null && minecraft.level != null && !minecraft.hasSingleplayerServer();
    }

    /**
     * Lays out the entries of a grouped section itself so headings can be placed between rows.
     */
    private static final class GroupedSectionScreen extends ConfigurationScreen.ConfigurationSectionScreen
    {
        private final String sectionKey;

        private GroupedSectionScreen(Context parentContext, Screen parent, UnmodifiableConfig subconfig,
                UnmodifiableConfig subsection, String key, Component title)
        {
            super(parentContext, parent, subconfig.valueMap(), key, subsection.entrySet(), title);
            this.sectionKey = key;
        }

        @Override
        protected ConfigurationSectionScreen rebuild()
        {
            // Before the list widget exists there is nothing to fill, so the screen is returned
            // unchanged.
            if (this.list == null)
            {
                return this;
            }

            // Clearing first keeps repeated rebuilds from duplicating rows.
            this.list.children().clear();
            boolean hasUndoableElements = false;
            for (UnmodifiableConfig.Entry entry : this.context.entries())
            {
                String key = entry.getKey();
                // The heading is added before the entry is checked, so it still appears when that
                // entry is filtered out or is not a config value.
                addSectionTitle(key);
                Object rawValue = entry.getRawValue();
                // Only ConfigValue entries get rows, and other raw values add nothing beyond a
                // possible heading.
                if (rawValue instanceof ModConfigSpec.ConfigValue<?> configValue)
                {
                    ModConfigSpec.ValueSpec valueSpec = this.getValueSpec(key);
                    Element element;
                    if (configValue instanceof ModConfigSpec.BooleanValue booleanValue)
                    {
                        element = this.createBooleanValue(key, valueSpec, booleanValue::getRaw, booleanValue::set);
                    }
                    else if (configValue instanceof ModConfigSpec.DoubleValue doubleValue)
                    {
                        element = this.createDoubleValue(key, valueSpec, doubleValue::getRaw, doubleValue::set);
                    }
                    else
                    {
                        element = this.createOtherValue(key, configValue);
                    }

                    // The context filter may drop a row by returning null.
                    element = this.context.filter().filterEntry(this.context, key, element);
                    if (element == null)
                    {
                        continue;
                    }

                    addElement(element);
                    hasUndoableElements |= element.undoable();
                }
            }
            // Undo and reset buttons are added only when some row is undoable, and only while
            // undoButton is still null.
            if (hasUndoableElements && this.undoButton == null)
            {
                createUndoButton();
                createResetButton();
            }
            return this;
        }

        // Inserts a group heading before the first entry of each group
        private void addSectionTitle(String key)
        {
            // Heading keys name the first config entry of each group; for example,
            // useRaisedCountertopCap starts the blocks group in the visual section.
            Component title = switch (this.sectionKey)
            {
                case VISUAL_SECTION -> switch (key)
                {
                    case "useRaisedCountertopCap" -> Component.translatable("bearnecessities.configuration.visual.blocks");
                    case "showMachineIngredientPreviews" -> Component.translatable("bearnecessities.configuration.visual.workstations");
                    default -> null;
                };
                case COMPATIBILITY_SECTION -> switch (key)
                {
                    case "followMeldedToolRecipeRules" -> Component.translatable("bearnecessities.configuration.compatibility.melded");
                    default -> null;
                };
                default -> null;
            };
            if (title == null)
                return;

            // copy() gives a mutable component, so adding bold and underline does not change the
            // shared title.
            StringWidget heading = new StringWidget(150, 20,
                    title.copy().withStyle(ChatFormatting.BOLD, ChatFormatting.UNDERLINE), this.font).alignLeft();
            // The null second widget gives the heading a row of its own.
            this.list.addSmall(heading, null);
        }

        private void addElement(Element element)
        {
            // An unnamed element gets a blank label so its widget still sits in the right-hand
            // column.
            if (element.name() == null)
            {
                this.list.addSmall(new StringWidget(150, 20, Component.empty(), this.font), element.getWidget(this.options));
                return;
            }

            StringWidget label = new StringWidget(150, 20, element.name(), this.font).alignLeft();
            if (element.tooltip() != null)
            {
                label.setTooltip(Tooltip.create(element.tooltip()));
            }
            this.list.addSmall(label, element.getWidget(this.options));
        }
    }
}
