/*
 * Alters three calls inside the configuration screen's addOptions, and only on this mod's screen.
 * For players who cannot edit, the server config set is emptied. For players who can, the
 * current-server and singleplayer checks are answered as null and false. canEditServerConfigs
 * decides both cases: an integrated server, or a connected player with permission level 2 or
 * higher.
 */
package brivetec.bearnecessities.mixin.client;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.config.ModConfigs;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Lets integrated server hosts and operators (permission level 2) edit this mod's server configs
 * from its configuration screen.
 * <p>
 * Other clients don't get the server configs listed on this mod's screen.
 */
@Mixin(ConfigurationScreen.class)
public abstract class ConfigurationScreenPermissionsMixin {
    @Shadow
    @Final
    protected ModContainer mod;

    @Redirect(method = "addOptions", at = @At(value = "INVOKE",
            target = "Lnet/neoforged/fml/config/ModConfigs;getConfigSet(Lnet/neoforged/fml/config/ModConfig$Type;)Ljava/util/Set;"))
    private Set<ModConfig> bearnecessities$hideUnauthorizedServerConfigs(ModConfig.Type type) {
        // Other mods' screens and every non-server config type pass straight through to the normal
        // lookup.
        if (bearnecessities$isBearNecessitiesScreen() && type == ModConfig.Type.SERVER
                && !bearnecessities$canEditServerConfigs(Minecraft.getInstance()))
            return Set.of();
        return ModConfigs.getConfigSet(type);
    }

    @Redirect(method = "addOptions", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/Minecraft;getCurrentServer()Lnet/minecraft/client/multiplayer/ServerData;"))
    private ServerData bearnecessities$allowAuthorizedRemoteEditing(Minecraft minecraft) {
        if (!bearnecessities$isBearNecessitiesScreen())
            return minecraft.getCurrentServer();
        // An authorized player makes addOptions see no remote server. An unauthorized one gets the
        // real server data.
        return bearnecessities$canEditServerConfigs(minecraft) ? null : minecraft.getCurrentServer();
    }

    @Redirect(method = "addOptions", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/Minecraft;hasSingleplayerServer()Z"))
    private boolean bearnecessities$allowAuthorizedLanEditing(Minecraft minecraft) {
        if (!bearnecessities$isBearNecessitiesScreen())
            return minecraft.hasSingleplayerServer();
        // On this mod's screen the result is always false, because canEditServerConfigs is true
        // whenever hasSingleplayerServer is. A LAN host gives true && false, and a remote client
        // gives false.
        return !bearnecessities$canEditServerConfigs(minecraft) && minecraft.hasSingleplayerServer();
    }

    private boolean bearnecessities$isBearNecessitiesScreen() {
        return "bearnecessities".equals(mod.getModId());
    }

    private static boolean bearnecessities$canEditServerConfigs(Minecraft minecraft) {
        // && binds tighter than ||. player is null before a world is joined, and then only the
        // singleplayer check can pass.
        return minecraft.hasSingleplayerServer()
                || minecraft.player != null && minecraft.player.hasPermissions(2);
    }
}
