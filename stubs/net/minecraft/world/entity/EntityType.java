// Stand-in for net.minecraft.world.entity.EntityType (not served here): only what Bear Necessities calls.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class EntityType<T extends Entity> {
    public static final EntityType<FallingBlockEntity> FALLING_BLOCK =
            register("falling_block", Builder.<FallingBlockEntity>of(FallingBlockEntity::new, MobCategory.MISC).sized(0.98F, 0.98F));
    public static final EntityType<Horse> HORSE =
            register("horse", Builder.<Horse>of(Horse::new, MobCategory.CREATURE).sized(1.3964844F, 1.6F));
    public static final EntityType<ItemEntity> ITEM =
            register("item", Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F));
    public static final EntityType<Display.ItemDisplay> ITEM_DISPLAY =
            register("item_display", Builder.<Display.ItemDisplay>of(Display.ItemDisplay::new, MobCategory.MISC).sized(0.0F, 0.0F));
    public static final EntityType<LightningBolt> LIGHTNING_BOLT =
            register("lightning_bolt", Builder.<LightningBolt>of(LightningBolt::new, MobCategory.MISC).sized(0.0F, 0.0F));
    public static final EntityType<Player> PLAYER =
            register("player", Builder.<Player>of((type, level) -> null, MobCategory.MISC).sized(0.6F, 1.8F).eyeHeight(1.62F));
    public static final EntityType<Snowball> SNOWBALL =
            register("snowball", Builder.<Snowball>of(Snowball::new, MobCategory.MISC).sized(0.25F, 0.25F));

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width;
    private final float height;
    private final float eyeHeight;

    private EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, float eyeHeight) {
        this.factory = factory;
        this.category = category;
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
    }

    private static <T extends Entity> EntityType<T> register(String name, Builder<T> builder) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name), builder.build(name));
    }

    @Nullable
    public T create(Level level) {
        // Always calls the factory; in the game this returns null when the type's feature flags
        // are not enabled in the level.
        return factory.create(this, level);
    }

    public MobCategory getCategory() {
        return category;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getEyeHeight() {
        return eyeHeight;
    }

    @Override
    public String toString() {
        ResourceLocation key = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return key == null ? "EntityType" : key.toString();
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        @Nullable
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F;
        private float height = 1.8F;
        private Float eyeHeight;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> eyeHeight(float eyeHeight) {
            this.eyeHeight = eyeHeight;
            return this;
        }

        /**
         * The range is ignored here; the game stores it as the type's client tracking range.
         */
        public Builder<T> clientTrackingRange(int range) {
            return this;
        }

        public EntityType<T> build(String name) {
            return new EntityType<>(factory, category, width, height, eyeHeight != null ? eyeHeight : height * 0.85F);
        }
    }
}
