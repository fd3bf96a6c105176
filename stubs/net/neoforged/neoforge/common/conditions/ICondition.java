// Stand-in for net.neoforged.neoforge.common.conditions.ICondition (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.common.conditions;

import com.mojang.serialization.MapCodec;

public interface ICondition {
    boolean test(IContext context);

    MapCodec<? extends ICondition> codec();

    interface IContext {
        IContext EMPTY = new IContext() {
        };
    }
}
