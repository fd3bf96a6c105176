/*
 * Snapshot of five server config values in a form that can be sent over the network. On the
 * sending side, current reads each value from ServerConfig. The codec writes them in declaration
 * order. On the receiving side, apply pushes the decoded values back through
 * ServerConfig.applyValues. SyncServerConfigPayload wraps this record to carry it from the server
 * to clients.
 */
package brivetec.bearnecessities.network;

import brivetec.bearnecessities.ServerConfig;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record ServerConfigPayloadData(
    boolean machineRecipeFilterEnabled,
    double mulchGrowthMultiplier,
    int mulchDurationTicks,
    boolean followMeldedToolRecipeRules,
    boolean meldedScytheEnabled
) {
    /**
     * Decode must read in exactly the order encode writes: boolean, double, var-int, boolean,
     * boolean. A new field needs matching edits in both methods, in current and in apply.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ServerConfigPayloadData> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public ServerConfigPayloadData decode(RegistryFriendlyByteBuf buffer) {
            return new ServerConfigPayloadData(
                buffer.readBoolean(),
                buffer.readDouble(),
                buffer.readVarInt(),
                buffer.readBoolean(),
                buffer.readBoolean()
            );
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, ServerConfigPayloadData value) {
            buffer.writeBoolean(value.machineRecipeFilterEnabled());
            buffer.writeDouble(value.mulchGrowthMultiplier());
            buffer.writeVarInt(value.mulchDurationTicks());
            buffer.writeBoolean(value.followMeldedToolRecipeRules());
            buffer.writeBoolean(value.meldedScytheEnabled());
        }
    };

    /**
     * Each value is read from ServerConfig at call time, so the snapshot reflects the config as it
     * stands at that moment.
     */
    public static ServerConfigPayloadData current() {
        return new ServerConfigPayloadData(
            ServerConfig.isMachineRecipeFilterEnabled(),
            ServerConfig.getMulchGrowthMultiplier(),
            ServerConfig.getMulchDurationTicks(),
            ServerConfig.shouldFollowMeldedToolRecipeRules(),
            ServerConfig.isMeldedScytheEnabled()
        );
    }

    public void apply() {
        // Arguments follow the record's component order, the same order the codec uses.
        ServerConfig.applyValues(
            machineRecipeFilterEnabled,
            mulchGrowthMultiplier,
            mulchDurationTicks,
            followMeldedToolRecipeRules,
            meldedScytheEnabled
        );
    }
}
