/*
 * Defines every kind of crop crate and the texture data each one needs. Each constant carries four
 * things: a serialized name returned by getSerializedName, a crate texture name, a source texture
 * location and a generated-texture flag. Three private helpers build the source locations. They
 * give a mod item path, a vanilla item path or a vanilla block path. EMPTY is the only constant
 * with null texture data and a false flag; every other constant sets the flag to true.
 */
package brivetec.bearnecessities.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.StringRepresentable;

public enum CropCrateType implements StringRepresentable {
    /**
     * EMPTY returns null from getTextureName and getSourceTexture, so check isEmpty before using
     * either value.
     */
    EMPTY("empty", null, null, false),
    /**
     * OTHER_CROP uses the vanilla wheat item as its source, the same as WHEAT, but it has its own
     * texture name.
     */
    OTHER_CROP("other_crop", "other_crop_crate", vanillaItem("wheat"), true),
    /**
     * The flag is true whether or not the texture name has the "generated_" prefix; for example,
     * CORN uses "generated_corn_crate" and PEAR uses "pear_crate", and both are true.
     */
    CORN("corn", "generated_corn_crate", modItem("corn"), true),
    RICE("rice", "generated_rice_crate", modItem("rice"), true),
    CUCUMBER("cucumber", "generated_cucumber_crate", modItem("cucumber"), true),
    LETTUCE("lettuce", "generated_lettuce_crate", modItem("lettuce"), true),
    TOMATO("tomato", "generated_tomato_crate", modItem("tomato"), true),
    PEPPER("pepper", "generated_pepper_crate", modItem("pepper"), true),
    ONION("onion", "generated_onion_crate", modItem("onion"), true),
    PEAR("pear", "pear_crate", modItem("pear"), true),
    PLUM("plum", "plum_crate", modItem("plum"), true),
    BANANA("banana", "banana_crate", modItem("banana"), true),
    CHERRIES("cherries", "cherries_crate", modItem("cherries"), true),
    DURIAN("durian", "durian_crate", modItem("durian"), true),
    CACTUS_PAD("cactus_pad", "cactus_pad_crate", modItem("cactus_pad"), true),
    PICKLE("pickle", "pickle_crate", modItem("pickle"), true),
    SALT("salt", "salt_crate", modItem("salt"), true),
    CORNMEAL("cornmeal", "cornmeal_crate", modItem("cornmeal"), true),
    COCONUT_HALF("coconut_half", "coconut_half_crate", modItem("coconut_half"), true),
    PINEAPPLE("pineapple", "generated_pineapple_crate", modItem("pineapple"), true),
    EMBERFRUIT("emberfruit", "generated_emberfruit_crate", modItem("emberfruit"), true),
    WHEAT("wheat", "wheat_crate", vanillaItem("wheat"), true),
    SUGAR_CANE("sugar_cane", "sugar_cane_crate", vanillaItem("sugar_cane"), true),
    BAMBOO("bamboo", "bamboo_crate", vanillaItem("bamboo"), true),
    COCOA_BEANS("cocoa_beans", "cocoa_beans_crate", vanillaItem("cocoa_beans"), true),
    APPLE("apple", "apple_crate", vanillaItem("apple"), true),
    /**
     * PUMPKIN and MELON take their source from the top face of the vanilla block rather than from
     * an item texture.
     */
    PUMPKIN("pumpkin", "pumpkin_crate", vanillaBlock("pumpkin_top"), true),
    MELON("melon", "melon_crate", vanillaBlock("melon_top"), true),
    MELON_SLICE("melon_slice", "melon_slice_crate", vanillaItem("melon_slice"), true),
    BREAD("bread", "bread_crate", vanillaItem("bread"), true),
    EGG("egg", "egg_crate", vanillaItem("egg"), true),
    NETHER_WART("nether_wart", "nether_wart_crate", vanillaItem("nether_wart"), true),
    /**
     * GLOW_LICHEN and the mushroom and fungus entries below also point at block textures, through
     * vanillaBlock.
     */
    GLOW_LICHEN("glow_lichen", "glow_lichen_crate", vanillaBlock("glow_lichen"), true),
    HONEYCOMB("honeycomb", "honeycomb_crate", vanillaItem("honeycomb"), true),
    SWEET_BERRIES("sweet_berries", "sweet_berries_crate", vanillaItem("sweet_berries"), true),
    GLOW_BERRIES("glow_berries", "glow_berries_crate", vanillaItem("glow_berries"), true),
    VOID_BERRIES("void_berries", "generated_void_berries_crate", modItem("void_berries"), true),
    CAVE_CAULIFLOWER("cave_cauliflower", "generated_cave_cauliflower_crate", modItem("cave_cauliflower"), true),
    CHORUS_FRUIT("chorus_fruit", "chorus_fruit_crate", vanillaItem("chorus_fruit"), true),
    CARROT("carrot", "carrot_crate", vanillaItem("carrot"), true),
    POTATO("potato", "potato_crate", vanillaItem("potato"), true),
    BEETROOT("beetroot", "beetroot_crate", vanillaItem("beetroot"), true),
    KELP("kelp", "kelp_crate", vanillaItem("kelp"), true),
    BROWN_MUSHROOM("brown_mushroom", "brown_mushroom_crate", vanillaBlock("brown_mushroom"), true),
    RED_MUSHROOM("red_mushroom", "red_mushroom_crate", vanillaBlock("red_mushroom"), true),
    CRIMSON_FUNGUS("crimson_fungus", "crimson_fungus_crate", vanillaBlock("crimson_fungus"), true),
    WARPED_FUNGUS("warped_fungus", "warped_fungus_crate", vanillaBlock("warped_fungus"), true),
    COD("cod", "cod_crate", vanillaItem("cod"), true),
    SALMON("salmon", "salmon_crate", vanillaItem("salmon"), true),
    TROPICAL_FISH("tropical_fish", "tropical_fish_crate", vanillaItem("tropical_fish"), true),
    PUFFERFISH("pufferfish", "pufferfish_crate", vanillaItem("pufferfish"), true),
    BEEF("beef", "beef_crate", vanillaItem("beef"), true),
    PORKCHOP("porkchop", "porkchop_crate", vanillaItem("porkchop"), true),
    CHICKEN("chicken", "chicken_crate", vanillaItem("chicken"), true),
    MUTTON("mutton", "mutton_crate", vanillaItem("mutton"), true),
    RABBIT("rabbit", "rabbit_crate", vanillaItem("rabbit"), true),
    FROG_LEG("frog_leg", "generated_frog_leg_crate", modItem("frog_leg"), true),
    RAW_CALAMARI("raw_calamari", "generated_raw_calamari_crate", modItem("raw_calamari"), true),
    TURTLE_MEAT("turtle_meat", "generated_turtle_meat_crate", modItem("turtle_meat"), true),
    SHRIMP("shrimp", "generated_shrimp_crate", modItem("shrimp"), true);

