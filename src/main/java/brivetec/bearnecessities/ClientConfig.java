/*
 * Builds the client-side config spec from one shared builder, grouping values into visual,
 * tooltips and fun sections. Static blocks and field initializers run in source order. Each static
 * block pops the previous section and pushes the next, and every field defined between them lands
 * in the open section. SPEC is built last, after the final pop, so moving a field across a static
 * block changes its section and key path.
 */
package brivetec.bearnecessities;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class ClientConfig {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    static {
        BUILDER.comment("Client-side visual settings.")
                .translation("bearnecessities.configuration.visual")
                .push("visual");
    }

    public static final ModConfigSpec.BooleanValue USE_RAISED_COUNTERTOP_CAP = BUILDER
            .comment(
                    "Render framed counters with the default one-pixel raised cap.",
                    "Disable this client-side option for a flat top that uses the",
                    "selected top material's upward face at normal block height.")
            .translation("bearnecessities.configuration.useRaisedCountertopCap")
            .define("useRaisedCountertopCap", true);

    public static final ModConfigSpec.BooleanValue SHOW_MACHINE_INGREDIENT_PREVIEWS = BUILDER
            .comment(
                    "Show translucent filtered-recipe ingredients over empty",
                    "brick oven and prep station input slots.")
            .translation("bearnecessities.configuration.showMachineIngredientPreviews")
            .define("showMachineIngredientPreviews", true);

    /**
     * The range is 0.0 to 1.0, and the default 0.30 draws previews at 30% opacity.
     */
    public static final ModConfigSpec.DoubleValue MACHINE_INGREDIENT_PREVIEW_OPACITY = BUILDER
            .comment(
                    "Opacity of filtered-recipe ingredient previews.",
                    "0 is invisible and 1 is fully opaque.")
            .translation("bearnecessities.configuration.machineIngredientPreviewOpacity")
            .defineInRange("machineIngredientPreviewOpacity", 0.30D, 0.0D, 1.0D);

    static {
        BUILDER.pop();

        BUILDER.comment("Client-side tooltip settings.")
                .translation("bearnecessities.configuration.tooltips")
                .push("tooltips");
    }

    public static final ModConfigSpec.BooleanValue SHOW_DIETARY_TOOLTIPS = BUILDER
            .comment("Show dietary classifications beneath food tooltips.")
            .translation("bearnecessities.configuration.showDietaryTooltips")
            .define("showDietaryTooltips", true);

    static {
        BUILDER.pop();

        BUILDER.comment("Optional lighthearted client-side features.")
                .translation("bearnecessities.configuration.fun")
                .push("fun");
    }

    public static final ModConfigSpec.BooleanValue LACTOSE_INTOLERANCE = BUILDER
            .comment(
                    "Play an oxidized copper trumpet note whenever the local",
                    "player finishes consuming a dairy product.")
            .translation("bearnecessities.configuration.lactoseIntolerance")
            .define("lactoseIntolerance", false);

    public static final ModConfigSpec.BooleanValue UNDERAGE = BUILDER
            .comment(
                    "Prevent drinking Alcoholic-tagged beverages unless a",
                    "nearby player has this option disabled.")
            .translation("bearnecessities.configuration.underage")
            .define("underage", false);

    public static final ModConfigSpec.BooleanValue HEART_ATTACK = BUILDER
            .comment("Give eating a pinch of salt a chance to cause cardiac arrest.")
            .translation("bearnecessities.configuration.heartAttack")
            .define("heartAttack", false);

    /**
     * The default 0.05 is a 1 in 20 chance for each salt eaten.
     */
    public static final ModConfigSpec.DoubleValue HEART_ATTACK_CHANCE = BUILDER
            .comment("Chance, from 0.0 to 1.0, of cardiac arrest when eating salt.")
            .translation("bearnecessities.configuration.heartAttackChance")
            .defineInRange("heartAttackChance", 0.05D, 0.0D, 1.0D);

    static {
        BUILDER.pop();
    }

    /**
     * Must stay below the last static block, so that every section is popped before the spec is
     * built.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * The class only holds static config values and is never instantiated.
     */
    private ClientConfig() {
    }
}
