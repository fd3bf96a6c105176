/*
 * A furniture block in one of three shapes (table, chair or stool), fixed per instance, whose two
 * sections can each hold a block material kept in its block entity. Tables face north, join
 * neighbouring tables and build their outline from leg and rail flags that are recomputed from all
 * eight surrounding blocks. Chairs and stools face the placer and use outlines pre-rotated from a
 * north-facing shape. Clicks are mapped into a north-facing frame to pick a section for shears or
 * block items, or to sit or tuck a chair. When the block is replaced, the seat is removed and
 * stored materials drop.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.advancement.ModAdvancements;
import brivetec.bearnecessities.block.entity.FramedFurnitureBlockEntity;
import brivetec.bearnecessities.sound.ModSounds;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public abstract class FramedFurnitureBlock extends BaseEntityBlock implements FramedBlock {
    /**
     * Every switch over this enum in the class is an exhaustive switch expression, so adding a
     * value means extending getShape and sectionAt.
     */
    public enum FurnitureType {
        TABLE,
        CHAIR,
        STOOL
    }

    /**
     * Tables always keep NORTH: placement forces it, and rotate and mirror leave table states
     * unchanged.
     */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * The leg flags are only read by tableShape; chairs and stools keep the default true values.
     */
    public static final BooleanProperty LEG_NW = BooleanProperty.create("leg_nw");
    public static final BooleanProperty LEG_NE = BooleanProperty.create("leg_ne");
    public static final BooleanProperty LEG_SW = BooleanProperty.create("leg_sw");
    public static final BooleanProperty LEG_SE = BooleanProperty.create("leg_se");
    /**
     * A support flag is true when no table sits on that side, and tableShape then adds an apron
     * rail along that edge.
     */
    public static final BooleanProperty SUPPORT_NORTH = BooleanProperty.create("support_north");
    public static final BooleanProperty SUPPORT_EAST = BooleanProperty.create("support_east");
    public static final BooleanProperty SUPPORT_SOUTH = BooleanProperty.create("support_south");
    public static final BooleanProperty SUPPORT_WEST = BooleanProperty.create("support_west");
    /**
     * Only chairs set this flag; it moves the chair into the table in front of it.
     */
    public static final BooleanProperty TUCKED = BooleanProperty.create("tucked");

    /**
     * box takes pixel units from 0 to 16, so the top is the upper 3 pixels of the block.
     */
    private static final VoxelShape TABLE_TOP = box(0.0D, 13.0D, 0.0D, 16.0D, 16.0D, 16.0D);
    /**
     * Seat at 6 to 8 pixels, two short front legs at low z, two full-height back posts at z 12 to
     * 14, and a back rail between the posts.
     */
    private static final VoxelShape CHAIR_NORTH = Shapes.or(
            box(2.0D, 6.0D, 2.0D, 14.0D, 8.0D, 14.0D),
            box(2.0D, 0.0D, 2.0D, 4.0D, 6.0D, 4.0D),
            box(12.0D, 0.0D, 2.0D, 14.0D, 6.0D, 4.0D),
            box(2.0D, 0.0D, 12.0D, 4.0D, 16.0D, 14.0D),
            box(12.0D, 0.0D, 12.0D, 14.0D, 16.0D, 14.0D),
            box(4.0D, 11.0D, 12.0D, 12.0D, 15.0D, 14.0D)
    );
    private static final VoxelShape STOOL_NORTH = Shapes.or(
            box(2.0D, 10.0D, 2.0D, 14.0D, 13.0D, 14.0D),
            box(7.0D, 1.0D, 7.0D, 9.0D, 11.0D, 9.0D),
            box(4.0D, 0.0D, 4.0D, 12.0D, 1.0D, 12.0D)
    );
    /**
     * CHAIR_NORTH shifted 7 pixels toward negative z, so part of the chair reaches into the block
     * in front; for example, the seat's z range 2 to 14 becomes -5 to 7.
     */
    private static final VoxelShape CHAIR_TUCKED_NORTH = Shapes.or(
            box(2.0D, 6.0D, -5.0D, 14.0D, 8.0D, 7.0D),
            box(2.0D, 0.0D, -5.0D, 4.0D, 6.0D, -3.0D),
            box(12.0D, 0.0D, -5.0D, 14.0D, 6.0D, -3.0D),
            box(2.0D, 0.0D, 5.0D, 4.0D, 16.0D, 7.0D),
            box(12.0D, 0.0D, 5.0D, 14.0D, 16.0D, 7.0D),
            box(4.0D, 11.0D, 5.0D, 12.0D, 15.0D, 7.0D)
    );
    /**
     * Built once at class load, with one entry per horizontal facing.
     */
    private static final Map<Direction, VoxelShape> CHAIR_SHAPES = horizontalShapes(CHAIR_NORTH);
    private static final Map<Direction, VoxelShape> CHAIR_TUCKED_SHAPES = horizontalShapes(CHAIR_TUCKED_NORTH);
    private static final Map<Direction, VoxelShape> STOOL_SHAPES = horizontalShapes(STOOL_NORTH);

    // A corner keeps its leg when both adjacent sides are open, or when both connect but the diagonal does not.
    private static boolean cornerLeg(boolean horizontal, boolean vertical, boolean diagonal) {
        // Worked cases: with a table only to the north, horizontal is true and vertical is false,
        // so NW has no leg; with tables north and west but not northwest, NW keeps its leg as the
        // inside corner of an L.
        return (!horizontal && !vertical) || (horizontal && vertical && !diagonal);
    }

    private static boolean isTable(BlockState state) {
        // Counts any furniture block of TABLE type, including other subclasses; air and other
        // blocks give false.
        return state.getBlock() instanceof FramedFurnitureBlock furniture && furniture.getFurnitureType() == FurnitureType.TABLE;
    }

    private static boolean isChairBack(Vec3 local) {
        // Takes north-frame coordinates in block units: y from 7/16 up, x between 2/16 and 14/16,
        // and z in the back quarter, which covers the back posts and rail above the seat.
        return local.y >= 0.4375D && local.x >= 0.125D && local.x <= 0.875D && local.z >= 0.75D;
    }

    private static boolean isChairSeatOrBack(Vec3 local) {
        // The seat band runs from 6/16 to a little past 8/16, so a hit on the seat's top face at
        // exactly 0.5 still counts.
        boolean seat = local.y >= 0.375D && local.y <= 0.500625D
                && local.x >= 0.125D && local.x <= 0.875D
                && local.z >= 0.125D && local.z <= 0.875D;
        // The back region starts at 11/16 and spans x 4/16 to 12/16, matching the back-rail box.
        boolean back = local.y >= 0.6875D && local.x >= 0.25D && local.x <= 0.75D && local.z >= 0.75D;
        return seat || back;
    }

    // Maps block-local coordinates into the frame of a north-facing block.
    private static Vec3 toNorthFacing(double localX, double localY, double localZ, Direction facing) {
        return switch (facing) {
            // A half turn: a south-facing local point (0.2, y, 0.9) becomes (0.8, y, 0.1).
            case SOUTH -> new Vec3(1.0D - localX, localY, 1.0D - localZ);
            // A quarter turn: a west-facing local point with x 0.1 and z 0.3 becomes x 0.7 and z
            // 0.1.
            case WEST -> new Vec3(1.0D - localZ, localY, localX);
            case EAST -> new Vec3(localZ, localY, 1.0D - localX);
            default -> new Vec3(localX, localY, localZ);
        };
    }

    /**
     * Chooses the shape, section rules, placement, rotation and interaction behaviour.
     */
    private final FurnitureType type;

    protected FramedFurnitureBlock(BlockBehaviour.Properties properties, FurnitureType type) {
        super(properties);
        this.type = type;
        // The defaults describe a lone table with all legs and rails; tables recompute them when
        // placed.
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(LEG_NW, true)
                .setValue(LEG_NE, true)
                .setValue(LEG_SW, true)
                .setValue(LEG_SE, true)
                .setValue(SUPPORT_NORTH, true)
                .setValue(SUPPORT_EAST, true)
                .setValue(SUPPORT_SOUTH, true)
                .setValue(SUPPORT_WEST, true)
                .setValue(TUCKED, false));
    }

    public FurnitureType getFurnitureType() {
        return type;
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        // BaseEntityBlock renders as INVISIBLE by default, so without this override the block
        // model would not be drawn.
        return RenderShape.MODEL;
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        Direction facing = state.getValue(FACING);
        return switch (type) {
            case TABLE -> tableShape(state);
            // A tucked chair uses the shifted outline that reaches into the table in front.
            case CHAIR -> state.getValue(TUCKED) ? CHAIR_TUCKED_SHAPES.get(facing) : CHAIR_SHAPES.get(facing);
            case STOOL -> STOOL_SHAPES.get(facing);
        };
    }

    /**
     * Rebuilt on each call as the union of the top, up to four legs and up to four rails; a lone
     * table gets all nine boxes.
     */
    private static VoxelShape tableShape(BlockState state) {
        VoxelShape shape = TABLE_TOP;
        boolean nw = state.getValue(LEG_NW);
        boolean ne = state.getValue(LEG_NE);
        boolean sw = state.getValue(LEG_SW);
        boolean se = state.getValue(LEG_SE);

        if (nw) {
            shape = Shapes.or(shape, box(0.0D, 0.0D, 0.0D, 2.0D, 13.0D, 2.0D));
        }
        if (ne) {
            shape = Shapes.or(shape, box(14.0D, 0.0D, 0.0D, 16.0D, 13.0D, 2.0D));
        }
        if (sw) {
            shape = Shapes.or(shape, box(0.0D, 0.0D, 14.0D, 2.0D, 13.0D, 16.0D));
        }
        if (se) {
            shape = Shapes.or(shape, box(14.0D, 0.0D, 14.0D, 16.0D, 13.0D, 16.0D));
        }
        if (state.getValue(SUPPORT_NORTH)) {
            // Each rail is 2 pixels tall, directly under the top at y 11 to 13, along one edge.
            shape = Shapes.or(shape, box(0.0D, 11.0D, 0.0D, 16.0D, 13.0D, 2.0D));
        }
        if (state.getValue(SUPPORT_SOUTH)) {
            shape = Shapes.or(shape, box(0.0D, 11.0D, 14.0D, 16.0D, 13.0D, 16.0D));
        }
        if (state.getValue(SUPPORT_WEST)) {
            shape = Shapes.or(shape, box(0.0D, 11.0D, 0.0D, 2.0D, 13.0D, 16.0D));
        }
        if (state.getValue(SUPPORT_EAST)) {
            shape = Shapes.or(shape, box(14.0D, 11.0D, 0.0D, 16.0D, 13.0D, 16.0D));
        }
        return shape;
    }

    @Override
    public VoxelShape getOcclusionShape(BlockState state, BlockGetter level, BlockPos pos) {
        // An empty occlusion shape keeps faces of neighbouring blocks from being culled behind
        // this open frame.
        return Shapes.empty();
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Chairs and stools face the placer; a player looking north places one facing south.
        BlockState state = defaultBlockState()
                .setValue(FACING, type == FurnitureType.TABLE ? Direction.NORTH : context.getHorizontalDirection().getOpposite());
        // Tables read their neighbours at once, so a new table joins an existing group as soon as
        // it is placed.
        return type == FurnitureType.TABLE ? updateTableConnections(context.getLevel(), context.getClickedPos(), state) : state;
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (type == FurnitureType.TABLE) {
            // A table ignores which neighbour changed and re-reads all eight surrounding blocks.
            return updateTableConnections(level, pos, state);
        }
        // A tucked chair untucks when the block in front of it is no longer a table, for example
        // when that table is broken.
        if (type == FurnitureType.CHAIR
                && state.getValue(TUCKED)
                && direction == state.getValue(FACING)
                && !isTable(neighborState)) {
            return state.setValue(TUCKED, false);
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    private BlockState updateTableConnections(BlockGetter level, BlockPos pos, BlockState state) {
        boolean north = isTable(level.getBlockState(pos.north()));
        boolean east = isTable(level.getBlockState(pos.east()));
        boolean south = isTable(level.getBlockState(pos.south()));
        boolean west = isTable(level.getBlockState(pos.west()));
        boolean northWest = isTable(level.getBlockState(pos.north().west()));
        boolean northEast = isTable(level.getBlockState(pos.north().east()));
        boolean southWest = isTable(level.getBlockState(pos.south().west()));
        boolean southEast = isTable(level.getBlockState(pos.south().east()));

        // Both the corner legs and the edge rails are derived from the same eight lookups in a
        // single pass.
        return state
                .setValue(LEG_NW, cornerLeg(north, west, northWest))
                .setValue(LEG_NE, cornerLeg(north, east, northEast))
                .setValue(LEG_SW, cornerLeg(south, west, southWest))
                .setValue(LEG_SE, cornerLeg(south, east, southEast))
                .setValue(SUPPORT_NORTH, !north)
                .setValue(SUPPORT_EAST, !east)
                .setValue(SUPPORT_SOUTH, !south)
                .setValue(SUPPORT_WEST, !west);
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rotation) {
        // Tables ignore rotation because their look comes only from their neighbours.
        return type == FurnitureType.TABLE ? state : state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        // Other types turn by the rotation that the mirror implies for their current facing.
        return type == FurnitureType.TABLE ? state : state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // All ten properties are registered for every type, so every state carries every flag even
        // where it is unused.
        builder.add(FACING, LEG_NW, LEG_NE, LEG_SW, LEG_SE, SUPPORT_NORTH, SUPPORT_EAST, SUPPORT_SOUTH, SUPPORT_WEST, TUCKED);
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new FramedFurnitureBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Tables and sneaking players pass, so the click can fall through to other handling.
        if (type == FurnitureType.TABLE || player.isShiftKeyDown()) {
            return InteractionResult.PASS;
        }
        if (type == FurnitureType.CHAIR) {
            // Any click on a tucked chair untucks it instead of seating the player.
            if (state.getValue(TUCKED)) {
                if (!level.isClientSide()) {
                    // The state is changed only on the server; the client still returns SUCCESS so
                    // the hand swings.
                    level.setBlock(pos, state.setValue(TUCKED, false), Block.UPDATE_ALL);
                }
                return InteractionResult.SUCCESS;
            }

            Vec3 local = toNorthFacing(hit.getLocation().x - pos.getX(), hit.getLocation().y - pos.getY(), hit.getLocation().z - pos.getZ(), state.getValue(FACING));
            // Tucking needs both a click on the chair back and a table in the facing direction,
            // which is the block the tucked outline reaches into.
            if (isChairBack(local) && isTable(level.getBlockState(pos.relative(state.getValue(FACING))))) {
                if (!level.isClientSide()) {
                    if (level.getBlockEntity(pos) instanceof FramedFurnitureBlockEntity furniture) {
                        // This is the same seat removal that onRemove performs, done before the
                        // chair moves into the table.
                        furniture.removeSeat();
                    }
                    level.setBlock(pos, state.setValue(TUCKED, true), Block.UPDATE_ALL);
                }
                return InteractionResult.SUCCESS;
            }
        }

        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof FramedFurnitureBlockEntity furniture) {
            // The arguments are 7/16 and 1/16 for chairs and 11/16 and 0 for stools.
            furniture.sit(player, type == FurnitureType.CHAIR ? 0.4375D : 0.6875D, type == FurnitureType.CHAIR ? 0.0625D : 0.0D);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Without this block's block entity, no material can be stored, so the default interaction
        // runs.
        if (!(level.getBlockEntity(pos) instanceof FramedFurnitureBlockEntity furniture)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }

        // The section is worked out from the hit point before the item is examined, so shears and
        // block items act on the same part.
        FurnitureSection section = sectionAt(state, pos, hitResult);
        if (stack.is(Items.SHEARS)) {
            // Shears on an empty section do nothing here.
            if (!hasCustomMaterial(furniture, section)) {
                return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            }
            if (!level.isClientSide()) {
                // The material is read and dropped before the section is cleared, while its state
                // is still stored.
                dropMaterial(level, pos, getMaterial(furniture, section));
                clearMaterial(furniture, section);
                level.playSound(null, pos, ModSounds.FRAMED_MATERIAL_REMOVE.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
            }
            return ItemInteractionResult.SUCCESS;
        }

        if (!(stack.getItem() instanceof BlockItem blockItem)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        BlockState material = blockItem.getBlock().defaultBlockState();
        // An occupied section must be sheared before a new material can go in; materials are never
        // swapped directly.
        if (!FramedBlock.isValidMaterial(material) || hasCustomMaterial(furniture, section)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }

        if (!level.isClientSide()) {
            setMaterial(furniture, section, material);
            if (player instanceof ServerPlayer serverPlayer) {
                ModAdvancements.onFramedMaterialInserted(serverPlayer, level, pos, material);
                // This runs after setMaterial, so the insertion that fills the second section is
                // the one that triggers it.
                if (furniture.hasCustomFiller() && furniture.hasCustomSecondaryFiller()) {
                    ModAdvancements.onOpenStairsCustomized(serverPlayer, furniture.getFillerState(), furniture.getSecondaryFillerState());
                }
            }
            // Players with infinite materials keep the inserted item.
            if (!player.hasInfiniteMaterials()) {
                stack.shrink(1);
            }
            level.playSound(null, pos, ModSounds.FRAMED_MATERIAL_INSERT.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
        }
        return ItemInteractionResult.SUCCESS;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // State-only changes, such as tucking or new leg flags, keep the same block and must not
        // drop materials or remove the seat.
        if (!state.is(newState.getBlock())) {
            if (level.getBlockEntity(pos) instanceof FramedFurnitureBlockEntity furniture) {
                furniture.removeSeat();
                if (furniture.hasCustomFiller()) {
                    dropMaterial(level, pos, furniture.getFillerState());
                }
                if (furniture.hasCustomSecondaryFiller()) {
                    dropMaterial(level, pos, furniture.getSecondaryFillerState());
                }
            }
            // The block entity is read above, before this call.
            super.onRemove(state, level, pos, newState, movedByPiston);
        }
    }

    private FurnitureSection sectionAt(BlockState state, BlockPos pos, BlockHitResult hitResult) {
        Vec3 hit = hitResult.getLocation();
        Vec3 local = toNorthFacing(hit.x - pos.getX(), hit.y - pos.getY(), hit.z - pos.getZ(), state.getValue(FACING));
        return switch (type) {
            // For tables the secondary section is the top 3 pixels, from 13/16 up; a hit at y 0.9
            // gives SECONDARY and one at 0.5 gives PRIMARY.
            case TABLE -> local.y >= 0.8125D ? FurnitureSection.SECONDARY : FurnitureSection.PRIMARY;
            case CHAIR -> isChairSeatOrBack(local) ? FurnitureSection.SECONDARY : FurnitureSection.PRIMARY;
            // For stools the secondary section starts at 11/16, which covers the seat at 10 to 13
            // pixels from just above its lower face, with the stem below.
            case STOOL -> local.y >= 0.6875D ? FurnitureSection.SECONDARY : FurnitureSection.PRIMARY;
        };
    }

    private static boolean hasCustomMaterial(FramedFurnitureBlockEntity furniture, FurnitureSection section) {
        // PRIMARY maps to the filler and SECONDARY to the secondary filler; the three helpers
        // below route the same way.
        return section == FurnitureSection.SECONDARY ? furniture.hasCustomSecondaryFiller() : furniture.hasCustomFiller();
    }

    private static BlockState getMaterial(FramedFurnitureBlockEntity furniture, FurnitureSection section) {
        return section == FurnitureSection.SECONDARY ? furniture.getSecondaryFillerState() : furniture.getFillerState();
    }

    private static void setMaterial(FramedFurnitureBlockEntity furniture, FurnitureSection section, BlockState material) {
        if (section == FurnitureSection.SECONDARY) {
            furniture.setSecondaryFillerState(material);
        } else {
            furniture.setFillerState(material);
        }
    }

    private static void clearMaterial(FramedFurnitureBlockEntity furniture, FurnitureSection section) {
        if (section == FurnitureSection.SECONDARY) {
            furniture.clearSecondaryFiller();
        } else {
            furniture.clearFiller();
        }
    }

    private static void dropMaterial(Level level, BlockPos pos, BlockState material) {
        // Drops one item of the material's block at the block's minimum corner.
        Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), new ItemStack(material.getBlock()));
    }

    private static Map<Direction, VoxelShape> horizontalShapes(VoxelShape northShape) {
        // Only the four horizontal directions get entries, which is enough because FACING never
        // holds up or down.
        Map<Direction, VoxelShape> shapes = new EnumMap<>(Direction.class);
        shapes.put(Direction.NORTH, northShape);
        shapes.put(Direction.EAST, rotateY(northShape));
        // Each entry is built from the previous one: east is one quarter turn, south two and west
        // three.
        shapes.put(Direction.SOUTH, rotateY(shapes.get(Direction.EAST)));
        shapes.put(Direction.WEST, rotateY(shapes.get(Direction.SOUTH)));
        return shapes;
    }

    // Turns a shape a quarter turn around the vertical axis, box by box.
    private static VoxelShape rotateY(VoxelShape shape) {
        // A one-element array lets the lambda below replace the accumulated shape, since lambdas
        // cannot assign local variables.
        final VoxelShape[] result = {Shapes.empty()};
        shape.forAllBoxes((minX, minY, minZ, maxX, maxY, maxZ) ->
                result[0] = Shapes.or(result[0], Shapes.box(1.0D - maxZ, minY, minX, 1.0D - minZ, maxY, maxX)));
        return result[0];
    }

    /**
     * The two material slots of one furniture block; the hit position decides which one a click
     * affects.
     */
    private enum FurnitureSection {
        PRIMARY,
        SECONDARY
    }
}
