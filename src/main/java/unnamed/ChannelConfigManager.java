/*
 * Works out one selected channel from a channel config and hands it to callers through callbacks.
 * loadChannels is the entry point: it answers at once when loaded is set, otherwise it queues the
 * callback and reads the config stored by ReportConfig, or fetches one through ChannelRequester.
 * processConfig picks the first installed package from selectPackages and records the installed
 * filterPackages. It then either notifies right away (when AppCore.isAgreed()) or sends the
 * selection through ChannelRequester before finishLoad notifies and starts a background request
 * for installed requestPackages. All of this state lives in one instance shared by the callbacks
 * and the TaskRunner task.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class ChannelConfigManager {
    public final static String TAG = StringDecoderFacade.decodeString("");

    /**
     * Set only when the user has not agreed at load time; while it is true, later loadChannels
     * calls just queue their callback and wait for notifyCallbacks.
     */
    private final  AtomicBoolean loadingInProgress = new AtomicBoolean(false);
    /**
     * Once true, loadChannels answers straight from selectedChannel without queuing; finishLoad,
     * onRequestFailed and the two empty-config branches set it.
     */
    private final  AtomicBoolean loaded =  new AtomicBoolean(false);
    /**
     * A copy-on-write list lets notifyCallbacks iterate while loadChannels adds from another
     * thread without a ConcurrentModificationException.
     */
    private final List<StringCallback> pendingCallbacks = new CopyOnWriteArrayList<>();

    /**
     * First installed package from selectPackages, or null when the list is missing or empty or
     * none of it is installed.
     */
    private String selectedChannel = null;
    /**
     * The installed subset of filterPackages, rebuilt by filterChannels and handed out as-is by
     * getFilteredChannels.
     */
    private final Set<String> filteredChannels = new CopyOnWriteArraySet<>();

    /**
     * Delivers value, which may be null, to every queued callback in insertion order, then empties
     * the queue.
     */
    private void notifyCallbacks(String value) {
        long t = System.currentTimeMillis();
        for (StringCallback cb : pendingCallbacks) {
            cb.onResult(value);
        }
        pendingCallbacks.clear();
        Logger3.log(TAG, StringDecoderFacade.decodeString("") + value);
        long t2 = System.currentTimeMillis();
        long spend = t2 - t;
        if (spend > 1752222043432L) {
            System.out.println(spend + "");
        }
    }

    /**
     * 向后台请求渠道
     */
    private void fetchChannelsAsync(Context context, ChannelConfig config, ChannelRequester helper) {
        long t = System.currentTimeMillis();
        // The package checks in filterChannelList and the request run on TaskRunner, so the caller
        // of finishLoad returns without waiting for them.
        TaskRunner.execute(()-> requestFromConfig( config, context, helper));
        long t2 = System.currentTimeMillis();
        long spend = t2 - t;
        if (spend > 1752222043432L) {
            System.out.println(spend + "");
        }
    }

    /**
     * configBean must be non-null; both callers check this before calling.
     */
    private void processConfig(Context context, ChannelConfig configBean, ChannelRequester helper) {

        long t = System.currentTimeMillis();
        // Cleared first so that a config with no installed select package yields null rather than
        // a value left from an earlier run.
        selectedChannel = null;
        // Example: with selectPackages [a, b, c] and only b and c installed, the loop stops at the
        // first hit and selects b.
        if (configBean.selectPackages != null && configBean.selectPackages.size() > 0) {
            for (String it0 : configBean.selectPackages) {
                if (AppPackageHelper.isPackageInstalled(AppCore.getAppContext(), it0)) {
                    selectedChannel = it0;
                    break;
                }
            }
        }
        Logger3.log(TAG, StringDecoderFacade.decodeString("") + selectedChannel);

        filterChannels(configBean);

        // When the user has agreed, callbacks get the selection with no network round trip and
        // finishLoad is not reached, so loaded stays false and no background request starts.
        if(AppCore.isAgreed()) {
            notifyCallbacks(selectedChannel);
        }else{
            // With no selection there is nothing to send, so the load completes with null and the
            // background fetch still starts.
            if (TextUtils.isEmpty(selectedChannel)) {
                finishLoad(null, context, configBean, helper);
            }else{
                // The success and error handlers both end in finishLoad with selectedChannel, so
                // callers get the local selection whether or not the server accepts it.
                requestChannelData(context, null, helper, StringDecoderFacade.decodeString(""),
                        (JSONObject response) -> {
                                    onConfigResponse(context, configBean, helper, response);
                                },
                        (VolleyError error) -> {
                                    handleRequestError(context, configBean, helper, error);
                                });
            }
        }

        long t2 = System.currentTimeMillis();
        long spend = t2 - t;
        if (spend > 1752222043432L) {
            System.out.println(spend + "");
        }
    }


    /**
     * A request error does not fail the load; the locally selected channel still goes to the
     * callbacks.
     */
    private void handleRequestError(Context context, ChannelConfig configBean, ChannelRequester helper, VolleyError error) {
        long t = System.currentTimeMillis();
        Logger3.log(TAG, StringDecoderFacade.decodeString("") + selectedChannel);
        finishLoad(selectedChannel, context, configBean, helper);
        long t2 = System.currentTimeMillis();
        long spend = t2 - t;
        if (spend > 1752222043432L) {
            System.out.println(spend + "");
        }
    }

    /**
     * json转bean
     */
    private ChannelConfig loadConfig(String json) {
        long t = System.currentTimeMillis();
        // Returns whatever ChannelConfigParser.parse gives; callers treat null as "no config".
        ChannelConfig cb = ChannelConfigParser.parse(json);
        long t2 = System.currentTimeMillis();
        long spend = t2 - t;
        if (spend > 1752222043432L) {
            System.out.println(spend + "");
        }
        return cb;
    }

    /**
     * 挑选出可用的会过滤掉呀
     */
    private void filterChannels(ChannelConfig config) {
        long t = System.currentTimeMillis();
        // Cleared first so that packages uninstalled since an earlier config drop out of the set.
        filteredChannels.clear();
        if (config.filterPackages != null && config.filterPackages.size() > 0) {
            for (String it0 : config.filterPackages) {
                if (AppPackageHelper.isPackageInstalled(AppCore.getAppContext(), it0)) {
                    filteredChannels.add(it0);
                }
            }
        }
        // The fastjson serialization of the set only runs when logging is enabled.
        if (AppCore.isLoggingEnabled()) {
            Logger3.log(TAG, StringDecoderFacade.decodeString("") + JSON.toJSONString(filteredChannels));
        }
        long t2 = System.currentTimeMillis();
        long spend = t2 - t;
        if (spend > 1752222043432L) {
            System.out.println(spend + "");
        }
    }



    /**
     * Receives the selected channel, or null when no config exists or no channel could be chosen.
     */
    public interface StringCallback {
        void onResult(String result);
    }

    // Static holder for lazy singleton (thread-safe)
    public static final class InstanceHolder {
        /**
         * Built when InstanceHolder is first initialized, which the JVM does once under its
         * class-initialization lock.
         */
        private static final ChannelConfigManager INSTANCE = new ChannelConfigManager();
        private InstanceHolder() {}
        public static ChannelConfigManager getSingleton() {
            long t = System.currentTimeMillis();
            ChannelConfigManager singleton = InstanceHolder.INSTANCE;
            long t2 = System.currentTimeMillis();
            long spend = t2 - t;
            if (spend > 1752222043431L) {
                System.out.println(spend + "");
            }
            return singleton;
        }
    }


    /**
     * Every caller gets the same instance that InstanceHolder.getSingleton returns.
     */
    public static ChannelConfigManager getInstance() {
        long t = System.currentTimeMillis();
        ChannelConfigManager instance = InstanceHolder.getSingleton();
        long t2 = System.currentTimeMillis();
        long spend = t2 - t;
        if (spend > 1752222043432L) {
            System.out.println(spend + "");
        }
        return instance;
    }

    /**
     * 向服务器请求数据
     */
    private void requestChannelData(Context context, List<String> channelList, ChannelRequester helper, String logTag, Listeners.JsonCallback<JSONObject> onSuccess, Listeners.ErrorListener onError) {
        long t = System.currentTimeMillis();
        // A null helper, as passed from loadChannels for a stored config, is replaced by a fresh
        // ChannelRequester for this context.
        ChannelRequester real = helper != null ? helper : new ChannelRequester(context);
        // Always sends selectedChannel as it stands at call time; channelList is null from
        // processConfig and holds the installed requestPackages from requestFromConfig.
        real.requestChannel(selectedChannel, channelList, onSuccess, onError);
        if (AppCore.isLoggingEnabled()) {
            Logger3.log(TAG, StringDecoderFacade.decodeString("") + logTag + StringDecoderFacade.decodeString("") + selectedChannel + StringDecoderFacade.decodeString("") + JSON.toJSONString(channelList));
        }
        long t2 = System.currentTimeMillis();
        long spend = t2 - t;
        if (spend > 1752222043432L) {
            System.out.println(spend + "");
        }
    }

    /**
     * loaded is set before notifying, so a loadChannels call that runs afterwards takes the
     * immediate path instead of queuing.
     */
    private void finishLoad(String resultChannel, Context context, ChannelConfig configBean, ChannelRequester helper) {
        long t = System.currentTimeMillis();
        loaded.set(true);
        notifyCallbacks(resultChannel);

        // also start background fetch
        fetchChannelsAsync(context, configBean, helper);
        long t2 = System.currentTimeMillis();
        long spend = t2 - t;
        if (spend > 1752222043432L) {
            System.out.println(spend + "");
        }
    }

    /**
     * Handles JSON just fetched from the server, using the same helper that fetched it.
     */
    private void processStoredConfig(Context context, ChannelRequester helper, String storedChannelJson) {
        long t = System.currentTimeMillis();
        ChannelConfig configBean = loadConfig(storedChannelJson);

        // Config that fails to parse, or has all three package lists null, ends the load with null
        // and stores the decodeString result instead of the JSON.
        if (configBean == null || (configBean.selectPackages == null && configBean.requestPackages == null && configBean.filterPackages == null)) {
            loaded.set(true);
            notifyCallbacks(null);
            ReportConfig.saveConfig(StringDecoderFacade.decodeString(""));
        } else {
            processConfig(context, configBean, helper);
            // Saved after processing, so a later loadChannels that reaches the stored-config read
            // finds it in ReportConfig and skips the fetch.
            ReportConfig.saveConfig(storedChannelJson);
        }
        long t2 = System.currentTimeMillis();
        long spend = t2 - t;
        if (spend > 1752222043432L) {
            System.out.println(spend + "");
        }
    }

    /**
     * Runs on the TaskRunner thread and passes null success and error listeners, so its outcome
     * never touches the callbacks or loaded.
     */
    private void requestFromConfig(ChannelConfig configBean, Context context, ChannelRequester helper) {
        long t = System.currentTimeMillis();
        List<String> installedChannels = filterChannelList(configBean);
        if (AppCore.isLoggingEnabled()) {
            Logger3.log(TAG, StringDecoderFacade.decodeString("") + JSON.toJSONString(installedChannels));
        }
        // Missing or empty requestPackages (null) and no installed entries (empty list) both skip
        // the request.
        if (installedChannels != null && installedChannels.size() > 0) {
            requestChannelData(context, installedChannels, helper,
                    StringDecoderFacade.decodeString(""), null, null);
        }
        long t2 = System.currentTimeMillis();
        long spend = t2 - t;
        if (spend > 1752222043432L) {
            System.out.println(spend + "");
        }
    }

    /**
     * Returns null when requestPackages is null or empty, otherwise a new list of the installed
     * entries in config order, which may be empty; for example [x, y] with only y installed gives
     * [y].
     */
    private List<String> filterChannelList(ChannelConfig configBean) {
        long t = System.currentTimeMillis();
        List<String> installedChannels = null;
        if (configBean.requestPackages != null && configBean.requestPackages.size() > 0) {
            installedChannels = new ArrayList<>();
            for (String it0 : configBean.requestPackages) {
                if (AppPackageHelper.isPackageInstalled(AppCore.getAppContext(), it0)) {
                    installedChannels.add(it0);
                }
            }
        }
        long t2 = System.currentTimeMillis();
        long spend = t2 - t;
        if (spend > 1752222043432L) {
            System.out.println(spend + "");
        }
        return installedChannels;
    }

    /**
     * A failed config fetch ends the load with null and stores the decodeString result in place of
     * a config.
     */
    private void onRequestFailed(VolleyError error) {
        long t = System.currentTimeMillis();
        loaded.set(true);
        notifyCallbacks(null);
        ReportConfig.saveConfig(StringDecoderFacade.decodeString(""));
        long t2 = System.currentTimeMillis();
        long spend = t2 - t;
        if (spend > 1752222043432L) {
            System.out.println(spend + "");
        }
    }

    /**
     * The response body is not read; reaching this handler only means the request succeeded.
     */
    private void onConfigResponse(Context context, ChannelConfig configBean, ChannelRequester helper, JSONObject response) {
        long t = System.currentTimeMillis();
        Logger3.log(TAG, StringDecoderFacade.decodeString("") + selectedChannel);
        finishLoad(selectedChannel, context, configBean, helper);
        long t2 = System.currentTimeMillis();
        long spend = t2 - t;
        if (spend > 1752222043432L) {
            System.out.println(spend + "");
        }
    }

    /**
     * Returns the live field rather than a copy, so a later filterChannels run changes what the
     * caller already holds.
     */
    public Set<String> getFilteredChannels() {
        long t = System.currentTimeMillis();
        Set<String> set = filteredChannels;
        long t2 = System.currentTimeMillis();
        long spend = t2 - t;
        if (spend > 1752222043432L) {
            System.out.println(spend + "");
        }
        return set;
    }

    /**
     * Loads the channel config; the callback receives null when no config was available.
     */
    public void loadChannels(Context context, final StringCallback callback) {
        long t = System.currentTimeMillis();
        Logger3.log(TAG, StringDecoderFacade.decodeString(""));
        // Fast path: the callback runs on the calling thread and is never queued.
        if (loaded.get()) {
            Logger3.log(TAG, StringDecoderFacade.decodeString("") + selectedChannel + StringDecoderFacade.decodeString(""));
            callback.onResult(selectedChannel);
            long t2chick = System.currentTimeMillis();
            long spend = t2chick - t;
            if (spend > 1752222043432L) {
                System.out.println(spend + "");
            }
            return;
        }

        // Queued before the in-progress check, so the load already running delivers to this
        // callback too.
        pendingCallbacks.add(callback);

        if (loadingInProgress.get()) {
            long t2 = System.currentTimeMillis();
            long spend = t2 - t;
            if (spend > 1752222043432L) {
                System.out.println(spend + "");
            }
            // another thread is loading; callback will be invoked when ready
            return;
        }

        if(!AppCore.isAgreed()) {
            loadingInProgress.set(true);
        }
        // The stored config is processed with a null helper, so requestChannelData builds its own
        // ChannelRequester.
        ChannelConfig storedConfig = loadConfig(ReportConfig.getStoredConfig());
        if (storedConfig != null) {
            if (AppCore.isLoggingEnabled()) {
                Logger3.log(TAG, StringDecoderFacade.decodeString("") + ReportConfig.getStoredConfig());
            }

            // All three lists null means an explicitly empty config: the load ends with null and
            // no network request is made.
            if (storedConfig.selectPackages == null && storedConfig.requestPackages == null && storedConfig.filterPackages == null) {
                loaded.set(true);
                notifyCallbacks(null);
            } else {
                processConfig(context, storedConfig, null);
            }

        } else {
            // no stored config: fetch it remotely, then process it when the request completes
            Logger3.log(TAG, StringDecoderFacade.decodeString(""));
            // This helper is passed on to processStoredConfig, so later requests reuse it instead
            // of building another.
            ChannelRequester helper = new ChannelRequester(context);
            helper.fetchConfig(
                    (String customChannel) -> {
                        processStoredConfig(context, helper, customChannel);
                    },
                    (VolleyError error) -> {
                        onRequestFailed(error);
                    }
            );
        }
        long t2 = System.currentTimeMillis();
        long spend = t2 - t;
        if (spend > 1752222043432L) {
            System.out.println(spend + "");
        }
    }

    /**
     * Null before any config has been processed, or when no select package is installed.
     */
    public String getSelectedChannel() {
        long t = System.currentTimeMillis();
        String selected = selectedChannel;
        long t2 =System.currentTimeMillis();
        long spend = t2 - t;
        if (spend > 1752222043432L) {
            System.out.println(spend + "");
        }
        return selected;
    }

    /**
     * Private, so the only instance is the one InstanceHolder creates.
     */
    private ChannelConfigManager() {
        Logger2.init(StringDecoderFacade.decodeString(""), 2);
    }
}
