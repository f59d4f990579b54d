package app.qrcode;

/**
 * This class implements the strategy used for masking for use in the QR Code encoder.
 * <p>
 * The basic eight mask patterns:{@code
 * 000 (x+y)%2;
 * 001  y%2;
 * 010  x%3;
 * 011  (x+y)%3;
 * 100  (x/3+y/2)%2;
 * 101  (x*y)%2+(x*y)%3;
 * 110 ((x*y)%2+(x*y)%3)%2;
 * 111 ((x+y)%2+(x*y)%3)%2.}
 * <p>
 */
final class QrMaskEvaluator {
  /**
   * Sums the run-length penalty over all rows and all columns.
   */
  static int calculateTotalPenalty(ByteMatrix matrix) {
    // The leading '+' is unary. The result is horizontal runs plus vertical runs only.
    return
        + penaltyRuns(matrix, true) 
        + penaltyRuns(matrix, false);
  }

  /**
   * Evaluates an image considering occurrences of for 5 or more same colored modules
   * either in a column or in a row. In either case it assigns 3 penalty points for
   * every such occurrence and an additional one point for every module more than 5 in
   * a given continuous sequence of same colored modules.
   */
  private static int penaltyRuns(ByteMatrix matrix, boolean isHorizontal) {
    int numDims1 = isHorizontal ? matrix.getHeight() : matrix.getWidth();
    int numDims2 = isHorizontal ? matrix.getWidth() : matrix.getHeight();
    byte[][] array = matrix.getCells();

    int penaltyPoints = 0;
    for (int i = 0; i < numDims1; ++i) {
      // -1 matches no 0/1 cell, so the first cell of each line always starts a new run.
      byte prev = -1;
      int sequenceLength = 0;
      for (int j = 0; j < numDims2; ++j) {
        byte val = isHorizontal ? array[i][j] : array[j][i];
        if (val == prev) {
          sequenceLength++;
        } else {
          // A run is scored when the value changes. A run of 7 scores 3 + 2 = 5.
          if (sequenceLength >= 5) {
            penaltyPoints += 3 + (sequenceLength - 5);
          }
          prev = val;
          sequenceLength = 1;
        }
      }
      // A run reaching the end of the line is never closed by a change, so it is scored here.
      if (sequenceLength >= 5) {
        penaltyPoints += 3 + (sequenceLength - 5);
      }
    }
    return penaltyPoints;
  }

  /**
   * Evaluates an image considering occurrences of 2x2 blocks of same colored modules.
   * Each such block adds 3 penalty points.
   */
  static int penaltyBlocks(ByteMatrix matrix) {
    byte[][] array = matrix.getCells();
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    int penalty = 0;

    // Bounds stop one short so x+1 and y+1 stay inside. Overlapping blocks each count: a uniform
    // 3x3 area holds 4 blocks and scores 12.
    for (int y = 0; y < height - 1; y++) {
      for (int x = 0; x < width - 1; x++) {
        byte value = array[y][x];
        if (value == array[y][x + 1]
            && value == array[y + 1][x]
            && value == array[y + 1][x + 1]) {
          penalty++;
        }
      }
    }
    return 3 * penalty;
  }

  /**
   * Evaluates an image considering occurrences of patterns {@code 10111010000}
   * or {@code 00001011101} either in a vertical or a horizontal line.
   * If it happens so, then this module penalty score is incremented by 40.
   */
  static int penaltyFinderPatterns(ByteMatrix matrix) {
    byte[][] array = matrix.getCells();
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    int penalty = 0;

    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        byte[] rowArray = array[y];
        // x+6 < width ensures the 7-module core fits. The 4-module light margin may fall off the
        // edge; isWhiteRange clamps it, and off-symbol cells count as light. Core at x=0: the left
        // range (-4, 0) is empty, so it is true.
        if (x + 6 < width &&
            rowArray[x] == 1 && rowArray[x + 1] == 0 && rowArray[x + 2] == 1 && rowArray[x + 3] == 1 &&
            rowArray[x + 4] == 1 && rowArray[x + 5] == 0 && rowArray[x + 6] == 1 &&
            (isWhiteRange(rowArray, x - 4, x) || isWhiteRange(rowArray, x + 7, x + 11))
        ) {
          penalty++;
        }
        if (y + 6 < height &&
            array[y][x] == 1 && array[y + 1][x] == 0 && array[y + 2][x] == 1 && array[y + 3][x] == 1 &&
            array[y + 4][x] == 1 && array[y + 5][x] == 0 && array[y + 6][x] == 1 &&
            (isWhiteColumnRange(array, x, y - 4, y) || isWhiteColumnRange(array, x, y + 7, y + 11))
        ) {
          penalty++;
        }
      }
    }
    return 40 * penalty;
  }

  /**
   * Scores how far the share of dark cells in the image is from one half.
   */
  static int penaltyBalance(ByteMatrix matrix) {
    byte[][] array = matrix.getCells();
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    int numDarkCells = 0;
    for (int y = 0; y < height; y++) {
      byte[] rowArray = array[y];
      for (int x = 0; x < width; x++) {
        if (rowArray[x] == 1) {
          numDarkCells += 1;
        }
      }
    }
    int numTotalCells = matrix.getHeight() * matrix.getWidth();
    // This is 2*dark - total, twice the distance from half. With 100 cells and 60 dark it is 20;
    // 20*10/100 = 2, times 10 gives 20. Integer division makes the score move in steps of 10. A
    // zero-cell matrix throws ArithmeticException.
    int darkRatio = (numDarkCells << 1) - numTotalCells;
    return Math.abs(darkRatio) * 10 / numTotalCells * 10;
  }

  /**
   * Implements the check on mask bit state.
   * @return boolean true if mask bit set.
   */
  static boolean isMaskBitSet(int maskPattern, int x, int y) {
    // x is the column and y the row. The mask applies where the formula yields 0. "& 1" equals "%
    // 2" for the non-negative coordinates used. For pattern 5, the result is 0 only when both
    // terms are 0.
    int bitState;
    switch (maskPattern) {
      case 0: bitState = (y + x) & 1;
              break;
      case 1: bitState = y & 1;
              break;
      case 2: bitState = x % 3;
              break;
      case 3: bitState = (x + y) % 3;
              break;
      case 4: bitState = ((y / 2) + (x / 3)) & 1;
              break;
      case 5: bitState = (x * y) & 1;
              bitState += (x * y) % 3;
              break;
      case 6: bitState = (x * y) & 1;
              bitState += (x * y) % 3;
              bitState &= 1;
              break;
      case 7: bitState = ((x * y) % 3) + ((x + y) & 1);
              bitState &= 1;
              break;
      default:
              // Only patterns 0 to 7 exist.
              throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
    }
    return bitState == 0;
  }

  /**
   * Helper function for penaltyFinderPatterns function.
   */
  private static boolean isWhiteRange(byte[] array, int start, int end) {
    // Clamped to the array bounds. A fully clipped range has no cells to check and returns true.
    start = Math.max(start, 0);
    end = Math.min(end, array.length);
    for (int i = start; i < end; i++) {
      if (array[i] == 1) {
        return false;
      }
    }
    return true;
  }

  /**
   * Helper function for penaltyFinderPatterns function.
   */
  private static boolean isWhiteColumnRange(byte[][] array, int column, int start, int end) {
    // Same clamping as isWhiteRange, applied down a column. array.length is the row count.
    start = Math.max(start, 0);
    end = Math.min(end, array.length);
    for (int i = start; i < end; i++) {
      if (array[i][column] == 1) {
        return false;
      }
    }
    return true;
  }
}
