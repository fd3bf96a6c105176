// Stand-in for jf.crimson.melded.challenge.progress.PlayerChallengeProgress (not served here): only what Bear Necessities calls.
package jf.crimson.melded.challenge.progress;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import jf.crimson.melded.challenge.data.ChallengeEntryData;
import jf.crimson.melded.challenge.data.ChallengeNodeData;
import jf.crimson.melded.challenge.data.ChallengeTabData;
import net.minecraft.server.level.ServerPlayer;

public final class PlayerChallengeProgress {
    private static final Map<UUID, Map<String, Integer>> PROGRESS = new ConcurrentHashMap<>();
    private static final Map<UUID, Set<String>> COMPLETED = new ConcurrentHashMap<>();

    private PlayerChallengeProgress() {
    }

    public static boolean isNodeMarkedComplete(ServerPlayer player, ChallengeTabData tab, ChallengeNodeData node) {
        return completed(player).contains(nodeKey(tab, node));
    }

    public static int getProgress(ServerPlayer player, ChallengeTabData tab, ChallengeNodeData node, ChallengeEntryData entry) {
        return progress(player).getOrDefault(entryKey(tab, node, entry), 0);
    }

    public static void increment(ServerPlayer player, ChallengeTabData tab, ChallengeNodeData node, ChallengeEntryData entry) {
        progress(player).merge(entryKey(tab, node, entry), 1, (old, one) -> Math.min(entry.target(), old + one));
    }

    public static boolean markNodeCompleteIfReady(ServerPlayer player, ChallengeTabData tab, ChallengeNodeData node) {
        if (isNodeMarkedComplete(player, tab, node)) {
            return false;
        }
        for (ChallengeEntryData entry : node.challenges()) {
            if (getProgress(player, tab, node, entry) < entry.target()) {
                return false;
            }
        }
        return completed(player).add(nodeKey(tab, node));
    }

    private static Map<String, Integer> progress(ServerPlayer player) {
        return PROGRESS.computeIfAbsent(player.getUUID(), id -> new ConcurrentHashMap<>());
    }

    private static Set<String> completed(ServerPlayer player) {
        return COMPLETED.computeIfAbsent(player.getUUID(), id -> ConcurrentHashMap.newKeySet());
    }

    private static String nodeKey(ChallengeTabData tab, ChallengeNodeData node) {
        return tab.id() + "|" + node.resourceId();
    }

    private static String entryKey(ChallengeTabData tab, ChallengeNodeData node, ChallengeEntryData entry) {
        return nodeKey(tab, node) + "|" + entry.id();
    }
}
