// Stand-in for net.neoforged.neoforge.client.model.generators.ItemModelProvider (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.model.generators;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class ItemModelProvider extends ModelProvider<ItemModelBuilder> {
    public ItemModelProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        super(output, modid, ITEM_FOLDER, ItemModelBuilder::new, existingFileHelper);
    }

    public ItemModelBuilder basicItem(Item item) {
        return layeredItem(BuiltInRegistries.ITEM.getKey(item), "item/generated");
    }

    public ItemModelBuilder handheldItem(Item item) {
        return layeredItem(BuiltInRegistries.ITEM.getKey(item), "item/handheld");
    }

    private ItemModelBuilder layeredItem(ResourceLocation item, String parent) {
        return getBuilder(item.toString())
                .parent(new ModelFile.UncheckedModelFile(ResourceLocation.withDefaultNamespace(parent)))
                .texture("layer0", ResourceLocation.fromNamespaceAndPath(item.getNamespace(), "item/" + item.getPath()));
    }

    @Override
    public String getName() {
        return "Item Models: " + modid;
    }
}
