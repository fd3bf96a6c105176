// Stand-in for net.neoforged.neoforge.capabilities.BlockCapability (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockCapability<T, C> {
    private final ResourceLocation name;
    final Map<Block, List<IBlockCapabilityProvider<T, C>>> providers = new IdentityHashMap<>();

    private BlockCapability(ResourceLocation name) {
        this.name = name;
    }

    /**
     * Each call builds a new instance and ignores both class arguments, unlike NeoForge, where
     * create returns the capability already made under that name, so two calls with one name share
     * providers there but not here.
     */
    public static <T, C> BlockCapability<T, C> create(ResourceLocation name, Class<T> typeClass, Class<C> contextClass) {
        return new BlockCapability<>(name);
    }

    public static <T> BlockCapability<T, Direction> createSided(ResourceLocation name, Class<T> typeClass) {
        return create(name, typeClass, Direction.class);
    }

    public ResourceLocation name() {
        return this.name;
    }

    public T getCapability(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity, C context) {
        if (state == null) {
            state = level.getBlockState(pos);
        }
        List<IBlockCapabilityProvider<T, C>> list = this.providers.get(state.getBlock());
        if (list == null) {
            return null;
        }
        if (blockEntity == null) {
            blockEntity = level.getBlockEntity(pos);
        }
        for (IBlockCapabilityProvider<T, C> provider : list) {
            T result = provider.getCapability(level, pos, state, blockEntity, context);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    void addProvider(Block block, IBlockCapabilityProvider<T, C> provider) {
        this.providers.computeIfAbsent(block, b -> new ArrayList<>()).add(provider);
    }
}
