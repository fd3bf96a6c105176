// Stand-in for net.minecraft.world.level.block.state.BlockBehaviour (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block.state;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.ToIntFunction;

import org.jetbrains.annotations.Nullable;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    private static final ResourceLocation EMPTY_LOOT_TABLE = ResourceLocation.withDefaultNamespace("empty");
    private final boolean hasCollision;
    private final boolean isRandomlyTicking;
    protected final SoundType soundType;
    private final Properties properties;

    public BlockBehaviour(Properties properties) {
        this.properties = properties;
        this.hasCollision = properties.hasCollision;
        this.isRandomlyTicking = properties.isRandomlyTicking;
        this.soundType = properties.soundType;
    }

    public Properties properties() {
        return properties;
    }

    protected abstract MapCodec<? extends Block> codec();

    public final ResourceKey<LootTable> getLootTable() {
        if (properties.noLootTable) {
            return ResourceKey.create(Registries.LOOT_TABLE, EMPTY_LOOT_TABLE);
        }
        if (properties.lootFrom != null) {
            return properties.lootFrom.get().getLootTable();
        }
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey((Block) this);
        return ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "blocks/" + id.getPath()));
    }

    protected static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
        // Unlike Minecraft's codec, which encodes the block's properties, this one encodes
        // nothing. On decode it builds a new block from default properties.
        return MapCodec.unit(() -> factory.apply(Properties.of()));
    }

    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        ResourceKey<LootTable> key = getLootTable();
        if (key.location().equals(EMPTY_LOOT_TABLE)) {
            return Collections.emptyList();
        }
        LootParams lootParams = params.withParameter(LootContextParams.BLOCK_STATE, state).create(LootContextParamSets.BLOCK);
        ServerLevel level = lootParams.getLevel();
        LootTable table = level.getServer().reloadableRegistries().getLootTable(key);
        return table.getRandomItems(lootParams);
    }

    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
    }

    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (state.hasBlockEntity() && (!state.is(newState.getBlock()) || !newState.hasBlockEntity())) {
            level.removeBlockEntity(pos);
        }
    }

    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos,
            boolean movedByPiston) {
    }

    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level,
            BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hitResult) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        return InteractionResult.PASS;
    }

    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    protected boolean isRandomlyTicking(BlockState state) {
        return isRandomlyTicking;
    }

    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) {
        return state.canBeReplaced()
                && (context.getItemInHand().isEmpty() || !context.getItemInHand().is(state.getBlock().asItem()));
    }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.block();
    }

    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return hasCollision ? state.getShape(level, pos) : Shapes.empty();
    }

    protected VoxelShape getOcclusionShape(BlockState state, BlockGetter level, BlockPos pos) {
        return state.getShape(level, pos);
    }

    protected boolean useShapeForLightOcclusion(BlockState state) {
        return false;
    }

    /**
     * Decides from canOcclude alone, giving 15 or 0. Minecraft gives the maximum for
     * solid-rendering blocks, 0 where skylight passes down and 1 otherwise.
     */
    protected int getLightBlock(BlockState state, BlockGetter level, BlockPos pos) {
        return state.canOcclude() ? 15 : 0;
    }

    protected boolean isPathfindable(BlockState state, PathComputationType type) {
        return switch (type) {
            case LAND -> !state.isCollisionShapeFullBlock(net.minecraft.world.level.EmptyBlockGetter.INSTANCE, BlockPos.ZERO);
            // Matches only the exact water fluid. Minecraft tests the water fluid tag, so flowing
            // water also counts there but not here.
            case WATER -> state.getFluidState().is(Fluids.WATER);
            case AIR -> !state.isCollisionShapeFullBlock(net.minecraft.world.level.EmptyBlockGetter.INSTANCE, BlockPos.ZERO);
        };
    }

    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    protected FluidState getFluidState(BlockState state) {
        return Fluids.EMPTY.defaultFluidState();
    }

    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state;
    }

    protected BlockState mirror(BlockState state, Mirror mirror) {
        return state;
    }

    protected boolean hasAnalogOutputSignal(BlockState state) {
        return false;
    }

    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
        return 0;
    }

    @Nullable
    protected MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
        return null;
    }

    public enum OffsetType {
        /**
         * Minecraft's enum also has a NONE constant ahead of these two; it is absent here.
         */
        XZ,
        XYZ
    }

    public static class Properties {
        boolean hasCollision = true;
        SoundType soundType = SoundType.STONE;
        ToIntFunction<BlockState> lightEmission = state -> 0;
        float destroyTime;
        boolean requiresCorrectToolForDrops;
        boolean isRandomlyTicking;
        boolean canOcclude = true;
        boolean isAir;
        boolean replaceable;
        boolean noLootTable;
        @Nullable
        Supplier<? extends Block> lootFrom;

        private Properties() {
        }

        public static Properties of() {
            return new Properties();
        }

        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties source = block.properties;
            Properties copy = new Properties();
            copy.hasCollision = source.hasCollision;
            copy.soundType = source.soundType;
            copy.lightEmission = source.lightEmission;
            copy.destroyTime = source.destroyTime;
            copy.requiresCorrectToolForDrops = source.requiresCorrectToolForDrops;
            copy.isRandomlyTicking = source.isRandomlyTicking;
            copy.canOcclude = source.canOcclude;
            copy.isAir = source.isAir;
            copy.replaceable = source.replaceable;
            copy.noLootTable = source.noLootTable;
            copy.lootFrom = source.lootFrom;
            return copy;
        }

        public Properties noCollission() {
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        public Properties noOcclusion() {
            this.canOcclude = false;
            return this;
        }

        public Properties sound(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        public Properties lightLevel(ToIntFunction<BlockState> lightEmission) {
            this.lightEmission = lightEmission;
            return this;
        }

        /**
         * The explosion resistance argument is ignored and only the destroy time is kept.
         * Minecraft stores both.
         */
        public Properties strength(float destroyTime, float explosionResistance) {
            return destroyTime(destroyTime);
        }

        public Properties strength(float strength) {
            return strength(strength, strength);
        }

        public Properties instabreak() {
            return strength(0.0F);
        }

        public Properties destroyTime(float destroyTime) {
            this.destroyTime = destroyTime;
            return this;
        }

        public Properties randomTicks() {
            this.isRandomlyTicking = true;
            return this;
        }

        public Properties noLootTable() {
            this.noLootTable = true;
            this.lootFrom = null;
            return this;
        }

        public Properties lootFrom(Supplier<? extends Block> block) {
            this.lootFrom = block;
            this.noLootTable = false;
            return this;
        }

        public Properties air() {
            this.isAir = true;
            return this;
        }

        public Properties replaceable() {
            this.replaceable = true;
            return this;
        }

        public Properties requiresCorrectToolForDrops() {
            this.requiresCorrectToolForDrops = true;
            return this;
        }

        // Nothing here pushes blocks or offsets their models: these two only keep the mod's calls.
        public Properties pushReaction(PushReaction pushReaction) {
            return this;
        }

        public Properties offsetType(OffsetType offsetType) {
            return this;
        }
    }
}
