/*
 * Callback pair: onStatusChanged receives an int status, and onResult receives an AdResult2.
 */
package unnamed;

public interface StatusListener2 {
    void onStatusChanged(int status);

    void onResult(AdResult2 result);
}
