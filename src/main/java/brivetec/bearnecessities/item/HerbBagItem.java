/*
 * Opens a bag on the server into one to three random items drawn from a tag. Each item goes into
 * the player's inventory, or is dropped when it is full. A sound, the use stat and the loss of one
 * bag follow, and the bag is kept by players with infinite materials. On the client the method
 * only reports success.
 */
package brivetec.bearnecessities.item;

import brivetec.bearnecessities.sound.ModSounds;
import brivetec.bearnecessities.util.ModTags;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A bag of herbs and seeds: opening it gives a few random plants from {@code #herb_bag_plants}.
 */
public class HerbBagItem extends Item {
    private static final int MIN_PLANTS = 1;
    private static final int EXTRA_PLANTS = 2;

    public HerbBagItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack bag = player.getItemInHand(hand);
        if (!level.isClientSide) {
            // nextInt(3) gives 0 to 2, so the count is 1 to 3; a roll of 2 gives three plants.
            int plants = MIN_PLANTS + level.random.nextInt(EXTRA_PLANTS + 1);
            for (int i = 0; i < plants; i++) {
                // Each plant is drawn on its own, so duplicates are possible. An empty tag gives
                // nothing, yet the bag is still used up.
                BuiltInRegistries.ITEM.getRandomElementOf(ModTags.Items.HERB_BAG_PLANTS, level.random)
                        .ifPresent(plant -> {
                            ItemStack drop = new ItemStack(plant.value());
                            if (!player.getInventory().add(drop)) {
                                player.drop(drop, false);
                            }
                        });
            }

            // With a null player the server sends the sound to everyone nearby, the opener
            // included.
            level.playSound(null, player.blockPosition(), ModSounds.HERB_BAG_OPEN.get(), SoundSource.PLAYERS,
                    1.0f, 0.9f + level.random.nextFloat() * 0.2f);
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.awardStat(Stats.ITEM_USED.get(this));
            }
            if (!player.hasInfiniteMaterials()) {
                bag.shrink(1);
            }
        }
        return InteractionResultHolder.sidedSuccess(bag, level.isClientSide());
    }
}
