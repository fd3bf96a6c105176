/*
 * Opens the prep station's machine screen by handing the shared machine screen base its GUI
 * texture, recipe-book layout texture and machine type. It supplies that base's recipe list from
 * the prep-station recipes held by the client's recipe manager.
 */
package brivetec.bearnecessities.client.screen;

import brivetec.bearnecessities.menu.PrepStationMenu;
import brivetec.bearnecessities.recipe.ModRecipeTypes;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public final class PrepStationScreen extends AbstractMachineScreen<PrepStationMenu> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "bearnecessities", "textures/gui/container/prep_station.png");
    private static final ResourceLocation RECIPE_BOOK_LAYOUT = ResourceLocation.fromNamespaceAndPath(
            "bearnecessities", "textures/gui/jei/prep_station.png");

    public PrepStationScreen(PrepStationMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title, TEXTURE, RECIPE_BOOK_LAYOUT,
                MachineRecipeBookPanel.MachineType.PREP_STATION);
    }

    @Override
    protected List<MachineRecipeBookPanel.Entry> loadRecipes() {
        // With no client connection there is no recipe manager to read, so the panel gets an empty
        // list instead of failing.
        if (this.minecraft.getConnection() == null) {
            return List.of();
        }
        // Each recipe holder becomes one panel entry. The unlocked flag is true only when a local
        // player exists and its recipe book contains that holder, and the last entry argument is
        // always false here.
        return this.minecraft.getConnection().getRecipeManager()
                .getAllRecipesFor(ModRecipeTypes.PREP_STATION_TYPE.get()).stream()
                .map(holder -> new MachineRecipeBookPanel.Entry(
                        holder.id(),
                        holder.value().getIngredients(),
                        holder.value().getToolIngredient(),
                        holder.value().getResults(),
                        holder.value().getCookingTime(),
                        this.minecraft.player != null && this.minecraft.player.getRecipeBook().contains(holder),
                        false))
                .toList();
    }
}
