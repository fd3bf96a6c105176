// Stand-in for net.neoforged.neoforge.client.model.pipeline.QuadBakingVertexConsumer (not served here): only what Bear Necessities calls.
package net.neoforged.neoforge.client.model.pipeline;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Arrays;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

/**
 * Collects four vertices in the block vertex layout (8 ints each: x, y, z, colour, u, v, light, normal)
 * and bakes them into a {@link BakedQuad}.
 */
public class QuadBakingVertexConsumer implements VertexConsumer {
    private static final int STRIDE = 8;
    private static final int POSITION = 0;
    private static final int COLOR = 3;
    private static final int UV0 = 4;
    private static final int UV2 = 6;
    private static final int NORMAL = 7;

    private final int[] quadData = new int[STRIDE * 4];
    private int vertexIndex = -1;
    private int tintIndex = -1;
    private Direction direction = Direction.DOWN;
    private TextureAtlasSprite sprite;
    private boolean shade;
    private boolean hasAmbientOcclusion = true;

    public QuadBakingVertexConsumer() {
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        if (vertexIndex >= 3) {
            throw new IllegalStateException("A quad has only four vertices");
        }
        vertexIndex++;
        int offset = vertexIndex * STRIDE + POSITION;
        quadData[offset] = Float.floatToRawIntBits(x);
        quadData[offset + 1] = Float.floatToRawIntBits(y);
        quadData[offset + 2] = Float.floatToRawIntBits(z);
        return this;
    }

    @Override
    public VertexConsumer setColor(int red, int green, int blue, int alpha) {
        quadData[vertexIndex * STRIDE + COLOR] = (alpha & 0xFF) << 24 | (blue & 0xFF) << 16 | (green & 0xFF) << 8 | red & 0xFF;
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        int offset = vertexIndex * STRIDE + UV0;
        quadData[offset] = Float.floatToRawIntBits(u);
        quadData[offset + 1] = Float.floatToRawIntBits(v);
        return this;
    }

    @Override
    public VertexConsumer setUv1(int u, int v) {
        return this;
    }

    @Override
    public VertexConsumer setUv2(int u, int v) {
        quadData[vertexIndex * STRIDE + UV2] = (u & 0xFFFF) | (v & 0xFFFF) << 16;
        return this;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) {
        quadData[vertexIndex * STRIDE + NORMAL] = packNormal(x) | packNormal(y) << 8 | packNormal(z) << 16;
        return this;
    }

    private static int packNormal(float value) {
        return (byte) (int) (Math.max(-1.0F, Math.min(1.0F, value)) * 127.0F) & 0xFF;
    }

    public void setTintIndex(int tintIndex) {
        this.tintIndex = tintIndex;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setSprite(TextureAtlasSprite sprite) {
        this.sprite = sprite;
    }

    public void setShade(boolean shade) {
        this.shade = shade;
    }

    public void setHasAmbientOcclusion(boolean hasAmbientOcclusion) {
        this.hasAmbientOcclusion = hasAmbientOcclusion;
    }

    public BakedQuad bakeQuad() {
        if (vertexIndex != 3) {
            throw new IllegalStateException("Not enough vertices available. Vertices in buffer: " + (vertexIndex + 1));
        }
        BakedQuad quad = new BakedQuad(quadData.clone(), tintIndex, direction, sprite, shade, hasAmbientOcclusion);
        vertexIndex = -1;
        Arrays.fill(quadData, 0);
        return quad;
    }
}
