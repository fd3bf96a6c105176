/*
 * Builds and describes a bowl food whose nutrition and effects are computed from the items put
 * into it. isValidIngredient decides what may go in. createStew takes a one-per-stack snapshot of
 * the ingredients, looks for a matching preset, and stores both a computed FoodProperties and the
 * ingredient item list on the result stack. calculateFood divides the summed nutrition and
 * saturation by three and folds flower, golden-apple and ordinary food effects into separate maps
 * before flattening them. getName and appendHoverText read the stored ingredient list again,
 * re-running the preset match for the display name and colouring each ingredient line.
 */
package brivetec.bearnecessities.food;

import brivetec.bearnecessities.client.PerpetualStewColor;
import brivetec.bearnecessities.component.ModDataComponents;
import brivetec.bearnecessities.effect.ModEffects;
import brivetec.bearnecessities.item.BowlFoodItem;
import brivetec.bearnecessities.item.ModItems;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SuspiciousEffectHolder;

public final class PerpetualStewItem extends BowlFoodItem {
   /**
    * This is 24000 ticks, one in-game day, used as the blindness length of the five-bluet preset.
    */
   private static final int ONE_DAY_BLINDNESS_DURATION = 24000;
   private static final StewPreset ONE_DAY_BLINDING_STEW;
   private static final List<StewPreset> PRESETS;

   public PerpetualStewItem(Item.Properties properties) {
      super(properties);
   }

   /**
    * Any item whose block is a suspicious-effect holder is accepted before the food checks run, so
    * such items pass even though they are not food. Bowl foods and anything drunk are rejected, as
    * is any food that leaves a bowl behind. A food with no remainder, or with a remainder other
    * than a bowl, is accepted. Empty stacks and non-food items return false.
    */
   public static boolean isValidIngredient(ItemStack stack) {
      if (stack.isEmpty()) {
         return false;
      } else if (getSuspiciousEffectHolder(stack) != null) {
         return true;
      } else if (!(stack.getItem() instanceof BowlFoodItem) && stack.getItem().getUseAnimation(stack) != UseAnim.DRINK) {
         FoodProperties food = stack.getFoodProperties(null);
         if (food == null) {
            return false;
         } else {
            return food.usingConvertsTo().map((remainder) -> !remainder.is(Items.BOWL)).orElse(true);
         }
      } else {
         return false;
      }
   }

   /**
    * Each non-empty stack counts once whatever its size, so a stack of five apples adds one apple
    * to the nutrition and to the ingredient list. totalIngredients is passed separately and only
    * feeds the hunger bonus, so it can differ from the snapshot size.
    */
   public static ItemStack createStew(List<ItemStack> ingredients, int totalIngredients) {
      List<ItemStack> snapshot = ingredients.stream().filter((stack) -> {
         return !stack.isEmpty();
      }).map((stack) -> {
         return stack.copyWithCount(1);
      }).toList();
      ItemStack result = new ItemStack(ModItems.PERPETUAL_STEW.get());
      List<Item> ingredientItems = snapshot.stream().map(ItemStack::getItem).toList();
      Optional<StewPreset> preset = findPreset(ingredientItems);
      // The preset is found from the same item list that is stored below, so getName later finds
      // the same preset from the stored contents.
      result.set(DataComponents.FOOD, calculateFood(snapshot, preset, totalIngredients));
      result.set(ModDataComponents.FOOD_ASSEMBLY_CONTENTS.get(), new FoodAssemblyContents(ingredientItems));
      return result;
   }

