// Stand-in for net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder (not served here): only what Bear Necessities calls.
package net.minecraft.world.level.storage.loot.functions;

public interface FunctionUserBuilder<T extends FunctionUserBuilder<T>> {
    T apply(LootItemFunction.Builder functionBuilder);

    T unwrap();
}
