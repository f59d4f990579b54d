/*
 * Finds the four corners of a black shape in a bit matrix. A start box, 10 pixels wide and centred
 * in the image by default, is pushed outward one side at a time (right, bottom, left, top) until a
 * whole pass grows no side over a black line. Each corner of the final box is then probed with
 * ever longer diagonals for the nearest black pixel. orderCorners moves those four points by one
 * pixel and returns them. Reaching an image edge, or finding no black pixel at a corner, raises
 * NotFoundException.
 */
package detector;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.MathUtils;

public final class RectangleDetector {

    /**
     * Source matrix; get(x, y) is true for a set (black) pixel.
     */
    private final BitMatrix image;
    /**
     * Image size, kept for the bounds checks.
     */
    private final int height;
    private final int width;
    /**
     * Start box edges as inclusive pixel coordinates; detect copies them into locals, so each call
     * starts from the same box.
     */
    private final int left;
    private final int right;
    private final int top;
    private final int bottom;

    /**
     * Uses a 10-pixel box at the image centre; for a 100x100 image that gives left 45, right 55,
     * top 45, bottom 55.
     */
    public RectangleDetector(BitMatrix image) throws NotFoundException {
        this(image, 10, image.getWidth() / 2, image.getHeight() / 2);
    }

    public RectangleDetector(BitMatrix image, int initSize, int x, int y)
            throws NotFoundException {
        this.image = image;
        height = image.getHeight();
        width = image.getWidth();
        // Integer halving: initSize 10 and 11 both give 5, so the box always spans an odd number
        // of pixels, here 11.
        int halfsize = initSize / 2;
        left = x - halfsize;
        right = x + halfsize;
        top = y - halfsize;
        bottom = y + halfsize;
        // Rejects a start box that is not fully inside the image, since containsBlack reads every
        // pixel along its edges.
        if (top < 0 || left < 0 || bottom >= height || right >= width) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    public ResultPoint[] detect() throws NotFoundException {
        int left = this.left;
        int right = this.right;
        int top = this.top;
        int bottom = this.bottom;

        // stepSuccess records whether any side grew over black in the current pass; each of the
        // four side flags turns true once its side first meets black.
        boolean stepSuccess = true;
        boolean bt = false;
        boolean rt = false;
        boolean gt = false;
        boolean lt = false;
        boolean sizeExceeded = false;
        boolean foundOnBorder = false;

        // Grow the box on every side until its borders contain no black point
        while (stepSuccess) {
            stepSuccess = false;

            // right
            boolean expansionSuc = true;
            // Until this side has met black, white columns are stepped over too, so the edge
            // travels toward the shape; after that it moves only while the column at right holds
            // black, stopping on the first white one.
            while ((expansionSuc || bt == false) && right < width) {
                expansionSuc = containsBlack(top, bottom, right, false);
                if (expansionSuc) {
                    right++;
                    bt = true;
                    stepSuccess = true;
                } else if (bt==false){
                    right++;
                }
            }

            // The shape touches or passes the image edge, so it cannot be bounded.
            if (right >= width) {
                sizeExceeded = true;
                break;
            }

            // bottom
            expansionSuc = true;
            // Same rule for the bottom side, scanning the row at bottom from left to right.
            while ((expansionSuc || rt == false) && bottom < height) {
                expansionSuc = containsBlack(left, right, bottom, true);
                if (expansionSuc) {
                    bottom++;
                    rt = true;
                    stepSuccess = true;
                } else if (rt==false){
                    bottom++;
                }
            }

            if (bottom >= height) {
                sizeExceeded = true;
                break;
            }

            // left
            expansionSuc = true;
            while ((expansionSuc || gt == false) && left >= 0) {
                expansionSuc = containsBlack(top, bottom, left, false);
                if (expansionSuc) {
                    left--;
                    gt = true;
                    stepSuccess = true;
                } else if (gt==false){
                    left--;
                }
            }

            if (left < 0) {
                sizeExceeded = true;
                break;
            }

            // top
            expansionSuc = true;
            while ((expansionSuc || lt == false) && top >= 0) {
                expansionSuc = containsBlack(left, right, top, true);
                if (expansionSuc) {
                    top--;
                    stepSuccess = true;
                    lt = true;
                } else if (lt == false){
                    top--;
                }
            }

            if (top < 0) {
                sizeExceeded = true;
                break;
            }

            // The outer loop repeats until one full pass leaves all four sides in place.
            if (stepSuccess) {
                foundOnBorder = true;
            }
        }

        // Fails when the box hit an edge or no side ever grew over black.
        if (sizeExceeded || !foundOnBorder) {
            throw NotFoundException.getNotFoundInstance();
        }

        // Horizontal span of the final box; it hides the field and caps the diagonal length at all
        // four corners.
        int width = right - left;
        ResultPoint pointA = null;
        ResultPoint pointC = null;
        ResultPoint pointB = null;
        ResultPoint pointD = null;
        int w = 1;
        // Sweeps diagonals inward from the bottom-left corner: w=1 runs from (left, bottom-1) to
        // (left+1, bottom), w=2 from (left, bottom-2) to (left+2, bottom), and the first black
        // sample wins.
        while (pointA == null && w < width) {
            pointA = findBlackPoint(left, bottom - w, left + w, bottom);
            w++;
        }
        if (pointA == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        w = 1;
        while (pointC == null && w < width) {
            pointC = findBlackPoint(left, top + w, left + w, top);
            w++;
        }
        if (pointC == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        w = 1;
        while (pointB == null && w < width) {
            pointB = findBlackPoint(right, top + w, right - w, top);
            w++;
        }
        if (pointB == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        w = 1;
        while (pointD == null && w < width) {
            pointD = findBlackPoint(right, bottom - w, right - w, bottom);
            w++;
        }

        if (pointD == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        // Passes the bottom-right, bottom-left, top-right and top-left points, in that order.
        return orderCorners(pointD, pointA, pointB, pointC);

    }

    /**
     * Takes corners as bottom-right, bottom-left, top-right, top-left and returns them as
     * top-left, bottom-left, top-right, bottom-right, each shifted by one pixel in x and y.
     */
    private ResultPoint[] orderCorners(ResultPoint pointA, ResultPoint pointB, ResultPoint pointC,
                                    ResultPoint pointD) {
        float x11 = pointA.getX();
        float y11 = pointA.getY();
        float x12 = pointB.getX();
        float y12 = pointB.getY();
        float x13 = pointC.getX();
        float y13 = pointC.getY();
        float x14 = pointD.getX();
        float y14 = pointD.getY();
        // width is the image-width field here. When the bottom-right x is at or right of the image
        // centre, each point moves one pixel toward the box interior; otherwise the offsets of the
        // first array apply.
        if (x11 < width / 2.0f) {
            ResultPoint[] resultPoint = { new ResultPoint(x14 - 1, y14 + 1),
                    new ResultPoint(x12 + 1, y12 + 1), new ResultPoint(x13 - 1, y13 - 1),
                    new ResultPoint(x11 + 1, y11 - 1), };
            return resultPoint;
        } else {
            ResultPoint[] resultPoint = { new ResultPoint(x14 + 1, y14 + 1),
                    new ResultPoint(x12 + 1, y12 - 1), new ResultPoint(x13 - 1, y13 + 1),
                    new ResultPoint(x11 - 1, y11 - 1), };
            return resultPoint;
        }

    }

    /**
     * True if any pixel from a to b inclusive is black, along row fixed when horizontal, otherwise
     * along column fixed.
     */
    private boolean containsBlack(int a, int b, int fixed, boolean horizontal) {
        if (horizontal) {
            for (int x = a; x <= b; x++) {
                if (image.get(x, fixed)) {
                    return true;
                }
            }
        } else {
            for (int y = a; y <= b; y++) {
                if (image.get(fixed, y)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Samples round(length) evenly spaced pixels from start toward end, excluding end, and returns
     * the first black one or null. From (10, 7) to (13, 10) the length is about 4.24, so 4 samples
     * at steps of 0.75 land on (10, 7), (11, 8), (12, 9), (12, 9).
     */
    private ResultPoint findBlackPoint(float startX, float startY, float endX,
                                    float endY) {
        float distance = MathUtils.distance(startX, startY, endX, endY);
        int stepNum = MathUtils.round(distance);
        float stepx = (endX - startX) / stepNum;
        float stepy = (endY - startY) / stepNum;
        for (int w = 0; w < stepNum; w++) {
            int x = MathUtils.round(w * stepx + startX);
            int y = MathUtils.round(w * stepy + startY);
            if (image.get(x, y)) {
                return new ResultPoint(x, y);
            }

        }
        return null;
    }

}