   /**
    * Ingredients with a suspicious-effect block add only their flower effects and no nutrition.
    * Every other food adds its nutrition and saturation, plus its effects except harmful ones and
    * Satiated. Effects merge by key in insertion-ordered maps, so each group keeps the order in
    * which its effects first appeared. The final list puts ordinary effects first, then
    * golden-apple effects, then flower effects.
    */
   private static FoodProperties calculateFood(List<ItemStack> ingredients, Optional<StewPreset> preset, int totalIngredients) {
      int totalNutrition = 0;
      float totalSaturation = 0.0F;
      Map<NormalEffectKey, Float> normalEffects = new LinkedHashMap();
      Map<GoldenAppleEffectKey, Integer> goldenAppleEffects = new LinkedHashMap();
      Map<Holder<MobEffect>, Integer> flowerEffects = new LinkedHashMap();

      for(ItemStack ingredient : ingredients) {
         SuspiciousEffectHolder suspiciousHolder = getSuspiciousEffectHolder(ingredient);
         if (suspiciousHolder != null) {
            for(SuspiciousStewEffects.Entry entry : suspiciousHolder.getSuspiciousEffects().effects()) {
               int duration = entry.duration();
               // Beneficial flower effects are halved, all others doubled
               if (entry.effect().value().getCategory() == MobEffectCategory.BENEFICIAL) {
                  // The floor of 1 stops a one-tick beneficial effect from halving to zero.
                  duration = Math.max(1, duration / 2);
               } else {
                  duration *= 2;
               }

               // Flowers sharing an effect add their adjusted durations. For example, two flowers
               // with a beneficial 100-tick effect give 50 + 50 = 100 ticks.
               flowerEffects.merge(entry.effect(), duration, Integer::sum);
            }
         } else {
            FoodProperties food = ingredient.getFoodProperties(null);
            if (food != null) {
               totalNutrition += food.nutrition();
               totalSaturation += food.saturation();
               // Golden and enchanted golden apples keep their effects at full chance but with a
               // quarter of the duration, summed per effect.
               boolean dilutedGoldenApple = ingredient.is(Items.GOLDEN_APPLE) || ingredient.is(Items.ENCHANTED_GOLDEN_APPLE);

               for(FoodProperties.PossibleEffect possibleEffect : food.effects()) {
                  MobEffectInstance effect = possibleEffect.effect();
                  MobEffectCategory category = effect.getEffect().value().getCategory();
                  if (effect.getEffect().value() != ModEffects.SATIATED.get() && category != MobEffectCategory.HARMFUL) {
                     if (dilutedGoldenApple) {
                        // This key leaves out duration, so the same effect from two apples merges
                        // and their quartered durations add. For example, 400 / 4 = 100 twice
                        // gives 200 ticks.
                        GoldenAppleEffectKey key = new GoldenAppleEffectKey(effect.getEffect(), effect.getAmplifier(), effect.isAmbient(), effect.isVisible(), effect.showIcon());
                        goldenAppleEffects.merge(key, Math.max(1, effect.getDuration() / 4), Integer::sum);
                     } else {
                        // Duration is part of this key, so the same effect with a different
                        // duration stays a separate entry. Each copy adds a third of its chance,
                        // so three ingredients with a certain effect reach 1/3 + 1/3 + 1/3 = 1.
                        NormalEffectKey key = new NormalEffectKey(effect.getEffect(), effect.getDuration(), effect.getAmplifier(), effect.isAmbient(), effect.isVisible(), effect.showIcon());
                        normalEffects.merge(key, possibleEffect.probability() / 3.0F, Float::sum);
                     }
                  }
               }
            }
         }
      }

      List<FoodProperties.PossibleEffect> effects = new ArrayList();
      normalEffects.forEach((key, probability) -> {
         // Summed chances can pass 1, since four certain copies give 4/3, so they are capped.
         effects.add(new FoodProperties.PossibleEffect(key::createInstance, Math.min(1.0F, probability)));
      });
      goldenAppleEffects.forEach((goldenKey, goldenDuration) -> {
         effects.add(new FoodProperties.PossibleEffect(() -> {
            return goldenKey.createInstance(goldenDuration);
         }, 1.0F));
      });
      flowerEffects.forEach((flowerEffect, flowerDuration) -> {
         effects.add(new FoodProperties.PossibleEffect(() -> {
            return new MobEffectInstance(flowerEffect, flowerDuration);
         }, 1.0F));
      });
      // A preset override replaces every computed effect with its single fixed effect, while
      // nutrition and saturation stay as computed above.
      preset.flatMap(StewPreset::effectOverride).ifPresent((override) -> {
         effects.clear();
         effects.add(new FoodProperties.PossibleEffect(() -> {
            return new MobEffectInstance(override.effect(), override.duration(), override.amplifier());
         }, 1.0F));
      });
      // The bonus grows by 1% per ingredient, clamped to 0 through 20, so it is at most 20%. For
      // example, total nutrition 24 with totalIngredients 10 gives 24 / 3 × 1.10 = 8.8, which
      // rounds to 9, and 30 ingredients count as 20. Saturation gets no bonus, only the divide by
      // three.
      float hungerBonus = 1.0F + Math.min(20, Math.max(0, totalIngredients)) / 100.0F;
      // The arguments follow the FoodProperties record: rounded nutrition, saturation, not always
      // edible, a 1.6-second eat time, no conversion item, and an immutable copy of the effect
      // list.
      return new FoodProperties(Math.round(totalNutrition / 3.0F * hungerBonus), totalSaturation / 3.0F, false, 1.6F, Optional.empty(), List.copyOf(effects));
   }

   /**
    * Block.byItem gives air for items that are not blocks, which fails the instanceof test and
    * yields null.
    */
   private static SuspiciousEffectHolder getSuspiciousEffectHolder(ItemStack stack) {
      Block block = Block.byItem(stack.getItem());
      return block instanceof SuspiciousEffectHolder ? (SuspiciousEffectHolder)block : null;
   }

   /**
    * Stacks without stored contents, or whose contents match no preset, keep the normal item name.
    */
   public Component getName(ItemStack stack) {
      FoodAssemblyContents contents = stack.get(ModDataComponents.FOOD_ASSEMBLY_CONTENTS.get());
      if (contents != null) {
         Optional<StewPreset> preset = findPreset(contents.ingredients());
         if (preset.isPresent()) {
            return preset.get().name();
         }
      }

      return super.getName(stack);
   }

