/*
 * Defines a block entity contract for a primary and a secondary filler block state, plus static
 * NBT helpers shared by implementers. The hasCustom checks count a null or air state as no custom
 * filler. On load, callers read the version with readDataVersion and pass it to loadMaterialSlot
 * for each slot. loadMaterialSlot returns the mimic state when the key is absent, or when legacy
 * data holds black concrete. On save, saveDataVersion stamps the current version so later loads
 * treat black concrete as a real choice.
 */
package brivetec.bearnecessities.block.entity;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public interface FramedMaterialHolder {
    BlockState getFillerState();

    void setFillerState(BlockState fillerState);

    void clearFiller();

    BlockState getSecondaryFillerState();

    void setSecondaryFillerState(BlockState fillerState);

    void clearSecondaryFiller();

    default boolean hasCustomFiller() {
        return isCustomState(getFillerState());
    }

    default boolean hasCustomSecondaryFiller() {
        return isCustomState(getSecondaryFillerState());
    }

    /**
     * Null and air both mean "no custom filler", so a cleared slot may hold either.
     */
    static boolean isCustomState(@Nullable BlockState state) {
        return state != null && !state.isAir();
    }

    static BlockState loadMaterialSlot(CompoundTag tag, String key, HolderLookup.Provider registries,
                                       BlockState mimicState, int dataVersion) {
        if (!tag.contains(key)) {
            return mimicState;
        }

        BlockState savedState = NbtUtils.readBlockState(registries.lookupOrThrow(Registries.BLOCK), tag.getCompound(key));

        // In legacy data, black concrete falls back to the mimic state;
        // data saved with a newer version keeps it as a chosen material.
        if (dataVersion <= LEGACY_DATA_VERSION && savedState.is(Blocks.BLACK_CONCRETE)) {
            return mimicState;
        }

        return savedState;
    }
    
    String DATA_VERSION_TAG = "bearnec_data_version";
    /**
     * Equals the 0 that CompoundTag.getInt returns for a missing key, so data saved without a
     * version tag is read as legacy.
     */
    int LEGACY_DATA_VERSION = 0;
    int DATA_VERSION = 1;

    /**
     * A tag with no version entry yields 0, i.e. LEGACY_DATA_VERSION.
     */
    static int readDataVersion(CompoundTag tag) {
        return tag.getInt(DATA_VERSION_TAG);
    }

    static void saveDataVersion(CompoundTag tag) {
        tag.putInt(DATA_VERSION_TAG, DATA_VERSION);
    }
}
