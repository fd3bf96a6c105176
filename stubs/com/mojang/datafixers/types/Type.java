// Stand-in for com.mojang.datafixers.types.Type (not served here): only what Bear Necessities calls.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
