package brivetec.bearnecessities.block;

import brivetec.bearnecessities.advancement.ModAdvancements;
import brivetec.bearnecessities.item.ModItems;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * The Trellis: a thin horizontal-facing lattice panel.
 *
 * <p>Can optionally have decorative vines growing across it — your pick of a
 * few vine types (plain vines, twisting/weeping, glow lichen/berries or void vines;
 * glow lichen and glow berries also give off light). They're {@code #vine}/{@code #vine_type};
 * light level is computed in {@link #getLightLevel}.
 */
public final class TrellisBlock extends Block {

    /**
     * The codec always builds with the name "Trellis", so a trellis rebuilt from it shows that
     * name whatever its constructor was given.
     */
    public static final MapCodec<TrellisBlock> CODEC =
            simpleCodec(props -> new TrellisBlock("Trellis", props));

    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    /** Whether decorative vines are growing across. */
    public static final BooleanProperty VINE = BooleanProperty.create("vine");
    /** Which vine type is on a vined trellis — chosen by the item used to decorate it. */
    public static final EnumProperty<VineType> VINE_TYPE = EnumProperty.create("vine_type", VineType.class);

    /** Voxel shapes for the lattice's placements, keyed by FACING. */
    private static final VoxelShape NORTH = box(0, 0, 0, 16, 16, 2);
    /**
     * Each panel is 2 pixels thick, flush with the side its FACING names. Placement points FACING
     * back at the clicked block, so the panel sits against it.
     */
    private static final VoxelShape SOUTH = box(0, 0, 14, 16, 16, 16);
    private static final VoxelShape WEST  = box(0, 0, 0, 2, 16, 16);
    private static final VoxelShape EAST  = box(14, 0, 0, 16, 16, 16);

    /** The in-game name, applied via {@link #getName()}. */
    private final String displayName;

    public TrellisBlock(String displayName, BlockBehaviour.Properties properties) {
        super(properties);
        this.displayName = displayName;
        // VINE_TYPE only matters while VINE is true. Shearing resets it to VINE, so unvined states
        // stay the same as this default.
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(VINE, false)
                .setValue(VINE_TYPE, VineType.VINE));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    public MutableComponent getName() {
        // A literal, so the name is not translated.
        return Component.literal(displayName);
    }

    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // Against a side face, face away from it; off a top/bottom face fall back to the
        // player's horizontal facing.
        Direction face = ctx.getClickedFace();
        // Example: clicking the south face of a wall gives FACING north, toward the wall. Clicking
        // a floor uses the player's facing instead.
        Direction dir = face.getAxis().isHorizontal() ? face.getOpposite() : ctx.getHorizontalDirection();
        return defaultBlockState().setValue(FACING, dir);
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rot) {
        return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
    }

    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        // Mirroring is done as the rotation the mirror gives for the current facing, so only
        // FACING changes.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, VINE, VINE_TYPE);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return switch (state.getValue(FACING)) {
            case SOUTH -> SOUTH;
            case WEST  -> WEST;
            case EAST  -> EAST;
            // FACING is horizontal-only, so this default branch is reached only by NORTH.
            default    -> NORTH;
        };
    }

    /** The light a vined trellis emits (0 when unvined). */
    public static int getLightLevel(BlockState state) {
        // Example: glow berries give 14, glow lichen 7, and the other types 0.
        return state.getValue(VINE) ? state.getValue(VINE_TYPE).lightLevel() : 0;
    }

    /**
     * The vine types a trellis can grow, picked by the item that decorates it (vanilla vine
     * items, or the modded {@link ModItems#VOID_VINES}), each with the light level it gives off.
     */
    public enum VineType implements StringRepresentable {
        VINE("vine", () -> Items.VINE, 0),
        TWISTING("twisting", () -> Items.TWISTING_VINES, 0),
        WEEPING("weeping", () -> Items.WEEPING_VINES, 0),
        GLOW_LICHEN("glow_lichen", () -> Items.GLOW_LICHEN, 7),
        GLOW_BERRIES("glow_berries", () -> Items.GLOW_BERRIES, 14),
        /**
         * VOID passes the mod's supplier itself, while the vanilla entries wrap their items in
         * lambdas. Either way the item is looked up only when item() is called.
         */
        VOID("void", ModItems.VOID_VINES, 0);

        private final String name;
        private final Supplier<? extends Item> item;
        private final int lightLevel;

        VineType(String name, Supplier<? extends Item> item, int lightLevel) {
            this.name = name;
            this.item = item;
            this.lightLevel = lightLevel;
        }

        @Override
        public String getSerializedName() {
            return this.name;
        }

        private Item item() {
            return this.item.get();
        }

        private int lightLevel() {
            return this.lightLevel;
        }

        /** Maps a vine item used to vine the trellis to its type, or null if it isn't a vine. */
        private static @Nullable VineType fromItem(ItemStack stack) {
            // Keep this in step with the enum's items: shearing drops item() of the stored type,
            // so each type must map back to the item that set it.
            if (stack.is(Items.VINE)) return VINE;
            if (stack.is(Items.TWISTING_VINES)) return TWISTING;
            if (stack.is(Items.WEEPING_VINES)) return WEEPING;
            if (stack.is(Items.GLOW_LICHEN)) return GLOW_LICHEN;
            if (stack.is(Items.GLOW_BERRIES)) return GLOW_BERRIES;
            if (stack.is(ModItems.VOID_VINES.get())) return VOID;
            return null;
        }
    }

    /** Use a vine item to vine it, or shears to strip them back off. */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // Shears act only on a vined trellis. On a bare one they fall through, match no vine type,
        // and pass to the default interaction.
        if (stack.is(Items.SHEARS) && state.getValue(VINE)) {
            // The state changes only on the server. The client also returns SUCCESS, so the hand
            // swings without the client changing the block itself.
            if (!level.isClientSide()) {
                popResource(level, pos, new ItemStack(state.getValue(VINE_TYPE).item()));
                // Flag 3 notifies neighbours and sends the change to clients.
                level.setBlock(pos, state.setValue(VINE, false).setValue(VINE_TYPE, VineType.VINE), 3);
                stack.hurtAndBreak(1, player, EquipmentSlot.MAINHAND);
            }
            return ItemInteractionResult.SUCCESS;
        }

        VineType type = VineType.fromItem(stack);
        // Vine items do nothing on a trellis that already has vines, so the existing vine is never
        // replaced or lost.
        if (type != null && !state.getValue(VINE)) {
            if (!level.isClientSide()) {
                level.setBlock(pos, state.setValue(VINE, true).setValue(VINE_TYPE, type), 3);
                // Players with infinite materials, such as those in creative mode, keep the item.
                if (!player.hasInfiniteMaterials()) {
                    stack.shrink(1);
                }
                // Award the trellis vining advancement.
                if (player instanceof ServerPlayer serverPlayer) {
                    ModAdvancements.awardTrellisVine(serverPlayer);
                }
            }
            return ItemInteractionResult.SUCCESS;
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    /** Removing a vined trellis drops its vine item. */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Drops only when the block becomes a different block. Vining and shearing keep the block,
        // so they never trigger a second drop here.
        if (!state.is(newState.getBlock()) && state.getValue(VINE) && !level.isClientSide()) {
            popResource(level, pos, new ItemStack(state.getValue(VINE_TYPE).item()));
        }
        super.onRemove(state, level, pos, newState, isMoving);
    }
}
