/*
 * Renders a three-box straw hat as a helmet by writing its quads straight into the vertex buffer
 * instead of using ModelPart cubes. copyHeadPose must be called before renderToBuffer so the empty
 * head part holds the wearer's head transform. renderToBuffer then applies that transform, shifts
 * the hat, and passes each cube's listed faces through renderFace, quad and vertex, which choose
 * corner order, normals and UVs.
 */
package brivetec.bearnecessities.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.Direction;

/**
 * Small modelled straw hat rendered as a helmet.
 * <p>
 * The part follows the wearer's head pose. Cube coordinates are in 1/16-block units,
 * and the whole hat is shifted by 1/32 block along the head's Z axis.
 */
public final class StrawHatModel extends Model {
    /**
     * Has no cubes or children; it only carries the pose copied from the wearer's head, applied
     * through translateAndRotate.
     */
    private final ModelPart head = new ModelPart(List.of(), Map.of());

    /**
     * Creates a reusable straw-hat helmet model.
     */
    public StrawHatModel() {
        // The render type factory maps the texture to armorCutoutNoCull, a cutout type with face
        // culling off.
        super(RenderType::armorCutoutNoCull);
    }

    /**
     * Copies the living head's animated pose.
     *
     * @param source baked head part from the player model
     */
    public void copyHeadPose(ModelPart source) {
        // The part is reused, so without this call before each render the hat keeps the last
        // copied pose.
        head.copyFrom(source);
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        // Push and pop keep the head transform and shift from leaking into the caller's pose
        // stack.
        poseStack.pushPose();
        head.translateAndRotate(poseStack);
        // -1/32 block equals half a model pixel (0.5 / 16) toward the head's negative Z.
        poseStack.translate(0.0F, 0.0F, -1.0F / 32.0F);
        for (Cube cube : CUBES) {
            for (Face face : cube.faces()) {
                renderFace(poseStack, buffer, packedLight, packedOverlay, color, cube, face);
            }
        }
        poseStack.popPose();
    }

    /**
     * Bounds are in 1/16-block units relative to the head pivot; only listed faces are drawn, so
     * the dome, which has no UP face, stays open on top.
     */
    private record Cube(float minX, float minY, float minZ,
                        float maxX, float maxY, float maxZ,
                        List<Face> faces) {
    }

    /**
     * u and v name a texel corner in the 64-texel-wide texture; width and height are texel spans
     * and may be negative to flip the image.
     */
    private record Face(Direction direction, float u, float v, float width, float height) {
    }

    /**
     * Divides texel coordinates into 0 to 1 UVs, e.g. u 33 becomes 33 / 64 = 0.515625.
     */
    private static final float TEXTURE_SIZE = 64.0F;
    private static final float PIVOT_X = 0.0F;
    private static final float PIVOT_Y = 0.0F;
    private static final float PIVOT_Z = -0.5F;

    /**
     * Cubes stack along Y: dome from -8 to -6, brim around -6, top cap from -10 to -8; the brim is
     * 0.001 thick, so its UP and DOWN faces are nearly but not exactly coplanar.
     */
    private static final List<Cube> CUBES = List.of(
            new Cube(-4.5F, -8.0F, -4.5F, 4.5F, -6.0F, 4.5F, List.of(
                    // Dome.
                    face(Direction.NORTH, 0.0F, 18.0F, 10.0F, -2.0F),
                    face(Direction.EAST, 0.0F, 18.0F, 10.0F, -2.0F),
                    face(Direction.SOUTH, 6.0F, 18.0F, 10.0F, -2.0F),
                    face(Direction.WEST, 6.0F, 18.0F, 10.0F, -2.0F),
                    face(Direction.DOWN, 6.0F, 17.0F, 10.0F, 10.0F))),
            new Cube(-7.5F, -6.0005F, -7.5F, 7.5F, -5.9995F, 7.5F, List.of(
                    // Brim.
                    face(Direction.DOWN, 33.0F, 17.0F, 15.0F, 15.0F),
                    face(Direction.UP, 33.0F, 32.0F, 15.0F, -15.0F))),
            new Cube(-4.0F, -10.0F, -4.0F, 4.0F, -8.0F, 4.0F, List.of(
                    // Top cap.
                    face(Direction.NORTH, 8.0F, 12.0F, 8.0F, 2.0F),
                    face(Direction.EAST, 0.0F, 12.0F, 8.0F, 2.0F),
                    face(Direction.SOUTH, 0.0F, 14.0F, 8.0F, 2.0F),
                    face(Direction.WEST, 8.0F, 14.0F, 8.0F, 2.0F),
                    face(Direction.DOWN, 6.0F, 2.0F, 8.0F, 8.0F)))
    );

