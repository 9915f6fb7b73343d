/*
 * Compares two prices. It returns -1 when the first is greater and 1 otherwise, including equal
 * and NaN inputs, so 0 never comes back. For example, (2.0, 1.0) gives -1 and (1.0, 1.0) gives 1.
 */
package unnamed;

public class DoubleComparator {
    public int compare2(double price1, double price2) {
        long startTime = System.currentTimeMillis();
        int mprice = 1;
        if (price1 == price2) {
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1752222042998l) {
                System.out.println(duration + "ms)");
            }
            return 1;
        }
        if (price1 > price2) {
            mprice = -1;
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1752222042998l) {
            System.out.println(duration + "ms)");
        }
        return mprice;
    }
}
