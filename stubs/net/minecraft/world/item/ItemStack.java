// Stand-in for net.minecraft.world.item.ItemStack (not served here): only what Bear Necessities calls.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.component.PatchedDataComponentMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.ItemAbility;
import org.jetbrains.annotations.Nullable;

/**
 * A stack holds an item, a count and a patch over the item's default components. In this stub,
 * codecs, saving, damage, naming and use skip work that the game's ItemStack does, as the member
 * comments note.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Void) null);

    /**
     * Encodes only the item name, so the count and components are lost and decoding gives a stack
     * of one. The game's codec also carries the count and components.
     */
    public static final Codec<ItemStack> CODEC = BuiltInRegistries.ITEM.byNameCodec()
            .xmap(ItemStack::new, ItemStack::getItem);
    public static final Codec<ItemStack> STRICT_CODEC = CODEC;
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC =
            StreamCodec.of(ItemStack::write, ItemStack::read);

    @Nullable
    private final Item item;
    private int count;
    private final PatchedDataComponentMap components;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(Holder<Item> item) {
        this(item.value(), 1);
    }

    public ItemStack(ItemLike item, int count) {
        this(item.asItem(), count, new PatchedDataComponentMap(item.asItem().components()));
    }

    private ItemStack(Item item, int count, PatchedDataComponentMap components) {
        this.item = item;
        this.count = count;
        this.components = components;
    }

    private ItemStack(Void unused) {
        this.item = null;
        this.count = 0;
        this.components = new PatchedDataComponentMap(DataComponentMap.EMPTY);
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void limitSize(int maxSize) {
        if (!isEmpty() && getCount() > maxSize) {
            setCount(maxSize);
        }
    }

    public void grow(int increment) {
        setCount(getCount() + increment);
    }

    public void shrink(int decrement) {
        grow(-decrement);
    }

    public void consume(int amount, @Nullable LivingEntity entity) {
        if (entity == null || !(entity instanceof Player player && player.hasInfiniteMaterials())) {
            shrink(amount);
        }
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack result = copyWithCount(taken);
        shrink(taken);
        return result;
    }

    public ItemStack copy() {
        if (isEmpty()) {
            return EMPTY;
        }
        return new ItemStack(item, count, components.copy());
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = copy();
        copy.setCount(count);
        return copy;
    }

    public ItemStack copyAndClear() {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = copy();
        setCount(0);
        return copy;
    }

    public boolean is(Item item) {
        return getItem() == item;
    }

    public boolean is(TagKey<Item> tag) {
        return getItem().builtInRegistryHolder().is(tag);
    }

    public boolean is(Holder<Item> holder) {
        return getItem() == holder.value();
    }

    public DataComponentMap getComponents() {
        return isEmpty() ? DataComponentMap.EMPTY : components;
    }

    public DataComponentPatch getComponentsPatch() {
        return isEmpty() ? DataComponentPatch.EMPTY : components.asPatch();
    }

    public void applyComponents(DataComponentPatch patch) {
        components.applyPatch(patch);
    }

    @Nullable
    public <T> T get(DataComponentType<? extends T> type) {
        return getComponents().get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        return getComponents().getOrDefault(type, defaultValue);
    }

    public boolean has(DataComponentType<?> type) {
        return getComponents().has(type);
    }

    @Nullable
    public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        return components.set(type, value);
    }

    @Nullable
    public <T> T remove(DataComponentType<? extends T> type) {
        return components.remove(type);
    }

    public int getMaxStackSize() {
        return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    public boolean isStackable() {
        return getMaxStackSize() > 1 && (!isDamageableItem() || !isDamaged());
    }

    public boolean isDamageableItem() {
        // Ignores the unbreakable component, which in the game makes an item not damageable.
        // Unbreakable items therefore still take damage here.
        return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE);
    }

    public boolean isDamaged() {
        return isDamageableItem() && getDamageValue() > 0;
    }

    public int getDamageValue() {
        return Math.max(0, Math.min(getOrDefault(DataComponents.DAMAGE, 0), getMaxDamage()));
    }

    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, Math.max(0, Math.min(damage, getMaxDamage())));
    }

    public int getMaxDamage() {
        return getOrDefault(DataComponents.MAX_DAMAGE, 0);
    }

    public void hurtAndBreak(int amount, ServerLevel level, @Nullable LivingEntity entity, Consumer<Item> onBreak) {
        if (!isDamageableItem() || amount <= 0) {
            return;
        }
        if (entity instanceof Player player && player.hasInfiniteMaterials()) {
            return;
        }
        // Adds the full amount. Unlike the game, no enchantment such as Unbreaking reduces it, and
        // no durability advancement fires.
        int newDamage = getDamageValue() + amount;
        setDamageValue(newDamage);
        if (newDamage >= getMaxDamage()) {
            Item broken = getItem();
            shrink(1);
            onBreak.accept(broken);
        }
    }

    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (entity.level() instanceof ServerLevel serverLevel) {
            // Passes an empty break callback. The game's callback tells the entity that the item
            // in the given slot broke, which shows the break effects.
            hurtAndBreak(amount, serverLevel, entity, item -> {
            });
        }
    }

    /**
     * Ignores any custom name component. The game's stack shows that name before falling back to
     * the item's name.
     */
    public Component getHoverName() {
        return getItem().getName(this);
    }

    public String getDescriptionId() {
        return getItem().getDescriptionId(this);
    }

    @Nullable
    public FoodProperties getFoodProperties(@Nullable LivingEntity entity) {
        return getItem().getFoodProperties(this, entity);
    }

    public int getBurnTime(@Nullable RecipeType<?> recipeType) {
        return isEmpty() ? 0 : getItem().getBurnTime(this, recipeType);
    }

    public ItemStack getCraftingRemainingItem() {
        return getItem().getCraftingRemainingItem(this);
    }

    public boolean hasCraftingRemainingItem() {
        return getItem().hasCraftingRemainingItem(this);
    }

    public ItemAttributeModifiers getAttributeModifiers() {
        ItemAttributeModifiers modifiers = getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        return modifiers.modifiers().isEmpty() ? getItem().getDefaultAttributeModifiers(this) : modifiers;
    }

    public boolean canPerformAction(ItemAbility itemAbility) {
        return getItem().canPerformAction(this, itemAbility);
    }

    /**
     * Ignores the amount and awards no crafting statistic, both of which the game's stack handles
     * before calling the item.
     */
    public void onCraftedBy(Level level, Player player, int amount) {
        getItem().onCraftedBy(this, level, player);
    }

    /**
     * Goes straight to the item, with no adventure-mode build check and no use statistic, unlike
     * the game.
     */
    public InteractionResult useOn(UseOnContext context) {
        return getItem().useOn(context);
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    public ItemStack finishUsingItem(Level level, LivingEntity livingEntity) {
        return getItem().finishUsingItem(this, level, livingEntity);
    }

    public int getUseDuration(LivingEntity entity) {
        return getItem().getUseDuration(this, entity);
    }

    public UseAnim getUseAnimation() {
        return getItem().getUseAnimation(this);
    }

    public void onUseTick(Level level, LivingEntity livingEntity, int remainingUseDuration) {
        getItem().onUseTick(level, livingEntity, this, remainingUseDuration);
    }

    public InteractionResult interactLivingEntity(Player player, LivingEntity entity, InteractionHand hand) {
        return getItem().interactLivingEntity(this, player, entity, hand);
    }

    public void inventoryTick(Level level, Entity entity, int slotId, boolean selected) {
        if (!isEmpty()) {
            getItem().inventoryTick(this, level, entity, slotId, selected);
        }
    }

    public static boolean isSameItem(ItemStack stack, ItemStack other) {
        return stack.is(other.getItem());
    }

    public static boolean isSameItemSameComponents(ItemStack stack, ItemStack other) {
        if (!stack.is(other.getItem())) {
            return false;
        }
        return stack.isEmpty() && other.isEmpty() || Objects.equals(stack.components, other.components);
    }

    public static boolean matches(ItemStack stack, ItemStack other) {
        if (stack == other) {
            return true;
        }
        return stack.getCount() == other.getCount() && isSameItemSameComponents(stack, other);
    }

    public Tag save(HolderLookup.Provider registries, Tag outputTag) {
        if (isEmpty()) {
            throw new IllegalStateException("Cannot encode empty ItemStack");
        }
        CompoundTag tag = outputTag instanceof CompoundTag compound ? compound : new CompoundTag();
        tag.putString("id", BuiltInRegistries.ITEM.getKey(getItem()).toString());
        tag.putInt("count", getCount());
        CompoundTag componentsTag = saveComponents();
        if (!componentsTag.isEmpty()) {
            tag.put("components", componentsTag);
        }
        return tag;
    }

    public Tag save(HolderLookup.Provider registries) {
        return save(registries, new CompoundTag());
    }

    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        if (!(tag instanceof CompoundTag compound) || !compound.contains("id")) {
            return Optional.empty();
        }
        ResourceLocation id = ResourceLocation.tryParse(compound.getString("id"));
        if (id == null || !BuiltInRegistries.ITEM.containsKey(id)) {
            return Optional.empty();
        }
        // Takes the count without a range check, so a zero or negative count gives an empty stack
        // inside a present Optional. The game's codec accepts only 1 to 99.
        int count = compound.contains("count") ? compound.getInt("count") : 1;
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(id), count);
        if (compound.contains("components")) {
            stack.loadComponents(compound.getCompound("components"));
        }
        return Optional.of(stack);
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY);
    }

    private CompoundTag saveComponents() {
        CompoundTag tag = new CompoundTag();
        for (Map.Entry<DataComponentType<?>, Optional<?>> entry : components.asPatch().entrySet()) {
            ResourceLocation key = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(entry.getKey());
            if (key == null) {
                continue;
            }
            if (entry.getValue().isEmpty()) {
                tag.putBoolean("!" + key, true);
            } else {
                // Encodes with plain NbtOps and leaves the registries unused, and a failed
                // encoding drops the component. The game encodes through the registries and throws
                // on failure.
                Tag encoded = encodeComponent(entry.getKey(), entry.getValue().get());
                if (encoded != null) {
                    tag.put(key.toString(), encoded);
                }
            }
        }
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void loadComponents(CompoundTag tag) {
        for (String name : tag.getAllKeys()) {
            boolean removed = name.startsWith("!");
            ResourceLocation key = ResourceLocation.tryParse(removed ? name.substring(1) : name);
            DataComponentType<?> type = key == null ? null : BuiltInRegistries.DATA_COMPONENT_TYPE.get(key);
            if (type == null) {
                continue;
            }
            if (removed) {
                components.remove(type);
            } else {
                Object value = decodeComponent(type, tag.get(name));
                if (value != null) {
                    components.set((DataComponentType) type, value);
                }
            }
        }
    }

    @Nullable
    @SuppressWarnings("unchecked")
    private static <T> Tag encodeComponent(DataComponentType<T> type, Object value) {
        Codec<T> codec = type.codec();
        return codec == null ? null : codec.encodeStart(NbtOps.INSTANCE, (T) value).result().orElse(null);
    }

    @Nullable
    private static <T> T decodeComponent(DataComponentType<T> type, Tag tag) {
        Codec<T> codec = type.codec();
        return codec == null ? null : codec.parse(NbtOps.INSTANCE, tag).result().orElse(null);
    }

    private static void write(RegistryFriendlyByteBuf buf, ItemStack stack) {
        if (stack.isEmpty()) {
            buf.writeVarInt(0);
            return;
        }
        // This wire layout uses one entry count with a presence flag per component. The game
        // writes added and removed counts separately, so the two byte formats do not match.
        buf.writeVarInt(stack.getCount());
        buf.writeVarInt(BuiltInRegistries.ITEM.getId(stack.getItem()));
        DataComponentPatch patch = stack.getComponentsPatch();
        buf.writeVarInt(patch.size());
        for (Map.Entry<DataComponentType<?>, Optional<?>> entry : patch.entrySet()) {
            writeComponent(buf, entry.getKey(), entry.getValue());
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> void writeComponent(RegistryFriendlyByteBuf buf, DataComponentType<T> type, Optional<?> value) {
        buf.writeVarInt(BuiltInRegistries.DATA_COMPONENT_TYPE.getId(type));
        buf.writeBoolean(value.isPresent());
        value.ifPresent(v -> {
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec = type.streamCodec();
            if (codec == null) {
                throw new IllegalStateException("Component " + type + " is not network synchronized");
            }
            codec.encode(buf, (T) v);
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static ItemStack read(RegistryFriendlyByteBuf buf) {
        int count = buf.readVarInt();
        if (count <= 0) {
            return EMPTY;
        }
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.byId(buf.readVarInt()), count);
        int size = buf.readVarInt();
        for (int i = 0; i < size; i++) {
            DataComponentType type = BuiltInRegistries.DATA_COMPONENT_TYPE.byId(buf.readVarInt());
            if (buf.readBoolean()) {
                stack.set(type, type.streamCodec().decode(buf));
            } else {
                stack.remove(type);
            }
        }
        return stack;
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
