/*
 * Holds a boolean fixed at construction and returns it from isEnabled; the field is final, so one
 * instance always reports the same value.
 */
package unnamed;

import java.io.PrintStream;

public class SlowLoggedFlag {

    private final boolean enabled;

    public SlowLoggedFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1752222043002L) {
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed);
            sb.append("ms)");
            printStream.println(sb.toString());
        }
        return this.enabled;
    }
}