    private static Face face(Direction direction, float u, float v, float width, float height) {
        return new Face(direction, u, v, width, height);
    }

    /**
     * Each case passes the face normal and the four corners on that side of the box; corners 1 and
     * 2 form the edge that gets topV in quad, corners 3 and 4 the edge that gets bottomV.
     */
    private void renderFace(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, int color, Cube cube, Face face) {
        switch (face.direction()) {
            case NORTH ->
                    quad(poseStack, buffer, light, overlay, color, face, 0.0F, 0.0F, -1.0F, cube.maxX(), cube.minY(), cube.minZ(), cube.minX(), cube.minY(), cube.minZ(), cube.minX(), cube.maxY(), cube.minZ(), cube.maxX(), cube.maxY(), cube.minZ());
            case EAST ->
                    quad(poseStack, buffer, light, overlay, color, face, 1.0F, 0.0F, 0.0F, cube.maxX(), cube.minY(), cube.maxZ(), cube.maxX(), cube.minY(), cube.minZ(), cube.maxX(), cube.maxY(), cube.minZ(), cube.maxX(), cube.maxY(), cube.maxZ());
            case SOUTH ->
                    quad(poseStack, buffer, light, overlay, color, face, 0.0F, 0.0F, 1.0F, cube.minX(), cube.minY(), cube.maxZ(), cube.maxX(), cube.minY(), cube.maxZ(), cube.maxX(), cube.maxY(), cube.maxZ(), cube.minX(), cube.maxY(), cube.maxZ());
            case WEST ->
                    quad(poseStack, buffer, light, overlay, color, face, -1.0F, 0.0F, 0.0F, cube.minX(), cube.minY(), cube.minZ(), cube.minX(), cube.minY(), cube.maxZ(), cube.minX(), cube.maxY(), cube.maxZ(), cube.minX(), cube.maxY(), cube.minZ());
            case UP ->
                    quad(poseStack, buffer, light, overlay, color, face, 0.0F, 1.0F, 0.0F, cube.minX(), cube.maxY(), cube.minZ(), cube.maxX(), cube.maxY(), cube.minZ(), cube.maxX(), cube.maxY(), cube.maxZ(), cube.minX(), cube.maxY(), cube.maxZ());
            case DOWN ->
                    quad(poseStack, buffer, light, overlay, color, face, 0.0F, -1.0F, 0.0F, cube.minX(), cube.minY(), cube.maxZ(), cube.maxX(), cube.minY(), cube.maxZ(), cube.maxX(), cube.minY(), cube.minZ(), cube.minX(), cube.minY(), cube.minZ());
        }
    }

    private void quad(
            PoseStack poseStack, VertexConsumer buffer, int light, int overlay, int color, Face face,
            float normalX, float normalY, float normalZ,
            float x1, float y1, float z1,
            float x2, float y2, float z2,
            float x3, float y3, float z3,
            float x4, float y4, float z4
    ) {
        // Side faces swap the range so their minY edge gets v; e.g. the top cap's north face, v 12
        // and height 2, puts 12 at y -10 and 14 at y -8, while the brim's UP face, v 32 and height
        // -15, keeps 17 on its minZ edge.
        float topV = face.v() + face.height();
        float bottomV = face.v();
        if (face.direction().getAxis().isHorizontal()) {
            float swapped = topV;
            topV = bottomV;
            bottomV = swapped;
        }
        // Corners 1 and 4 take u + width and corners 2 and 3 take u, so the texture's horizontal
        // direction follows the corner order set in renderFace.
        vertex(poseStack, buffer, light, overlay, color, normalX, normalY, normalZ, x1, y1, z1, face.u() + face.width(), topV);
        vertex(poseStack, buffer, light, overlay, color, normalX, normalY, normalZ, x2, y2, z2, face.u(), topV);
        vertex(poseStack, buffer, light, overlay, color, normalX, normalY, normalZ, x3, y3, z3, face.u(), bottomV);
        vertex(poseStack, buffer, light, overlay, color, normalX, normalY, normalZ, x4, y4, z4, face.u() + face.width(), bottomV);
    }

    private void vertex(
            PoseStack poseStack, VertexConsumer buffer, int light, int overlay, int color,
            float normalX, float normalY, float normalZ,
            float x, float y, float z, float u, float v
    ) {
        // Positions are divided by 16 to turn model pixels into blocks before the pose matrix
        // applies, and the normal is transformed by the same pose.
        buffer.addVertex(poseStack.last(), x / 16.0F, y / 16.0F, z / 16.0F)
                .setColor(color)
                .setUv(u / TEXTURE_SIZE, v / TEXTURE_SIZE)
                .setOverlay(overlay)
                .setLight(light)
                .setNormal(poseStack.last(), normalX, normalY, normalZ);
    }
}
