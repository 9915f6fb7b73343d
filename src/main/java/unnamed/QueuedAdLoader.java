/*
 * Wraps an AdPlugin so that only one init runs at a time. The first load starts delegate.init, and
 * loads that arrive while it runs are parked in a list. When the delegate reports back,
 * dispatchResult records success or failure, clears the loading flag, and gives the same result to
 * the caller that started the init and to every parked callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class QueuedAdLoader extends AdRequest2 {

    private final AdPlugin delegate;
    /**
     * True from the winning compareAndSet in load until dispatchResult resets it.
     */
    private final AtomicBoolean loading;
    /**
     * Guarded by its own monitor, because load and dispatchResult can run on different threads.
     */
    private final List<AdInitCallback> pendingCallbacks;


    public QueuedAdLoader(AdPlugin delegate) {
        this.delegate = delegate;
        this.loading = new AtomicBoolean(false);
        this.pendingCallbacks = new ArrayList<>();
    }

    @Override
    @Deprecated
    public void initLegacy(Context context, AdConfig2 config) {
    }


    @Override
    public void bindActivity(Activity activity) {
        delegate.setActivity(activity);
    }


    @Override
    public boolean isReady() {
        // Always reports ready, without asking the delegate.
        return true;
    }

    @Override
    public String getAdId() {
        return delegate.getId();
    }

    @Override
    public void load(Context context, AdConfig2 reportConfig, AdInitCallback callback) {
        Logger3.log(StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString("") + getAdId()
        );
        // Only one caller can switch the flag from false to true; every other caller queues its
        // callback.
        if (!loading.compareAndSet(false, true)) {
            // 已在加载中，回调排队等待结果
            synchronized (pendingCallbacks) {
                pendingCallbacks.add(callback);
            }

            Logger3.log(StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString("") + getAdId() +
                            StringDecoderFacade.decodeString(""));
            return;
        }
        delegate.init(context, reportConfig, (b, s) -> dispatchResult(callback, b, s));

    }

    private void dispatchResult(AdInitCallback callback, boolean ok, String info) {
        if (ok) {
            markLoadSuccess();
        } else {
            markLoadFailure();
        }
        // Reset before anyone is notified, so a callback that calls load again starts a fresh init
        // instead of waiting behind one that has already finished.
        loading.set(false);
        if (callback != null) {
            callback.onResult(ok, info);
        }
        synchronized (pendingCallbacks) {
            if (pendingCallbacks.size() > 0) {
                for (AdInitCallback c : pendingCallbacks) {
                    c.onResult(ok, info);
                }
                // Cleared after delivery, so a parked callback is never notified twice.
                pendingCallbacks.clear();
            }
        }
        Logger3.log(StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString("") + getAdId() +
                        StringDecoderFacade.decodeString(""));
    }

}
