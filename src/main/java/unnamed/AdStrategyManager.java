/*
 * Singleton that fetches ad strategy through one fetcher client and delivers it along three paths:
 * a protobuf strategy response, a protobuf strategy file, and a JSON object. Only loadStrategy
 * updates the load state and releases the listeners queued through addCallback. The file and JSON
 * paths merge the items listed directly with items the shared dispatcher resolves asynchronously
 * from paths. Prefetching and loading of strategy files go through an asset downloader built
 * around the same dispatcher.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告策略管理类
 */
public class AdStrategyManager {
    public static final boolean ENABLED = false;
    private static final String DEFAULT_VALUE = StringDecoderFacade.decodeString("");
    public static final int STATE_IDLE = 0;
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_FAILED = 2;
    private final AdStrategyFetcher client = new AdStrategyFetcher(AppCore.getAppContext());
    /**
     * Holds listeners waiting for the first load outcome. The list is guarded by its own monitor
     * and emptied each time listeners are notified.
     */
    private final List<Callback2<Boolean>> pendingCallbacks = new ArrayList<>();
    /**
     * Moves to SUCCESS on any successful load. A failure sets FAILED only from IDLE, so a failure
     * after a success keeps SUCCESS, while a later success overwrites FAILED.
     */
    private int state = STATE_IDLE;
    private final AdAutoStrategyManager dispatcher = AdAutoStrategyManager.getInstance();
    private final AssetDownloader loader;

    public AdStrategyManager() {
        // The dispatcher is given this manager first, and only then wrapped by the asset
        // downloader.
        dispatcher.setDownloader(this);
        loader = new AssetDownloader(dispatcher);
    }

