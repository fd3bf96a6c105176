// Stand-in for com.mojang.serialization.MapCodec (not served here): only what Bear Necessities calls.
package com.mojang.serialization;

public class MapCodec<T> {
}
