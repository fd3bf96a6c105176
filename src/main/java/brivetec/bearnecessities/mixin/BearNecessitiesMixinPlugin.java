/*
 * Decides, as each mixin is about to load, whether to apply it, so that mixins tied to an optional
 * mod are skipped when that mod is absent. Whether each mod is present is looked up once, when the
 * class initializes. shouldApplyMixin then combines those flags with name checks on the mixin
 * class. A mixin is rejected only when it belongs to a group whose mod is missing. The remaining
 * plugin hooks are empty or return null and add nothing of their own.
 */
package brivetec.bearnecessities.mixin;

import java.util.List;
import java.util.Set;

import net.neoforged.fml.loading.LoadingModList;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public final class BearNecessitiesMixinPlugin implements IMixinConfigPlugin {
    private static final String MELDED_MIXIN_PREFIX = "brivetec.bearnecessities.mixin.compat.melded.";
    private static final String CREATE_MIXIN_PREFIX = "brivetec.bearnecessities.mixin.compat.create.";
    private static final String IRIS_MIXIN_PREFIX = "brivetec.bearnecessities.mixin.compat.iris.";

    /**
     * These mixins depend on Melded but live outside its compat package, so only their full class
     * names put them under the Melded check. Moving or renaming one drops it from this list, and
     * it would then be applied even without Melded.
     */
    private static final Set<String> MELDED_MIXINS_OUTSIDE_COMPAT_PACKAGE = Set.of(
            "brivetec.bearnecessities.mixin.ItemMixin",
            "brivetec.bearnecessities.mixin.MeldedScytheDurabilityMixin",
            "brivetec.bearnecessities.mixin.client.MeldedToolMaterialSpriteSourceMixin"
    );

    /**
     * Each flag is evaluated once during class initialization, so every later shouldApplyMixin
     * call gets the same answer.
     */
    private static final boolean MELDED_LOADED =
            LoadingModList.get().getModFileById("melded") != null;
    private static final boolean CREATE_LOADED =
            LoadingModList.get().getModFileById("create") != null;
    private static final boolean IRIS_LOADED =
            LoadingModList.get().getModFileById("iris") != null;

    @Override
    public void onLoad(String mixinPackage) {
    }

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // A clause passes when the mixin is outside that group or the group's mod is loaded. For
        // example, compat.create.X with Create absent makes the second clause false, so it is
        // skipped. A mixin in no group always passes.
        return (!isMeldedMixin(mixinClassName) || MELDED_LOADED)
                && (!isCreateMixin(mixinClassName) || CREATE_LOADED)
                && (!isIrisMixin(mixinClassName) || IRIS_LOADED);
    }

    private static boolean isMeldedMixin(String mixinClassName) {
        return mixinClassName.startsWith(MELDED_MIXIN_PREFIX)
                || MELDED_MIXINS_OUTSIDE_COMPAT_PACKAGE.contains(mixinClassName);
    }

    private static boolean isCreateMixin(String mixinClassName) {
        return mixinClassName.startsWith(CREATE_MIXIN_PREFIX);
    }

    private static boolean isIrisMixin(String mixinClassName) {
        return mixinClassName.startsWith(IRIS_MIXIN_PREFIX);
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    @Override
    public List<String> getMixins() {
        return null;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass,
                         String mixinClassName, IMixinInfo mixinInfo) {
    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass,
                          String mixinClassName, IMixinInfo mixinInfo) {
    }
}
