// Stand-in for net.minecraft.client.renderer.block.BlockModelShaper (not served here): only what Bear Necessities calls.
package net.minecraft.client.renderer.block;

import java.util.Comparator;
import java.util.stream.Collectors;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockModelShaper {
    private final ModelManager modelManager;

    public BlockModelShaper(ModelManager modelManager) {
        this.modelManager = modelManager;
    }

    /**
     * Builds the location and asks the model manager on each call, unlike Minecraft, which reads a
     * per-state cache filled when models load.
     */
    public BakedModel getBlockModel(BlockState state) {
        return modelManager.getModel(stateToModelLocation(state));
    }

    public static ModelResourceLocation stateToModelLocation(BlockState state) {
        return stateToModelLocation(BuiltInRegistries.BLOCK.getKey(state.getBlock()), state);
    }

    public static ModelResourceLocation stateToModelLocation(ResourceLocation blockId, BlockState state) {
        return new ModelResourceLocation(blockId, state.getValues().entrySet().stream()
                .sorted(Comparator.comparing(entry -> entry.getKey().getName()))
                .map(entry -> entry.getKey().getName() + "=" + valueName(entry.getKey(), entry.getValue()))
                .collect(Collectors.joining(",")));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String valueName(Property<T> property, Comparable<?> value) {
        return property.getName((T) value);
    }
}
