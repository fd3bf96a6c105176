// Stand-in for com.mojang.serialization.Codec (not served here): only what Bear Necessities calls.
package com.mojang.serialization;

public class Codec<T> {
}
