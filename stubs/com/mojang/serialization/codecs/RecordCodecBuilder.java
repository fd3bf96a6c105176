// Stand-in for com.mojang.serialization.codecs.RecordCodecBuilder (not served here): only what Bear Necessities calls.
package com.mojang.serialization.codecs;

public class RecordCodecBuilder {
}
