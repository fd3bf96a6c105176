/*
 * Adjusts blocks while a structure template is placed and then adds crop crates to the finished
 * block list. Per block, process swaps some vanilla crops for the configured crop and recolours
 * wool. After that, finalizeProcessing copies the processed list, adds corn upper halves when
 * needed, and runs the one placement routine chosen by mode. Each routine indexes the list by
 * position, gathers candidate positions and sorts them with POSITION_ORDER so the pick repeats for
 * the same layout. The chosen crate then goes into that shared list in place through replaceAt or
 * placeEmptyCrateAt, and any randomness comes from settings.getRandom keyed by a position.
 */
package brivetec.bearnecessities.worldgen;

import brivetec.bearnecessities.block.CropCrateBlock;
import brivetec.bearnecessities.block.CropCrateContents;
import brivetec.bearnecessities.block.CropCrateType;
import brivetec.bearnecessities.block.ModBlocks;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.jetbrains.annotations.Nullable;

public final class VillageCrateProcessor extends StructureProcessor {
    /**
     * Only mode and contents are required, and contents must hold 1 to 8 item ids. When crop or
     * either wool field is absent it decodes to null through the Optional-taking constructor, and
     * on encoding a null is wrapped with Optional.ofNullable so the field is left out. The count
     * field is limited to 1..5 and defaults to 5.
     */
    public static final MapCodec<VillageCrateProcessor> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
        Mode.CODEC.fieldOf("mode").forGetter(processor -> processor.mode),
        BuiltInRegistries.ITEM.byNameCodec().listOf(1, 8).fieldOf("contents").forGetter(processor -> processor.contents),
        BuiltInRegistries.BLOCK.byNameCodec().optionalFieldOf("crop")
            .forGetter(processor -> Optional.ofNullable(processor.crop)),
        DyeColor.CODEC.optionalFieldOf("primary_wool")
            .forGetter(processor -> Optional.ofNullable(processor.primaryWool)),
        DyeColor.CODEC.optionalFieldOf("secondary_wool")
            .forGetter(processor -> Optional.ofNullable(processor.secondaryWool)),
        Codec.intRange(1, 5).optionalFieldOf("count", 5).forGetter(processor -> processor.count)
    ).apply(instance, (mode, contents, crop, primaryWool, secondaryWool, count) ->
        new VillageCrateProcessor(mode, contents, crop, primaryWool, secondaryWool, count)
    ));

    /**
     * Orders by Y, then Z, then X, so (5,64,2) sorts before (0,65,0) because its Y is lower. Every
     * routine sorts its candidates with this so the same layout gives the same choice whatever
     * order the list is in.
     */
    private static final Comparator<BlockPos> POSITION_ORDER = Comparator
        .comparingInt(BlockPos::getY)
        .thenComparingInt(BlockPos::getZ)
        .thenComparingInt(BlockPos::getX);

    /**
     * Chooses which single routine finalizeProcessing runs.
     */
    private final Mode mode;
    /**
     * Immutable copy. Farm and fisher crates use the first item, while market counters and produce
     * crates take the items in order by index.
     */
    private final List<Item> contents;
    @Nullable
    private final Block crop;
    @Nullable
    private final DyeColor primaryWool;
    @Nullable
    private final DyeColor secondaryWool;
    /**
     * Upper bound on how many items replaceAt stores in a crate, before the stack-size limit is
     * applied.
     */
    private final int count;

    /**
     * Checks the same rules for direct callers that the codec checks when decoding.
     */
    public VillageCrateProcessor(
        Mode mode,
        List<Item> contents,
        @Nullable Block crop,
        @Nullable DyeColor primaryWool,
        @Nullable DyeColor secondaryWool,
        int count
    ) {
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Village crate variants need at least one item");
        }
        // A non-crop block here would make the CropBlock cast in process throw, so it is rejected
        // up front.
        if (crop != null && !(crop instanceof CropBlock)) {
            throw new IllegalArgumentException("Village farm replacement must be a crop block");
        }
        this.mode = mode;
        this.contents = List.copyOf(contents);
        this.crop = crop;
        this.primaryWool = primaryWool;
        this.secondaryWool = secondaryWool;
        this.count = count;
    }

    /**
     * Lets the codec's apply function hand over its Optional fields, unwrapping each one to a
     * nullable value.
     */
    private VillageCrateProcessor(
        Mode mode,
        List<Item> contents,
        Optional<Block> crop,
        Optional<DyeColor> primaryWool,
        Optional<DyeColor> secondaryWool,
        int count
    ) {
        this(mode, contents, crop.orElse(null), primaryWool.orElse(null), secondaryWool.orElse(null), count);
    }

    /**
     * Works on the state produced by earlier processors, not the raw template state, and returns
     * the input unchanged when no rule matches.
     */
    @Override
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
        BlockState state = processed.state();
        // The crop swap only happens on positions that usesModdedCrop selects, so about half of a
        // field keeps its vanilla crop.
        if (crop != null && state.getBlock() instanceof CropBlock sourceCrop && usesModdedCrop(processed.pos())) {
            CropBlock replacement = (CropBlock) crop;
            BlockState replacementState = copyCropAge(state, sourceCrop, replacement);
            return new StructureTemplate.StructureBlockInfo(processed.pos(), replacementState, processed.nbt());
        }
        // Market mode is skipped here because recolorMarketCanopies sets each canopy colour later
        // from the goods of the nearest stand.
        if (mode != Mode.MARKET && primaryWool != null && state.is(BlockTags.WOOL)) {
            DyeColor color = state.is(Blocks.WHITE_WOOL)
                ? primaryWool
                : secondaryWool != null ? secondaryWool : primaryWool;
            return new StructureTemplate.StructureBlockInfo(
                processed.pos(),
                woolBlock(color).defaultBlockState(),
                processed.nbt()
            );
        }
        return processed;
    }

    /**
     * The source age is rescaled to the replacement's age range and rounded. For example, age 4 of
     * max 7 mapped onto max 3 gives 12 / 7 = 1.71, which rounds to 2. A source whose max age is 0
     * maps to age 0, which also avoids dividing by zero.
     */
    static BlockState copyCropAge(BlockState sourceState, CropBlock sourceCrop, CropBlock replacement) {
        int sourceMaxAge = sourceCrop.getMaxAge();
        int replacementAge = sourceMaxAge == 0
            ? 0
            : Math.round((float) (sourceCrop.getAge(sourceState) * replacement.getMaxAge()) / sourceMaxAge);
        return replacement.getStateForAge(replacementAge);
    }

    /**
     * Works on a copy, so the input list is never changed.
     */
    @Override
    public List<StructureTemplate.StructureBlockInfo> finalizeProcessing(
        ServerLevelAccessor level,
        BlockPos offset,
        BlockPos pos,
        List<StructureTemplate.StructureBlockInfo> originalBlockInfos,
        List<StructureTemplate.StructureBlockInfo> processedBlockInfos,
        StructurePlaceSettings settings
    ) {
        List<StructureTemplate.StructureBlockInfo> result = new ArrayList<>(processedBlockInfos);
        // A plain identity check is enough because the registry holds one instance of each block.
        if (crop == ModBlocks.CORN_CROP.get()) {
            // The upper halves are added before the crate search so that indexByPosition and
            // hasVisibleTop in the later steps already see them.
            addCornUpperBlocks(level, result);
        }
        switch (mode) {
            case FARM -> addFarmCrate(level, result, settings);
            case FISHER -> replaceOneBarrel(level, result, settings);
            case MARKET -> replaceMarketCounters(level, result, settings);
            case PRODUCE -> addProduceCrates(level, result, settings);
            case ABANDONED -> addAbandonedCrate(level, result, settings);
            case SHIPWRECK -> addShipwreckCrate(level, offset, result, settings);
        }
        return result;
    }

    /**
     * For every corn block at age 5 or more, it places an upper half of the same age directly
     * above. If the template has an entry there, that entry is overwritten in place; if not, a new
     * entry is appended. The byPosition map is updated each time so a later check sees the block
     * that was just added.
     */
    private void addCornUpperBlocks(
        ServerLevelAccessor level,
        List<StructureTemplate.StructureBlockInfo> blocks
    ) {
        Map<BlockPos, StructureTemplate.StructureBlockInfo> byPosition = indexByPosition(blocks);
        List<StructureTemplate.StructureBlockInfo> tallCorn = blocks.stream()
            .filter(info -> info.state().is(ModBlocks.CORN_CROP.get()))
            .filter(info -> info.state().getValue(CropBlock.AGE) >= 5)
            .toList();
        for (StructureTemplate.StructureBlockInfo lower : tallCorn) {
            BlockPos upperPos = lower.pos().above();
            StructureTemplate.StructureBlockInfo existing = byPosition.get(upperPos);
            // The template entry above must be missing, air, or already an upper half. When the
            // entry is missing, the block in the world at that spot must be air.
            if ((existing == null || existing.state().isAir() || existing.state().is(ModBlocks.CORN_CROP_UPPER.get()))
                && (existing != null || level.getBlockState(upperPos).isAir())) {
                int age = lower.state().getValue(CropBlock.AGE);
                StructureTemplate.StructureBlockInfo upper = new StructureTemplate.StructureBlockInfo(
                    upperPos,
                    ModBlocks.CORN_CROP_UPPER.get().getStateForAge(age),
                    null
                );
                if (existing == null) {
                    blocks.add(upper);
                } else {
                    // indexOf relies on record equality, and existing is the very entry stored in
                    // the list, so its slot is found.
                    blocks.set(blocks.indexOf(existing), upper);
                }
                byPosition.put(upperPos, upper);
            }
        }
    }

    /**
     * Marks diagonal stripes two blocks wide. floorMod keeps the result in the range 0..3 for
     * negative coordinates too: at x=-2, z=0 it gives 2, so the crop is kept, whereas -2 % 4 would
     * give -2 and wrongly pass the check.
     */
    private boolean usesModdedCrop(BlockPos pos) {
        return Math.floorMod(pos.getX() + pos.getZ(), 4) < 2;
    }

    /**
     * It gathers safe horizontal neighbours of each composter. The chosen one is the candidate
     * nearest the edge of the template's X/Z bounds, with ties broken by POSITION_ORDER, and it
     * receives the first contents item.
     */
    private void addFarmCrate(
        ServerLevelAccessor level,
        List<StructureTemplate.StructureBlockInfo> blocks,
        StructurePlaceSettings settings
    ) {
        Map<BlockPos, StructureTemplate.StructureBlockInfo> byPosition = indexByPosition(blocks);
        List<BlockPos> composters = blocks.stream()
            .filter(info -> info.state().is(Blocks.COMPOSTER))
            .map(StructureTemplate.StructureBlockInfo::pos)
            .sorted(POSITION_ORDER)
            .toList();
        List<BlockPos> candidates = new ArrayList<>();
        for (BlockPos composter : composters) {
            for (Direction direction : Direction.Plane.HORIZONTAL) {
                BlockPos candidate = composter.relative(direction);
                if (isSafeFarmCratePosition(level, candidate, byPosition)) {
                    candidates.add(candidate);
                }
            }
        }
        // distinct drops a spot that two adjacent composters both propose.
        candidates.stream()
            .distinct()
            .min(Comparator.comparingInt((BlockPos candidate) -> edgeDistance(candidate, byPosition.keySet()))
                .thenComparing(POSITION_ORDER))
            .ifPresent(candidate -> replaceAt(
                level,
                blocks,
                candidate,
                contents.getFirst(),
                count,
                settings
            ));
    }

    /**
     * The target and the block above it must be absent from the template or replaceable. The
     * support block below must be in the template itself, since the world is not consulted for it.
     * The support must also not be air, farmland, a path or a crop, must hold no fluid, and must
     * have a sturdy top face.
     */
    private boolean isSafeFarmCratePosition(
        ServerLevelAccessor level,
        BlockPos candidate,
        Map<BlockPos, StructureTemplate.StructureBlockInfo> blocks
    ) {
        StructureTemplate.StructureBlockInfo candidateInfo = blocks.get(candidate);
        StructureTemplate.StructureBlockInfo aboveInfo = blocks.get(candidate.above());
        StructureTemplate.StructureBlockInfo supportInfo = blocks.get(candidate.below());
        if ((candidateInfo != null && !candidateInfo.state().canBeReplaced())
            || (aboveInfo != null && !aboveInfo.state().canBeReplaced())
            || supportInfo == null) {
            return false;
        }
        BlockState support = supportInfo.state();
        // A waterlogged support fails the fluid check, and the sturdy-face query goes through the
        // level at the support's position.
        return !support.isAir()
            && !support.is(Blocks.FARMLAND)
            && !support.is(Blocks.DIRT_PATH)
            && !(support.getBlock() instanceof CropBlock)
            && support.getFluidState().isEmpty()
            && support.isFaceSturdy(level, supportInfo.pos(), Direction.UP);
    }

    /**
     * Turns one barrel into a crate only when there are at least two barrels, so one barrel always
     * stays. The barrel picked is the first in POSITION_ORDER whose top is open.
     */
    private void replaceOneBarrel(
        ServerLevelAccessor level,
        List<StructureTemplate.StructureBlockInfo> blocks,
        StructurePlaceSettings settings
    ) {
        Map<BlockPos, StructureTemplate.StructureBlockInfo> byPosition = indexByPosition(blocks);
        List<BlockPos> barrels = blocks.stream()
            .filter(info -> info.state().is(Blocks.BARREL))
            .map(StructureTemplate.StructureBlockInfo::pos)
            .sorted(POSITION_ORDER)
            .toList();
        if (barrels.size() < 2) {
            return;
        }
        barrels.stream()
            .filter(barrel -> hasVisibleTop(level, barrel, byPosition))
            .findFirst()
            .ifPresent(barrel -> replaceAt(level, blocks, barrel, contents.getFirst(), count, settings));
    }

    /**
     * Counters are planks with wool 2 to 4 blocks above them. Counters that touch horizontally are
     * grouped, and the groups are sorted by their lowest block. Group i receives contents item i,
     * so groups beyond the size of contents get no crate.
     */
    private void replaceMarketCounters(
        ServerLevelAccessor level,
        List<StructureTemplate.StructureBlockInfo> blocks,
        StructurePlaceSettings settings
    ) {
        Map<BlockPos, StructureTemplate.StructureBlockInfo> byPosition = indexByPosition(blocks);
        Set<BlockPos> counterBlocks = new HashSet<>();
        for (StructureTemplate.StructureBlockInfo info : blocks) {
            if (info.state().is(BlockTags.PLANKS) && hasCanopyAbove(info.pos(), byPosition)) {
                counterBlocks.add(info.pos());
            }
        }
        List<List<BlockPos>> counters = connectedGroups(counterBlocks);
        // Each group holds at least one position, so the fallback to BlockPos.ZERO is never used.
        counters.sort(Comparator.comparing(
            group -> group.stream().min(POSITION_ORDER).orElse(BlockPos.ZERO),
            POSITION_ORDER
        ));
        List<MarketStand> stands = new ArrayList<>();
        for (int index = 0; index < counters.size() && index < contents.size(); index++) {
            List<BlockPos> counter = counters.get(index);
            // Sorting the group in place makes the middle pick repeat for the same layout, because
            // group order comes from a HashSet.
            counter.sort(POSITION_ORDER);
            List<BlockPos> visibleCounters = counter.stream()
                .filter(candidate -> hasVisibleTop(level, candidate, byPosition))
                .toList();
            if (!visibleCounters.isEmpty()) {
                // This picks the middle open-topped block: with five of them, index 5 / 2 = 2 is
                // chosen.
                BlockPos target = visibleCounters.get(visibleCounters.size() / 2);
                Item standContents = contents.get(index);
                // The stand is recorded whatever replaceAt returns, so the canopy colour still
                // follows this item.
                stands.add(new MarketStand(target, standContents));
                replaceAt(level, blocks, target, standContents, count, settings);
            }
        }
        recolorMarketCanopies(blocks, stands);
    }

    /**
     * Every wool entry in the list takes its colour from the stand nearest to it horizontally.
     * White wool stays white and any other colour becomes that stand's accent. Entries are
     * replaced in place by index.
     */
    private void recolorMarketCanopies(
        List<StructureTemplate.StructureBlockInfo> blocks,
        List<MarketStand> stands
    ) {
        if (stands.isEmpty()) {
            return;
        }
        for (int index = 0; index < blocks.size(); index++) {
            StructureTemplate.StructureBlockInfo info = blocks.get(index);
            if (info == null || !info.state().is(BlockTags.WOOL)) {
                continue;
            }
            // orElseThrow cannot throw here because the method returned earlier when stands was
            // empty.
            MarketStand closestStand = stands.stream()
                .min(Comparator.comparingLong(stand ->
                    horizontalDistanceSquared(info.pos(), stand.position())
                ))
                .orElseThrow();
            DyeColor color = info.state().is(Blocks.WHITE_WOOL)
                ? DyeColor.WHITE
                : marketAccent(closestStand.contents());
            blocks.set(index, new StructureTemplate.StructureBlockInfo(
                info.pos(),
                woolBlock(color).defaultBlockState(),
                info.nbt()
            ));
        }
    }

    /**
     * Maps the crate type of the item's default stack to a canopy colour. The switch has no
     * default, so Java only compiles it while every CropCrateType constant is listed, and a new
     * type needs a case here.
     */
    static DyeColor marketAccent(Item item) {
        return switch (CropCrateContents.getType(item.getDefaultInstance())) {
            case APPLE, TOMATO, PEPPER, MELON_SLICE, SWEET_BERRIES, CHERRIES,
                 RED_MUSHROOM, CRIMSON_FUNGUS, NETHER_WART, BEEF, PORKCHOP,
                 CHICKEN, MUTTON, RABBIT, FROG_LEG, RAW_CALAMARI, TURTLE_MEAT
                 -> DyeColor.RED;
            case CARROT, SALMON, PUMPKIN, EMBERFRUIT -> DyeColor.ORANGE;
            case LETTUCE, CUCUMBER, KELP, CACTUS_PAD, PICKLE, BAMBOO, MELON
                 -> DyeColor.GREEN;
            case CORN, WHEAT, BANANA, CORNMEAL, BREAD, HONEYCOMB, PINEAPPLE
                 -> DyeColor.YELLOW;
            case PLUM, VOID_BERRIES, CHORUS_FRUIT -> DyeColor.PURPLE;
            case BEETROOT -> DyeColor.MAGENTA;
            case SHRIMP -> DyeColor.PINK;
            case COCOA_BEANS, BROWN_MUSHROOM, COCONUT_HALF -> DyeColor.BROWN;
            case COD -> DyeColor.LIGHT_BLUE;
            case TROPICAL_FISH, WARPED_FUNGUS -> DyeColor.CYAN;
            case PUFFERFISH -> DyeColor.YELLOW;
            case PEAR, DURIAN, GLOW_BERRIES, SUGAR_CANE, GLOW_LICHEN
                 -> DyeColor.LIME;
            case EMPTY, OTHER_CROP, POTATO, ONION, SALT, EGG, RICE,
                 CAVE_CAULIFLOWER -> DyeColor.LIGHT_GRAY;
        };
    }

    /**
     * The squares and their sum are done in long, so a difference of 50000, whose square is 2.5e9,
     * does not overflow int.
     */
    private static long horizontalDistanceSquared(BlockPos first, BlockPos second) {
        long x = first.getX() - second.getX();
        long z = first.getZ() - second.getZ();
        return x * x + z * z;
    }

    /**
     * Smokers act as anchors, and without one nothing is placed. Candidates sort by lowest Y, then
     * by squared distance to the nearest anchor, then by POSITION_ORDER. Selection is greedy:
     * crates stay at least two blocks apart horizontally, and it stops once it has one spot per
     * contents item.
     */
    private void addProduceCrates(
        ServerLevelAccessor level,
        List<StructureTemplate.StructureBlockInfo> blocks,
        StructurePlaceSettings settings
    ) {
        Map<BlockPos, StructureTemplate.StructureBlockInfo> byPosition = indexByPosition(blocks);
        List<BlockPos> anchors = blocks.stream()
            .filter(info -> info.state().is(Blocks.SMOKER))
            .map(StructureTemplate.StructureBlockInfo::pos)
            .sorted(POSITION_ORDER)
            .toList();
        if (anchors.isEmpty()) {
            return;
        }
        List<BlockPos> candidates = blocks.stream()
            .filter(info -> isProduceCrateSupport(level, info, byPosition))
            .map(info -> info.pos().above())
            .filter(target -> isNearProduceAnchor(target, anchors))
            .distinct()
            .sorted(Comparator
                .comparingInt(BlockPos::getY)
                .thenComparingLong(target -> anchors.stream()
                    .mapToLong(anchor -> horizontalDistanceSquared(target, anchor))
                    .min()
                    .orElse(Long.MAX_VALUE))
                .thenComparing(POSITION_ORDER))
            .toList();
        List<BlockPos> selected = new ArrayList<>();
        for (BlockPos candidate : candidates) {
            // A squared distance of 4 or more allows (2,y,0) next to (0,y,0) but rejects (1,y,1),
            // whose squared distance is 2. Y is ignored, so crates at different heights are still
            // spaced apart.
            boolean hasRoom = selected.stream()
                .allMatch(existing -> horizontalDistanceSquared(candidate, existing) >= 4);
            if (!hasRoom) {
                continue;
            }
            selected.add(candidate);
            // Once there is one spot per item it stops, which keeps the later contents.get(index)
            // within range.
            if (selected.size() >= contents.size()) {
                break;
            }
        }
        for (int index = 0; index < selected.size(); index++) {
            replaceAt(
                level,
                blocks,
                selected.get(index),
                contents.get(index),
                count,
                settings
            );
        }
    }

    /**
     * The support is a template entry itself, so unlike the farm check it is never missing. It
     * also rejects jigsaw blocks and workstations as supports.
     */
    private boolean isProduceCrateSupport(
        ServerLevelAccessor level,
        StructureTemplate.StructureBlockInfo supportInfo,
        Map<BlockPos, StructureTemplate.StructureBlockInfo> blocks
    ) {
        BlockPos target = supportInfo.pos().above();
        StructureTemplate.StructureBlockInfo targetInfo = blocks.get(target);
        StructureTemplate.StructureBlockInfo aboveInfo = blocks.get(target.above());
        if ((targetInfo != null && !targetInfo.state().canBeReplaced())
            || (aboveInfo != null && !aboveInfo.state().canBeReplaced())) {
            return false;
        }
        BlockState support = supportInfo.state();
        return !support.isAir()
            && !support.is(Blocks.FARMLAND)
            && !support.is(Blocks.DIRT_PATH)
            && !support.is(Blocks.JIGSAW)
            && !isWorkstation(support)
            && !(support.getBlock() instanceof CropBlock)
            && support.getFluidState().isEmpty()
            && support.isFaceSturdy(level, supportInfo.pos(), Direction.UP);
    }

    /**
     * The target must be level with an anchor or up to 4 blocks below it. Horizontally it must be
     * 2 to 6 blocks away (squared 4..36): 3 east and 3 south gives 18 and passes, while directly
     * adjacent gives 1 and fails.
     */
    private boolean isNearProduceAnchor(BlockPos target, List<BlockPos> anchors) {
        return anchors.stream().anyMatch(anchor -> {
            int verticalDistance = anchor.getY() - target.getY();
            long horizontalDistance = horizontalDistanceSquared(target, anchor);
            return verticalDistance >= 0
                && verticalDistance <= 4
                && horizontalDistance >= 4
                && horizontalDistance <= 36;
        });
    }

    /**
     * Blocks a produce crate may not sit on, including barrels.
     */
    private boolean isWorkstation(BlockState state) {
        return state.is(Blocks.BLAST_FURNACE)
            || state.is(Blocks.BREWING_STAND)
            || state.is(Blocks.CARTOGRAPHY_TABLE)
            || state.is(Blocks.COMPOSTER)
            || state.is(Blocks.FLETCHING_TABLE)
            || state.is(Blocks.GRINDSTONE)
            || state.is(Blocks.LECTERN)
            || state.is(Blocks.LOOM)
            || state.is(Blocks.SMITHING_TABLE)
            || state.is(Blocks.SMOKER)
            || state.is(Blocks.STONECUTTER)
            || state.is(Blocks.BARREL);
    }

    /**
     * Anchors are smokers, barrels, composters and hay blocks. Of the safe horizontal neighbours
     * of these anchors, the first in POSITION_ORDER gets one empty crate, with no item check and
     * no inventory.
     */
    private void addAbandonedCrate(
        ServerLevelAccessor level,
        List<StructureTemplate.StructureBlockInfo> blocks,
        StructurePlaceSettings settings
    ) {
        Map<BlockPos, StructureTemplate.StructureBlockInfo> byPosition = indexByPosition(blocks);
        List<BlockPos> anchors = blocks.stream()
            .filter(info -> info.state().is(Blocks.SMOKER)
                || info.state().is(Blocks.BARREL)
                || info.state().is(Blocks.COMPOSTER)
                || info.state().is(Blocks.HAY_BLOCK))
            .map(StructureTemplate.StructureBlockInfo::pos)
            .sorted(POSITION_ORDER)
            .toList();
        List<BlockPos> candidates = new ArrayList<>();
        for (BlockPos anchor : anchors) {
            for (Direction direction : Direction.Plane.HORIZONTAL) {
                BlockPos candidate = anchor.relative(direction);
                if (isSafeEmptyCratePosition(level, candidate, byPosition)) {
                    candidates.add(candidate);
                }
            }
        }
        candidates.stream().distinct().sorted(POSITION_ORDER).findFirst()
            .ifPresent(target -> placeEmptyCrateAt(blocks, target, settings));
    }

    /**
     * Places at most one empty crate on a plank deck, in about one layout out of five. The
     * candidate is drawn from settings.getRandom at the position above offset, not the one used
     * for the chance roll.
     */
    private void addShipwreckCrate(
        ServerLevelAccessor level,
        BlockPos offset,
        List<StructureTemplate.StructureBlockInfo> blocks,
        StructurePlaceSettings settings
    ) {
        if (settings.getRandom(offset).nextInt(5) != 0) {
            return;
        }
        Map<BlockPos, StructureTemplate.StructureBlockInfo> byPosition = indexByPosition(blocks);
        // candidate.below() is the plank itself, so the support check always finds a template
        // entry.
        List<BlockPos> candidates = blocks.stream()
            .filter(info -> info.state().is(BlockTags.PLANKS))
            .map(info -> info.pos().above())
            .filter(candidate -> isSafeEmptyCratePosition(level, candidate, byPosition))
            .filter(candidate -> hasPlankNeighbours(candidate.below(), byPosition))
            .distinct()
            .sorted(POSITION_ORDER)
            .toList();
        if (candidates.isEmpty()) {
            return;
        }
        BlockPos target = candidates.get(settings.getRandom(offset.above()).nextInt(candidates.size()));
        placeEmptyCrateAt(blocks, target, settings);
    }

    /**
     * Uses the same rules as the farm safety check and also rejects a jigsaw block as the support.
     */
    private boolean isSafeEmptyCratePosition(
        ServerLevelAccessor level,
        BlockPos target,
        Map<BlockPos, StructureTemplate.StructureBlockInfo> blocks
    ) {
        StructureTemplate.StructureBlockInfo targetInfo = blocks.get(target);
        StructureTemplate.StructureBlockInfo aboveInfo = blocks.get(target.above());
        StructureTemplate.StructureBlockInfo supportInfo = blocks.get(target.below());
        if ((targetInfo != null && !targetInfo.state().canBeReplaced())
            || (aboveInfo != null && !aboveInfo.state().canBeReplaced())
            || supportInfo == null) {
            return false;
        }
        BlockState support = supportInfo.state();
        return !support.isAir()
            && !support.is(Blocks.FARMLAND)
            && !support.is(Blocks.DIRT_PATH)
            && !support.is(Blocks.JIGSAW)
            && !(support.getBlock() instanceof CropBlock)
            && support.getFluidState().isEmpty()
            && support.isFaceSturdy(level, supportInfo.pos(), Direction.UP);
    }

    /**
     * This passes when at least two of the four horizontal neighbours are planks, for example
     * inside a deck but not at the end of a one-wide plank line.
     */
    private boolean hasPlankNeighbours(
        BlockPos support,
        Map<BlockPos, StructureTemplate.StructureBlockInfo> blocks
    ) {
        int planks = 0;
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            StructureTemplate.StructureBlockInfo neighbour = blocks.get(support.relative(direction));
            if (neighbour != null && neighbour.state().is(BlockTags.PLANKS)) {
                planks++;
            }
        }
        return planks >= 2;
    }

    /**
     * Scans a 3x3 column of 27 positions from 2 to 4 blocks above the counter, and stops at the
     * first wool block.
     */
    private boolean hasCanopyAbove(
        BlockPos counter,
        Map<BlockPos, StructureTemplate.StructureBlockInfo> blocks
    ) {
        for (int y = 2; y <= 4; y++) {
            for (int x = -1; x <= 1; x++) {
                for (int z = -1; z <= 1; z++) {
                    StructureTemplate.StructureBlockInfo info = blocks.get(counter.offset(x, y, z));
                    if (info != null && info.state().is(BlockTags.WOOL)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Flood-fills over the four horizontal neighbours, so positions at different heights never
     * join. remaining.remove both tests membership and marks a position as visited. Group order
     * follows HashSet iteration, which is why callers sort the result.
     */
    private List<List<BlockPos>> connectedGroups(Set<BlockPos> positions) {
        Set<BlockPos> remaining = new HashSet<>(positions);
        List<List<BlockPos>> groups = new ArrayList<>();
        while (!remaining.isEmpty()) {
            BlockPos start = remaining.iterator().next();
            ArrayDeque<BlockPos> queue = new ArrayDeque<>();
            List<BlockPos> group = new ArrayList<>();
            queue.add(start);
            remaining.remove(start);
            while (!queue.isEmpty()) {
                BlockPos current = queue.removeFirst();
                group.add(current);
                for (Direction direction : Direction.Plane.HORIZONTAL) {
                    BlockPos neighbour = current.relative(direction);
                    if (remaining.remove(neighbour)) {
                        queue.addLast(neighbour);
                    }
                }
            }
            groups.add(group);
        }
        return groups;
    }

    /**
     * It returns false and changes nothing when the top is not open or the item maps to an empty
     * crate type. Otherwise it reuses the target's slot or appends one, clears a replaceable block
     * above to air, and stores the crate facing up with an inventory tag.
     */
    private boolean replaceAt(
        ServerLevelAccessor level,
        List<StructureTemplate.StructureBlockInfo> blocks,
        BlockPos target,
        Item contents,
        int maximumCount,
        StructurePlaceSettings settings
    ) {
        // The index is rebuilt on each call because earlier placements may have changed the list.
        Map<BlockPos, StructureTemplate.StructureBlockInfo> byPosition = indexByPosition(blocks);
        if (!hasVisibleTop(level, target, byPosition)) {
            return false;
        }
        CropCrateType type = CropCrateContents.getType(contents.getDefaultInstance());
        if (type.isEmpty()) {
            return false;
        }
        int index = -1;
        for (int current = 0; current < blocks.size(); current++) {
            if (blocks.get(current).pos().equals(target)) {
                index = current;
                break;
            }
        }
        if (index < 0) {
            index = blocks.size();
            // A placeholder slot that the set below always fills.
            blocks.add(null);
        }
        for (int current = 0; current < blocks.size(); current++) {
            StructureTemplate.StructureBlockInfo info = blocks.get(current);
            if (info != null && info.pos().equals(target.above()) && info.state().canBeReplaced()) {
                blocks.set(current, new StructureTemplate.StructureBlockInfo(
                    info.pos(),
                    Blocks.AIR.defaultBlockState(),
                    null
                ));
                break;
            }
        }
        // With count 5 and an item whose stack size is 1, the limit is 1, so the crate always
        // holds exactly one.
        int countLimit = Math.min(maximumCount, contents.getDefaultMaxStackSize());
        // nextInt(limit) gives 0..limit-1, so the stored count falls in 1..limit.
        int storedCount = 1 + settings.getRandom(target).nextInt(countLimit);
        BlockState state = ModBlocks.CROP_CRATE.get().defaultBlockState()
            .setValue(CropCrateBlock.FACING, Direction.UP)
            .setValue(CropCrateBlock.CONTENT, type);
        blocks.set(index, new StructureTemplate.StructureBlockInfo(
            target,
            state,
            createInventoryTag(level.registryAccess(), new ItemStack(contents, storedCount))
        ));
        return true;
    }

    /**
     * A template entry above takes precedence, and only when the template has nothing there is the
     * block in the world checked.
     */
    private boolean hasVisibleTop(
        ServerLevelAccessor level,
        BlockPos target,
        Map<BlockPos, StructureTemplate.StructureBlockInfo> blocks
    ) {
        StructureTemplate.StructureBlockInfo above = blocks.get(target.above());
        return above != null
            ? above.state().canBeReplaced()
            : level.getBlockState(target.above()).canBeReplaced();
    }

    /**
     * Does not check whether the top is open. It reuses or appends the slot, then sets an empty
     * crate with a random horizontal facing and no block-entity data.
     */
    private void placeEmptyCrateAt(
        List<StructureTemplate.StructureBlockInfo> blocks,
        BlockPos target,
        StructurePlaceSettings settings
    ) {
        int index = -1;
        for (int current = 0; current < blocks.size(); current++) {
            if (blocks.get(current).pos().equals(target)) {
                index = current;
                break;
            }
        }
        if (index < 0) {
            index = blocks.size();
            blocks.add(null);
        }
        // from2DDataValue maps 0..3 onto the four horizontal directions.
        Direction facing = Direction.from2DDataValue(settings.getRandom(target).nextInt(4));
        BlockState state = ModBlocks.CROP_CRATE.get().defaultBlockState()
            .setValue(CropCrateBlock.FACING, facing)
            .setValue(CropCrateBlock.CONTENT, CropCrateType.EMPTY);
        blocks.set(index, new StructureTemplate.StructureBlockInfo(target, state, null));
    }

    /**
     * Builds the block-entity tag {inventory:{Items:[stack in slot 0],Size:1}}. stack.save writes
     * into itemTag, so the Slot entry set first stays beside the item data.
     */
    static CompoundTag createInventoryTag(HolderLookup.Provider registries, ItemStack stack) {
        CompoundTag itemTag = new CompoundTag();
        itemTag.putInt("Slot", 0);
        ListTag items = new ListTag();
        items.add(stack.save(registries, itemTag));
        CompoundTag inventory = new CompoundTag();
        inventory.put("Items", items);
        inventory.putInt("Size", 1);
        CompoundTag crate = new CompoundTag();
        crate.put("inventory", inventory);
        return crate;
    }

    /**
     * When positions repeat, the later entry wins. The map is a snapshot and does not track later
     * edits to the list.
     */
    private Map<BlockPos, StructureTemplate.StructureBlockInfo> indexByPosition(
        List<StructureTemplate.StructureBlockInfo> blocks
    ) {
        Map<BlockPos, StructureTemplate.StructureBlockInfo> indexed = new HashMap<>();
        for (StructureTemplate.StructureBlockInfo info : blocks) {
            indexed.put(info.pos(), info);
        }
        return indexed;
    }

    /**
     * Distance on X or Z to the nearest side of the bounding box of all positions. For a box with
     * x 0..10 and z 0..8, position (2,_,5) gives min(2, 8, 5, 3) = 2. The bounds are recalculated
     * on every call.
     */
    private int edgeDistance(BlockPos pos, Set<BlockPos> allPositions) {
        int minX = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int minZ = Integer.MAX_VALUE;
        int maxZ = Integer.MIN_VALUE;
        for (BlockPos other : allPositions) {
            minX = Math.min(minX, other.getX());
            maxX = Math.max(maxX, other.getX());
            minZ = Math.min(minZ, other.getZ());
            maxZ = Math.max(maxZ, other.getZ());
        }
        return Math.min(
            Math.min(pos.getX() - minX, maxX - pos.getX()),
            Math.min(pos.getZ() - minZ, maxZ - pos.getZ())
        );
    }

    private Block woolBlock(DyeColor color) {
        // Builds a vanilla id from the colour name, so LIGHT_BLUE becomes light_blue_wool.
        return BuiltInRegistries.BLOCK.get(ResourceLocation.withDefaultNamespace(color.getName() + "_wool"));
    }

    @Override
    protected StructureProcessorType<?> getType() {
        return ModStructureProcessorTypes.VILLAGE_CRATE.get();
    }

    /**
     * Pairs a crate's position with its item, which is used later to pick the nearby canopy
     * colour.
     */
    private record MarketStand(BlockPos position, Item contents) {}

    /**
     * Values for the codec's mode field, each written as its lowercase serialized name.
     */
    public enum Mode implements StringRepresentable {
        FARM("farm"),
        FISHER("fisher"),
        MARKET("market"),
        PRODUCE("produce"),
        ABANDONED("abandoned"),
        SHIPWRECK("shipwreck");

        public static final Codec<Mode> CODEC = StringRepresentable.fromEnum(Mode::values);

        private final String serializedName;

        Mode(String serializedName) {
            this.serializedName = serializedName;
        }

        @Override
        public String getSerializedName() {
            return serializedName;
        }
    }
}
