// Stand-in for net.minecraft.nbt.NbtUtils (not served here): only what Bear Necessities calls.
package net.minecraft.nbt;

import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;

public final class NbtUtils {
    private NbtUtils() {
    }

    public static CompoundTag writeBlockState(BlockState state) {
        CompoundTag tag = new CompoundTag();
        tag.putString("Name", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
        Map<Property<?>, Comparable<?>> values = state.getValues();
        if (!values.isEmpty()) {
            CompoundTag properties = new CompoundTag();
            for (Map.Entry<Property<?>, Comparable<?>> entry : values.entrySet()) {
                properties.putString(entry.getKey().getName(), valueName(entry.getKey(), entry.getValue()));
            }
            tag.put("Properties", properties);
        }
        return tag;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String valueName(Property<T> property, Comparable<?> value) {
        return property.getName((T) value);
    }

    public static BlockState readBlockState(HolderGetter<Block> blockGetter, CompoundTag tag) {
        if (!tag.contains("Name", Tag.TAG_STRING)) {
            return Blocks.AIR.defaultBlockState();
        }
        ResourceLocation id = ResourceLocation.parse(tag.getString("Name"));
        Optional<? extends Holder<Block>> holder = blockGetter.get(ResourceKey.create(Registries.BLOCK, id));
        if (holder.isEmpty()) {
            return Blocks.AIR.defaultBlockState();
        }
        Block block = holder.get().value();
        BlockState state = block.defaultBlockState();
        if (tag.contains("Properties", Tag.TAG_COMPOUND)) {
            CompoundTag properties = tag.getCompound("Properties");
            StateDefinition<Block, BlockState> definition = block.getStateDefinition();
            for (String name : properties.getAllKeys()) {
                Property<?> property = definition.getProperty(name);
                if (property != null) {
                    state = setValue(state, property, properties.getString(name));
                }
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState setValue(BlockState state, Property<T> property, String value) {
        Optional<T> parsed = property.getValue(value);
        // A value that fails to parse is skipped silently; Minecraft skips it too but logs a
        // warning.
        return parsed.isPresent() ? state.setValue(property, parsed.get()) : state;
    }
}
