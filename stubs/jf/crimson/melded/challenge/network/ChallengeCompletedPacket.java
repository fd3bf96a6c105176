// Stand-in for jf.crimson.melded.challenge.network.ChallengeCompletedPacket (not served here): only what Bear Necessities calls.
package jf.crimson.melded.challenge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ChallengeCompletedPacket(ResourceLocation tabId, ResourceLocation nodeId, String nodeName, String icon)
        implements CustomPacketPayload {
    public static final Type<ChallengeCompletedPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("melded", "challenge_completed"));

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
