/*
 * Connects this mod's food items and blocks to Create machines. register adds a game-bus listener
 * for deployer recipe searches and a mod-bus listener that registers two mechanical arm
 * interaction point types, one for the cake tray and one for the tap. On a deployer search, the
 * modular food assembly recipes are tried in list order on the processed and held stacks. The
 * first non-empty result is offered as a recipe that always matches and yields a copy of that
 * result. The tap point lets an arm place a jar under the tap and take it back out, working only
 * through the tap's block state.
 */
package brivetec.bearnecessities.compat.create;

import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.block.TapBlock;
import brivetec.bearnecessities.block.TapFillType;
import brivetec.bearnecessities.recipe.AbstractFoodAssemblyRecipe;
import brivetec.bearnecessities.recipe.BurgerRecipe;
import brivetec.bearnecessities.recipe.KebabRecipe;
import brivetec.bearnecessities.recipe.PizzaRecipe;
import brivetec.bearnecessities.recipe.SandwichRecipe;

import com.simibubi.create.api.registry.CreateBuiltInRegistries;
import com.simibubi.create.content.kinetics.deployer.DeployerRecipeSearchEvent;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmBlockEntity;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPoint;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPointType;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class CreateCompat {
    /**
     * Used both to ask the search event whether a recipe at this priority would still be taken and
     * as the priority of the recipe then added.
     */
    private static final int RECIPE_PRIORITY = 100;
    /**
     * One id is shared by every deployer food recipe built here, whichever food it produces.
     */
    private static final ResourceLocation DEPLOYER_RECIPE_ID = ResourceLocation.fromNamespaceAndPath(
            "bearnecessities", "create/deploying/modular_food");

    /**
     * Order matters: the first recipe whose addFilling returns a non-empty stack wins, and later
     * ones are not tried.
     */
    private static final List<AbstractFoodAssemblyRecipe> MODULAR_FOOD_RECIPES = List.of(
            new SandwichRecipe(),
            new BurgerRecipe(),
            new KebabRecipe(),
            new PizzaRecipe());

    private CreateCompat() {
    }

    public static void register(IEventBus modEventBus) {
        // Deployer searches are posted on the game event bus, while RegisterEvent fires on the mod
        // bus, so the two listeners go to different buses.
        NeoForge.EVENT_BUS.addListener(CreateCompat::findDeployerRecipe);
        modEventBus.addListener(CreateCompat::registerArmInteractionPoint);
    }

    private static void registerArmInteractionPoint(RegisterEvent event) {
        // RegisterEvent fires once per registry, and register with a registry key acts only when
        // the event is for that registry, so both calls are ignored for every other registry.
        event.register(
                CreateBuiltInRegistries.ARM_INTERACTION_POINT_TYPE.key(),
                ResourceLocation.fromNamespaceAndPath("bearnecessities", "cake_tray"),
                CakeTrayArmInteractionPointType::new);
        event.register(
                CreateBuiltInRegistries.ARM_INTERACTION_POINT_TYPE.key(),
                ResourceLocation.fromNamespaceAndPath("bearnecessities", "tap"),
                TapArmInteractionPointType::new);
    }

    private static final class CakeTrayArmInteractionPointType extends ArmInteractionPointType {
        @Override
        public boolean canCreatePoint(Level level, BlockPos pos, BlockState state) {
            // Points can be made only on cake tray blocks.
            return state.is(ModBlocks.CAKE_TRAY.get());
        }

        @Override
        public ArmInteractionPoint createPoint(Level level, BlockPos pos, BlockState state) {
            return new CakeTrayArmInteractionPoint(this, level, pos, state);
        }
    }

    private static final class CakeTrayArmInteractionPoint extends ArmInteractionPoint {
        private CakeTrayArmInteractionPoint(ArmInteractionPointType type, Level level, BlockPos pos, BlockState state) {
            super(type, level, pos, state);
        }

        @Override
        protected Vec3 getInteractionPositionVector() {
            // The arm targets the bottom centre of the block raised 0.18 blocks and comes down
            // from above.
            return Vec3.atBottomCenterOf(this.pos).add(0.0D, 0.18D, 0.0D);
        }

        @Override
        protected Direction getInteractionDirection() {
            return Direction.DOWN;
        }
    }

    private static final class TapArmInteractionPointType extends ArmInteractionPointType {
        @Override
        public boolean canCreatePoint(Level level, BlockPos pos, BlockState state) {
            return state.is(ModBlocks.TAP.get());
        }

        @Override
        public ArmInteractionPoint createPoint(Level level, BlockPos pos, BlockState state) {
            return new TapArmInteractionPoint(this, level, pos, state);
        }
    }

    private static final class TapArmInteractionPoint extends ArmInteractionPoint {
        private TapArmInteractionPoint(ArmInteractionPointType type, Level level, BlockPos pos, BlockState state) {
            super(type, level, pos, state);
        }

        @Override
        protected Vec3 getInteractionPositionVector() {
            // The tap's state must carry the horizontal FACING property, or getValue throws.
            Direction facing = this.level.getBlockState(this.pos).getValue(HorizontalDirectionalBlock.FACING);
            // The jar sits on the side opposite the tap's facing.
            Direction jarDirection = facing.getOpposite();
            // The target is pushed 0.10 toward the jar side and 0.36 up. For example, a tap at (x,
            // y, z) facing north has its jar to the south, step (0, +1), so the target is (x+0.5,
            // y+0.36, z+0.6).
            return Vec3.atBottomCenterOf(this.pos).add(
                    jarDirection.getStepX() * 0.10D,
                    0.36D,
                    jarDirection.getStepZ() * 0.10D);
        }

        @Override
        protected Direction getInteractionDirection() {
            return Direction.DOWN;
        }

        @Override
        public ItemStack insert(ArmBlockEntity arm, ItemStack stack, boolean simulate) {
            BlockState state = this.level.getBlockState(this.pos);
            // A block that is no longer a tap, or a tap that already holds a jar, accepts nothing;
            // returning the stack unchanged tells the arm nothing was inserted.
            if (!state.is(ModBlocks.TAP.get()) || state.getValue(TapBlock.HAS_JAR)) {
                return stack;
            }

            // A null fill means the held stack is not a jar the tap accepts.
            TapFillType fill = TapBlock.getJarFill(stack);
            if (fill == null) {
                return stack;
            }

            // A simulated insert only reports the outcome; the block state changes only on a real
            // insert.
            if (!simulate) {
                TapBlock.setJar(this.level, this.pos, state, fill);
            }
            // Exactly one item is taken, and the remainder is a new stack, so the caller's stack
            // is not changed. For example, holding 3 jars returns 2, and holding 1 returns an
            // empty stack.
            return stack.copyWithCount(stack.getCount() - 1);
        }

        @Override
        public ItemStack extract(ArmBlockEntity arm, int slot, int amount, boolean simulate) {
            BlockState state = this.level.getBlockState(this.pos);
            // Only slot 0 exists. A wrong slot, a non-positive amount, a missing tap or a tap
            // without a jar all yield an empty stack.
            if (slot != 0 || amount < 1 || !state.is(ModBlocks.TAP.get()) || !state.getValue(TapBlock.HAS_JAR)) {
                return ItemStack.EMPTY;
            }

            // The jar is built from the current FILL before the state is reset, so it carries the
            // fill the tap held.
            ItemStack jar = TapBlock.jarFor(state.getValue(TapBlock.FILL));
            if (!simulate) {
                // Only a real extraction changes the block; a simulated one leaves the jar in
                // place.
                TapBlock.setJar(this.level, this.pos, state, TapFillType.EMPTY, false);
            }
            return jar;
        }

        @Override
        public ItemStack extract(ArmBlockEntity arm, int slot, boolean simulate) {
            // The overload without an amount takes a single jar.
            return this.extract(arm, slot, 1, simulate);
        }

        @Override
        public int getSlotCount(ArmBlockEntity arm) {
            // One slot exists while the block is a tap, and none once it is anything else.
            return this.level.getBlockState(this.pos).is(ModBlocks.TAP.get()) ? 1 : 0;
        }
    }

    private static void findDeployerRecipe(DeployerRecipeSearchEvent event) {
        // Nothing is added when the event will not take a recipe at this priority.
        if (!event.shouldAddRecipeWithPriority(RECIPE_PRIORITY)) {
            return;
        }

        // Slot 0 is read as the item being processed and slot 1 as the deployer's held item.
        ItemStack processed = event.getInventory().getItem(0);
        ItemStack held = event.getInventory().getItem(1);
        for (AbstractFoodAssemblyRecipe recipe : MODULAR_FOOD_RECIPES) {
            // addFilling yields an empty stack when the pair does not fit that food recipe.
            ItemStack result = recipe.addFilling(processed, held);
            if (result.isEmpty()) {
                continue;
            }

            // The recipe is wrapped lazily in a supplier under the shared id, and the method
            // returns at once, so at most one recipe is added per search.
            event.addRecipe(
                    () -> Optional.of(new RecipeHolder<Recipe<?>>(
                            DEPLOYER_RECIPE_ID,
                            new DeployerFoodRecipe(result, recipe))),
                    RECIPE_PRIORITY);
            return;
        }
    }

    /**
     * Acts as a one-off recipe whose inputs were already checked by addFilling during the search.
     * matches and canCraftInDimensions always return true, and the ingredient list is a single
     * empty ingredient.
     */
    private static final class DeployerFoodRecipe implements Recipe<RecipeInput> {
        private final ItemStack result;
        private final AbstractFoodAssemblyRecipe sourceRecipe;

        private DeployerFoodRecipe(ItemStack result, AbstractFoodAssemblyRecipe sourceRecipe) {
            // The result is copied on construction and again on every output, so a caller changing
            // a returned stack cannot alter the stored result.
            this.result = result.copy();
            this.sourceRecipe = sourceRecipe;
        }

        @Override
        public boolean matches(RecipeInput input, Level level) {
            return true;
        }

        @Override
        public ItemStack assemble(RecipeInput input, HolderLookup.Provider registries) {
            return this.result.copy();
        }

        @Override
        public boolean canCraftInDimensions(int width, int height) {
            return true;
        }

        @Override
        public ItemStack getResultItem(HolderLookup.Provider registries) {
            return this.result.copy();
        }

        @Override
        public NonNullList<Ingredient> getIngredients() {
            return NonNullList.of(Ingredient.EMPTY);
        }

        @Override
        public RecipeSerializer<?> getSerializer() {
            // The serializer is borrowed from the food recipe that produced the result, while the
            // type reported below is the crafting type.
            return this.sourceRecipe.getSerializer();
        }

        @Override
        public RecipeType<?> getType() {
            return RecipeType.CRAFTING;
        }

        @Override
        public boolean isSpecial() {
            return true;
        }
    }
}