    /**
     * Every serialized name here is the constant name in lower case, and no two constants share
     * one.
     */
    private final String serializedName;
    private final String textureName;
    private final ResourceLocation sourceTexture;
    private final boolean generatedTexture;

    CropCrateType(String serializedName, String textureName, ResourceLocation sourceTexture, boolean generatedTexture) {
        this.serializedName = serializedName;
        this.textureName = textureName;
        this.sourceTexture = sourceTexture;
        this.generatedTexture = generatedTexture;
    }

    @Override
    public String getSerializedName() {
        return serializedName;
    }

    /**
     * Compares identity with EMPTY, the only constant whose texture name and source are null.
     */
    public boolean isEmpty() {
        return this == EMPTY;
    }

    public String getTextureName() {
        return textureName;
    }

    public ResourceLocation getSourceTexture() {
        return sourceTexture;
    }

    public boolean hasGeneratedTexture() {
        return generatedTexture;
    }

    /**
     * Uses the "bearnecessities" namespace with an "item/" prefix, so modItem("corn") gives
     * bearnecessities:item/corn.
     */
    private static ResourceLocation modItem(String name) {
        return ResourceLocation.fromNamespaceAndPath("bearnecessities", "item/" + name);
    }

    /**
     * The default namespace is "minecraft", so vanillaItem("wheat") gives minecraft:item/wheat.
     */
    private static ResourceLocation vanillaItem(String name) {
        return ResourceLocation.withDefaultNamespace("item/" + name);
    }

    /**
     * Block paths use a "block/" prefix, so vanillaBlock("pumpkin_top") gives
     * minecraft:block/pumpkin_top.
     */
    private static ResourceLocation vanillaBlock(String name) {
        return ResourceLocation.withDefaultNamespace("block/" + name);
    }
}
