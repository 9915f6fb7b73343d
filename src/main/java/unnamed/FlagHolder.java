/*
 * Holds one volatile flag, so writes are seen by other threads.
 */
package unnamed;

public class FlagHolder {
    public volatile boolean enabled;
    public FlagHolder() {

    }
}
