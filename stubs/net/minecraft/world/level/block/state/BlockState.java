// Stand-in for net.minecraft.world.level.block.state.BlockState (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.SupportType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.ItemAbility;

public class BlockState extends StateHolder<Block, BlockState> {
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    public Block getBlock() {
        return owner;
    }

    public boolean is(Block block) {
        return owner == block;
    }

    public boolean is(TagKey<Block> tag) {
        return owner.builtInRegistryHolder().is(tag);
    }

    public boolean isAir() {
        return owner.properties().isAir;
    }

    public boolean canOcclude() {
        return owner.properties().canOcclude;
    }

    public boolean canBeReplaced() {
        return owner.properties().replaceable;
    }

    public boolean canBeReplaced(BlockPlaceContext context) {
        return owner.canBeReplaced(this, context);
    }

    public boolean requiresCorrectToolForDrops() {
        return owner.properties().requiresCorrectToolForDrops;
    }

    public float getDestroySpeed(BlockGetter level, BlockPos pos) {
        return owner.properties().destroyTime;
    }

    public int getLightEmission() {
        return owner.properties().lightEmission.applyAsInt(this);
    }

    public int getLightEmission(BlockGetter level, BlockPos pos) {
        return owner.getLightEmission(this, level, pos);
    }

    public int getLightBlock(BlockGetter level, BlockPos pos) {
        return owner.getLightBlock(this, level, pos);
    }

    public SoundType getSoundType() {
        return owner.getSoundType(this);
    }

    public RenderShape getRenderShape() {
        return owner.getRenderShape(this);
    }

    public FluidState getFluidState() {
        return owner.getFluidState(this);
    }

    public boolean hasBlockEntity() {
        return owner instanceof EntityBlock;
    }

    public boolean isRandomlyTicking() {
        return owner.isRandomlyTicking(this);
    }

    public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
        owner.randomTick(this, level, pos, random);
    }

    public void tick(ServerLevel level, BlockPos pos, RandomSource random) {
        owner.tick(this, level, pos, random);
    }

    public boolean canSurvive(LevelReader level, BlockPos pos) {
        return owner.canSurvive(this, level, pos);
    }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) {
        return getShape(level, pos, CollisionContext.empty());
    }

    public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext context) {
        return owner.getShape(this, level, pos, context);
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        return getCollisionShape(level, pos, CollisionContext.empty());
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext context) {
        return owner.getCollisionShape(this, level, pos, context);
    }

    /**
     * A shape passes when any single box covers the unit cube, so several smaller boxes that fill
     * it fail and one box reaching past it passes; the real method requires the shape to equal the
     * full cube.
     */
    public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) {
        VoxelShape shape = getCollisionShape(level, pos);
        return shape.toAabbs().stream().anyMatch(box -> box.minX <= 0.0D && box.minY <= 0.0D && box.minZ <= 0.0D
                && box.maxX >= 1.0D && box.maxY >= 1.0D && box.maxZ >= 1.0D);
    }

    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
        return isFaceSturdy(level, pos, face, SupportType.FULL);
    }

    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face, SupportType supportType) {
        return supportType.isSupporting(this, level, pos, face);
    }

    public boolean isPathfindable(PathComputationType type) {
        return owner.isPathfindable(this, type);
    }

    public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        owner.onPlace(this, level, pos, oldState, movedByPiston);
    }

    public void onRemove(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        owner.onRemove(this, level, pos, newState, movedByPiston);
    }

    public void handleNeighborChanged(Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        owner.neighborChanged(this, level, pos, neighborBlock, neighborPos, movedByPiston);
    }

    public BlockState updateShape(Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return owner.updateShape(this, direction, neighborState, level, pos, neighborPos);
    }

    public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hitResult) {
        return owner.useItemOn(stack, this, level, hitResult.getBlockPos(), player, hand, hitResult);
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hitResult) {
        return owner.useWithoutItem(this, level, hitResult.getBlockPos(), player, hitResult);
    }

    public BlockState rotate(Rotation rotation) {
        return owner.rotate(this, rotation);
    }

    public BlockState mirror(Mirror mirror) {
        return owner.mirror(this, mirror);
    }

    public boolean hasAnalogOutputSignal() {
        return owner.hasAnalogOutputSignal(this);
    }

    public int getAnalogOutputSignal(Level level, BlockPos pos) {
        return owner.getAnalogOutputSignal(this, level, pos);
    }

    @Nullable
    public BlockState getToolModifiedState(UseOnContext context, ItemAbility itemAbility, boolean simulate) {
        return owner.getToolModifiedState(this, context, itemAbility, simulate);
    }

    public List<ItemStack> getDrops(LootParams.Builder params) {
        return owner.getDrops(this, params);
    }

    @Nullable
    public MenuProvider getMenuProvider(Level level, BlockPos pos) {
        return owner.getMenuProvider(this, level, pos);
    }
}
