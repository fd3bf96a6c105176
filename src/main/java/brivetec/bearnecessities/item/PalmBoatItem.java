/*
 * Places a palm boat or palm chest boat at the block the player looks at within five blocks,
 * facing the player's yaw. The constructor flag fixes the kind of boat. The entity is built on
 * both sides so the collision check runs on each. Only the server spawns it, sends the placement
 * game event and takes one item, unless the player has infinite materials.
 */
package brivetec.bearnecessities.item;

import brivetec.bearnecessities.entity.ModEntities;
import brivetec.bearnecessities.entity.PalmBoatEntity;
import brivetec.bearnecessities.entity.PalmChestBoatEntity;

import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Places a palm boat (or palm chest boat) where the player is looking, like a vanilla boat item.
 */
public class PalmBoatItem extends Item {
    private static final double USE_RANGE = 5.0;

    private final boolean chest;

    public PalmBoatItem(Item.Properties properties) {
        this(properties, false);
    }

    public PalmBoatItem(Item.Properties properties, boolean chest) {
        super(properties);
        this.chest = chest;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Passing true makes the ray stop at fluid surfaces, so water counts as a place to put the
        // boat.
        HitResult hit = player.pick(USE_RANGE, 0.0F, true);
        if (hit.getType() != HitResult.Type.BLOCK) {
            // Pass lets the click fall through to other handling when the ray hits no block.
            return InteractionResultHolder.pass(stack);
        }

        Vec3 location = hit.getLocation();
        Boat boat = chest
                ? new PalmChestBoatEntity(ModEntities.PALM_CHEST_BOAT.get(), level)
                : new PalmBoatEntity(ModEntities.PALM_BOAT.get(), level);
        boat.setPos(location.x, location.y, location.z);
        boat.setYRot(player.getYRot());
        // The boat's box is set at the hit point first. If it overlaps anything, placement fails
        // and no item is spent.
        if (!level.noCollision(boat, boat.getBoundingBox())) {
            return InteractionResultHolder.fail(stack);
        }

        if (!level.isClientSide) {
            level.addFreshEntity(boat);
            level.gameEvent(player, GameEvent.ENTITY_PLACE, location);
            if (!player.hasInfiniteMaterials()) {
                stack.shrink(1);
            }
        }
        // The stat is awarded on both sides, unlike the spawn.
        player.awardStat(Stats.ITEM_USED.get(this));
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }
}
