/*
 * Generates the mod's block tag data at data-generation time by assigning mod blocks, and some
 * vanilla blocks, to vanilla, NeoForge common and mod-defined tags inside the single addTags
 * override. Every mod block is resolved from its deferred holder with get(), so this provider can
 * only run once ModBlocks registration has completed. Local arrays for crops, fruit leaves and
 * dyed leaves let one list feed several tags. Calling tag(...) again with the same key returns the
 * same builder, so later calls append entries rather than replacing earlier ones.
 */
package brivetec.bearnecessities.datagen;

import brivetec.bearnecessities.block.ModBlocks;
import brivetec.bearnecessities.util.ModTags;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.data.BlockTagsProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.registries.DeferredBlock;

import org.jetbrains.annotations.Nullable;

/**
 * Block tag provider whose generated entries all come from addTags below.
 */
public class ModBlockTagProvider extends BlockTagsProvider {
    public ModBlockTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, @Nullable ExistingFileHelper existingFileHelper) {
        // The mod id passed to the superclass sets the namespace the generated tag files are
        // written under; the nullable file helper is passed through unchanged.
        super(output, lookupProvider, "bearnecessities", existingFileHelper);
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // Upper halves of the two-block crops are listed next to their lower halves, so both
        // halves receive every crop tag; this array is reused for the axe tag and the five
        // crop-related tags further down.
        Block[] crops = {
                ModBlocks.CORN_CROP.get(),
                ModBlocks.RICE_CROP.get(),
                ModBlocks.RICE_CROP_UPPER.get(),
                ModBlocks.CUCUMBER_CROP.get(),
                ModBlocks.LETTUCE_CROP.get(),
                ModBlocks.ONION_CROP.get(),
                ModBlocks.TOMATO_CROP.get(),
                ModBlocks.PEPPER_CROP.get(),
                ModBlocks.EMBERFRUIT_CROP.get(),
                ModBlocks.EMBERFRUIT_CROP_UPPER.get(),
                ModBlocks.VOID_BERRY_CROP.get(),
                ModBlocks.VOID_BERRY_CROP_UPPER.get(),
                ModBlocks.CAVE_CAULIFLOWER_CROP.get()
        };

        // Palm wood family for axe mining; MINEABLE_WITH_AXE is extended again further down, and
        // both calls add to the same tag.
        tag(BlockTags.MINEABLE_WITH_AXE).add(
                ModBlocks.PALM_LOG.get(),
                ModBlocks.PALM_WOOD.get(),
                ModBlocks.STRIPPED_PALM_LOG.get(),
                ModBlocks.STRIPPED_PALM_WOOD.get(),
                ModBlocks.PALM_PLANKS.get(),
                ModBlocks.PALM_STAIRS.get(),
                ModBlocks.PALM_SLAB.get(),
                ModBlocks.PALM_FENCE.get(),
                ModBlocks.PALM_FENCE_GATE.get(),
                ModBlocks.PALM_BUTTON.get(),
                ModBlocks.PALM_PRESSURE_PLATE.get(),
                ModBlocks.PALM_DOOR.get(),
                ModBlocks.PALM_TRAPDOOR.get(),
                ModBlocks.PALM_SIGN.get(),
                ModBlocks.PALM_WALL_SIGN.get(),
                ModBlocks.PALM_HANGING_SIGN.get(),
                ModBlocks.PALM_WALL_HANGING_SIGN.get()
        );

        // Hoe-mineable leaves and void vegetation; the same tag is extended later with the fruit
        // and dyed leaf arrays.
        tag(BlockTags.MINEABLE_WITH_HOE).add(
                ModBlocks.PALM_LEAVES.get(),
                ModBlocks.VOID_MOSS.get(),
                ModBlocks.VOID_MOSS_CARPET.get(),
                ModBlocks.VOID_GRASS.get(),
                ModBlocks.TALL_VOID_GRASS.get(),
                ModBlocks.VOID_VINES.get(),
                ModBlocks.VOID_VINES_PLANT.get()
        );

        // Only the log and wood forms (bark and stripped) go into LOGS_THAT_BURN; planks and other
        // palm pieces are tagged separately below.
        tag(BlockTags.LOGS_THAT_BURN).add(
                ModBlocks.PALM_LOG.get(),
                ModBlocks.PALM_WOOD.get(),
                ModBlocks.STRIPPED_PALM_LOG.get(),
                ModBlocks.STRIPPED_PALM_WOOD.get()
        );

        tag(BlockTags.PLANKS).add(ModBlocks.PALM_PLANKS.get());
        tag(BlockTags.LEAVES).add(ModBlocks.PALM_LEAVES.get());
        tag(BlockTags.SAPLINGS).add(ModBlocks.PALM_SAPLING.get());

        tag(BlockTags.WOODEN_STAIRS).add(ModBlocks.PALM_STAIRS.get());
        tag(BlockTags.WOODEN_SLABS).add(ModBlocks.PALM_SLAB.get());
        tag(BlockTags.WOODEN_FENCES).add(ModBlocks.PALM_FENCE.get());
        tag(BlockTags.FENCE_GATES).add(ModBlocks.PALM_FENCE_GATE.get());
        tag(BlockTags.WOODEN_BUTTONS).add(ModBlocks.PALM_BUTTON.get());
        tag(BlockTags.WOODEN_PRESSURE_PLATES).add(ModBlocks.PALM_PRESSURE_PLATE.get());
        tag(BlockTags.WOODEN_DOORS).add(ModBlocks.PALM_DOOR.get());
        tag(BlockTags.WOODEN_TRAPDOORS).add(ModBlocks.PALM_TRAPDOOR.get());

        // Each sign placement form is its own block, so standing, wall, ceiling-hanging and
        // wall-hanging variants each need their matching vanilla sign tag.
        tag(BlockTags.STANDING_SIGNS).add(ModBlocks.PALM_SIGN.get());
        tag(BlockTags.WALL_SIGNS).add(ModBlocks.PALM_WALL_SIGN.get());
        tag(BlockTags.CEILING_HANGING_SIGNS).add(ModBlocks.PALM_HANGING_SIGN.get());
        tag(BlockTags.WALL_HANGING_SIGNS).add(ModBlocks.PALM_WALL_HANGING_SIGN.get());

        // Each chained add returns the same builder, so this is equivalent to one add call listing
        // all eleven blocks.
        tag(BlockTags.MINEABLE_WITH_PICKAXE).add(ModBlocks.SALT_BLOCK.get())
                .add(ModBlocks.SALT_CRYSTAL.get())
                .add(ModBlocks.BRICK_OVEN.get())
                .add(ModBlocks.WOODCUTTER.get())
                .add(ModBlocks.SALT_LAMP.get())
                .add(ModBlocks.FRAMED_COUNTER.get())
                .add(ModBlocks.FRAMED_DRAWER.get())
                .add(ModBlocks.PLACED_JAR.get())
                .add(ModBlocks.COPPER_FRAME.get())
                .add(ModBlocks.COPPER_FRAME_SLAB.get())
                .add(ModBlocks.COPPER_FRAME_STAIRS.get())
                .add(ModBlocks.COPPER_FRAMED_OPEN_STAIRS.get());

        tag(BlockTags.MINEABLE_WITH_SHOVEL).add(ModBlocks.FERTILIZED_FARMLAND.get());

        // Crop blocks join the axe tag here through the shared crops array.
        tag(BlockTags.MINEABLE_WITH_AXE).add(ModBlocks.PREP_STATION.get())
                .add(ModBlocks.CROP_CRATE.get())
                .add(ModBlocks.FISH_TRAP.get())
                .add(ModBlocks.TOOL_RACK.get())
                .add(ModBlocks.WOODEN_PLATE.get())
                .add(ModBlocks.TAP.get())
                .add(crops);

        Block[] fruitLeaves = {
                ModBlocks.FLOWERING_APPLE_LEAVES.get(),
                ModBlocks.FLOWERING_PEAR_LEAVES.get(),
                ModBlocks.FLOWERING_PLUM_LEAVES.get(),
                ModBlocks.FLOWERING_BANANA_LEAVES.get(),
                ModBlocks.FLOWERING_CHERRY_LEAVES.get(),
                ModBlocks.FLOWERING_DURIAN_LEAVES.get()
        };
        // Fruit leaves get the same hoe and leaves tags as palm leaves.
        tag(BlockTags.MINEABLE_WITH_HOE).add(fruitLeaves);
        tag(BlockTags.LEAVES).add(fruitLeaves);

        // Collects every block held in the DYED_LEAVES map; if the map is empty, the array is
        // empty and the two tag calls below add nothing.
        Block[] dyedLeaves = ModBlocks.DYED_LEAVES.values().stream()
                .map(DeferredBlock::get)
                .toArray(Block[]::new);
        tag(BlockTags.MINEABLE_WITH_HOE).add(dyedLeaves);
        tag(BlockTags.LEAVES).add(dyedLeaves);

        // The same crop list feeds the mod's own crop tag, bee growables, sword efficiency,
        // farmland keeping and replaceability.
        tag(ModTags.Blocks.CROPS).add(crops);
        tag(ModTags.Blocks.BEE_GROWABLES).add(crops);
        tag(BlockTags.SWORD_EFFICIENT).add(crops);
        tag(BlockTags.MAINTAINS_FARMLAND).add(crops);
        tag(BlockTags.REPLACEABLE).add(crops);

        // Void grass and both vine blocks receive replaceability and sword efficiency like the
        // crops; only the two vine blocks are made climbable.
        tag(BlockTags.REPLACEABLE).add(
                ModBlocks.VOID_GRASS.get(),
                ModBlocks.TALL_VOID_GRASS.get(),
                ModBlocks.VOID_VINES.get(),
                ModBlocks.VOID_VINES_PLANT.get()
        );
        tag(BlockTags.SWORD_EFFICIENT).add(
                ModBlocks.VOID_GRASS.get(),
                ModBlocks.TALL_VOID_GRASS.get(),
                ModBlocks.VOID_VINES.get(),
                ModBlocks.VOID_VINES_PLANT.get()
        );
        tag(BlockTags.CLIMBABLE).add(
                ModBlocks.VOID_VINES.get(),
                ModBlocks.VOID_VINES_PLANT.get()
        );

        // FLOWERS is added as a nested tag reference, so any block in that tag counts as trimmable
        // without being listed; the explicit list covers both parts of multi-block plants such as
        // vines, kelp and dripleaf.
        tag(ModTags.Blocks.SCYTHE_TRIMMABLE)
                .addTag(BlockTags.FLOWERS)
                .add(
                        Blocks.SHORT_GRASS,
                        Blocks.TALL_GRASS,
                        Blocks.FERN,
                        Blocks.LARGE_FERN,
                        Blocks.DEAD_BUSH,
                        Blocks.SWEET_BERRY_BUSH,
                        Blocks.AZALEA,
                        Blocks.FLOWERING_AZALEA,
                        Blocks.VINE,
                        Blocks.GLOW_LICHEN,
                        Blocks.HANGING_ROOTS,
                        Blocks.SPORE_BLOSSOM,
                        Blocks.MOSS_CARPET,
                        Blocks.BROWN_MUSHROOM,
                        Blocks.RED_MUSHROOM,
                        Blocks.CRIMSON_ROOTS,
                        Blocks.WARPED_ROOTS,
                        Blocks.NETHER_SPROUTS,
                        Blocks.CRIMSON_FUNGUS,
                        Blocks.WARPED_FUNGUS,
                        Blocks.WEEPING_VINES,
                        Blocks.WEEPING_VINES_PLANT,
                        Blocks.TWISTING_VINES,
                        Blocks.TWISTING_VINES_PLANT,
                        Blocks.CAVE_VINES,
                        Blocks.CAVE_VINES_PLANT,
                        ModBlocks.VOID_GRASS.get(),
                        ModBlocks.TALL_VOID_GRASS.get(),
                        ModBlocks.VOID_MOSS_CARPET.get(),
                        ModBlocks.VOID_VINES.get(),
                        ModBlocks.VOID_VINES_PLANT.get(),
                        Blocks.SEAGRASS,
                        Blocks.TALL_SEAGRASS,
                        Blocks.KELP,
                        Blocks.KELP_PLANT,
                        Blocks.LILY_PAD,
                        Blocks.SMALL_DRIPLEAF,
                        Blocks.BIG_DRIPLEAF,
                        Blocks.BIG_DRIPLEAF_STEM
                );

        // The crop crate is placed in both the general and the wooden common barrel tags.
        tag(Tags.Blocks.BARRELS).add(ModBlocks.CROP_CRATE.get());
        tag(Tags.Blocks.BARRELS_WOODEN).add(ModBlocks.CROP_CRATE.get());

        tag(Tags.Blocks.PLAYER_WORKSTATIONS_FURNACES).add(ModBlocks.BRICK_OVEN.get());

        // Storage blocks references the salt storage tag rather than the salt block directly; tag
        // references are resolved when tags load, so the two lines may appear in either order.
        tag(Tags.Blocks.STORAGE_BLOCKS).addTag(ModTags.Blocks.STORAGE_BLOCKS_SALT);
        tag(ModTags.Blocks.STORAGE_BLOCKS_SALT).add(ModBlocks.SALT_BLOCK.get());
    }
}
