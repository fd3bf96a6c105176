// Stand-in for jf.crimson.melded.challenge.reward.GrantedChallengeReward (not served here): only what Bear Necessities calls.
package jf.crimson.melded.challenge.reward;

import net.minecraft.world.item.ItemStack;

public record GrantedChallengeReward(ItemStack stack) {
}
