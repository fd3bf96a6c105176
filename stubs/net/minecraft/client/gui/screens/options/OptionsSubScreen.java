// Stand-in for net.minecraft.client.gui.screens.options.OptionsSubScreen (not served here): only what Bear Necessities calls.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Options;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

public abstract class OptionsSubScreen extends Screen {
    protected final Screen lastScreen;
    protected final Options options;
    @Nullable
    protected OptionsList list;

    public OptionsSubScreen(Screen lastScreen, Options options, Component title) {
        super(title);
        this.lastScreen = lastScreen;
        this.options = options;
    }

    @Override
    protected void init() {
        // Unlike Minecraft's screen, no title or Done button is added here.
        this.list = addRenderableWidget(new OptionsList());
        addOptions();
    }

    protected abstract void addOptions();

    @Override
    public void onClose() {
        this.minecraft.setScreen(this.lastScreen);
    }
}
