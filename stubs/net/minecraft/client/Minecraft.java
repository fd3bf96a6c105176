// Stand-in for net.minecraft.client.Minecraft (not served here): only what Bear Necessities calls.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.jetbrains.annotations.Nullable;

/**
 * The client's state. Nothing is drawn or played: the renderers, sound manager and narrator accept
 * calls. The world fields stay null until a level is joined.
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    @Nullable
    public ClientLevel level;
    @Nullable
    public LocalPlayer player;
    @Nullable
    public MultiPlayerGameMode gameMode;
    @Nullable
    public HitResult hitResult;
    @Nullable
    public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    public final LevelRenderer levelRenderer = new LevelRenderer();

    private final Window window = new Window();
    private final ModelManager modelManager = new ModelManager();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher(modelManager.getBlockModelShaper());
    private final ItemRenderer itemRenderer = new ItemRenderer(modelManager);
    private final BlockColors blockColors = new BlockColors();
    private final ItemColors itemColors = new ItemColors();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final SoundManager soundManager = new SoundManager();
    private final GameNarrator narrator = new GameNarrator();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final EntityModelSet entityModels = new EntityModelSet();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    @Nullable
    public ClientPacketListener getConnection() {
        return player == null ? null : player.connection;
    }

    /** The server entry of a remote game; a game with the server in this process has none. */
    @Nullable
    public ServerData getCurrentServer() {
        // This is null even for a remote game, while the game returns the entry of the joined
        // server.
        return null;
    }

    /** The server runs in this process, as in singleplayer, once it has started. */
    public boolean hasSingleplayerServer() {
        return ServerLifecycleHooks.getCurrentServer() != null;
    }

    /**
     * A null screen only clears the current one here, while the game puts a title or death screen
     * in its place in some states.
     */
    public void setScreen(@Nullable Screen screen) {
        if (this.screen != null) {
            this.screen.removed();
        }
        this.screen = screen;
        if (screen != null) {
            screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    public DeltaTracker getTimer() {
        // The partial tick here is a fixed 0, unlike the game's timer, which advances between
        // ticks.
        return DeltaTracker.ZERO;
    }

    public Window getWindow() {
        return window;
    }

    public ModelManager getModelManager() {
        return modelManager;
    }

    public BlockRenderDispatcher getBlockRenderer() {
        return blockRenderer;
    }

    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }

    public BlockColors getBlockColors() {
        return blockColors;
    }

    public ItemColors getItemColors() {
        return itemColors;
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public GameNarrator getNarrator() {
        return narrator;
    }

    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() {
        return blockEntityRenderDispatcher;
    }

    public EntityModelSet getEntityModels() {
        return entityModels;
    }
}