    public void cacheStrategy(String packageName, String channel) {
        loader.prefetch(packageName, channel);
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on first access, under class-initialization
     * locking.
     */
    public static final class InstanceHolder {
        private static final AdStrategyManager INSTANCE = new AdStrategyManager();

        private InstanceHolder() {
        }

        public static AdStrategyManager getInstance() {
            return INSTANCE;
        }
    }

    public static AdStrategyManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The anonymous callback in refreshStrategy uses this to reach the dispatcher of its enclosing
     * instance.
     */
    public static AdAutoStrategyManager getDispatcher(AdStrategyManager manager) {
        return manager.dispatcher;
    }

    /**
     * Becomes true after the first outcome of loadStrategy, whether success or failure; the file
     * and JSON paths never change it.
     */
    public boolean isLoaded() {
        return state != STATE_IDLE;
    }

    /**
     * 加载广告策略
     */
    public void loadStrategy(BidCallback2<AdDisplayCallbacks> callback) {
        client.requestAdAutoStrategy(response -> {
            handleStrategySuccess(callback, response);
        }, error -> {
            handleStrategyError(callback, error);
        });
    }

    private void handleStrategySuccess(BidCallback2<AdDisplayCallbacks> callback, AdAutoStrategyProto.AdAutoStrategyResponse response) {
        // The direct callback receives the parsed data before queued listeners are woken with
        // true.
        state = STATE_SUCCESS;
        // 网络返回转为bean
        callback.onSuccess(StrategyConverter.parseResponse(response));
        notifyCallbacks(true);
    }

    public void requestStrategy(Listeners.ResponseListener<AdDisplayCallbacks> response, Listeners.ErrorListener errorListener) {
        client.requestAdAutoStrategyFile(file -> handleFileResponse(response, file), errorListener);
    }

    private void handleFileResponse(Listeners.ResponseListener<AdDisplayCallbacks> response, AdAutoStrategyFileProto.AdAutoStrategyFileResponse file) {
        // 网络返回转为bean
        AdDisplayCallbacks data = StrategyFileConverter.parseFileResponse(file);
        // Items listed in the file come first, and each is also saved to the dispatcher. Resolved
        // items are appended when the dispatcher's async refresh returns, and only then is the
        // merged list set on data and delivered.
        ArrayList<AdDisplayCallbacks.StrategyItem> items = new ArrayList<>();
        ArrayList<AdDisplayCallbacks.StrategyItem> fileItems = data.getItems();
        items.addAll(fileItems);
        for (AdDisplayCallbacks.StrategyItem item : fileItems) {
            dispatcher.saveItem(item);
        }
        dispatcher.refreshItems(data.getItemPaths(), results -> {
            items.addAll(results);
            data.setItems(items);
            // A null listener is allowed; the saves and the refresh still run.
            if (response != null) {
                response.onResponse(data);
            }
        });
    }

    public void requestFileStrategy(String packageName, String channel, BidCallback2<String> callback) {
        loader.load(packageName, channel, callback);
    }

    public void refreshStrategy(String packageName, String channel) {
        // Raw callback: the downloaded path is cast to String but ignored, and the dispatcher
        // applies the strategy for the same package and channel. Failures are dropped.
        loader.load(packageName, channel, new BidCallback2() {
            @Override
            public void onSuccess(Object response) {
                applyResult((String) response);
            }

            @Override
            public void onFail(String errorMessage) {

            }

            public void applyResult(String path) {
                getDispatcher(AdStrategyManager.this).applyStrategy(packageName, channel);
            }
        });
    }

    public void fetchStrategy(Listeners.ResponseListener<AdDisplayCallbacks> response, Listeners.ErrorListener errorListener) {
        client.requestStrategyJson(object -> handleJsonResponse(response, object), errorListener);
    }

    private void handleJsonResponse(Listeners.ResponseListener<AdDisplayCallbacks> response, JSONObject object) {
        AdDisplayCallbacks data = new AdDisplayCallbacks();
        ArrayList<AdDisplayCallbacks.StrategyItem> items = new ArrayList<>();
        data.setItems(items);
        // Items listed directly are parsed from the first array with fastjson. The second array
        // goes to the dispatcher, whose results are appended before delivery. The first array must
        // be present, since optJSONArray returns null for a missing key and the toString call
        // would then throw.
        items.addAll(JSON.parseArray(object.optJSONArray(StringDecoderFacade.decodeString("")).toString(), AdDisplayCallbacks.StrategyItem.class));
        JSONArray itemPaths = object.optJSONArray(StringDecoderFacade.decodeString(""));
        dispatcher.parseItemsFromJson(itemPaths, results -> {
            items.addAll(results);
            if (response != null) {
                response.onResponse(data);
            }
        });
    }

    private void handleStrategyError(BidCallback2<AdDisplayCallbacks> callback, VolleyError error) {
        callback.onFail(error.getMessage());
        // Only an idle manager becomes FAILED; an earlier success stands.
        if (state == STATE_IDLE) {
            state = STATE_FAILED;
        }
        notifyCallbacks(false);
    }

    public void addCallback(Callback2<Boolean> callback) {
        // Once a load has finished, the listener is answered at once with whether it succeeded;
        // otherwise it waits in the queue for notifyCallbacks.
        if (state == STATE_IDLE) {
            synchronized (pendingCallbacks) {
                Logger3.log(null, StringDecoderFacade.decodeString(""));
                pendingCallbacks.add(callback);
            }
        } else {
            callback.onResult(state == STATE_SUCCESS);
        }
    }

    public void removeCallback(Callback2<Boolean> callback) {
        synchronized (pendingCallbacks) {
            pendingCallbacks.remove(callback);
        }
    }

    private void notifyCallbacks(boolean success) {
        synchronized (pendingCallbacks) {
            if (pendingCallbacks.size() > 0) {
                Logger3.log(null, StringDecoderFacade.decodeString(""));
            }
            for (Callback2<Boolean> callback : pendingCallbacks) {
                // Each listener runs as its own TaskRunner task rather than inline. The list is
                // cleared under the same lock, so each queued listener fires once per
                // notification.
                TaskRunner.execute(() -> {
                    callback.onResult(success);
                });
            }
            pendingCallbacks.clear();
        }
    }
}
