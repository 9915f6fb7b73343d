/*
 * Converts between RectF objects and flat x,y float arrays. It can collapse a point list into a
 * bounding box, expand a rect into its four corners, and measure the first two edges of a point
 * list. Passing rectToPoints output to segmentLengths yields a rect's width and height.
 */
package unnamed;

import android.graphics.RectF;

public class GeometryUtils {

/**
 * return rect center;
 * */
    public static float[] rectCenter(RectF rect) {
        return new float[] {rect.centerX(), rect.centerY()};
    }

    /**
     * Reads the array as x,y pairs, and the edges start inverted at infinity so the first point
     * sets all four. Each coordinate is rounded to one decimal, so 1.26 becomes round(12.6)/10 =
     * 1.3. A trailing odd value is ignored. With fewer than two values the rect stays inverted,
     * and sort() then swaps it to span from negative to positive infinity.
     */
    public static RectF rectFromPoints(float[] fArray) {
        RectF rect = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        for (int i = 1; i < fArray.length; i += 2) {
            float f = Math.round(fArray[i - 1] * 10.0F) / 10.0F;
            float f1 = Math.round(fArray[i] * 10.0F) / 10.0F;
            float f2 = rect.left;
            float f3 = rect.top;
            float f4 = rect.right;
            float f5 = rect.bottom;
            rect.left = f < f2 ? f : f2;
            rect.top = f1 < f3 ? f1 : f3;
            rect.right = f > f4 ? f : f4;
            rect.bottom = f1 > f5 ? f1 : f5;
        }
        rect.sort();
        return rect;
    }

    /**
     * Corners come in the order (left,top), (right,top), (right,bottom), (left,bottom), which runs
     * clockwise in screen coordinates. The result is a new array separate from the working array.
     */
    public static float[] rectToPoints(RectF rect) {
        float[] fArray = new float[8];
        fArray[0] = rect.left;
        float fNum = fArray[0];
        fArray[1] = rect.top;
        float fNum1 = fArray[1];
        fArray[2] = rect.right;
        float fNum2 = fArray[2];
        fArray[3] = rect.top;
        float fNum3 = fArray[3];
        fArray[4] = rect.right;
        float fNum4 = fArray[4];
        fArray[5] = rect.bottom;
        float fNum5 = fArray[5];
        fArray[6] = rect.left;
        float fNum6 = fArray[6];
        fArray[7] = rect.bottom;
        return new float[]{fNum, fNum1, fNum2, fNum3, fNum4, fNum5, fNum6, fArray[7],};
    }

    /**
     * Measures point0→point1 and point1→point2 and needs at least six values, otherwise indexing
     * fails. For rect (0,0,3,4) the corners 0,0 3,0 3,4 give [3, 4].
     */
    public static float[] segmentLengths(float[] fArray) {
        float f = fArray[0];
        float f1 = fArray[1];
        float f2 = fArray[2];
        float f3 = fArray[3];
        float f4 = fArray[4];
        float f5 = fArray[5];
        float[] result = new float[2];
        result[0] = (float) Math.sqrt(Math.pow(f - f2, 2.0D) + Math.pow(f1 - f3, 2.0D));
        result[1] = (float) Math.sqrt(Math.pow(f2 - f4, 2.0D) + Math.pow(f3 - f5, 2.0D));
        return result;
    }
}
