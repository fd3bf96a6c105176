// Stand-in for net.neoforged.neoforge.client.extensions.common.IClientItemExtensions (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.extensions.common;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public interface IClientItemExtensions {
    default Model getGenericArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot,
            HumanoidModel<?> original) {
        return original;
    }

    default boolean applyForgeHandTransform(PoseStack poseStack, LocalPlayer player, HumanoidArm arm,
            ItemStack itemInHand, float partialTick, float equipProcess, float swingProcess) {
        return false;
    }

    /**
     * Returns null by default in this stub, unlike NeoForge, whose default returns the item
     * renderer's shared block entity renderer.
     */
    @Nullable
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return null;
    }
}
