/*
 * Shallow tray block that shows one cake, pie, cheese or pizza item held in a
 * DisplayItemBlockEntity and mirrors that item in its block state. useItemOn is the entry point
 * for play. It tries, in order: shears to cycle bites, flint and steel to toggle steam, pizza
 * toppings, taking the item out, and putting one in. Each change to the shown item within this
 * class is followed by syncDisplayedState, which derives CAKE from the stack and clears BITES and
 * STEAMING. animateTick reads the same state on the client to emit steam, and onRemove drops the
 * shown item when the tray is replaced.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.advancement.ModAdvancements;
import brivetec.bearnecessities.block.entity.DisplayItemBlockEntity;
import brivetec.bearnecessities.item.ModItems;
import brivetec.bearnecessities.recipe.PizzaRecipe;
import brivetec.bearnecessities.util.ModTags;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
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
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public final class CakeTrayBlock extends BaseEntityBlock {

    public static final MapCodec<CakeTrayBlock> CODEC = simpleCodec(CakeTrayBlock::new);
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * Visual variant derived from the shown stack by CakeType.fromStack; EMPTY means nothing is
     * shown.
     */
    public static final EnumProperty<CakeType> CAKE = EnumProperty.create("cake", CakeType.class);
    /**
     * Bites taken, 0 to 6; the upper bound matches the largest maximumBites, which is 6 for types
     * without pie corners.
     */
    public static final IntegerProperty BITES = IntegerProperty.create("bites", 0, 6);
    /**
     * Toggled by flint and steel on the three steamable pies, and reset to false whenever the
     * shown item changes.
     */
    public static final BooleanProperty STEAMING = BooleanProperty.create("steaming");

    /**
     * Full block width and two pixels tall, used for both outline and collision.
     */
    private static final VoxelShape SHAPE = box(0.0, 0.0, 0.0, 16.0, 2.0, 16.0);

    /**
     * One recipe instance shared by all trays, used here only by addPizzaTopping.
     */
    private static final PizzaRecipe PIZZA_RECIPE = new PizzaRecipe();
    /**
     * Fully qualified class name compared as a string by isCreateDeployer, so the class itself is
     * never referenced at compile time.
     */
    private static final String CREATE_DEPLOYER_FAKE_PLAYER = "com.simibubi.create.content.kinetics.deployer.DeployerFakePlayer";

    public CakeTrayBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(CAKE, CakeType.EMPTY)
                .setValue(BITES, 0)
                .setValue(STEAMING, false));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    public MutableComponent getName() {
        return Component.translatable("block.bearnecessities.cake_tray");
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DisplayItemBlockEntity(pos, state);
    }

    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
        // Faces the placing player by taking the opposite of their horizontal look direction; the
        // other properties keep their defaults.
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rotation) {
        return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
    }

    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        // Mirroring is expressed as the rotation that maps FACING to its mirrored direction, then
        // applied through rotate.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, CAKE, BITES, STEAMING);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack held, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Without the display entity there is nothing to show, so the vanilla interaction runs
        // instead.
        if (!(level.getBlockEntity(pos) instanceof DisplayItemBlockEntity display)) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;

        CakeType type = state.getValue(CAKE);
        // Shears are checked before toppings, so a shown pizza is cut rather than offered the
        // shears as a topping; state and tool changes happen only on the server while both sides
        // report SUCCESS.
        if (held.is(Items.SHEARS) && type.isDisplayable() && !display.getDisplayedItem().isEmpty()) {
            if (!level.isClientSide()) {
                int bites = state.getValue(BITES);
                int maxBites = type.maximumBites();
                // Bites wrap instead of stopping: a pie with maximumBites 3 goes 0, 1, 2, 3 and
                // back to 0, while a cake reaches 6 before wrapping.
                int nextBites = bites >= maxBites ? 0 : bites + 1;
                level.setBlock(pos, state.setValue(BITES, nextBites), Block.UPDATE_ALL);
                held.hurtAndBreak(1, player, hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
                level.playSound(null, pos, SoundEvents.SHEEP_SHEAR, SoundSource.BLOCKS, 0.8F, 1.0F);
            }
            return ItemInteractionResult.SUCCESS;
        }

        if (held.is(Items.FLINT_AND_STEEL) && isSteamablePie(type)) {
            if (!level.isClientSide()) {
                // cycle flips the boolean, so each use alternates the steam on and off.
                level.setBlock(pos, state.cycle(STEAMING), Block.UPDATE_ALL);
                held.hurtAndBreak(1, player, hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
                level.playSound(null, pos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 0.7F, 1.0F);
            }
            return ItemInteractionResult.SUCCESS;
        }

        // Toppings are accepted only on an uncut item; any held item is offered, and a non-empty
        // result from addPizzaTopping becomes the new shown stack.
        if (!held.isEmpty() && state.getValue(BITES) == 0) {
            ItemStack upgraded = addPizzaTopping(display.getDisplayedItem(), held);
            if (!upgraded.isEmpty()) {
                if (!level.isClientSide()) {
                    display.setDisplayedItem(upgraded);
                    syncDisplayedState(level, pos, state, upgraded);
                    // Creative players keep the topping item.
                    if (!player.hasInfiniteMaterials()) held.shrink(1);
                    level.playSound(null, pos, SoundEvents.ITEM_FRAME_ADD_ITEM, SoundSource.BLOCKS, 1.0F, 1.0F);
                }
                return ItemInteractionResult.SUCCESS;
            }
        }

        if (!display.getDisplayedItem().isEmpty()) {
            // Holding any item stops removal, so the shown item can only be taken with an empty
            // hand.
            if (!held.isEmpty()) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
            // A deployer fake player gets SUCCESS without removing anything, so the shown item
            // stays on the tray.
            if (isCreateDeployer(player)) return ItemInteractionResult.SUCCESS;
            if (!level.isClientSide()) {
                ItemStack removed = display.removeDisplayedItem();
                // Sets CAKE back to EMPTY and resets bites and steam before the item is handed
                // over.
                syncDisplayedState(level, pos, state, ItemStack.EMPTY);
                // Goes into the player's inventory when there is room, otherwise drops at the
                // block centre.
                if (!player.addItem(removed)) Containers.dropItemStack(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, removed);
                level.playSound(null, pos, SoundEvents.ITEM_FRAME_REMOVE_ITEM, SoundSource.BLOCKS, 0.8F, 1.0F);
            }
            return ItemInteractionResult.SUCCESS;
        }

        CakeType insertedType = CakeType.fromStack(held);
        // Insertion needs the item to be in the CAKE_TRAY_ITEMS tag and to map to a type other
        // than EMPTY, so a tagged item unknown to fromStack is refused.
        if (!held.isEmpty() && held.is(ModTags.Items.CAKE_TRAY_ITEMS) && insertedType.isDisplayable()) {
            if (!level.isClientSide()) {
                // Only a single item is placed on the tray; the held stack loses just that one
                // below, unless the player is in creative.
                ItemStack inserted = held.copyWithCount(1);
                display.setDisplayedItem(inserted);
                syncDisplayedState(level, pos, state, inserted);
                if (player instanceof ServerPlayer serverPlayer) {
                    ModAdvancements.awardCakeOnDisplay(serverPlayer);
                    // Cheese earns a further advancement on top of the general display one.
                    if (inserted.is(ModItems.CHEESE.get())) ModAdvancements.awardCheeseCake(serverPlayer);
                }
                if (!player.hasInfiniteMaterials()) held.shrink(1);
                level.playSound(null, pos, SoundEvents.ITEM_FRAME_ADD_ITEM, SoundSource.BLOCKS, 0.8F, 1.0F);
            }
            return ItemInteractionResult.SUCCESS;
        }

        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    /**
     * Public so code elsewhere that changes the shown stack can keep the block state in step;
     * states of other blocks are ignored.
     */
    public static void syncDisplayedState(Level level, BlockPos pos, BlockState state, ItemStack stack) {
        if (!(state.getBlock() instanceof CakeTrayBlock)) return;

        CakeType type = CakeType.fromStack(stack);
        BlockState updated = state.setValue(CAKE, type).setValue(BITES, 0).setValue(STEAMING, false);
        // Skips the block update when the state already matches, for example resyncing a tray that
        // is already empty.
        if (updated != state) level.setBlock(pos, updated, Block.UPDATE_ALL);
    }

    /**
     * Only these three pies steam; cheesecakes, cheese and pizzas share the pie corners but are
     * excluded.
     */
    private static boolean isSteamablePie(CakeType type) {
        return type == CakeType.PUMPKIN_PIE || type == CakeType.APPLE_PIE || type == CakeType.CHERRY_PIE;
    }

    public static ItemStack addPizzaTopping(ItemStack displayedItem, ItemStack topping) {
        // Returns EMPTY, meaning no topping was applied, unless a pizza base or pizza is shown; an
        // empty tray therefore never takes a topping.
        if (!displayedItem.is(ModItems.PIZZA_BASE.get()) && !displayedItem.is(ModItems.PIZZA.get())) return ItemStack.EMPTY;
        return PIZZA_RECIPE.addFilling(displayedItem, topping);
    }

    private static boolean isCreateDeployer(Player player) {
        // Walks from the player's runtime class up through every superclass, so subclasses of the
        // deployer fake player also match.
        for (Class<?> type = player.getClass(); type != null; type = type.getSuperclass()) {
            if (CREATE_DEPLOYER_FAKE_PLAYER.equals(type.getName())) return true;
        }
        return false;
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        super.animateTick(state, level, pos, random);
        // Steam needs both the flag and a steamable pie, and appears on roughly one call in ten.
        if (state.getValue(STEAMING) && isSteamablePie(state.getValue(CAKE)) && random.nextInt(10) == 0) {
            // x and z spread over the middle of the block, from 0.35 to 0.65; vertical speed is
            // always upward, between 0.01 and 0.018, with sideways drift of at most 0.004.
            double x = pos.getX() + 0.35 + random.nextDouble() * 0.30;
            double y = pos.getY() + 0.44;
            double z = pos.getZ() + 0.35 + random.nextDouble() * 0.30;
            double vx = (random.nextDouble() - 0.5) * 0.008;
            double vy = 0.01 + random.nextDouble() * 0.008;
            double vz = (random.nextDouble() - 0.5) * 0.008;
            level.addParticle(ParticleTypes.CLOUD, x, y, z, vx, vy, vz);
        }
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Drops the shown item only when the block becomes a different block, so bite or steam
        // changes never spill it; it runs before super, while the block entity can still be read.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof DisplayItemBlockEntity display && !display.getDisplayedItem().isEmpty()) {
            Containers.dropItemStack(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, display.getDisplayedItem());
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    /**
     * Visual variant of the shown item, stored in the CAKE property by its serialized name.
     */
    public enum CakeType implements StringRepresentable {
        EMPTY("empty"),
        CAKE("cake"),
        PUMPKIN_PIE("pumpkin_pie"),
        APPLE_PIE("apple_pie"),
        CARROT_CAKE("carrot_cake"),
        CHERRY_PIE("cherry_pie"),
        GLOW_BERRY_CHEESECAKE("glow_berry_cheesecake"),
        SWEET_BERRY_CHEESECAKE("sweet_berry_cheesecake"),
        CHEESE_WHEEL("cheese_wheel"),
        PIZZA("pizza"),
        CHEESE_PIZZA("cheese_pizza"),
        PINEAPPLE_PIZZA("pineapple_pizza");

        private final String serializedName;

        CakeType(String name) {
            this.serializedName = name;
        }

        @Override
        public String getSerializedName() {
            return this.serializedName;
        }

        public boolean isDisplayable() {
            return this != EMPTY;
        }

        /**
         * Types drawn with pie-style corners; these allow three bites instead of six.
         */
        public boolean usesPieCorners() {
            return this == PUMPKIN_PIE || this == APPLE_PIE || this == CHERRY_PIE
                    || this == GLOW_BERRY_CHEESECAKE || this == SWEET_BERRY_CHEESECAKE
                    || this == CHEESE_WHEEL || this == PIZZA || this == CHEESE_PIZZA
                    || this == PINEAPPLE_PIZZA;
        }

        public int maximumBites() {
            if (!isDisplayable()) return 0;
            // EMPTY gives 0, pie-corner types 3, and the rest, CAKE and CARROT_CAKE, 6.
            return usesPieCorners() ? 3 : 6;
        }

        public static CakeType fromStack(ItemStack stack) {
            if (stack.isEmpty()) return EMPTY;
            if (stack.is(Items.CAKE)) return CAKE;
            if (stack.is(Items.PUMPKIN_PIE)) return PUMPKIN_PIE;
            if (stack.is(ModItems.APPLE_PIE.get())) return APPLE_PIE;
            if (stack.is(ModItems.CARROT_CAKE.get())) return CARROT_CAKE;
            if (stack.is(ModItems.CHERRY_PIE.get())) return CHERRY_PIE;
            if (stack.is(ModItems.GLOW_BERRY_CHEESECAKE.get())) return GLOW_BERRY_CHEESECAKE;
            if (stack.is(ModItems.SWEET_BERRY_CHEESECAKE.get())) return SWEET_BERRY_CHEESECAKE;
            if (stack.is(ModItems.CHEESE.get())) return CHEESE_WHEEL;
            // Pizza base and finished pizza both map to PIZZA; any stack not matched above yields
            // EMPTY.
            if (stack.is(ModItems.PIZZA_BASE.get()) || stack.is(ModItems.PIZZA.get())) return PIZZA;
            return EMPTY;
        }
    }
}
