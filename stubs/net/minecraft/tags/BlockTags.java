// Stand-in for net.minecraft.tags.BlockTags (not served here): only what Bear Necessities calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> BASE_STONE_OVERWORLD = bind("base_stone_overworld");
    public static final TagKey<Block> CEILING_HANGING_SIGNS = bind("ceiling_hanging_signs");
    public static final TagKey<Block> CLIMBABLE = bind("climbable");
    public static final TagKey<Block> CROPS = bind("crops");
    public static final TagKey<Block> DIRT = bind("dirt");
    public static final TagKey<Block> FENCE_GATES = bind("fence_gates");
    public static final TagKey<Block> FLOWERS = bind("flowers");
    public static final TagKey<Block> LEAVES = bind("leaves");
    public static final TagKey<Block> LOGS = bind("logs");
    public static final TagKey<Block> LOGS_THAT_BURN = bind("logs_that_burn");
    public static final TagKey<Block> MAINTAINS_FARMLAND = bind("maintains_farmland");
    public static final TagKey<Block> MINEABLE_WITH_AXE = bind("mineable/axe");
    public static final TagKey<Block> MINEABLE_WITH_HOE = bind("mineable/hoe");
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = bind("mineable/pickaxe");
    public static final TagKey<Block> MINEABLE_WITH_SHOVEL = bind("mineable/shovel");
    public static final TagKey<Block> PLANKS = bind("planks");
    public static final TagKey<Block> REPLACEABLE = bind("replaceable");
    public static final TagKey<Block> SAND = bind("sand");
    public static final TagKey<Block> SAPLINGS = bind("saplings");
    public static final TagKey<Block> STANDING_SIGNS = bind("standing_signs");
    public static final TagKey<Block> SWORD_EFFICIENT = bind("sword_efficient");
    public static final TagKey<Block> WALL_HANGING_SIGNS = bind("wall_hanging_signs");
    public static final TagKey<Block> WALL_SIGNS = bind("wall_signs");
    public static final TagKey<Block> WOODEN_BUTTONS = bind("wooden_buttons");
    public static final TagKey<Block> WOODEN_DOORS = bind("wooden_doors");
    public static final TagKey<Block> WOODEN_FENCES = bind("wooden_fences");
    public static final TagKey<Block> WOODEN_PRESSURE_PLATES = bind("wooden_pressure_plates");
    public static final TagKey<Block> WOODEN_SLABS = bind("wooden_slabs");
    public static final TagKey<Block> WOODEN_STAIRS = bind("wooden_stairs");
    public static final TagKey<Block> WOODEN_TRAPDOORS = bind("wooden_trapdoors");
    public static final TagKey<Block> WOOL = bind("wool");

    private BlockTags() {
    }

    private static TagKey<Block> bind(String name) {
        return TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace(name));
    }

    public static TagKey<Block> create(ResourceLocation location) {
        return TagKey.create(Registries.BLOCK, location);
    }
}
