package unnamed;

public class AdLoadController2 implements TaskCallback {
    private final AdCallbackBase adState;

    public AdLoadController2(AdCallbackBase adState) {
        this.adState = adState;
    }

    private void performLoad() {
        adState.loading = true;
        AdLogger.logDebug(adState.tag,
                adState.logPrefix + StringDecoder.decode("") + adState.key,
                adState.extra);

        if (adState.chainMode) {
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

        if (adState.chainMode) {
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
        if (!adState.failed && !adState.isFinished()) {
            adState.failed = true;
            AdLogger.logWithLevel(adState.tag,
                    adState.logPrefix + StringDecoder.decode(""),
                    2);
            adState.startChain();
        }
    }

    @Override
    public boolean isCancelled() {
        if (adState.node != null) {
            adState.node.onDestroy();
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
