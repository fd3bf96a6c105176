// Stand-in for com.mojang.math.Axis (not served here): only what Bear Necessities calls.
package com.mojang.math;

public class Axis {
}
