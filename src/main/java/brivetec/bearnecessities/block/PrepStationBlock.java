/*
 * Prep station machine that plugs PrepStationBlockEntity into AbstractMachineBlock. It creates the
 * block entity and names its registered type and its static tick method for the base class. It
 * also hands the entity's item handler to the base class.
 */
package brivetec.bearnecessities.block;

import brivetec.bearnecessities.block.entity.ModBlockEntities;
import brivetec.bearnecessities.block.entity.PrepStationBlockEntity;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;

import org.jetbrains.annotations.Nullable;

/** Prep station: a machine block whose special slot holds the tool. */
public class PrepStationBlock extends AbstractMachineBlock<PrepStationBlockEntity> {
    public static final MapCodec<PrepStationBlock> CODEC = simpleCodec(PrepStationBlock::new);

    public PrepStationBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PrepStationBlockEntity(pos, state);
    }

    @Override
    protected BlockEntityType<PrepStationBlockEntity> getBlockEntityType() {
        // The registered type for PrepStationBlockEntity, the same class newBlockEntity creates.
        return ModBlockEntities.PREP_STATION_BE.get();
    }

    @Override
    protected BlockEntityTicker<PrepStationBlockEntity> getBlockEntityTicker() {
        // A method reference to the entity's static tick, given to the base class rather than
        // called here.
        return PrepStationBlockEntity::tick;
    }

    @Override
    protected IItemHandler getItemHandler(PrepStationBlockEntity station) {
        // Returns the station's own handler, so the base class works on the same slots the entity
        // uses.
        return station.getItemHandler();
    }
}
