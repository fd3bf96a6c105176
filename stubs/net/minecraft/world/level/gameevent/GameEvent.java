// Stand-in for net.minecraft.world.level.gameevent.GameEvent (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.gameevent;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public record GameEvent(int notificationRadius) {
    public static final Holder.Reference<GameEvent> BLOCK_DESTROY = register("block_destroy");
    public static final Holder.Reference<GameEvent> BLOCK_PLACE = register("block_place");
    public static final Holder.Reference<GameEvent> ENTITY_PLACE = register("entity_place");
    public static final Holder.Reference<GameEvent> FLUID_PICKUP = register("fluid_pickup");
    public static final Holder.Reference<GameEvent> FLUID_PLACE = register("fluid_place");
    public static final Holder.Reference<GameEvent> ITEM_INTERACT_FINISH = register("item_interact_finish");

    private static Holder.Reference<GameEvent> register(String name) {
        return Registry.registerForHolder(BuiltInRegistries.GAME_EVENT, ResourceLocation.withDefaultNamespace(name), new GameEvent(16));
    }

    public record Context(@Nullable Entity sourceEntity, @Nullable BlockState affectedState) {
        public static Context of(@Nullable Entity sourceEntity) {
            return new Context(sourceEntity, null);
        }

        public static Context of(@Nullable BlockState affectedState) {
            return new Context(null, affectedState);
        }

        public static Context of(@Nullable Entity sourceEntity, @Nullable BlockState affectedState) {
            return new Context(sourceEntity, affectedState);
        }
    }
}
