// Stand-in for net.minecraft.world.item.crafting.CookingBookCategory (not served here): only what Bear Necessities calls.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import net.minecraft.util.StringRepresentable;

public enum CookingBookCategory implements StringRepresentable {
    FOOD("food"),
    BLOCKS("blocks"),
    MISC("misc");

    public static final Codec<CookingBookCategory> CODEC = StringRepresentable.fromEnum(CookingBookCategory::values);

    private final String name;

    CookingBookCategory(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return name;
    }
}
