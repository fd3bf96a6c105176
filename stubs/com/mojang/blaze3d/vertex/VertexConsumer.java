// Stand-in for com.mojang.blaze3d.vertex.VertexConsumer (not served here): only what Bear Necessities calls.
package com.mojang.blaze3d.vertex;

public class VertexConsumer {
}
