/*
 * Runs one ad load against a shared AdCallbackBase and reads and sets that object's fields
 * directly. The task from createTask marks the state as loading, then goes by concurrentMode: it
 * either starts the loader chain or loads a single ad. onStop runs that same branch again with
 * requesting cleared, and onStart does the same after marking the state destroyed. onComplete
 * restarts the chain once, and isCancelled tears the current load down before deciding.
 */
package unnamed;

public class DirectLoadController implements TaskCallback {
    private final AdCallbackBase adState;

    public DirectLoadController(AdCallbackBase adState) {
        this.adState = adState;
    }

    private void performLoad() {
        adState.loading = true;
        AdLogger.logDebug(adState.logTag,
                adState.logPrefix + StringDecoder.decode("") + adState.requestKey,
                adState.extra);

        if (adState.concurrentMode) {
            // In concurrent mode, requesting records whether a loader is already current before
            // the chain starts.
            adState.requesting = adState.getCurrentLoader() != null;
            adState.startChain();
        } else {
            adState.requesting = adState.checkReady();
            adState.loadSingle();
        }
    }

    @Override
    public Runnable createTask() {
        return this::performLoad;
    }

    @Override
    public void onStart() {
        adState.setDestroyed(true);
        onStop();
    }

    @Override
    public void onStop() {
        adState.requesting = false;

        if (adState.concurrentMode) {
            adState.startChain();
        } else {
            adState.loadSingle();
        }
    }

    @Override
    public void onError() {
    }

    @Override
    public void onComplete() {
        // Because failed is set first, a later onComplete does nothing.
        if (!adState.failed && !adState.isFinished()) {
            adState.failed = true;
            AdLogger.logWithLevel(adState.logTag,
                    adState.logPrefix + StringDecoder.decode(""),
                    2);
            adState.startChain();
        }
    }

    @Override
    public boolean isCancelled() {
        if (adState.adController != null) {
            adState.adController.onDestroy();
        } else {
            adState.finished = true;
            adState.done = true;
        }
        if (adState.canComplete()) {
            onStop();
            return false;
        }
        return true;
    }
}
