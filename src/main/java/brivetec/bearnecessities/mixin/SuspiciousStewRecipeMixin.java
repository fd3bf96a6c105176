/*
 * Replaces the suspicious stew match test entirely. The grid matches only with exactly two
 * mushroom-tagged items, one bowl and one small flower, in any positions, and the original check
 * never runs.
 */
package brivetec.bearnecessities.mixin;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.SuspiciousStewRecipe;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.Tags;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SuspiciousStewRecipe.class)
public abstract class SuspiciousStewRecipeMixin {
	@Inject(method = "matches", at = @At("HEAD"), cancellable = true)
	private void bearnecessities$allowAnyTwoMushrooms(CraftingInput input, Level level, CallbackInfoReturnable<Boolean> cir) {
		int mushrooms = 0;
		int bowls = 0;
		int flowers = 0;
		for (ItemStack stack : input.items()) {
			if (stack.isEmpty()) continue;
			// The order of checks matters: an item tagged both as mushroom and as small flower
			// counts only as a mushroom.
			if (stack.is(Tags.Items.MUSHROOMS)) mushrooms++;
			else if (stack.is(Items.BOWL)) bowls++;
			else if (stack.is(ItemTags.SMALL_FLOWERS)) flowers++;
			else {
				// Any other non-empty item rejects the grid at once, for example a stick placed
				// beside four valid items.
				cir.setReturnValue(false);
				return;
			}
		}
		cir.setReturnValue(mushrooms == 2 && bowls == 1 && flowers == 1);
	}
}
