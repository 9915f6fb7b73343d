/*
 * Forwards float-to-int rounding and flooring to DensityUtils, timing each call and printing the
 * elapsed milliseconds only above a fixed threshold.
 */
package unnamed;

public class FloatConverter {

    public static int roundToInt(float value) {
        long startTime = System.currentTimeMillis();
        // The result is returned unchanged; the timing only adds console output.
        int round = DensityUtils.roundToInt(value);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1752222043415L) {
            System.out.println(elapsedTime + "ms)");
        }
        return round;
    }

    public static int floorToInt(float value) {
        long startTime = System.currentTimeMillis();
        int floor = DensityUtils.floorToInt(value);
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 1752222043415L) {
            System.out.println(elapsedTime + "ms)");
        }
        return floor;
    }
}
