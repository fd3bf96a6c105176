/*
 * A wall tap block with a block entity; its state tracks facing, whether a jar hangs under it and
 * the jar's content. useItemOn hangs a held jar item and an empty-hand use takes the jar back.
 * Both go through setJar, which keeps FILL at EMPTY whenever HAS_JAR is false. The server-side
 * ticker hands the work to TapBlockEntity. On the client, drips show only when isRunning finds
 * water behind the tap, or an empty jar and a TapFillingRules match for the tapped block. jarItem
 * links each fill type to its jar item in both directions.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.BearNecessities;
import brivetec.bearnecessities.advancement.ModAdvancements;
import brivetec.bearnecessities.block.entity.ModBlockEntities;
import brivetec.bearnecessities.block.entity.TapBlockEntity;
import brivetec.bearnecessities.item.ModItems;
import brivetec.bearnecessities.sound.ModSounds;

import com.mojang.serialization.MapCodec;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * A tap on the side of a block, facing away from the tapped block. A jar hung under it is filled by
 * {@link TapBlockEntity} from the tapped block; {@link #FILL} tells what the jar holds.
 */
public class TapBlock extends BaseEntityBlock {
    public static final MapCodec<TapBlock> CODEC = simpleCodec(TapBlock::new);
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final BooleanProperty HAS_JAR = BooleanProperty.create("has_jar");
    /**
     * Stored under TapFillType's serialized names.
     */
    public static final EnumProperty<TapFillType> FILL = EnumProperty.create("fill", TapFillType.class);

    // Shapes of a north-facing tap, whose tapped block is to the south.
    private static final double[] SPOUT = {6.0D, 9.0D, 8.0D, 10.0D, 15.0D, 16.0D};
    /**
     * Both arrays hold minX, minY, minZ, maxX, maxY, maxZ in sixteenths, as box takes them; the
     * jar spans y 0 to 9, right under the spout at y 9 to 15.
     */
    private static final double[] JAR = {4.0D, 0.0D, 5.5D, 12.0D, 9.0D, 13.5D};
    /**
     * Filled once in the static block for the four horizontal facings only.
     */
    private static final Map<Direction, VoxelShape> EMPTY_SHAPES = new EnumMap<>(Direction.class);
    private static final Map<Direction, VoxelShape> JAR_SHAPES = new EnumMap<>(Direction.class);

    static {
        for (Direction facing : Direction.Plane.HORIZONTAL) {
            // Each facing rotates the north boxes; the jar shape is the spout joined with the jar
            // box.
            VoxelShape spout = rotatedBox(SPOUT, facing);
            EMPTY_SHAPES.put(facing, spout);
            JAR_SHAPES.put(facing, Shapes.or(spout, rotatedBox(JAR, facing)));
        }
    }

