/*
 * Marker interface for copper frame blocks, adding nothing to FramedBlock.
 */
package brivetec.bearnecessities.block;

public interface CopperFrameBlockBase extends FramedBlock {}
