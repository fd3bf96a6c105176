/*
 * Changes the item drops spawned while a scythe harvest is running, for tools with Melded's
 * smelting or reversal modifier. begin stores a per-thread context and end clears it, so callers
 * must wrap each harvest between them. While a context is set, each item entity joining the same
 * server level is smelted if a smelting recipe matches. With reversal, the drop is then moved into
 * the player's inventory, and only the leftover remains in the world.
 */
package brivetec.bearnecessities.compat.melded;

import jf.crimson.melded.modifier.event.ReversalModifierEvents;
import jf.crimson.melded.modifier.event.SmeltingModifierEvents;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public final class ScytheHarvestModifierEvents {
    // Set while a scythe harvest runs, so item drops spawned during it can be altered.
    private static final ThreadLocal<HarvestContext> ACTIVE_HARVEST = new ThreadLocal<>();

    private ScytheHarvestModifierEvents() {
    }

    /**
     * Clears any earlier context when neither modifier is present, so an unmatched end cannot
     * leave stale state behind.
     */
    public static void begin(ServerPlayer player, ItemStack tool) {
        boolean smelting = SmeltingModifierEvents.hasSmelting(tool);
        boolean reversal = ReversalModifierEvents.hasReversal(tool);
        if (!smelting && !reversal) {
            ACTIVE_HARVEST.remove();
            return;
        }
        ACTIVE_HARVEST.set(new HarvestContext(player, smelting, reversal));
    }

    public static void end() {
        ACTIVE_HARVEST.remove();
    }

    @SubscribeEvent
    public static void modifyHarvestedItem(EntityJoinLevelEvent event) {
        HarvestContext context = ACTIVE_HARVEST.get();
        // Only item entities joining a server level while a harvest is active are touched.
        if (context == null || !(event.getEntity() instanceof ItemEntity itemEntity) || !(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        // Drops in a level other than the harvesting player's are left alone.
        if (context.player().level() != level) {
            return;
        }

        ItemStack drop = itemEntity.getItem();
        if (drop.isEmpty()) {
            return;
        }

        if (context.smelting()) {
            // An empty result means no recipe matched, and the original drop is kept.
            ItemStack smelted = trySmelt(level, drop);
            if (!smelted.isEmpty()) {
                itemEntity.setItem(smelted);
                drop = smelted;
            }
        }

        if (!context.reversal()) {
            return;
        }
        // Inventory.add shrinks the stack by however much fits, so drop now holds only the
        // remainder.
        context.player().getInventory().add(drop);
        if (drop.isEmpty()) {
            // Everything fitted, so cancelling keeps an empty item entity from spawning.
            event.setCanceled(true);
        } else {
            itemEntity.setItem(drop);
        }
    }

    private static ItemStack trySmelt(ServerLevel level, ItemStack input) {
        SingleRecipeInput recipeInput = new SingleRecipeInput(input);
        return level.getRecipeManager()
                .getRecipeFor(RecipeType.SMELTING, recipeInput, level)
                .map(recipe -> {
                    ItemStack result = recipe.value().assemble(recipeInput, level.registryAccess());
                    if (result.isEmpty()) {
                        return ItemStack.EMPTY;
                    }
                    ItemStack smelted = result.copy();
                    // Multiplies by the input count in long to avoid overflow, then caps at the
                    // max stack size; e.g. 40 inputs yielding 2 each gives 80, cut to 64, and the
                    // other 16 are not produced.
                    long resultCount = (long) result.getCount() * (long) input.getCount();
                    smelted.setCount((int) Math.min(resultCount, smelted.getMaxStackSize()));
                    return smelted;
                })
                .orElse(ItemStack.EMPTY);
    }

    private record HarvestContext(ServerPlayer player, boolean smelting, boolean reversal) {
    }
}
