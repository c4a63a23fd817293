package app.scan;

import imaging.BitImage;

import java.util.ArrayList;

/**
 * <p>This class attempts to find alignment patterns in a portion of an image.</p>
 */
public final class AlignmentPatternFinder {

  public final BitImage image;
  /**
   * Centers seen once but not yet confirmed. A second nearby sighting returns their average
   * instead of being stored.
   */
  public final ArrayList possibleCenters;
  public final int startX;
  public final int startY;
  public final int width;
  public final int height;
  public final float moduleSize;
  /**
   * Scratch counts reused by crossCheckVertical and reset at the start of each call.
   */
  public final int[] stateCount;

  /**
   * <p>Creates a finder that will look in a portion of the whole image.</p>
   *
   * @param image image to search
   * @param startX left column from which to start searching
   * @param startY top row from which to start searching
   * @param width width of region to search
   * @param height height of region to search
   * @param moduleSize estimated module size so far
   */
  public AlignmentPatternFinder(BitImage image, int startX, int startY, int width, int height, float moduleSize) {
    this.image = image;
    this.possibleCenters = new ArrayList<>(5);
    this.startX = startX;
    this.startY = startY;
    this.width = width;
    this.height = height;
    this.moduleSize = moduleSize;
    this.stateCount = new int[3];
  }

  /** Checks that each of the three run lengths is within half a module of the module size. */
  public final boolean isCrossConsistent(int[] stateCount) {
    float moduleSize = this.moduleSize;
    float maxVariance = moduleSize / 2.0f;
    for (int i = 0; i < 3; i++) {
      // The test is strict. With module size 4 the limit is 2, so runs of 3 to 5 pass and runs of
      // 2 or 6 fail.
      if (Math.abs(moduleSize - stateCount[i]) >= maxVariance) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * <p>This is called when a horizontal scan finds a possible alignment pattern. It will look for the same pattern in the vertical direction and, if found, compare it with the centers found so far.</p>
   * 
   * @param startI row where an alignment pattern was detected
   * @param endJ column just past the end of the horizontal run
   * @param originalStateCount run lengths found by the horizontal scan
   * @return {@link AlignmentPattern} if a matching center was found before, else null
   */
  public final AlignmentPattern crossCheckVertical(int startI, int endJ, int[] originalStateCount) {
    int originalStateCountTotal = originalStateCount[0] + originalStateCount[1] + originalStateCount[2];
    // Center of the middle black run. Example: endJ 20 with counts [3, 4, 3] gives 20 - 3 - 2 =
    // 15.
    float centerJ = endJ - originalStateCount[2] - originalStateCount[1] / 2.0f;
    int column = (int) centerJ;
    // Any run longer than twice the horizontal middle run stops the check.
    int maxCount = 2 * originalStateCount[1];
    BitImage image = this.image;
    int maxI = image.height;
    int[] stateCount = this.stateCount;
    
    stateCount[0] = 0;
    stateCount[1] = 0;
    stateCount[2] = 0;
    
    //Start counting up from center
    int i = startI;
    while (i >= 0 && image.get(column, i)) {
      if (stateCount[1] > maxCount) 
        break;
      stateCount[1]++;
      i--;
    }
    
    //If already too many modules in this state or ran off the edge:
    if (i < 0 || stateCount[1] > maxCount) return null;
      
    while (i >= 0 && !image.get(column, i)) {
      if (stateCount[0] > maxCount) 
        break;
      stateCount[0]++;
      i--;
    }
    if (stateCount[0] > maxCount) 
      return null;

    //Now count down from center
    i = startI + 1;
    
    while (i < maxI && image.get(column, i)) {
      if (stateCount[1] > maxCount) 
        break;
      stateCount[1]++;
      i++;
    }
    
    // Reaching the bottom edge before any white below the center rejects the candidate.
    if (i == maxI || stateCount[1] > maxCount) return null;
    
    while (i < maxI && !image.get(column, i)) {
      if (stateCount[2] > maxCount) 
        break;
      stateCount[2]++;
      i++;
    }
    if (stateCount[2] > maxCount) 
      return null;
    
    int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2];
    // The vertical total must be within 40% of the horizontal total. For a total of 10, 7 to 13
    // pass and 6 fails (5 * 4 = 20 is not below 20).
    if (5 * Math.abs(stateCountTotal - originalStateCountTotal) >= 2 * originalStateCountTotal) {
      return null;
    }
    if (!isCrossConsistent(stateCount)) {
      return null;
    }

    // Here i is one past the lower white run, so this is the middle of the vertical black run.
    float centerI = i - stateCount[2] - stateCount[1] / 2.0f;
    // The module size comes from the horizontal counts only.
    float estimatedModuleSize = (originalStateCount[0] + originalStateCount[1] + originalStateCount[2]) / 3.0f;
    for (Object center : possibleCenters) {
      AlignmentPattern existId = (AlignmentPattern) center;
      // Merges only with a center within one module on both axes whose size differs by at most 1
      // or by at most its own size.
      if (Math.abs(centerI - existId.y) <= estimatedModuleSize &&
          Math.abs(centerJ - existId.x) <= estimatedModuleSize) {
        float moduleSizeDiff = Math.abs(estimatedModuleSize - existId.estimatedModuleSize);
        if (moduleSizeDiff <= 1.0f || moduleSizeDiff <= existId.estimatedModuleSize) {
          float x = (existId.x + centerJ) / 2.0f;
          float y = (existId.y + centerI) / 2.0f;
          float size = (existId.estimatedModuleSize + estimatedModuleSize) / 2.0f;
          return new AlignmentPattern(x, y, size);
        }
      }
    }
    // A first sighting is stored and null is returned so the caller keeps scanning.
    possibleCenters.add(new AlignmentPattern(centerJ, centerI, estimatedModuleSize));
    return null;
  }

}
