/*
 * Crop with eight growth ages (0 to 7) that maps each age onto fewer visual stages. Crops listed
 * in a table keyed by block registry path get a full-width outline box per stage. A table entry's
 * length overrides the stage count passed to the constructor. A static set of frozen positions,
 * keyed by dimension and position, stops growth from random ticks and from growCrops.
 */
package brivetec.bearnecessities.block;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ModCropBlock extends CropBlock {
    private static final int MAX_AGE = 7;
    /**
     * Values are box heights in pixels, one per visual stage; for example, onion_crop has 4 stages
     * of heights 5, 8, 9 and 6.
     */
    private static final Map<String, VoxelShape[]> CROP_SHAPES = Map.of(
            "corn_crop", shapes(5, 9, 16, 16, 16),
            "cave_cauliflower_crop", shapes(4, 7, 8, 9),
            "cucumber_crop", shapes(3, 4, 6, 9, 9),
            "lettuce_crop", shapes(4, 7, 8, 10, 14),
            "onion_crop", shapes(5, 8, 9, 6),
            "tomato_crop", shapes(16, 16, 16, 16, 16, 16),
            "pepper_crop", shapes(16, 16, 16, 16, 16, 16));
    /**
     * Static and held in memory only, so it is shared by every crop block and every level and is
     * not saved.
     */
    private static final Set<FrozenCrop> FROZEN_DEBUG_CROPS = new HashSet<>();

    private final Supplier<? extends ItemLike> seedSupplier;
    private final int visualStageCount;

    public ModCropBlock(BlockBehaviour.Properties properties, Supplier<? extends ItemLike> seedSupplier, int visualStageCount) {
        super(properties);
        // This count applies only when the crop has no table entry.
        if (visualStageCount < 2) {
            throw new IllegalArgumentException("A crop must have at least two visual stages");
        }
        this.seedSupplier = seedSupplier;
        this.visualStageCount = visualStageCount;
    }

    @Override
    public int getMaxAge() {
        return MAX_AGE;
    }

    @Override
    protected ItemLike getBaseSeedId() {
        return seedSupplier.get();
    }

    public int getVisualStage(int age) {
        int stageCount = getConfiguredStageCount();
        // For example, age 4 with 5 stages gives a progress of 4/7 ≈ 0.571, times 4 = 2.29, which
        // rounds to stage 2; age 7 gives stage 4.
        float progress = Mth.clamp(age, 0, MAX_AGE) / (float) MAX_AGE;
        return Mth.clamp(Math.round(progress * (stageCount - 1)), 0, stageCount - 1);
    }

    public int getVisualStageCount() {
        return getConfiguredStageCount();
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // A crop without a table entry uses CropBlock's default shape.
        VoxelShape[] configuredShapes = getConfiguredShapes();
        if (configuredShapes == null) {
            return super.getShape(state, level, pos, context);
        }
        // The stage count equals the array length, so the index always fits.
        return configuredShapes[getVisualStage(state.getValue(AGE))];
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (isDebugCropFrozen(level, pos)) {
            return;
        }
        super.randomTick(state, level, pos, random);
    }

    @Override
    public void growCrops(Level level, BlockPos pos, BlockState state) {
        if (isDebugCropFrozen(level, pos)) {
            return;
        }
        super.growCrops(level, pos, state);
    }

    public static void freezeDebugCrop(Level level, BlockPos pos) {
        // immutable() keeps a mutable position passed in from changing the stored key later.
        FROZEN_DEBUG_CROPS.add(new FrozenCrop(level.dimension(), pos.immutable()));
    }

    public static boolean isDebugCropFrozen(Level level, BlockPos pos) {
        // The record compares BlockPos by coordinates, so a mutable position also finds a match.
        return FROZEN_DEBUG_CROPS.contains(new FrozenCrop(level.dimension(), pos));
    }

    private int getConfiguredStageCount() {
        VoxelShape[] configuredShapes = getConfiguredShapes();
        return configuredShapes != null ? configuredShapes.length : visualStageCount;
    }

    private VoxelShape[] getConfiguredShapes() {
        // Looked up on every call by the block's registry path, so it depends on the block being
        // registered.
        return CROP_SHAPES.get(BuiltInRegistries.BLOCK.getKey(this).getPath());
    }

    private static VoxelShape[] shapes(int... heights) {
        VoxelShape[] shapes = new VoxelShape[heights.length];
        for (int index = 0; index < heights.length; index++) {
            // Block.box takes pixel coordinates, so a height of 16 is one full block.
            shapes[index] = Block.box(0.0D, 0.0D, 0.0D, 16.0D, heights[index], 16.0D);
        }
        return shapes;
    }

    /**
     * The record's equals and hashCode cover both fields, which the set lookup relies on.
     */
    private record FrozenCrop(ResourceKey<Level> dimension, BlockPos pos) {
    }
}
