/*
 * Declares task lifecycle callbacks, a cancellation check and a Runnable factory.
 */
package unnamed;

public interface TaskCallback {
    void onStart();
    void onComplete();
    void onError();
    void onStop();
    boolean isCancelled();
    Runnable createTask();
}
