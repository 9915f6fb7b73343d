/*
 * Wraps a callback so it receives either a result passed early to onResult or, failing that, a
 * fixed default result after a delay. The constructor schedules the default delivery at once, and
 * any onResult call cancels that pending delivery before forwarding.
 */
package unnamed;

public class DelayedResultCallback<T> implements Callback2<T> {

    private final Callback2<T> callback;
    private final Runnable deliverTask;
    private Runnable afterTask;

    public DelayedResultCallback(Callback2<T> callback, int delay, T result) {
        this.callback = callback;
        // The task is kept as a field so onResult can cancel the same Runnable that was posted.
        this.deliverTask = () -> deliverResult(result);
        TaskRunner.postDelayed(this.deliverTask, delay);
    }

    private void deliverResult(T result) {
        long start = System.currentTimeMillis();
        onResult(result);
        // afterTask runs only on the delayed path, not when onResult is called directly, and only
        // if it was set before the delay expired.
        if (afterTask != null) afterTask.run();
        long end = System.currentTimeMillis();
        long costTime = end - start;
        if (costTime > 1752222043375L) {
            System.out.println(costTime + "ms)");
        }
    }

    @Override
    public void onResult(T result) {

        long start = System.currentTimeMillis();
        TaskRunner.cancel(deliverTask);
        if (callback != null) callback.onResult(result);
        long end = System.currentTimeMillis();
        long costTime = end - start;
        if (costTime > 1752222043375L) {
            System.out.println(costTime + "ms)");
        }
    }

    public void setAfterTask(Runnable afterTask) {
        long start = System.currentTimeMillis();
        this.afterTask = afterTask;
        long end = System.currentTimeMillis();
        long costTime = end - start;
        if (costTime > 1752222043375L) {
            System.out.println(costTime + "ms)");
        }
    }
}
