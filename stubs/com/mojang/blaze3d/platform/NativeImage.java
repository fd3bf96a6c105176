// Stand-in for com.mojang.blaze3d.platform.NativeImage (not served here): only what Bear Necessities calls.
package com.mojang.blaze3d.platform;

public class NativeImage {
}
