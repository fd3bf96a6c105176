// Stand-in for net.neoforged.neoforge.event.entity.player.PlayerEvent (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.living.LivingEvent;

public abstract class PlayerEvent extends LivingEvent {
    private final Player player;

    protected PlayerEvent(Player player) {
        super(player);
        this.player = player;
    }

    @Override
    public Player getEntity() {
        return this.player;
    }

    public static class Clone extends PlayerEvent {
        private final Player original;

        /**
         * wasDeath is dropped in this stub, while NeoForge keeps it and returns it from
         * isWasDeath.
         */
        public Clone(Player newPlayer, Player oldPlayer, boolean wasDeath) {
            super(newPlayer);
            this.original = oldPlayer;
        }

        public Player getOriginal() {
            return this.original;
        }
    }

    public static class ItemCraftedEvent extends PlayerEvent {
        private final ItemStack crafting;

        /**
         * craftMatrix is dropped here, while NeoForge keeps it and returns it from getInventory.
         */
        public ItemCraftedEvent(Player player, ItemStack crafting, Container craftMatrix) {
            super(player);
            this.crafting = crafting;
        }

        public ItemStack getCrafting() {
            return this.crafting;
        }
    }

    public static class ItemSmeltedEvent extends PlayerEvent {
        private final ItemStack smelting;

        public ItemSmeltedEvent(Player player, ItemStack smelting) {
            super(player);
            this.smelting = smelting;
        }

        public ItemStack getSmelting() {
            return this.smelting;
        }
    }

    public static class PlayerLoggedOutEvent extends PlayerEvent {
        public PlayerLoggedOutEvent(Player player) {
            super(player);
        }
    }
}
