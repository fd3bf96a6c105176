/*
 * Adapts the scythe to Melded modular tools, so its name, enchantability, tooltip, attributes,
 * sweep box and harvest area come from the stack's modular stats and materials rather than a fixed
 * tier. On the server, inventoryTick reapplies the stat-derived attribute modifiers and keeps the
 * conductive holding state in step with whether the scythe is selected. A broken stack mines at
 * speed 0, deals no hit effects and harvests nothing. Successful hits and harvests that change at
 * least one block trigger a conductive burst. The harvest area's shape follows the stack's harvest
 * level.
 */
package brivetec.bearnecessities.compat.melded;

import brivetec.bearnecessities.item.ScytheItem;

import java.util.ArrayList;
import java.util.List;

import jf.crimson.melded.client.material.ToolMaterialRenderInfo;
import jf.crimson.melded.client.material.ToolMaterialRenderRegistry;
import jf.crimson.melded.client.tooltip.ModularToolTooltip;
import jf.crimson.melded.item.ModularToolMaterials;
import jf.crimson.melded.item.ModularToolStats;
import jf.crimson.melded.modifier.state.ConductiveToolState;
import jf.crimson.melded.registry.ModDataComponents;
import jf.crimson.melded.tool.ModularToolDurability;
import jf.crimson.melded.tool.stats.ToolStats;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public final class MeldedScytheItem extends ScytheItem {
    /**
     * Fresh stacks get this as both handle and head material.
     */
    private static final ResourceLocation WOOD = ResourceLocation.fromNamespaceAndPath(
            "melded",
            "wood"
    );
    /**
     * Fixed ids keep the reach and sweeping modifiers distinct inside the attribute component that
     * applyScytheAttributes rewrites.
     */
    private static final ResourceLocation BLOCK_REACH_ID = ResourceLocation.fromNamespaceAndPath(
            "bearnecessities",
            "melded_scythe_block_reach"
    );
    private static final ResourceLocation ENTITY_REACH_ID = ResourceLocation.fromNamespaceAndPath(
            "bearnecessities",
            "melded_scythe_entity_reach"
    );
    private static final ResourceLocation SWEEPING_ID = ResourceLocation.fromNamespaceAndPath(
            "bearnecessities",
            "melded_scythe_sweeping"
    );
    /**
     * Bar colour used when the tool is broken, replacing the usual damage colour.
     */
    private static final int BROKEN_BAR_COLOR = 0xFF3A3A;

    public MeldedScytheItem() {
        super(Tiers.WOOD, HarvestShape.WOOD_STRIP, 2.0F, createProperties());
    }

    private static Item.Properties createProperties() {
        return new Item.Properties()
                .durability(1)
                .component(ModDataComponents.HANDLE_MATERIAL.get(), WOOD)
                .component(ModDataComponents.HEAD_MATERIAL.get(), WOOD);
    }

    @Override
    public int getEnchantmentValue(ItemStack stack) {
        ToolStats stats = ModularToolStats.get(stack);
        // Stacks without modular stats fall back to the inherited enchantability.
        return stats == null ? super.getEnchantmentValue(stack) : stats.enchantability();
    }

    @Override
    public Component getName(ItemStack stack) {
        ResourceLocation headMaterial = ModularToolMaterials.getHead(stack);
        // The displayed name is built from the head material's translation key alone, so the
        // handle material does not affect it.
        ToolMaterialRenderInfo renderInfo = ToolMaterialRenderRegistry.getOrDefault(headMaterial);
        return Component.translatable(
                "item.bearnecessities.melded_scythe_name",
                Component.translatable(renderInfo.translationKey())
        );
    }

    @Override
    public void appendHoverText(
            ItemStack stack,
            Item.TooltipContext context,
            List<Component> tooltip,
            TooltipFlag flag
    ) {
        // The base scythe lines come first and the modular tool lines are appended after them.
        super.appendHoverText(stack, context, tooltip, flag);
        ModularToolTooltip.append(stack, tooltip);
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean selected) {
        super.inventoryTick(stack, level, entity, slotId, selected);
        // Attribute and conductive state changes run only on the logical server.
        if (level.isClientSide()) {
            return;
        }

        // When stats are available, the attribute component is rewritten on every server tick.
        ToolStats stats = ScytheToolStats.refreshIfMissing(stack);
        if (stats != null) {
            applyScytheAttributes(stack, stats);
        }

        ConductiveToolState.removeStateIfMissing(stack);
        // A broken tool always releases the conductive hold, even when it is selected.
        if (ModularToolDurability.isBroken(stack)) {
            ConductiveToolState.stopHolding(stack, level);
            return;
        }
        if (!ConductiveToolState.hasConductive(stack)) {
            return;
        }
        // Switching the hotbar away from the scythe makes selected false, which calls stopHolding
        // on the next tick.
        if (selected) {
            ConductiveToolState.startHolding(stack, level);
        } else {
            ConductiveToolState.stopHolding(stack, level);
        }
    }

    @Override
    public float getDestroySpeed(ItemStack stack, BlockState state) {
        // Speed 0 makes a broken scythe unable to break blocks at any useful rate.
        return ModularToolDurability.isBroken(stack) ? 0.0F : super.getDestroySpeed(stack, state);
    }

    @Override
    public boolean isBarVisible(ItemStack stack) {
        // Stays visible for any damage, and the broken state also reports as damaged.
        return stack.isDamaged();
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        // 13 is the full width of the vanilla durability bar, so a broken tool shows a full bar in
        // BROKEN_BAR_COLOR.
        return ModularToolDurability.isBroken(stack) ? 13 : super.getBarWidth(stack);
    }

    @Override
    public int getBarColor(ItemStack stack) {
        return ModularToolDurability.isBroken(stack) ? BROKEN_BAR_COLOR : super.getBarColor(stack);
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (ModularToolDurability.isBroken(stack)) {
            // Returning false keeps a broken scythe from counting the hit, and the burst is
            // skipped.
            return false;
        }
        if (!attacker.level().isClientSide()) {
            ConductiveToolState.triggerBurst(stack, attacker.level());
        }
        return true;
    }

    @Override
    public AABB getSweepHitBox(ItemStack stack, Player player, Entity target) {
        double sweepRange = ScytheToolStats.sweepRange(stack);
        // Widens only horizontally by the sweep range; e.g. a range of 1.0 grows the target box by
        // 1 block on each side in x and z, while y always grows by 0.25.
        return target.getBoundingBox().inflate(sweepRange, 0.25D, sweepRange);
    }

    @Override
    public int harvestCrops(ServerLevel level, ServerPlayer player, BlockPos origin) {
        // The main-hand item is treated as the scythe, so the broken check and the burst both
        // apply to that stack.
        ItemStack stack = player.getMainHandItem();
        if (ModularToolDurability.isBroken(stack)) {
            return 0;
        }
        int harvested = super.harvestCrops(level, player, origin);
        // A burst fires only when at least one crop was harvested, not on an empty swing.
        if (harvested > 0) {
            ConductiveToolState.triggerBurst(stack, level);
        }
        return harvested;
    }

    @Override
    public int trimVegetation(ServerLevel level, ServerPlayer player, BlockPos origin) {
        ItemStack stack = player.getMainHandItem();
        if (ModularToolDurability.isBroken(stack)) {
            return 0;
        }
        int trimmed = super.trimVegetation(level, player, origin);
        // Same rule as harvestCrops: the burst requires at least one trimmed block.
        if (trimmed > 0) {
            ConductiveToolState.triggerBurst(stack, level);
        }
        return trimmed;
    }

    @Override
    public int harvestForage(ServerLevel level, ServerPlayer player, BlockPos origin) {
        ItemStack stack = player.getMainHandItem();
        if (ModularToolDurability.isBroken(stack)) {
            return 0;
        }
        int harvested = super.harvestForage(level, player, origin);
        // Same rule: the burst requires at least one foraged block.
        if (harvested > 0) {
            ConductiveToolState.triggerBurst(stack, level);
        }
        return harvested;
    }

    @Override
    public List<BlockPos> harvestPositions(Player player, BlockPos origin) {
        // Builds a rectangle in front of the player: depth rows along the facing direction,
        // starting at origin, by 2×radius+1 columns to either side, e.g. depth 2 and radius 1
        // gives 6 positions.
        HarvestShape shape = harvestShape(player.getMainHandItem());
        Direction forward = player.getDirection();
        // Clockwise from the facing direction gives a sideways axis, and negative widths reach the
        // other side.
        Direction sideways = forward.getClockWise();
        List<BlockPos> positions = new ArrayList<>();
        for (int depth = 0; depth < shape.depth(); depth++) {
            for (int width = -shape.radius(); width <= shape.radius(); width++) {
                positions.add(origin.relative(forward, depth).relative(sideways, width));
            }
        }
        return positions;
    }

    private static HarvestShape harvestShape(ItemStack stack) {
        // Levels at or below 1 (including 0 or negative), then 2, then 3 each map to their own
        // shape; any level from 4 up uses THREE_BY_FOUR.
        int harvestLevel = ScytheToolStats.harvestLevel(stack);
        if (harvestLevel <= 1) {
            return HarvestShape.WOOD_STRIP;
        }
        if (harvestLevel == 2) {
            return HarvestShape.STONE_STRIP;
        }
        if (harvestLevel == 3) {
            return HarvestShape.THREE_BY_THREE;
        }
        return HarvestShape.THREE_BY_FOUR;
    }

    /**
     * A broken stack keeps whatever attribute component it already has.
     */
    public static void applyScytheAttributes(ItemStack stack, ToolStats stats) {
        if (ModularToolDurability.isBroken(stack)) {
            return;
        }
        ItemAttributeModifiers.Builder attributes = ItemAttributeModifiers.builder()
                .add(
                        Attributes.ATTACK_DAMAGE,
                        new AttributeModifier(
                                BASE_ATTACK_DAMAGE_ID,
                                stats.attackDamage() - 1.0D,
                                AttributeModifier.Operation.ADD_VALUE
                        ),
                        EquipmentSlotGroup.MAINHAND
                )
                .add(
                        Attributes.ATTACK_SPEED,
                        new AttributeModifier(
                                BASE_ATTACK_SPEED_ID,
                                stats.attackSpeed() - 4.0D,
                                AttributeModifier.Operation.ADD_VALUE
                        ),
                        EquipmentSlotGroup.MAINHAND
                )
                .add(
                        Attributes.SWEEPING_DAMAGE_RATIO,
                        new AttributeModifier(
                                SWEEPING_ID,
                                0.5D,
                                AttributeModifier.Operation.ADD_VALUE
                        ),
                        EquipmentSlotGroup.MAINHAND
                );
        // Reach modifiers are added for any non-zero reach, negative values included, and the same
        // amount goes to both block and entity range.
        if (stats.reach() != 0.0D) {
            attributes.add(
                            Attributes.BLOCK_INTERACTION_RANGE,
                            new AttributeModifier(
                                    BLOCK_REACH_ID,
                                    stats.reach(),
                                    AttributeModifier.Operation.ADD_VALUE
                            ),
                            EquipmentSlotGroup.MAINHAND
                    )
                    .add(
                            Attributes.ENTITY_INTERACTION_RANGE,
                            new AttributeModifier(
                                    ENTITY_REACH_ID,
                                    stats.reach(),
                                    AttributeModifier.Operation.ADD_VALUE
                            ),
                            EquipmentSlotGroup.MAINHAND
                    );
        }
        // Replaces the whole attribute component, and withTooltip(false) hides the vanilla
        // attribute lines in favour of the modular tooltip.
        stack.set(DataComponents.ATTRIBUTE_MODIFIERS, attributes.build().withTooltip(false));
    }
}
