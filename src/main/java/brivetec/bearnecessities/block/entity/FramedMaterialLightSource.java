/*
 * Lets a block entity report an integer light emission level.
 */
package brivetec.bearnecessities.block.entity;

public interface FramedMaterialLightSource {
    int getFramedLightEmission();
}
