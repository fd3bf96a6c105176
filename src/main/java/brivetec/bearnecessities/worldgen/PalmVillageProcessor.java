/*
 * Structure processor that swaps jungle doors, fences, fence gates, buttons and trapdoors in a
 * template for their palm counterparts, keeping the block-state values both blocks define. Every
 * other block passes through unchanged. getType links it to the registered PALM_VILLAGE processor
 * type.
 */
package brivetec.bearnecessities.worldgen;

import brivetec.bearnecessities.block.ModBlocks;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.jetbrains.annotations.Nullable;

public final class PalmVillageProcessor extends StructureProcessor {
    /**
     * A unit codec, since the processor has no configuration to read.
     */
    public static final MapCodec<PalmVillageProcessor> CODEC = MapCodec.unit(PalmVillageProcessor::new);

    @Nullable
    public StructureTemplate.StructureBlockInfo process(
            LevelReader level,
            BlockPos offset,
            BlockPos pos,
            StructureTemplate.StructureBlockInfo original,
            StructureTemplate.StructureBlockInfo processed,
            StructurePlaceSettings settings,
            @Nullable StructureTemplate template
    ) {
        // Works on processed, the state left by earlier processors, rather than the raw template
        // entry.
        BlockState replacement = palmReplacement(processed.state());
        if (replacement == null) {
            return processed;
        }

        // Keeps the position and block-entity NBT; only the state changes.
        return new StructureTemplate.StructureBlockInfo(processed.pos(), replacement, processed.nbt());
    }

    @Nullable
    private static BlockState palmReplacement(BlockState state) {
        Block block = state.getBlock();
        Block replacement = block == Blocks.JUNGLE_DOOR ? ModBlocks.PALM_DOOR.get()
                : block == Blocks.JUNGLE_FENCE ? ModBlocks.PALM_FENCE.get()
                : block == Blocks.JUNGLE_FENCE_GATE ? ModBlocks.PALM_FENCE_GATE.get()
                : block == Blocks.JUNGLE_BUTTON ? ModBlocks.PALM_BUTTON.get()
                : block == Blocks.JUNGLE_TRAPDOOR ? ModBlocks.PALM_TRAPDOOR.get()
                : null;
        // Starts from the palm block's default state, so any palm property the jungle state lacks
        // keeps its default.
        return replacement == null ? null : copyProperties(state, replacement.defaultBlockState());
    }

    private static BlockState copyProperties(BlockState source, BlockState target) {
        for (Property<?> property : source.getProperties()) {
            // Properties the target does not define are skipped, so setValue is never called with
            // an unknown property.
            if (target.hasProperty(property)) {
                target = copyProperty(source, target, property);
            }
        }
        return target;
    }

    /**
     * This generic helper binds the wildcard property to one type T, so the value from getValue
     * matches what setValue expects.
     */
    private static <T extends Comparable<T>> BlockState copyProperty(BlockState source, BlockState target, Property<T> property) {
        return target.setValue(property, source.getValue(property));
    }

    protected StructureProcessorType<?> getType() {
        return ModStructureProcessorTypes.PALM_VILLAGE.get();
    }
}
