package brivetec.bearnecessities.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import brivetec.bearnecessities.TestHost;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class MixinPluginTest {
    /**
     * Package prefix of the mixin class names used as map keys.
     */
    private static final String PKG = "brivetec.bearnecessities.mixin.";

    @Test
    void withMeldedAndCreateInstalledTheirMixinsApplyButIrisOnesDoNot() {
        Map<String, Boolean> mixins = TestHost.loader().mixins;
        // Every mixin the default load knows about, with true where it was applied.
        assertEquals(17, mixins.size());
        assertEquals(true, mixins.get(PKG + "compat.melded.MeldedScytheHarvestMixin"));
        assertEquals(true, mixins.get(PKG + "compat.create.ModularFoodFilterMixin"));
        assertEquals(true, mixins.get(PKG + "ItemMixin"));
        assertEquals(true, mixins.get(PKG + "PlayerSatiatedMixin"));
        assertEquals(false, mixins.get(PKG + "compat.iris.ComplementaryFoliageMixin"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void withoutMeldedAndCreateTheirMixinsAreSkippedInAFreshLoad() throws Exception {
        Map<String, Boolean> mixins;
        // Names the mods this load treats as absent; it is cleared in finally so later loads in
        // this JVM see them again.
        System.setProperty("standin.absentMods", "melded,create");
        // A new class loader that doesn't delegate to the test's loader, so the loader classes and
        // their state are built afresh. Its types differ from the compiled ones, which is why
        // reflection is used.
        try (URLClassLoader fresh = new URLClassLoader(classpath(), ClassLoader.getPlatformClassLoader())) {
            Class<?> dist = fresh.loadClass("net.neoforged.api.distmarker.Dist");
            Object loader = fresh.loadClass("net.neoforged.fml.loading.StandInLoader")
                    .getMethod("load", dist, PrintStream.class)
                    .invoke(null, dist.getField("CLIENT").get(null), new PrintStream(OutputStream.nullOutputStream()));
            mixins = (Map<String, Boolean>) loader.getClass().getField("mixins").get(loader);
        } finally {
            System.clearProperty("standin.absentMods");
        }
        List<String> skipped = mixins.entrySet().stream().filter(e -> !e.getValue()).map(Map.Entry::getKey).sorted().toList();
        // Compared after sorting, so the map's own order doesn't matter.
        assertEquals(List.of(PKG + "ItemMixin", PKG + "client.MeldedToolMaterialSpriteSourceMixin",
                PKG + "compat.create.ModularFoodFilterMixin", PKG + "compat.iris.ComplementaryFoliageMixin",
                PKG + "compat.melded.MeldedFruitHarvestMixin", PKG + "compat.melded.MeldedScytheCombatDurabilityMixin",
                PKG + "compat.melded.MeldedScytheHarvestMixin", PKG + "compat.melded.MeldedScytheMaterialCostMixin"), skipped);
    }

    /**
     * Since Java 9 the application class loader is not a URLClassLoader, so java.class.path
     * supplies the entries in that case.
     */
    private static URL[] classpath() throws Exception {
        List<URL> urls = new ArrayList<>();
        if (MixinPluginTest.class.getClassLoader() instanceof URLClassLoader loader) {
            urls.addAll(List.of(loader.getURLs()));
        }
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            urls.add(new File(entry).toURI().toURL());
        }
        return urls.toArray(URL[]::new);
    }
}
