/*
 * Implements a straight-only copper-framed stair that rebuilds three boolean support legs from its
 * row neighbours and keeps two filler materials in an OpenStairsBlockEntity. Placement and
 * neighbour shape updates pass the state through updateSupports. A horizontal neighbour change
 * also rewrites every same-half open stair along the row in both sideways directions, because one
 * stair joining or leaving shifts the row positions that decide middle supports. The outline is
 * built from boxes written for one reference orientation and transformed to match each state.
 * Right-clicking with a block item fills the tread or body slot, shears take it back out, and
 * replacing the block drops both fillers.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.advancement.ModAdvancements;
import brivetec.bearnecessities.block.entity.OpenStairsBlockEntity;
import brivetec.bearnecessities.sound.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.StairsShape;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class CopperFramedOpenStairsBlock extends StairBlock implements FramedBlock, EntityBlock {
	/**
	 * Legs are keyed to the model's sides, not the world's. For a top-half stair the model is
	 * mirrored, so LEFT_SUPPORT reflects the clockwise neighbour (see updateSupports).
	 */
	public static final BooleanProperty LEFT_SUPPORT = BooleanProperty.create("left_support");
	public static final BooleanProperty RIGHT_SUPPORT = BooleanProperty.create("right_support");
	/**
	 * Only ever true for an inner stair of a row that shouldHaveMiddleSupport selects.
	 */
	public static final BooleanProperty MIDDLE_SUPPORT = BooleanProperty.create("middle_support");

	public CopperFramedOpenStairsBlock(BlockState baseState, BlockBehaviour.Properties properties) {
		super(baseState, properties);
		// The default matches a lone stair: legs on both sides and no middle leg.
		registerDefaultState(defaultBlockState()
				.setValue(SHAPE, StairsShape.STRAIGHT)
				.setValue(LEFT_SUPPORT, true)
				.setValue(RIGHT_SUPPORT, true)
				.setValue(MIDDLE_SUPPORT, false));
	}

	@Override
	@Nullable
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		var state = super.getStateForPlacement(context);
		if (state == null) {
			return null;
		}
		// The corner shape from super is discarded, so open stairs always stay straight. Legs are
		// then derived from the neighbours at the clicked position.
		return updateSupports(state.setValue(SHAPE, StairsShape.STRAIGHT), context.getLevel(), context.getClickedPos());
	}

	@Override
	protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
		var updated = updateSupports(
				super.updateShape(state, direction, neighborState, level, pos, neighborPos).setValue(SHAPE, StairsShape.STRAIGHT),
				level,
				pos);
		// Vertical updates cannot change the row, so only horizontal ones refresh it. Front and
		// back neighbours also trigger the refresh, because only the axis is checked.
		if (direction.getAxis().isHorizontal()) {
			refreshConnectedRow(updated, level, pos);
		}
		return updated;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		super.createBlockStateDefinition(builder);
		builder.add(LEFT_SUPPORT, RIGHT_SUPPORT, MIDDLE_SUPPORT);
	}

	@Override
	protected int getLightBlock(BlockState state, BlockGetter level, BlockPos pos) {
		// Light opacity is fixed, whatever the legs or fillers are.
		return 3;
	}

	@Override
	@Nullable
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new OpenStairsBlockEntity(pos, state);
	}

	@Override
	@Nullable
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
		// There is no ticker; the block entity only holds filler state.
		return null;
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		// The outline is the union of two treads, each half a block deep along the stair, plus two
		// leg boxes per enabled support. Each support has a short leg under the low tread and a
		// tall leg under the high tread, with all coordinates in sixteenths.
		var shape = Shapes.empty();
		shape = addModelBox(shape, state, 0, 7, 0, 8, 8, 16);
		shape = addModelBox(shape, state, 8, 15, 0, 16, 16, 16);
		if (state.getValue(LEFT_SUPPORT)) {
			// Left legs sit at z 2..4, the north edge of an east-facing stair, which is its
			// counter-clockwise side. Right legs sit at z 12..14 and middle legs at z 7..9.
			shape = addModelBox(shape, state, 0, 0, 2, 8, 7, 4);
			shape = addModelBox(shape, state, 8, 0, 2, 16, 15, 4);
		}
		if (state.getValue(RIGHT_SUPPORT)) {
			shape = addModelBox(shape, state, 0, 0, 12, 8, 7, 14);
			shape = addModelBox(shape, state, 8, 0, 12, 16, 15, 14);
		}
		if (state.getValue(MIDDLE_SUPPORT)) {
			shape = addModelBox(shape, state, 0, 0, 7, 8, 7, 9);
			shape = addModelBox(shape, state, 8, 0, 7, 16, 15, 9);
		}
		return shape;
	}

	// Boxes are given for an east-facing bottom-half stair and rotated/flipped to match the state.
	private static VoxelShape addModelBox(VoxelShape shape, BlockState state, double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
		// Top-half stairs are mirrored in both Y and Z. For example, the left leg's box at y 0..7,
		// z 2..4 becomes y 9..16, z 12..14, which is why updateSupports swaps left and right for
		// this half.
		if (state.getValue(HALF) == Half.TOP) {
			var flippedMinY = 16.0D - maxY;
			var flippedMaxY = 16.0D - minY;
			var flippedMinZ = 16.0D - maxZ;
			var flippedMaxZ = 16.0D - minZ;
			minY = flippedMinY;
			maxY = flippedMaxY;
			minZ = flippedMinZ;
			maxZ = flippedMaxZ;
		}
		// WEST is a half turn that reflects both x and z, while SOUTH and NORTH swap the axes. For
		// example, the left leg's z 2..4 lands at x 12..14 when facing SOUTH (its east side) and
		// at x 2..4 when facing NORTH (its west side).
		var box = switch (state.getValue(FACING)) {
			case EAST -> Block.box(minX, minY, minZ, maxX, maxY, maxZ);
			case WEST -> Block.box(16.0D - maxX, minY, 16.0D - maxZ, 16.0D - minX, maxY, 16.0D - minZ);
			case SOUTH -> Block.box(16.0D - maxZ, minY, minX, 16.0D - minZ, maxY, maxX);
			case NORTH -> Block.box(minZ, minY, 16.0D - maxX, maxZ, maxY, 16.0D - minX);
			// Stair facing is horizontal, so this branch is reached only for UP and DOWN.
			default -> throw new IllegalStateException("Open stairs cannot face " + state.getValue(FACING));
		};
		return Shapes.or(shape, box);
	}

	@Override
	protected ItemInteractionResult useItemOn(
			ItemStack stack,
			BlockState state,
			Level level,
			BlockPos pos,
			Player player,
			InteractionHand hand,
			BlockHitResult hitResult) {
		// Without the expected block entity, the click falls through to normal block behaviour.
		var blockEntity = level.getBlockEntity(pos);
		if (!(blockEntity instanceof OpenStairsBlockEntity stairs)) {
			return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
		}
		// A hit on the tread region addresses the secondary filler; a hit anywhere else addresses
		// the body filler.
		var slot = FramedInteractionRegions.isOpenStairsTread(state, pos, hitResult) ? MaterialSlot.SECONDARY : MaterialSlot.BODY;
		if (stack.is(Items.SHEARS)) {
			// Shears on an empty slot do nothing here, which lets the default interaction run.
			if (!hasMaterial(stairs, slot)) {
				return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
			}
			// The client still reports SUCCESS, but only the server drops, clears and plays the
			// sound. The drop comes before clearing because getMaterial reads the slot.
			if (!level.isClientSide()) {
				dropMaterial(level, pos, getMaterial(stairs, slot));
				clearMaterial(stairs, slot);
				level.playSound(null, pos, ModSounds.FRAMED_MATERIAL_REMOVE.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
			}
			return ItemInteractionResult.SUCCESS;
		}
		if (!(stack.getItem() instanceof BlockItem blockItem)) {
			return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
		}
		var block = blockItem.getBlock();
		var material = block.defaultBlockState();
		// The item's default block state must pass FramedBlock.isValidMaterial, and the slot must
		// be empty. Changing a filled slot therefore needs shears first.
		if (!FramedBlock.isValidMaterial(material) || hasMaterial(stairs, slot)) {
			return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
		}
		if (!level.isClientSide()) {
			setMaterial(stairs, slot, material);
			if (player instanceof ServerPlayer serverPlayer) {
				ModAdvancements.onFramedMaterialInserted(serverPlayer, level, pos, material);
				// This check runs after setMaterial, so the insertion that fills the last empty
				// slot counts toward both fillers being custom.
				if (stairs.hasCustomFiller() && stairs.hasCustomSecondaryFiller()) {
					ModAdvancements.onOpenStairsCustomized(serverPlayer, stairs.getFillerState(), stairs.getSecondaryFillerState());
				}
			}
			// Players with infinite materials keep the item.
			if (!player.hasInfiniteMaterials()) {
				stack.shrink(1);
			}
			level.playSound(null, pos, ModSounds.FRAMED_MATERIAL_INSERT.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
		}
		return ItemInteractionResult.SUCCESS;
	}

	@Override
	protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
		// This is skipped when only the state changes, such as legs being recomputed, so fillers
		// drop only when the block itself is replaced or broken.
		if (!state.is(newState.getBlock())) {
			var blockEntity = level.getBlockEntity(pos);
			if (blockEntity instanceof OpenStairsBlockEntity stairs) {
				if (stairs.hasCustomFiller()) {
					dropMaterial(level, pos, stairs.getFillerState());
				}
				if (stairs.hasCustomSecondaryFiller()) {
					dropMaterial(level, pos, stairs.getSecondaryFillerState());
				}
			}
		}
		super.onRemove(state, level, pos, newState, movedByPiston);
	}

	/**
	 * Names the two filler slots. The helpers below map BODY to the block entity's main filler and
	 * SECONDARY to its secondary filler.
	 */
	private enum MaterialSlot {
		BODY,
		SECONDARY
	}

	private static boolean hasMaterial(OpenStairsBlockEntity stairs, MaterialSlot slot) {
		return slot == MaterialSlot.SECONDARY ? stairs.hasCustomSecondaryFiller() : stairs.hasCustomFiller();
	}

	private static BlockState getMaterial(OpenStairsBlockEntity stairs, MaterialSlot slot) {
		return slot == MaterialSlot.SECONDARY ? stairs.getSecondaryFillerState() : stairs.getFillerState();
	}

	private static void setMaterial(OpenStairsBlockEntity stairs, MaterialSlot slot, BlockState material) {
		if (slot == MaterialSlot.SECONDARY) {
			stairs.setSecondaryFillerState(material);
		} else {
			stairs.setFillerState(material);
		}
	}

	private static void clearMaterial(OpenStairsBlockEntity stairs, MaterialSlot slot) {
		if (slot == MaterialSlot.SECONDARY) {
			stairs.clearSecondaryFiller();
		} else {
			stairs.clearFiller();
		}
	}

	private static void dropMaterial(Level level, BlockPos pos, BlockState material) {
		// Drops one item of the filler's block, not the stored state itself.
		Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), new ItemStack(material.getBlock()));
	}

	private static BlockState updateSupports(BlockState state, LevelAccessor level, BlockPos pos) {
		var facing = state.getValue(FACING);
		var left = facing.getCounterClockWise();
		var right = facing.getClockWise();
		var half = state.getValue(HALF);

		// A side gets a leg exactly when the block beside it is not an open stair of the same
		// half.
		var leftSupport = !isOpenStairs(level.getBlockState(pos.relative(left)), half);
		var rightSupport = !isOpenStairs(level.getBlockState(pos.relative(right)), half);
		// Middle legs are considered only for stairs that have row neighbours on both sides.
		var middleSupport = !leftSupport
				&& !rightSupport
				&& shouldHaveMiddleSupport(state, level, pos);
		// The top-half model is mirrored, so its left and right sides swap.
		var modelLeftSupport = half == Half.TOP ? rightSupport : leftSupport;
		var modelRightSupport = half == Half.TOP ? leftSupport : rightSupport;

		return state
				.setValue(LEFT_SUPPORT, modelLeftSupport)
				.setValue(RIGHT_SUPPORT, modelRightSupport)
				.setValue(MIDDLE_SUPPORT, middleSupport);
	}

	// Inner stairs of a row get a middle support on every second position, keeping clear of both ends.
	private static boolean shouldHaveMiddleSupport(BlockState state, LevelAccessor level, BlockPos pos) {
		// The row runs perpendicular to facing. East/west stairs line up along Z with north as the
		// negative end, and north/south stairs line up along X with west as the negative end.
		var negative = state.getValue(FACING).getAxis() == Direction.Axis.X ? Direction.NORTH : Direction.WEST;
		var positive = negative.getOpposite();
		var half = state.getValue(HALF);

		// index is this stair's zero-based position counted from the negative end, and length
		// includes this stair.
		var index = countOpenStairs(level, pos, negative, half);
		var length = index + 1 + countOpenStairs(level, pos, positive, half);

		// For example, in a row of 7, positions 2 and 4 qualify, while 6 is too near the end. A
		// row of 4 gets no middle leg, since 2 > 4 - 3.
		return index >= 2
				&& index <= length - 3
				&& (index & 1) == 0;
	}

	/**
	 * Counts contiguous same-half open stairs starting from the neighbour. The origin itself is
	 * excluded, and any gap stops the walk.
	 */
	private static int countOpenStairs(LevelAccessor level, BlockPos origin, Direction direction, Half half) {
		var count = 0;
		var cursor = origin.mutable().move(direction);
		while (isOpenStairs(level.getBlockState(cursor), half)) {
			count++;
			cursor.move(direction);
		}
		return count;
	}

	/**
	 * Walks both sideways directions, so every stair whose index or row length changed is
	 * recomputed.
	 */
	private static void refreshConnectedRow(BlockState state, LevelAccessor level, BlockPos origin) {
		var facing = state.getValue(FACING);
		var half = state.getValue(HALF);
		refreshRowDirection(level, origin, facing.getCounterClockWise(), half);
		refreshRowDirection(level, origin, facing.getClockWise(), half);
	}

	private static void refreshRowDirection(LevelAccessor level, BlockPos origin, Direction direction, Half half) {
		var cursor = origin.mutable().move(direction);
		while (isOpenStairs(level.getBlockState(cursor), half)) {
			var current = level.getBlockState(cursor);
			// Each stair is recomputed against the current world, so rewrites made earlier in this
			// walk are already visible. The flag sends the change to clients without the
			// neighbour-update bit.
			level.setBlock(cursor, updateSupports(current, level, cursor), Block.UPDATE_CLIENTS);
			cursor.move(direction);
		}
	}

	private static boolean isOpenStairs(BlockState state, Half half) {
		// The half must match, so top and bottom stairs never join the same row.
		return state.getBlock() instanceof CopperFramedOpenStairsBlock && state.getValue(HALF) == half;
	}
}
