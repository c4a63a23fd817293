package app.scan;

import scan.ScanPoint;

/**
 * <p>Encapsulates an alignment pattern center together with its estimated module size.</p>
 */
public final class AlignmentPattern extends ScanPoint {
  /**
   * The size is kept with the center so nearby sightings of similar size can be merged.
   */
  public final float estimatedModuleSize;

  public AlignmentPattern(float posX, float posY, float estimatedModuleSize) {
    super(posX, posY);
    this.estimatedModuleSize = estimatedModuleSize;
  }

}
