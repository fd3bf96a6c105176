/*
 * Takes over left-click attacks on a block while a scythe is in the main hand. The vanilla mining
 * action is cancelled, and the client asks the server for a crop harvest, a vegetation trim or a
 * plain slice instead. The client picks the request by scanning the scythe's harvest positions
 * around the clicked block. It needs a mature crop when the origin is a crop, and a trimmable
 * block when the origin can be trimmed. Each request sent also triggers the swing animation and
 * resets the attack cooldown.
 */
package brivetec.bearnecessities.client;

import brivetec.bearnecessities.block.CornCropBlock;
import brivetec.bearnecessities.item.ScytheItem;
import brivetec.bearnecessities.network.RequestScytheCropHarvestPayload;
import brivetec.bearnecessities.network.RequestScytheSlicePayload;
import brivetec.bearnecessities.network.RequestScytheVegetationTrimPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "bearnecessities", value = Dist.CLIENT)
public final class ScytheBlockInputEvents {
    private ScytheBlockInputEvents() {
    }

    /**
     * HIGHEST priority together with receiveCanceled makes this handler run even if another
     * listener has already cancelled the click.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void handleBlockAttack(InputEvent.InteractionKeyMappingTriggered event) {
        if (!event.isAttack()) return;
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.level == null) return;
        if (!(minecraft.player.getMainHandItem().getItem() instanceof ScytheItem scythe)) return;
        if (!(minecraft.hitResult instanceof BlockHitResult blockHit)) return;

        // Vanilla's block-mining path would otherwise start mining/harvesting immediately.
        event.setSwingHand(false);
        event.setCanceled(true);
        // The click stays cancelled when attack strength is at 0.9 or below, so an early click
        // neither mines nor sends a request.
        if (minecraft.player.getAttackStrengthScale(0.0F) <= 0.9F) return;

        // The clicked position is first normalised by CornCropBlock.getLowerPos, and every later
        // check starts from the position it returns.
        BlockPos origin = CornCropBlock.getLowerPos(minecraft.level, blockHit.getBlockPos());
        BlockState originState = minecraft.level.getBlockState(origin);
        boolean cropOrigin = originState.getBlock() instanceof CropBlock;
        boolean vegetationOrigin = ScytheItem.isTrimmable(originState);
        boolean actionPresent = false;
        // If the origin is a crop, the crop rule wins even when the origin is also trimmable; an
        // origin that is neither skips the scan.
        if (cropOrigin || vegetationOrigin) {
            for (BlockPos target : scythe.harvestPositions(minecraft.player, origin)) {
                BlockState state = minecraft.level.getBlockState(target);
                // The loop stops at the first target that fits the origin's rule.
                actionPresent = cropOrigin
                        ? state.getBlock() instanceof CropBlock crop && crop.isMaxAge(state)
                        : ScytheItem.isTrimmable(state);
                if (actionPresent) break;
            }
        }
        ScytheClientAnimations.trigger(minecraft.player.getId());
        minecraft.player.resetAttackStrengthTicker();
        // No matching target leads to a plain slice request, including when the origin is neither
        // a crop nor trimmable.
        if (!actionPresent) {
            PacketDistributor.sendToServer(new RequestScytheSlicePayload());
            return;
        }
        // The server receives the origin, not the matching target that was found.
        if (cropOrigin) {
            PacketDistributor.sendToServer(new RequestScytheCropHarvestPayload(origin));
        } else {
            PacketDistributor.sendToServer(new RequestScytheVegetationTrimPayload(origin));
        }
    }
}
