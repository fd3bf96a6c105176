/*
 * Generates the mod's advancement tree: a root earned from the player tick trigger, and one child
 * under it for each listed path. Each child has only impossible-trigger criteria, so no game
 * trigger completes them; they are earned only when code grants the named criteria directly. Every
 * id sits under the same bear_necessities folder in the mod namespace, and the granting code has
 * to use the same path and criterion names.
 */
package brivetec.bearnecessities.datagen;

import java.util.function.Consumer;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.critereon.ImpossibleTrigger;
import net.minecraft.advancements.critereon.PlayerTrigger;
import net.minecraft.core.HolderLookup;
import net.neoforged.neoforge.common.data.AdvancementProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/** The advancements that ModAdvancements, FarmingAdvancementEvents and MulchItem award by (path, criterion). */
public final class ModAdvancementProvider implements AdvancementProvider.AdvancementGenerator {
    /**
     * Shared id prefix; for example, root is saved as bearnecessities:bear_necessities/root.
     */
    private static final String PREFIX = "bearnecessities:bear_necessities/";

    @Override
    public void generate(HolderLookup.Provider registries, Consumer<AdvancementHolder> saver,
                         ExistingFileHelper existingFileHelper) {
        // The tick criterion completes as soon as a player is ticked, which unlocks the tree
        // straight away.
        AdvancementHolder root = Advancement.Builder.advancement()
                .addCriterion("tick", PlayerTrigger.TriggerInstance.tick())
                .save(saver, PREFIX + "root");

        // Each call writes one advancement from its path, using the remaining strings as criterion
        // names.
        awarded(saver, root, "full_pantry", "fill_crop_crate");
        awarded(saver, root, "low_hanging_fruit", "harvest_fruit");
        awarded(saver, root, "co_concussion", "coconut_hit");
        awarded(saver, root, "perpetual_feast", "five_ingredients");
        awarded(saver, root, "cant_climb_these", "add_vine");
        awarded(saver, root, "splat", "hit_entity");
        // This and splat both use a criterion named hit_entity. Criteria belong to their own
        // advancement, so each must be granted under its own id.
        awarded(saver, root, "why_would_you_eat_it", "hit_entity");
        awarded(saver, root, "on_display", "display_cake");
        awarded(saver, root, "cheese_cake", "place_cheese");
        awarded(saver, root, "enriched_watering_can", "enrich_watering_can");
        awarded(saver, root, "satisfied", "gain_satiated");
        awarded(saver, root, "packed_lunch", "sandwich");
        awarded(saver, root, "breakfast_of_champions", "breakfast_sandwich");
        awarded(saver, root, "everything_on_it", "max_burger");
        awarded(saver, root, "stick_with_it", "full_kebab");
        awarded(saver, root, "five_star_menu", "pizza");
        awarded(saver, root, "house_special", "preset_food");
        // Two criteria here: prep_station and brick_oven must both be granted.
        awarded(saver, root, "mise_en_place", "prep_station", "brick_oven");
        awarded(saver, root, "smore_please", "smore");
        awarded(saver, root, "most_important_meal", "breakfast");
        awarded(saver, root, "bone_appetit", "bone_broth");
        awarded(saver, root, "instant_classic", "ramen");
        awarded(saver, root, "send_noods", "noodles");
        awarded(saver, root, "preserved_for_later", "jam", "pickle");
        awarded(saver, root, "sweet_tooth", "cornbread");
        awarded(saver, root, "well_seasoned", "eat_salt");
        awarded(saver, root, "brain_freeze", "eat_while_freezing");
        awarded(saver, root, "quench_your_thirst", "cure_dehydration");
        awarded(saver, root, "dinner_is_served", "plate_meal");
        awarded(saver, root, "table_for_two", "two_plates");
        awarded(saver, root, "leftovers", "aged_meal");
        awarded(saver, root, "organized_kitchen", "fill_tool_rack");
        awarded(saver, root, "tap_into_it", "hang_jar");
        awarded(saver, root, "what_did_you_think", "drink_lava_jar");
        awarded(saver, root, "salt_lick", "breed_horse");
        awarded(saver, root, "jarred_up", "fill_display_jar");
        awarded(saver, root, "counter_culture", "two_material_counter");
        awarded(saver, root, "two_tone", "two_material_drawer");
        awarded(saver, root, "material_world", "mixed_transparency");
        awarded(saver, root, "framed_materials", "insert_material");
        awarded(saver, root, "bright_idea", "luminous_material");
        awarded(saver, root, "pantry_staples", "from_scratch");
        awarded(saver, root, "hot_stuff", "hotter_stuff");
        awarded(saver, root, "five_second_rule", "quick_pickup");
        awarded(saver, root, "perfectly_layered", "reordered_layers");
        // A path and its criterion may share a name.
        awarded(saver, root, "full_course", "full_course");
        awarded(saver, root, "something_fishy", "pescatarian_streak");
        awarded(saver, root, "hold_the_meat", "vegetarian_streak");
        awarded(saver, root, "plant_powered", "vegan_streak");
        awarded(saver, root, "committed_carnivore", "carnivore_streak");
        awarded(saver, root, "time_to_plow", "craft_scythe");
        awarded(saver, root, "a_maize_ing", "place_corn_maze");
        awarded(saver, root, "seed_get", "open_herb_bag");
        awarded(saver, root, "reaping_the_rewards", "harvest_full_area");
        awarded(saver, root, "pruning_season", "shear_fruit");
        awarded(saver, root, "well_fertilized", "use_mulch_on_crop");
    }

    /** An advancement whose criteria the mod's code grants; all of them are needed. */
    private static void awarded(Consumer<AdvancementHolder> saver, AdvancementHolder parent, String path, String... criteria) {
        // Every child hangs directly off the root, so the tree is one level deep.
        Advancement.Builder builder = Advancement.Builder.advancement().parent(parent);
        for (String criterion : criteria) {
            // A new impossible-trigger instance is added for each name, in the order given.
            builder.addCriterion(criterion, CriteriaTriggers.IMPOSSIBLE.createCriterion(new ImpossibleTrigger.TriggerInstance()));
        }
        // For example, path splat is saved as bearnecessities:bear_necessities/splat.
        builder.save(saver, PREFIX + path);
    }
}
