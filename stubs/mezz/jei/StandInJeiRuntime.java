// Stand-in for JEI's plugin loading (not served here): as JEI does when the client joins a world, finds the mod's
// @JeiPlugin classes, constructs them and calls their registration methods, and keeps what they registered.
package mezz.jei;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IIngredientAcceptor;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.handlers.IGhostIngredientHandler;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.fml.ModList;

public final class StandInJeiRuntime implements IRecipeCategoryRegistration, IRecipeRegistration,
        IRecipeCatalystRegistration, IGuiHandlerRegistration, IJeiHelpers, IGuiHelper {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final String ANNOTATION = "Lmezz/jei/api/JeiPlugin;";

    public static final List<IModPlugin> plugins = new ArrayList<>();
    public static final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    public static final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    public static final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();
    public static final Map<Class<?>, IGhostIngredientHandler<?>> ghostHandlers = new LinkedHashMap<>();

    private StandInJeiRuntime() {
    }

    /** Loads the plugins when JEI is installed, clearing what an earlier load registered. */
    public static void load() {
        if (!ModList.get().isLoaded("jei")) {
            return;
        }
        plugins.clear();
        categories.clear();
        recipes.clear();
        catalysts.clear();
        ghostHandlers.clear();
        for (Class<?> type : findPlugins()) {
            try {
                plugins.add((IModPlugin) type.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot construct the JEI plugin " + type.getName(), e);
            }
        }
        StandInJeiRuntime runtime = new StandInJeiRuntime();
        // Only these four hooks run, in this order; JEI also calls a plugin's other registration
        // hooks and its runtime callbacks, which this stub never invokes.
        plugins.forEach(plugin -> plugin.registerCategories(runtime));
        plugins.forEach(plugin -> plugin.registerRecipes(runtime));
        plugins.forEach(plugin -> plugin.registerRecipeCatalysts(runtime));
        plugins.forEach(plugin -> plugin.registerGuiHandlers(runtime));
    }

    private static List<Class<?>> findPlugins() {
        List<Class<?>> found = new ArrayList<>();
        try {
            // JEI takes its plugin classes from the mod loader's annotation scan data; this stub
            // instead walks the folder above the mods.toml resource and searches each class file's
            // raw bytes for the annotation descriptor.
            URL url = StandInJeiRuntime.class.getClassLoader().getResource(MODS_TOML);
            Path root = Paths.get(url.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                    if (!new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains(ANNOTATION)) {
                        continue;
                    }
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    Class<?> type = Class.forName(name.substring(0, name.length() - ".class".length()),
                            false, StandInJeiRuntime.class.getClassLoader());
                    if (type.isAnnotationPresent(JeiPlugin.class) && IModPlugin.class.isAssignableFrom(type)) {
                        found.add(type);
                    }
                }
            }
        } catch (IOException | URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot scan for JEI plugins", e);
        }
        return found;
    }

    /** Lays a recipe out through its category, as JEI does to show it, and returns the slots. */
    @SuppressWarnings("unchecked")
    public static <T> List<Slot> layout(RecipeType<T> type, T recipe) {
        IRecipeCategory<T> category = (IRecipeCategory<T>) categories.get(type);
        if (category == null) {
            throw new IllegalArgumentException("No recipe category registered for " + type);
        }
        List<Slot> slots = new ArrayList<>();
        // The focus link is dropped and the focus group is empty, whereas JEI links the given
        // slots and passes the focuses being viewed.
        category.setRecipe(new IRecipeLayoutBuilder() {
            @Override
            public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
                Slot slot = new Slot(role, x, y, new ArrayList<>());
                slots.add(slot);
                return slot;
            }

            @Override
            public void createFocusLink(IIngredientAcceptor<?>... linked) {
            }
        }, recipe, new IFocusGroup() {
        });
        return slots;
    }

    /** A slot of a laid-out recipe: its role, position and the stacks it cycles through. */
    public record Slot(RecipeIngredientRole role, int x, int y, List<ItemStack> stacks) implements IRecipeSlotBuilder {
        @Override
        public IRecipeSlotBuilder addItemStacks(List<ItemStack> itemStacks) {
            stacks.addAll(itemStacks);
            return this;
        }

        @Override
        public IRecipeSlotBuilder addItemStack(ItemStack itemStack) {
            stacks.add(itemStack);
            return this;
        }

        @Override
        public IRecipeSlotBuilder addIngredients(Ingredient ingredient) {
            return addItemStacks(List.of(ingredient.getItems()));
        }

        /**
         * Ignores the background, which JEI draws behind the slot.
         */
        @Override
        public IRecipeSlotBuilder setBackground(IDrawable background, int xOffset, int yOffset) {
            return this;
        }
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
        for (IRecipeCategory<?> category : recipeCategories) {
            if (categories.putIfAbsent(category.getRecipeType(), category) != null) {
                throw new IllegalArgumentException("A recipe category is already registered for " + category.getRecipeType());
            }
        }
    }

    @Override
    public IJeiHelpers getJeiHelpers() {
        return this;
    }

    @Override
    public IGuiHelper getGuiHelper() {
        return this;
    }

    /**
     * Ignores the stack and draws nothing, whereas JEI's helper renders the item.
     */
    @Override
    public IDrawable createDrawableItemStack(ItemStack ingredient) {
        return new IDrawable() {
        };
    }

    /**
     * Draws nothing; JEI's helper draws the standard slot frame.
     */
    @Override
    public IDrawable getSlotDrawable() {
        return new IDrawable() {
        };
    }

    @Override
    public <T> void addRecipes(RecipeType<T> recipeType, List<T> added) {
        recipes.computeIfAbsent(recipeType, type -> new ArrayList<>()).addAll(added);
    }

    @Override
    public void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... recipeTypes) {
        for (RecipeType<?> type : recipeTypes) {
            catalysts.computeIfAbsent(type, t -> new ArrayList<>()).add(ingredient);
        }
    }

    @Override
    public <T extends Screen> void addGhostIngredientHandler(Class<T> guiClass, IGhostIngredientHandler<T> handler) {
        ghostHandlers.put(guiClass, handler);
    }
}
