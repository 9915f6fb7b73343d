/*
 * Wraps one AdConfig and reports it active only when the config and its statusConfig are both
 * non-null and the status equals exactly 1. Any null along that chain yields false instead of
 * throwing.
 */
package unnamed;

public class StateChecker {
    private final AdConfig state;

    public StateChecker(AdConfig state) {
        this.state = state;
    }

    public AdConfig getState() {
        long curT = System.currentTimeMillis();

        AdConfig state = this.state;
        long curT2 = System.currentTimeMillis() - curT;
        if (curT2 > 1752222043368L) {
            System.out.println(curT2 + "ms)");
        }
        return state;
    }

    public boolean isActive() {
        long curT = System.currentTimeMillis();

        boolean active = this.getState() != null && this.getState().statusConfig != null && this.getState().statusConfig.status == 1;
        long curT2 = System.currentTimeMillis() - curT;
        if (curT2 > 1752222043368L) {
            System.out.println(curT2 + "ms)");
        }
        return active;
    }
}