    public TapBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Facing north, no jar and empty until placement sets the facing.
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(HAS_JAR, false)
                .setValue(FILL, TapFillType.EMPTY));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, HAS_JAR, FILL);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        Direction clicked = context.getClickedFace();
        // Clicking a wall face makes the tap face out of that wall, so the clicked block is the
        // tapped one behind it. A top or bottom face instead turns the tap toward the player.
        Direction facing = clicked.getAxis().isHorizontal() ? clicked : context.getHorizontalDirection().getOpposite();
        return defaultBlockState().setValue(FACING, facing);
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        // The mirror becomes a rotation chosen from the current facing, which flips FACING across
        // the mirror axis.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The outline covers the jar only while HAS_JAR is true.
        return (state.getValue(HAS_JAR) ? JAR_SHAPES : EMPTY_SHAPES).get(state.getValue(FACING));
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new TapBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the server ticks, and createTickerHelper gives a ticker only when the type is
        // TAP_BE.
        return level.isClientSide() ? null : createTickerHelper(type, ModBlockEntities.TAP_BE.get(), TapBlockEntity::tick);
    }

    // Hangs a jar under the tap.
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        TapFillType fill = getJarFill(stack);
        // Non-jar items (null fill) and a tap that already holds a jar fall through to the default
        // interaction.
        if (fill == null || state.getValue(HAS_JAR)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        if (!level.isClientSide()) {
            // The fill comes from the held item, so a full jar can be hung as well as an empty
            // one.
            setJar(level, pos, state, fill);
            if (!player.hasInfiniteMaterials()) {
                // One jar is used up, except for players with infinite materials.
                stack.shrink(1);
            }
            if (player instanceof ServerPlayer serverPlayer) {
                ModAdvancements.awardTapUsed(serverPlayer);
            }
            // A null player makes the sound reach everyone nearby, the user included.
            level.playSound(null, pos, ModSounds.JAR_PLACE.get(), SoundSource.BLOCKS, 0.8F, 1.0F);
        }
        return ItemInteractionResult.SUCCESS;
    }

    // Takes the jar down with an empty hand.
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!state.getValue(HAS_JAR)) {
            return InteractionResult.PASS;
        }
        if (!level.isClientSide()) {
            // The item is built from FILL before setJar clears it, so the player gets the jar back
            // with its content.
            ItemStack jar = jarFor(state.getValue(FILL));
            setJar(level, pos, state, TapFillType.EMPTY, false);
            // A full inventory drops the jar at the player instead.
            if (!player.addItem(jar)) {
                player.drop(jar, false);
            }
            level.playSound(null, pos, ModSounds.JAR_PLACE.get(), SoundSource.BLOCKS, 0.6F, 1.2F);
        }
        // SUCCESS on the client for the arm swing, CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // A state change that keeps this block, such as setJar, drops nothing. Only replacing the
        // tap with another block drops the hanging jar with its content.
        if (!state.is(newState.getBlock()) && state.getValue(HAS_JAR)) {
            Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), jarFor(state.getValue(FILL)));
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    // Drips fall from the spout while the tap runs into an empty jar.
    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // A 1-in-4 roll per animate tick comes before the world lookups in isRunning.
        if (random.nextInt(4) != 0 || !isRunning(state, level, pos)) {
            return;
        }
        Direction back = state.getValue(FACING).getOpposite();
        // Moves 0.1 from the center toward the tapped block; e.g. a north-facing tap drips at z +
        // 0.6.
        double x = pos.getX() + 0.5D + back.getStepX() * 0.1D;
        double y = pos.getY() + 0.55D;
        double z = pos.getZ() + 0.5D + back.getStepZ() * 0.1D;
        level.addParticle(BearNecessities.TAP_DRIP.get(), x, y, z, 0.0D, 0.0D, 0.0D);
    }

    private static boolean isRunning(BlockState state, Level level, BlockPos pos) {
        // The tapped block is the one behind the tap, opposite FACING.
        BlockState source = level.getBlockState(pos.relative(state.getValue(FACING).getOpposite()));
        // Water behind the tap makes it drip with or without a jar.
        if (source.getFluidState().is(Fluids.WATER)) {
            return true;
        }
        // Other sources drip only while an empty jar hangs and a filling rule matches the tapped
        // state.
        return state.getValue(HAS_JAR) && state.getValue(FILL) == TapFillType.EMPTY
                && TapFillingRules.find(source).isPresent();
    }

    public static void setJar(Level level, BlockPos pos, BlockState state, TapFillType fill) {
        setJar(level, pos, state, fill, true);
    }

    /** Sets what hangs under the tap; {@code hasJar} is false when the jar is taken away. */
    public static void setJar(Level level, BlockPos pos, BlockState state, TapFillType fill, boolean hasJar) {
        // Both properties change in one UPDATE_ALL write; with hasJar false, FILL is forced to
        // EMPTY whatever fill was passed.
        level.setBlock(pos, state.setValue(HAS_JAR, hasJar).setValue(FILL, hasJar ? fill : TapFillType.EMPTY), Block.UPDATE_ALL);
    }

    /** What a jar item holds, or null when the stack is not a jar a tap can hold. */
    @Nullable
    public static TapFillType getJarFill(ItemStack stack) {
        if (stack.isEmpty()) {
            return null;
        }
        // Every fill is tried in declaration order and the first matching jar item wins; the plain
        // jar gives EMPTY.
        for (TapFillType fill : TapFillType.values()) {
            if (stack.is(jarItem(fill))) {
                return fill;
            }
        }
        return null;
    }

    public static ItemStack jarFor(TapFillType fill) {
        return new ItemStack(jarItem(fill));
    }

    private static Item jarItem(TapFillType fill) {
        // The switch must cover every constant, so a new TapFillType does not compile until it has
        // a jar item here.
        return switch (fill) {
            case EMPTY -> ModItems.JAR.get();
            case WATER -> ModItems.WATER_JAR.get();
            case SYRUP -> ModItems.SYRUP_JAR.get();
            case LAVA -> ModItems.LAVA_JAR.get();
            case HONEY -> ModItems.HONEY_JAR.get();
            case MUSHROOM_STEW -> ModItems.MUSHROOM_STEW_JAR.get();
            case NETHER_MUSHROOM_STEW -> ModItems.NETHER_MUSHROOM_STEW_JAR.get();
        };
    }

    private static VoxelShape rotatedBox(double[] north, Direction facing) {
        // Only the x and z bounds move; y is the same for every facing.
        double minX = north[0];
        double minZ = north[2];
        double maxX = north[3];
        double maxZ = north[5];
        return switch (facing) {
            // South turns the box 180 degrees by mirroring x and z about 16, e.g. the spout's z 10
            // to 16 becomes 0 to 6.
            case SOUTH -> box(16.0D - maxX, north[1], 16.0D - maxZ, 16.0D - minX, north[4], 16.0D - minZ);
            // East swaps axes, e.g. the spout becomes x 0 to 6, z 6 to 10, touching the tapped
            // block on the west.
            case EAST -> box(16.0D - maxZ, north[1], minX, 16.0D - minZ, north[4], maxX);
            // West gives the spout x 10 to 16, z 6 to 10, touching the tapped block on the east.
            case WEST -> box(minZ, north[1], 16.0D - maxX, maxZ, north[4], 16.0D - minX);
            // North uses the box as given.
            default -> box(minX, north[1], minZ, maxX, north[4], maxZ);
        };
    }
}
