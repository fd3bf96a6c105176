// Stand-in for net.minecraft.client.renderer.MultiBufferSource (not served here): only what Bear Necessities calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    /** Hands out vertex consumers that drop what they are given: nothing is drawn here. */
    class BufferSource implements MultiBufferSource {
        private static final VertexConsumer DISCARDING = new VertexConsumer() {
            @Override
            public VertexConsumer addVertex(float x, float y, float z) {
                return this;
            }

            @Override
            public VertexConsumer setColor(int red, int green, int blue, int alpha) {
                return this;
            }

            @Override
            public VertexConsumer setUv(float u, float v) {
                return this;
            }

            @Override
            public VertexConsumer setUv1(int u, int v) {
                return this;
            }

            @Override
            public VertexConsumer setUv2(int u, int v) {
                return this;
            }

            @Override
            public VertexConsumer setNormal(float x, float y, float z) {
                return this;
            }
        };

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            return DISCARDING;
        }

        /**
         * Flushes nothing here, unlike Minecraft, where ending a batch draws the vertices buffered
         * for that render type.
         */
        public void endBatch(RenderType renderType) {
        }
    }
}
