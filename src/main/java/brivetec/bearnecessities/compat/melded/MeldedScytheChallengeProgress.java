/*
 * Credits blocks broken with a scythe to Melded mining challenges for one player. recordBlocks
 * checks that the main-hand stack is the registered scythe type with a known head material, then
 * walks every loaded challenge tab and node that is not already complete. Each mine-blocks
 * challenge whose tool type and minimum tier fit is incremented once per block. Nodes whose
 * progress changed are checked for completion, which grants rewards and notifies the player.
 * Progress is synced to the client once at the end, only if anything changed.
 */
package brivetec.bearnecessities.compat.melded;

import java.util.List;

import jf.crimson.melded.challenge.data.ChallengeEntryData;
import jf.crimson.melded.challenge.data.ChallengeNodeData;
import jf.crimson.melded.challenge.data.ChallengeTabData;
import jf.crimson.melded.challenge.data.MineBlocksChallengeData;
import jf.crimson.melded.challenge.io.ChallengeTabRepository;
import jf.crimson.melded.challenge.network.ChallengeCompletedPacket;
import jf.crimson.melded.challenge.network.ChallengeRewardPackets;
import jf.crimson.melded.challenge.progress.ChallengeProgressSync;
import jf.crimson.melded.challenge.progress.PlayerChallengeProgress;
import jf.crimson.melded.challenge.reward.ChallengeRewardManager;
import jf.crimson.melded.challenge.reward.GrantedChallengeReward;
import jf.crimson.melded.item.ModularToolMaterials;
import jf.crimson.melded.material.ToolMaterialDefinition;
import jf.crimson.melded.material.ToolMaterialRegistry;
import jf.crimson.melded.tool.MeldedToolType;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

public final class MeldedScytheChallengeProgress {
    private static final ResourceLocation DEFAULT_ICON = ResourceLocation.fromNamespaceAndPath("minecraft", "iron_pickaxe");

    private MeldedScytheChallengeProgress() {
    }

    /**
     * Zero or negative amounts exit early, so no tabs are loaded and nothing is sent.
     */
    public static void recordBlocks(ServerPlayer player, int amount) {
        if (amount <= 0) {
            return;
        }
        ItemStack stack = player.getMainHandItem();
        MeldedToolType toolType = MeldedToolType.fromStack(stack);
        // Compares against the tool type stored by MeldedCompat, so nothing is credited if
        // registration has not run and that value is null.
        if (toolType == null || toolType != MeldedCompat.scytheToolType()) {
            return;
        }
        ToolMaterialDefinition headMaterial = ToolMaterialRegistry.get(ModularToolMaterials.getHead(stack));
        if (headMaterial == null) {
            return;
        }
        // The head tier is clamped to 1 through 5, so tier 0 counts as 1 and tier 7 as 5; the
        // required tier below is clamped the same way before the comparison.
        int tier = Math.max(1, Math.min(5, headMaterial.tier()));
        List<ChallengeTabData> tabs = ChallengeTabRepository.loadMerged(player.server);
        boolean changed = false;

        for (ChallengeTabData tab : tabs) {
            for (ChallengeNodeData node : tab.nodes()) {
                // Completed nodes are skipped so no further progress is added to them.
                if (PlayerChallengeProgress.isNodeMarkedComplete(player, tab, node)) {
                    continue;
                }
                boolean nodeChanged = false;
                for (ChallengeEntryData challenge : node.challenges()) {
                    MineBlocksChallengeData mining = challenge.mineBlocks();
                    if (mining == null) {
                        continue;
                    }
                    if (!matchesChallengeToolType(mining.toolType(), toolType)) {
                        continue;
                    }
                    if (tier < Math.max(1, Math.min(5, mining.minimumTier()))) {
                        continue;
                    }
                    int before = PlayerChallengeProgress.getProgress(player, tab, node, challenge);
                    // Incrementing once per block lets the progress store apply its own rules on
                    // each step instead of receiving a single large jump.
                    for (int i = 0; i < amount; i++) {
                        PlayerChallengeProgress.increment(player, tab, node, challenge);
                    }
                    int after = PlayerChallengeProgress.getProgress(player, tab, node, challenge);
                    // Progress is compared before and after because increments may not change the
                    // stored value, and only a real change marks the node or triggers a sync.
                    if (after != before) {
                        changed = true;
                        nodeChanged = true;
                    }
                }
                // Completion is checked only for nodes that changed in this call, and completeNode
                // runs only when the mark succeeds.
                if (nodeChanged && PlayerChallengeProgress.markNodeCompleteIfReady(player, tab, node)) {
                    completeNode(player, tab, node);
                }
            }
        }

        if (changed) {
            // One sync covers all tabs, sent after every node has been processed.
            ChallengeProgressSync.sendToPlayer(player, tabs);
        }
    }

    private static boolean matchesChallengeToolType(MeldedToolType required, MeldedToolType actual) {
        if (required == null) {
            // A challenge with no required tool type accepts any tool except a hoe; otherwise the
            // types must be identical.
            return actual != MeldedToolType.HOE;
        }
        return required == actual;
    }

    private static void completeNode(ServerPlayer player, ChallengeTabData tab, ChallengeNodeData node) {
        List<GrantedChallengeReward> rewards = ChallengeRewardManager.grantNodeRewards(player, node);
        // The plain completion packet is sent only when the reward packet reports that it was not
        // sent.
        if (!ChallengeRewardPackets.sendGrantedRewards(player, tab, node, rewards)) {
            PacketDistributor.sendToPlayer(player, new ChallengeCompletedPacket(
                    tab.id(),
                    node.resourceId(),
                    node.name(),
                    getChallengeIcon(node)
            ));
        }
    }

    private static String getChallengeIcon(ChallengeNodeData node) {
        String icon = node.icon();
        // A null or blank icon falls back to the iron pickaxe; any other value is trimmed of
        // surrounding whitespace.
        return icon == null || icon.isBlank() ? DEFAULT_ICON.toString() : icon.trim();
    }
}
