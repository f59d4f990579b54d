/*
 * Holds four corner points of a region in a BitMatrix together with the integer bounds they span.
 * The constructor accepts a box missing one whole side and fills that side in at the image edge,
 * so every built box has all four corners. merge joins the left side of one box to the right side
 * of another. expand returns a new box with the top or bottom corner on one side moved outward,
 * clamped to the image.
 */
package scan.detector;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

/**
 * 角框
 */
final class CornerBox {

    private BitMatrix matrix;
    private ResultPoint topLeft;
    private ResultPoint bottomLeft;
    private ResultPoint topRight;
    private ResultPoint bottomRight;
    private int        minX;
    private int        maxX;
    private int        minY;
    private int        maxY;

    CornerBox(BitMatrix matrix,
              ResultPoint topLeft,
              ResultPoint bottomLeft,
              ResultPoint topRight,
              ResultPoint bottomRight) throws NotFoundException {
        // Rejected cases: no top corner at all, no bottom corner at all, or a top corner whose
        // bottom partner on the same side is missing.
        if (topLeft == null && topRight == null ||
                bottomLeft == null && bottomRight == null ||
                topLeft != null && bottomLeft == null ||
                topRight != null && bottomRight == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        initialize(matrix, topLeft, bottomLeft, topRight, bottomRight);
    }

    /**
     * Example: topRight (50,10), bottomRight (50,90), no left side and width 100 give left corners
     * (0,10) and (0,90), so minX 0, maxX 50, minY 10, maxY 90. Bounds are truncated to int.
     */
    private void updateBounds() {
        if (topLeft == null) {
            topLeft = new ResultPoint(0, topRight.getY());
            bottomLeft = new ResultPoint(0, bottomRight.getY());
        } else if (topRight == null) {
            topRight = new ResultPoint(matrix.getWidth() - 1, topLeft.getY());
            bottomRight = new ResultPoint(matrix.getWidth() - 1, bottomLeft.getY());
        }
        minX = (int) Math.min(topLeft.getX(), bottomLeft.getX());
        maxX = (int) Math.max(topRight.getX(), bottomRight.getX());
        minY = (int) Math.min(topLeft.getY(), topRight.getY());
        maxY = (int) Math.max(bottomLeft.getY(), bottomRight.getY());
    }

    private void initialize(BitMatrix matrix,
                            ResultPoint topLeft,
                            ResultPoint bottomLeft,
                            ResultPoint topRight,
                            ResultPoint bottomRight) {
        this.matrix = matrix;
        this.topLeft = topLeft;
        this.bottomLeft = bottomLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        updateBounds();
    }

    /**
     * A null box returns the other, so two nulls return null. Otherwise the result takes box1's
     * matrix and left corners and box2's right corners.
     */
    static CornerBox merge(CornerBox box1, CornerBox box2) throws NotFoundException {
        if (box1 == null) {
            return box2;
        }
        if (box2 == null) {
            return box1;
        }
        return new CornerBox(box1.matrix,
                box1.topLeft,
                box1.bottomLeft,
                box2.topRight,
                box2.bottomRight);
    }

    /**
     * Only the corners on the side chosen by left move; a top or bottom of zero or less leaves
     * that corner in place.
     */
    CornerBox expand(int top, int bottom, boolean left) throws NotFoundException {
        ResultPoint newTopLeft = topLeft;
        ResultPoint newBottomLeft = bottomLeft;
        ResultPoint newTopRight = topRight;
        ResultPoint newBottomRight = bottomRight;
        if (top > 0) {
            ResultPoint t = left ? topLeft : topRight;
            // Example: y 10 with top 15 gives -5, clamped to 0; on the bottom, y 90 plus 20 in a
            // 100-row matrix gives 110, clamped to 99.
            int newY = (int) t.getY() - top;
            if (newY < 0) {
                newY = 0;
            }
            ResultPoint newTop = new ResultPoint(t.getX(), newY);
            if (left) {
                newTopLeft = newTop;
            } else {
                newTopRight = newTop;
            }
        }
        if (bottom > 0) {
            ResultPoint t = left ? bottomLeft : bottomRight;
            int newY = (int) t.getY() + bottom;
            if (newY >= matrix.getHeight()) {
                newY = matrix.getHeight() - 1;
            }
            ResultPoint newBottom = new ResultPoint(t.getX(), newY);
            if (left) {
                newBottomLeft = newBottom;
            } else {
                newBottomRight = newBottom;
            }
        }
        updateBounds();
        return new CornerBox(matrix, newTopLeft, newBottomLeft, newTopRight, newBottomRight);
    }

    ResultPoint getBottomLeft() {
        return bottomLeft;
    }

    ResultPoint getBottomRight() {
        return bottomRight;
    }

    int getMaxX() {
        return maxX;
    }

    int getMaxY() {
        return maxY;
    }

    int getMinX() {
        return minX;
    }

    int getMinY() {
        return minY;
    }

    ResultPoint getTopLeft() {
        return topLeft;
    }

    ResultPoint getTopRight() {
        return topRight;
    }

    /**
     * Shares the source's matrix and corner points, then recomputes the bounds from them.
     */
    CornerBox(CornerBox cornerBox) {
        initialize(cornerBox.matrix, cornerBox.topLeft, cornerBox.bottomLeft, cornerBox
                .topRight, cornerBox.bottomRight);
    }
}
