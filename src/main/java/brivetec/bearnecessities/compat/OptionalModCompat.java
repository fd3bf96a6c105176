/*
 * Gates this mod's integrations with other mods. Each public entry first asks the mod loader
 * whether the other mod's id is loaded, and only then reaches the integration class by its name
 * through reflection. That way classes that reference the other mod are only loaded when it is
 * installed. Registration calls a static register(IEventBus) on the integration class, and the
 * creative-tab helper reads its static SCYTHE field. Reflective and linkage failures are logged
 * and rethrown as IllegalStateException, so an installed but incompatible mod surfaces as an error
 * rather than being skipped.
 */
package brivetec.bearnecessities.compat;

import brivetec.bearnecessities.BearNecessities;

import java.lang.reflect.Method;
import java.util.function.Supplier;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;

public final class OptionalModCompat {
    public static final String MELDED_MOD_ID = "melded";
    public static final String CREATE_MOD_ID = "create";

    private static final String MELDED_COMPAT_CLASS =
            "brivetec.bearnecessities.compat.melded.MeldedCompat";
    private static final String CREATE_COMPAT_CLASS =
            "brivetec.bearnecessities.compat.create.CreateCompat";

    private OptionalModCompat() {
    }

    public static boolean isMeldedLoaded() {
        return ModList.get().isLoaded(MELDED_MOD_ID);
    }

    public static void registerMelded(IEventBus modEventBus) {
        if (!isMeldedLoaded()) {
            return;
        }
        invokeStatic(MELDED_COMPAT_CLASS, "Melded", "register",
                new Class<?>[] {IEventBus.class}, modEventBus);
    }

    public static void registerCreate(IEventBus modEventBus) {
        // The Create check is made inline, since no helper like isMeldedLoaded exists for it.
        if (!ModList.get().isLoaded(CREATE_MOD_ID)) {
            return;
        }
        invokeStatic(CREATE_COMPAT_CLASS, "Create", "register",
                new Class<?>[] {IEventBus.class}, modEventBus);
    }

    public static void addMeldedCreativeItem(CreativeModeTab.Output output) {
        if (!isMeldedLoaded()) {
            return;
        }

        // The two IllegalStateExceptions thrown inside are not ReflectiveOperationException or
        // LinkageError. They propagate directly, without passing through compatFailure's log.
        try {
            Class<?> compatClass = loadCompat(MELDED_COMPAT_CLASS);
            // Passing null reads a static field; a missing or inaccessible field lands in the
            // catch below.
            var scythe = compatClass.getField("SCYTHE").get(null);
            if (!(scythe instanceof Supplier<?> supplier)) {
                throw new IllegalStateException("Melded scythe registry holder is not a supplier");
            }

            // The holder must be a Supplier whose value is an Item, otherwise the state checks
            // below throw.
            Object item = supplier.get();
            if (!(item instanceof Item scytheItem)) {
                throw new IllegalStateException("Melded scythe registry holder did not resolve to an item");
            }

            output.accept(scytheItem);
        } catch (ReflectiveOperationException | LinkageError error) {
            throw compatFailure("Melded", error);
        }
    }

    // Compat classes are loaded reflectively so the optional mods are only touched when installed.
    private static void invokeStatic(String compatClassName, String integrationName, String methodName,
                                      Class<?>[] parameterTypes, Object... arguments) {
        try {
            Class<?> compatClass = loadCompat(compatClassName);
            Method method = compatClass.getMethod(methodName, parameterTypes);
            // The null receiver means register must be static. An exception thrown inside it
            // arrives wrapped in InvocationTargetException, which is a
            // ReflectiveOperationException, so it is logged and rethrown like a lookup failure.
            method.invoke(null, arguments);
        } catch (ReflectiveOperationException | LinkageError error) {
            throw compatFailure(integrationName, error);
        }
    }

    private static Class<?> loadCompat(String compatClassName) throws ClassNotFoundException {
        // Passing true runs the class's static initializers at load time, and using this class's
        // own loader resolves the class beside it.
        return Class.forName(compatClassName, true, OptionalModCompat.class.getClassLoader());
    }

    /**
     * It returns the exception instead of throwing it, so callers write throw compatFailure(...)
     * and the compiler sees that branch end. The message names the integration.
     */
    private static IllegalStateException compatFailure(String integrationName, Throwable cause) {
        BearNecessities.LOGGER.error(
                "{} is installed, but Bear Necessities compatibility failed", integrationName, cause);
        return new IllegalStateException(
                "Unable to initialize Bear Necessities " + integrationName + " compatibility", cause);
    }
}
