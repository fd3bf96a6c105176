/*
 * Wires the scythe into the Melded tool system, guarding against a second run with a static flag.
 * register must be called once with the mod event bus. It registers the item, sets up the scythe
 * stat rules, and registers the tool type with an extension whose hooks pass stat calculation to
 * ScytheToolStats and then write the result onto the stack through MeldedScytheItem. It then
 * subscribes the scythe combat, harvest and modifier handlers to the game event bus and adds the
 * Edible and Poisonous special modifiers. The stored tool type is what other classes compare
 * stacks against.
 */
package brivetec.bearnecessities.compat.melded;

import brivetec.bearnecessities.ServerConfig;

import jf.crimson.melded.api.tool.MeldedToolApi;
import jf.crimson.melded.api.tool.MeldedToolExtension;
import jf.crimson.melded.material.ToolMaterialDefinition;
import jf.crimson.melded.modifier.data.ToolModifierData;
import jf.crimson.melded.modifier.registry.SpecialModifierRegistry;
import jf.crimson.melded.tool.MeldedToolType;
import jf.crimson.melded.tool.ToolDefinition;
import jf.crimson.melded.tool.stats.ToolStats;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class MeldedCompat {
    public static final ResourceLocation SCYTHE_TOOL_ID = ResourceLocation.fromNamespaceAndPath("bearnecessities", "scythe");

    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("bearnecessities");
    /**
     * The item is only added to the game once ITEMS is attached to the mod bus inside register.
     */
    public static final DeferredItem<MeldedScytheItem> SCYTHE = ITEMS.register("melded_scythe", MeldedScytheItem::new);

    /**
     * Stays null until register runs, so scytheToolType() returns null before then.
     */
    private static MeldedToolType scytheToolType;
    private static boolean registered;

    private MeldedCompat() {
    }

    public static void register(IEventBus modEventBus) {
        // Repeat calls return here, so the registrations below happen only once.
        if (registered) {
            return;
        }
        registered = true;
        ITEMS.register(modEventBus);
        // Stat rules are set up before the tool type that calls ScytheToolStats.apply is
        // registered.
        ScytheToolStats.register();
        scytheToolType = MeldedToolApi.registerTool(
                SCYTHE_TOOL_ID,
                SCYTHE::get,
                true,
                new MeldedToolExtension() {
                    // Stat calculation for scythe stacks is handed to ScytheToolStats, which
                    // receives the three materials and the modifiers along with the stats being
                    // adjusted.
                    @Override
                    public ToolStats modifyCalculatedStats(
                            ItemStack stack,
                            ToolDefinition definition,
                            ToolMaterialDefinition headMaterial,
                            ToolMaterialDefinition handleMaterial,
                            ToolMaterialDefinition specialMaterial,
                            ToolModifierData modifiers,
                            ToolStats stats
                    ) {
                        return ScytheToolStats.apply(headMaterial, handleMaterial, specialMaterial, modifiers, stats);
                    }

                    // Runs once stats are final, copying them onto the stack as scythe attributes.
                    @Override
                    public void afterStatsApplied(ItemStack stack, ToolStats stats, ToolModifierData modifiers) {
                        MeldedScytheItem.applyScytheAttributes(stack, stats);
                    }
                },
                ServerConfig::isMeldedScytheEnabled
        );
        NeoForge.EVENT_BUS.register(MeldedScytheCombatEvents.class);
        NeoForge.EVENT_BUS.register(ScytheHarvestModifierEvents.class);
        SpecialModifierRegistry.register(new EdibleModifier());
        NeoForge.EVENT_BUS.register(EdibleModifierEvents.class);
        SpecialModifierRegistry.register(new PoisonousModifier());
        NeoForge.EVENT_BUS.register(PoisonousModifierEvents.class);
    }

    public static MeldedToolType scytheToolType() {
        return scytheToolType;
    }
}
