// Stand-in for net.minecraft.world.level.block.entity.BlockEntityType (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

import com.mojang.datafixers.types.Type;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    public static final BlockEntityType<ChestBlockEntity> CHEST = register("chest",
            Builder.of(ChestBlockEntity::new, Blocks.CHEST));
    /**
     * Only oak standing and oak wall signs are valid here; Minecraft lists the signs of every wood
     * type.
     */
    public static final BlockEntityType<SignBlockEntity> SIGN = register("sign",
            Builder.of(SignBlockEntity::new, Blocks.OAK_SIGN, Blocks.OAK_WALL_SIGN));
    /**
     * Only oak hanging signs are valid here, unlike Minecraft, which includes every wood type's
     * hanging and wall hanging signs.
     */
    public static final BlockEntityType<HangingSignBlockEntity> HANGING_SIGN = register("hanging_sign",
            Builder.of(HangingSignBlockEntity::new, Blocks.OAK_HANGING_SIGN, Blocks.OAK_WALL_HANGING_SIGN));

    private final BlockEntitySupplier<? extends T> factory;
    private final Set<Block> validBlocks;

    private BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
        this.factory = factory;
        this.validBlocks = new LinkedHashSet<>(validBlocks);
    }

    private static <T extends BlockEntity> BlockEntityType<T> register(String name, Builder<T> builder) {
        return Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name), builder.build(null));
    }

    @Nullable
    public T create(BlockPos pos, BlockState state) {
        return factory.create(pos, state);
    }

    public Set<Block> getValidBlocks() {
        return validBlocks;
    }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<? extends T> factory;
        private final Set<Block> validBlocks;

        private Builder(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
            this.factory = factory;
            this.validBlocks = validBlocks;
        }

        public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<? extends T> factory, Block... validBlocks) {
            return new Builder<>(factory, new LinkedHashSet<>(Arrays.asList(validBlocks)));
        }

        /**
         * The data type argument is dropped here, whereas Minecraft keeps it in the built type.
         */
        public BlockEntityType<T> build(@Nullable Type<?> dataType) {
            return new BlockEntityType<>(factory, validBlocks);
        }
    }
}