   private static Optional<StewPreset> findPreset(List<Item> ingredients) {
      return PRESETS.stream().filter((preset) -> {
         return sameIngredients(preset.ingredients(), ingredients);
      }).findFirst();
   }

   /**
    * Each expected item removes one equal entry from a copy of actual, so order is ignored but
    * counts matter. The five-bluet preset needs exactly five bluets, and four bluets plus a poppy
    * fails when the fifth removal finds no bluet.
    */
   private static boolean sameIngredients(List<Item> expected, List<Item> actual) {
      if (expected.size() != actual.size()) {
         return false;
      } else {
         List<Item> remaining = new ArrayList(actual);

         for(Item ingredient : expected) {
            if (!remaining.remove(ingredient)) {
               return false;
            }
         }

         return remaining.isEmpty();
      }
   }

   public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
      super.appendHoverText(stack, context, tooltip, flag);
      FoodProperties food = stack.get(DataComponents.FOOD);
      if (food != null && !food.effects().isEmpty()) {
         // Only effects with a chance above zero are shown, and they are listed at their base
         // values without their chance.
         List<MobEffectInstance> effects = food.effects().stream().filter((effect) -> {
            return effect.probability() > 0.0F;
         }).map(FoodProperties.PossibleEffect::effect).toList();
         PotionContents.addPotionTooltip(effects, tooltip::add, 1.0F, context.tickRate());
      }

      FoodAssemblyContents contents = stack.get(ModDataComponents.FOOD_ASSEMBLY_CONTENTS.get());
      if (contents != null) {
         // There is one line per stored ingredient, duplicates included, in stored order.
         for(Item ingredient : contents.ingredients()) {
            ItemStack ingredientStack = ingredient.getDefaultInstance();
            Component name = ingredient.getName(ingredientStack);
            int color = PerpetualStewColor.representativeColor(ingredientStack);
            // A negative colour from representativeColor leaves the name unstyled.
            tooltip.add(color >= 0 ? name.copy().withStyle((style) -> {
               return style.withColor(color);
            }) : name);
         }

      }
   }

   static {
      // Five azure bluets and nothing else give the stew this name and replace its effects with
      // one day of level-one blindness.
      ONE_DAY_BLINDING_STEW = new StewPreset(Component.literal("One Day Blinding Stew"), List.of(Items.AZURE_BLUET, Items.AZURE_BLUET, Items.AZURE_BLUET, Items.AZURE_BLUET, Items.AZURE_BLUET), Optional.of(new EffectOverride(MobEffects.BLINDNESS, ONE_DAY_BLINDNESS_DURATION, 0)));
      PRESETS = List.of(ONE_DAY_BLINDING_STEW);
   }

   /**
    * Groups golden-apple effects without their duration so that quartered durations can be summed
    * per effect.
    */
   private static record GoldenAppleEffectKey(Holder<MobEffect> effect, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
      private GoldenAppleEffectKey(Holder<MobEffect> effect, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
         this.effect = effect;
         this.amplifier = amplifier;
         this.ambient = ambient;
         this.visible = visible;
         this.showIcon = showIcon;
      }

      private MobEffectInstance createInstance(int duration) {
         return new MobEffectInstance(this.effect, duration, this.amplifier, this.ambient, this.visible, this.showIcon);
      }
   }

   /**
    * Duration takes part in equality, so only fully identical effects share a summed chance.
    */
   private static record NormalEffectKey(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
      private NormalEffectKey(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
         this.effect = effect;
         this.duration = duration;
         this.amplifier = amplifier;
         this.ambient = ambient;
         this.visible = visible;
         this.showIcon = showIcon;
      }

      private MobEffectInstance createInstance() {
         return new MobEffectInstance(this.effect, this.duration, this.amplifier, this.ambient, this.visible, this.showIcon);
      }
   }

   /**
    * Pairs a display name and an ingredient multiset with an optional effect that overrides all
    * computed ones.
    */
   private static record StewPreset(Component name, List<Item> ingredients, Optional<EffectOverride> effectOverride) {
      private StewPreset(Component name, List<Item> ingredients, Optional<EffectOverride> effectOverride) {
         this.name = name;
         this.ingredients = ingredients;
         this.effectOverride = effectOverride;
      }

      public Component name() {
         return this.name;
      }

      public List<Item> ingredients() {
         return this.ingredients;
      }

      public Optional<EffectOverride> effectOverride() {
         return this.effectOverride;
      }
   }

   private static record EffectOverride(Holder<MobEffect> effect, int duration, int amplifier) {
      private EffectOverride(Holder<MobEffect> effect, int duration, int amplifier) {
         this.effect = effect;
         this.duration = duration;
         this.amplifier = amplifier;
      }

      public Holder<MobEffect> effect() {
         return this.effect;
      }

      public int duration() {
         return this.duration;
      }

      public int amplifier() {
         return this.amplifier;
      }
   }
}
