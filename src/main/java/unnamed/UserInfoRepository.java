/*
 * Keeps the current UserInfo in memory, loads it through a network client, falls back to a copy
 * persisted in MMKV, and passes the outcome to waiting callers. loadUserInfo is the entry point:
 * the first caller finding no data queues its callbacks and starts one fetch, later callers only
 * queue, and onUserInfoFetched or onFetchError settle the queue through applyUserInfo and then
 * clear it. UserInfoCallback listeners added through getUserInfoAsync stay registered and hear
 * every later result or failure. Binding, submission and ctime methods read or update the same
 * userInfo, bindWeixin, bindAli and ctime fields, so they act on whatever the last load or bind
 * stored. Each method also times itself and prints the elapsed milliseconds only when they exceed
 * a fixed constant.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;
import com.yao.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class UserInfoRepository {

    /**
     * MMKV instance id used by readCachedUserInfo, saveCtime, setCtime and the cache-age check in
     * loadUserInfo.
     */
    private static final String mmkvName;
    /**
     * Key under which saveCtime writes persistedCtime.
     */
    private static final String persistedCtimeKey;
    /**
     * Key under which setCtime writes ctime.
     */
    private static final String ctimeKey;
    /**
     * Key that readCachedUserInfo reads the cached UserInfo JSON from.
     */
    private static final String userInfoKey;
    /**
     * Key that loadUserInfo reads the last save time from when deciding whether the cache is
     * recent enough.
     */
    private static final String lastSaveTimeKey;

    static {
        // The keys are decoded once when the class loads, so every instance shares them.
        mmkvName = StringDecoderFacade.decodeString("");
        persistedCtimeKey = StringDecoderFacade.decodeString("");
        ctimeKey = StringDecoderFacade.decodeString("");
        userInfoKey = StringDecoderFacade.decodeString("");
        lastSaveTimeKey = StringDecoderFacade.decodeString("");
    }

    /**
     * Network client behind every fetch, bind and submit call in this class.
     */
    private final UserApiClient apiClient;
    /**
     * Null until a fetch, a cache fallback or a bind response sets it; many public methods branch
     * on this being null.
     */
    private UserInfo userInfo;
    /**
     * Set from fetched data, and also set to true by bind responses; bindWeixin(String...) skips
     * its request while this is true.
     */
    private boolean bindWeixin;
    private boolean bindAli;
    /**
     * Fallback value for getCtime, written only by saveCtime with a non-zero value.
     */
    private long persistedCtime;
    /**
     * Takes priority in getCtime when greater than zero; written only through setCtime.
     */
    private long ctime;
    /**
     * Long-lived UserInfoCallback listeners; unlike the two callback lists below they are never
     * cleared, so each one is told about every later apply or failure.
     */
    private List<UserInfoCallback> listeners;
    /**
     * Set only when a fetch fails with no usable cache; getUserInfoAsync then fails at once
     * instead of waiting. loadUserInfo resets it before a new fetch.
     */
    private boolean loadFailed = false;
    /**
     * True after loadUserInfo answered from cache; refreshUserInfo uses it to make one later
     * network refresh.
     */
    private boolean usingCache = false;

    /**
     * Callers waiting on the in-flight fetch. A non-empty list (or failCallbacks) tells
     * loadUserInfo that a request is already running, so it queues instead of fetching again.
     */
    private final List<Listeners.JsonCallback<UserInfo>> successCallbacks;
    private final List<Listeners.ErrorListener> failCallbacks;

    /**
     * Creates the API client and copy-on-write lists; iterating those lists works on a snapshot,
     * so a callback that registers a new one during dispatch is not reached in that pass.
     */
    public UserInfoRepository(Context context) {
        this.apiClient = new UserApiClient(context);
        successCallbacks= new CopyOnWriteArrayList<>();
        failCallbacks = new CopyOnWriteArrayList<>();

        // Restores persistedCtime and ctime from storage so getCtime has a value before any fetch
        // completes; a missing key gives MMKV's default of 0.
        MMKV mmkv = MmkvProvider.getMmkv(StringDecoderFacade.decodeString(""));
        persistedCtime = mmkv.decodeLong(StringDecoderFacade.decodeString(""));
        ctime = mmkv.decodeLong(StringDecoderFacade.decodeString(""));
        listeners = new CopyOnWriteArrayList<>();
    }


    /**
     * Success handler for the fetch started in loadUserInfo; the parsed result is treated as fresh
     * server data, so applyUserInfo also persists it and updates server time.
     */
    private void onUserInfoFetched(JSONObject response) {
        long startTime =  System.currentTimeMillis();
        UserInfo info = JSON.parseObject(response.toString(), UserInfo.class);

        applyUserInfo(info,false);

        long endTime =  System.currentTimeMillis();
        long spendTime = endTime - startTime;
        if (spendTime > 1752222043592L){
            System.out.println(spendTime + "");
        }
    }

    /**
     * Success handler for bindWeixin(String...): replaces userInfo with the response and persists
     * it, but notifies no callbacks and does not touch bindAli.
     */
    private void onBindResponse(JSONObject response) {
        long startTime =  System.currentTimeMillis();

        Logger3.log(StringDecoderFacade.decodeString(""),StringDecoderFacade.decodeString("") + response);
        userInfo = JSON.parseObject(response.toString(), UserInfo.class);
        saveUserInfo(userInfo);
        saveCtime(userInfo.getCtime());
        // bindWeixin is only ever raised here, never cleared, so a response without the flag keeps
        // an earlier true value.
        if(userInfo != null && userInfo.isBindWeixinFlag()){
            bindWeixin = true;
        }

        long endTime =  System.currentTimeMillis();
        long spendTime = endTime - startTime;
        if (spendTime > 1752222043592L){
            System.out.println(spendTime + "");
        }
    }

    /**
     * Success handler for refreshUserInfo: updates the in-memory state and server time only; it
     * neither persists the data nor notifies callbacks or listeners. A null parse result leaves
     * every field unchanged.
     */
    private void applyUserInfoJson(JSONObject response) {
        long startTime =  System.currentTimeMillis();
        UserInfo info = JSON.parseObject(response.toString(), UserInfo.class);
        if (info != null) {
            userInfo = info;
            bindWeixin = info.isBindWeixinFlag();
            bindAli = userInfo.isBindAliFlag();
            TimeProvider.setServerTime(userInfo.getCurrentTimeStamp());
        }
        long endTime =  System.currentTimeMillis();
        long spendTime = endTime - startTime;
        if (spendTime > 1752222043592L){
            System.out.println(spendTime + "");
        }
    }

    /**
     * Returns the persisted UserInfo or null. Null results when nothing is stored, when the stored
     * deviceId is non-empty and differs from AppCore.getFallbackChannel, or when any exception is
     * thrown while reading or parsing.
     */
    private UserInfo readCachedUserInfo(){
        long startTime =  System.currentTimeMillis();
        try {
            MMKV kv = MmkvProvider.getMmkv(mmkvName);
            String jsonStr = kv.decodeString(userInfoKey);
            if (TextUtils.isEmpty(jsonStr)) {
                return null;
            }

            UserInfo info = JSON.parseObject(jsonStr,UserInfo.class);
            // An entry with an empty deviceId passes; saveUserInfo stamps the same
            // fallback-channel value before writing, so entries written by this class match as
            // long as that value stays the same.
            if(!TextUtils.isEmpty(info.getDeviceId())   &&
                    !info.getDeviceId().equals(AppCore.getFallbackChannel(AppCore.getAppContext()))){
                return null;
            }
            // The cached copy's own timestamp is replaced with local time because the original
            // server time is stale.
            info.setCurrentTimeStamp(System.currentTimeMillis());
            return info;
        }catch (Exception e){
            return null;
        }finally {

            long endTime =  System.currentTimeMillis();
            long spendTime = endTime - startTime;
            if (spendTime > 1752222043592L){
                System.out.println(spendTime + "");
            }
        }
    }

    /**
     * Error handler for the loadUserInfo fetch. A valid cache is applied as if it were a success
     * (without touching server time or storage); only when no cache exists is the failure reported
     * to queued error callbacks and every listener.
     */
    private void onFetchError(VolleyError error) {
        long startTime =  System.currentTimeMillis();
        UserInfo cached = readCachedUserInfo();
        if (cached != null) {
            applyUserInfo(cached, true);
        } else {
            // Marks the failure so getUserInfoAsync can answer later callers right away, and
            // reports the user as not logged in to remote config.
            loadFailed = true;
            RemoteConfigManager.getInstance().setLoggedIn(false);
            for (Listeners.ErrorListener cb : failCallbacks) {
                if (cb != null) {
                    cb.onError(error);
                }
            }
            if (listeners != null) {
                for (UserInfoCallback l : listeners) {
                    l.onFail(error.getMessage());
                }
            }
        }
        // Both queues are emptied on either branch, which lets the next loadUserInfo start a new
        // request.
        successCallbacks.clear();
        failCallbacks.clear();
        long endTime =  System.currentTimeMillis();
        long spendTime = endTime - startTime;
        if (spendTime > 1752222043592L){
            System.out.println(spendTime + "");
        }
    }

    /**
     * Ignores 0 so a response without ctime never overwrites a stored value; otherwise updates
     * memory and storage together.
     */
    private void saveCtime(long ctime) {
        long startTime =  System.currentTimeMillis();
        if(ctime == 0){
            long endTime =  System.currentTimeMillis();
            long spendTime = endTime - startTime;
            if (spendTime > 1752222043592L){
                System.out.println(spendTime + "");
            }
            return;
        }
        persistedCtime = ctime;
        MmkvProvider.getMmkv(mmkvName).encode(persistedCtimeKey,persistedCtime);
        long endTime =  System.currentTimeMillis();
        long spendTime = endTime - startTime;
        if (spendTime > 1752222043592L){
            System.out.println(spendTime + "");
        }

    }

    /**
     * Stamps deviceId on the caller's thread, then writes the JSON and the current time on
     * TaskRunner. The object is serialised only when the task runs, so changes made to it in
     * between are included.
     */
    private void saveUserInfo(UserInfo userInfo) {
        long startTime =  System.currentTimeMillis();
        userInfo.setDeviceId(AppCore.getFallbackChannel(AppCore.getAppContext()));
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                long startTime =  System.currentTimeMillis();
                MMKV mmkv = MmkvProvider.getMmkv(StringDecoderFacade.decodeString(""));
                mmkv.encode(StringDecoderFacade.decodeString(""),JSON.toJSONString(userInfo));
                // This timestamp is what the cache-age check in loadUserInfo compares against,
                // assuming the same key.
                mmkv.encode(StringDecoderFacade.decodeString(""),System.currentTimeMillis());
                long endTime =  System.currentTimeMillis();
                long spendTime = endTime - startTime;
                if (spendTime > 1752222043591L){
                    System.out.println(spendTime + "");
                }
            }
        });
        long endTime =  System.currentTimeMillis();
        long spendTime = endTime - startTime;
        if (spendTime > 1752222043592L){
            System.out.println(spendTime + "");
        }
    }

    /**
     * Success handler for bindWeixinAccount: same state updates as onBindResponse, then hands the
     * new UserInfo to the caller's callback if one was given.
     */
    private void dispatchJsonResult(Listeners.JsonCallback<UserInfo> callback, JSONObject json) {
        long startTime =  System.currentTimeMillis();
        Logger3.log(StringDecoderFacade.decodeString(""),StringDecoderFacade.decodeString("") + json);
        userInfo = JSON.parseObject(json.toString(), UserInfo.class);
        saveUserInfo(userInfo);
        saveCtime(userInfo.getCtime());
        if(userInfo != null && userInfo.isBindWeixinFlag()){
            bindWeixin = true;
        }
        if(callback != null){
            callback.onSuccess(userInfo);
        }
        long endTime =  System.currentTimeMillis();
        long spendTime = endTime - startTime;
        if (spendTime > 1752222043592L){
            System.out.println(spendTime + "");
        }
    }

    /**
     * Central place where a loaded UserInfo becomes current. fromCache true skips server time,
     * remote config refresh and re-saving, so a cached copy is never written back over itself.
     */
    private void applyUserInfo(UserInfo info, boolean fromCache) {
        long startTime =  System.currentTimeMillis();
        userInfo = info;
        // With a null info the queued success callbacks are dropped without being called, while
        // listeners still receive onUserInfo(null).
        if (userInfo != null) {
            RemoteConfigManager.getInstance().setLoggedIn(true);
            bindWeixin = userInfo.isBindWeixinFlag();
            bindAli = userInfo.isBindAliFlag();

            if (!fromCache) {
                TimeProvider.setServerTime(userInfo.getCurrentTimeStamp());
                AppCore.refreshRemoteConfig();
                saveCtime(userInfo.getCtime());
                saveUserInfo(userInfo);
            }

            // Runs before the success callbacks, so any user-id work waiting on login is flushed
            // first.
            DeviceInitializer.getInstance().flushPendingUserId();
            for (Listeners.JsonCallback<UserInfo> cb : successCallbacks) {
                if (cb != null) {
                    cb.onSuccess(userInfo);
                }
            }
        }
        // Error callbacks are cleared too, since the request they waited on has ended.
        successCallbacks.clear();
        failCallbacks.clear();
        if (listeners != null) {
            for (UserInfoCallback l : listeners) {
                l.onUserInfo(userInfo);
            }
        }
        long endTime =  System.currentTimeMillis();
        long spendTime = endTime - startTime;
        if (spendTime > 1752222043592L){
            System.out.println(spendTime + "");
        }
    }

    // ---------- 业务方法 ----------

    public void submitOpenId(String openId, Listeners.JsonCallback<JSONObject> callback,
                           Listeners.ErrorListener errorListener) {
        long startTime =  System.currentTimeMillis();
        // Sends openId as a single-entry parameter map. With no user loaded it fails at once
        // through errorListener, which must then be non-null since it is called without a check.
        if (userInfo == null) {
            errorListener.onError(new VolleyError(StringDecoderFacade.decodeString("")));
            long endTime =  System.currentTimeMillis();
            long spendTime = endTime - startTime;
            if (spendTime > 1752222043592L){
                System.out.println(spendTime + "");
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoderFacade.decodeString(""), openId);
        apiClient.submitPairs(params, callback, errorListener);

        long endTime =  System.currentTimeMillis();
        long spendTime = endTime - startTime;
        if (spendTime > 1752222043592L){
            System.out.println(spendTime + "");
        }
    }

    /**
     * Answers immediately with loaded data or a known failure; otherwise parks the listener until
     * the next applyUserInfo or onFetchError. It does not start a request itself, and the listener
     * must be non-null.
     */
    public void getUserInfoAsync(UserInfoCallback listener) {
        long startTime =  System.currentTimeMillis();
        if (userInfo != null) {
            listener.onUserInfo(userInfo);
            long endTime =  System.currentTimeMillis();
            long spendTime = endTime - startTime;
            if (spendTime > 1752222043592L){
                System.out.println(spendTime + "");
            }
            return;
        }
        if(loadFailed){
            listener.onFail(StringDecoderFacade.decodeString(""));
            long endTime =  System.currentTimeMillis();
            long spendTime = endTime - startTime;
            if (spendTime > 1752222043592L){
                System.out.println(spendTime + "");
            }
            return;
        }
        // The listener is never removed, so it will also hear every later load result.
        if(listeners != null){
            listeners.add(listener);
        }
        long endTime =  System.currentTimeMillis();
        long spendTime = endTime - startTime;
        if (spendTime > 1752222043592L){
            System.out.println(spendTime + "");
        }
    }

    /**
     * Loads user info once and shares the result: a loaded user is returned directly, a running
     * request gets the new callbacks queued, and otherwise a request is started (or answered from
     * a recent cache before privacy acceptance).
     */
    public void loadUserInfo(Listeners.JsonCallback<UserInfo> callback,
                             Listeners.ErrorListener errorListener) {
        long startTime =  System.currentTimeMillis();
        if (userInfo != null) {
            if(callback != null){
                callback.onSuccess(userInfo);
            }
            long endTime =  System.currentTimeMillis();
            long spendTime = endTime - startTime;
            if (spendTime > 1752222043592L){
                System.out.println(spendTime + "");
            }
        } else {
            // Empty queues mean no request is running. If both callback and errorListener are null
            // nothing is queued, so the next call still sees empty queues and starts its own
            // request.
            if(successCallbacks.isEmpty() && failCallbacks.isEmpty()){
                if(callback != null){
                    successCallbacks.add(callback);
                }
                if(errorListener != null ){
                    failCallbacks.add(errorListener);
                }

                //隐私未同意前不请求接口
                if(!AppCore.isPrivacyAccepted()){
                    // The cache is used only if it is under 30 minutes old: 1000*60*30 = 1,800,000
                    // ms. A save 1,200,000 ms ago passes; 1,860,000 ms ago fails. A never-written
                    // save time reads as 0, making the age huge so the cache is rejected.
                    UserInfo cachedUserInfo = readCachedUserInfo();
                    long lastSaveTime = MmkvProvider.getMmkv(mmkvName).decodeLong(lastSaveTimeKey);
                    long currentTime = System.currentTimeMillis();
                    if(cachedUserInfo != null && (currentTime - lastSaveTime) < 1000 * 60 * 30){
                        Logger3.log(null,StringDecoderFacade.decodeString(""));
                        // Flags the cached answer so a later refreshUserInfo re-fetches it from
                        // the server.
                        usingCache = true;
                        applyUserInfo(cachedUserInfo,true);
                        long endTime =  System.currentTimeMillis();
                        long spendTime = endTime - startTime;
                        if (spendTime > 1752222043592L){
                            System.out.println(spendTime + "");
                        }
                        return;
                    }
                }
                // When the cache is missing or too old, control reaches here and a network request
                // starts; clearing loadFailed stops getUserInfoAsync from failing early while it
                // runs.
                loadFailed = false;
                apiClient.fetchUserInfo(json -> onUserInfoFetched(json),error -> onFetchError(error));
                long endTime =  System.currentTimeMillis();
                long spendTime = endTime - startTime;
                if (spendTime > 1752222043592L){
                    System.out.println(spendTime + "");
                }
            }else{
                // A request is already in flight; these callbacks are notified when
                // onUserInfoFetched or onFetchError settles the queue.
                if(callback != null){
                    successCallbacks.add(callback);
                }
                if(errorListener != null ){
                    failCallbacks.add(errorListener);
                }
                Logger3.log(null,StringDecoderFacade.decodeString(""));
                long endTime =  System.currentTimeMillis();
                long spendTime = endTime - startTime;
                if (spendTime > 1752222043592L){
                    System.out.println(spendTime + "");
                }
            }
        }
    }

    /**
     * Updates only the in-memory user; an empty id or no loaded user makes this a no-op. Nothing
     * is persisted here.
     */
    public void bindAliUser(String aliUserId) {
        long startTime =  System.currentTimeMillis();
        if (!TextUtils.isEmpty(aliUserId) && userInfo != null) {
            userInfo.setAliUserId(aliUserId);
            userInfo.setBindAliFlag(true);
            bindAli = true;
        }
        long endTime =  System.currentTimeMillis();
        long spendTime = endTime - startTime;
        if (spendTime > 1752222043592L){
            System.out.println(spendTime + "");
        }
    }

    /**
     * Prefers ctime when positive, else persistedCtime. Example: ctime 0 and persistedCtime 500
     * returns 500; ctime 700 returns 700.
     */
    public long getCtime() {
        long startTime =  System.currentTimeMillis();
        if(ctime > 0){
            long endTime =  System.currentTimeMillis();
            long spendTime = endTime - startTime;
            if (spendTime > 1752222043592L){
                System.out.println(spendTime + "");
            }
            return ctime;
        }
        long endTime =  System.currentTimeMillis();
        long spendTime = endTime - startTime;
        if (spendTime > 1752222043592L){
            System.out.println(spendTime + "");
        }
        return persistedCtime;
    }

    /**
     * Re-fetches from the network once after loadUserInfo answered from cache. The flag is cleared
     * before the request, so repeated calls send at most one request, and a failed request is
     * ignored without retry.
     */
    public void refreshUserInfo() {
        long startTime =  System.currentTimeMillis();
        if(usingCache){
            usingCache = false;
            apiClient.fetchUserInfo(response -> applyUserInfoJson(response),
                    new Listeners.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            long startTime =  System.currentTimeMillis();
                            long endTime =  System.currentTimeMillis();
                            long spendTime = endTime - startTime;
                            if (spendTime > 1752222043591L){
                                System.out.println(spendTime + "");
                            }
                        }
                    });
        }
        long endTime =  System.currentTimeMillis();
        long spendTime = endTime - startTime;
        if (spendTime > 1752222043592L){
            System.out.println(spendTime + "");
        }
    }

    public long getPersistedCtime(){
        long startTime =  System.currentTimeMillis();
        long result = persistedCtime;
        long endTime =  System.currentTimeMillis();
        long spendTime = endTime - startTime;
        if (spendTime > 1752222043592L){
            System.out.println(spendTime + "");
        }
        return result;
    }

    public boolean isBindAli(){
        long startTime =  System.currentTimeMillis();
        boolean result = bindAli;

        long endTime =  System.currentTimeMillis();
        long spendTime = endTime - startTime;
        if (spendTime > 1752222043592L){
            System.out.println(spendTime + "");
        }
        return result;
    }

    /**
     * Same flow as submitOpenId but with value under its own key; errorListener must be non-null
     * when no user is loaded.
     */
    public void submitValue(String value, Listeners.JsonCallback<JSONObject> callback,
                           Listeners.ErrorListener errorListener) {
        long startTime =  System.currentTimeMillis();
        if (userInfo == null) {
            errorListener.onError(new VolleyError(StringDecoderFacade.decodeString("")));
            long endTime =  System.currentTimeMillis();
            long spendTime = endTime - startTime;
            if (spendTime > 1752222043592L){
                System.out.println(spendTime + "");
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoderFacade.decodeString(""), value);
        apiClient.submitPairs(params, callback, errorListener);

        long endTime =  System.currentTimeMillis();
        long spendTime = endTime - startTime;
        if (spendTime > 1752222043592L){
            System.out.println(spendTime + "");
        }
    }

    /**
     * Binds using a WeChat auth result; a null result fails immediately through errorListener if
     * given. On success dispatchJsonResult stores and returns the new UserInfo; on failure the
     * error is logged and forwarded.
     */
    public void bindWeixinAccount(WeixinAuthResult authResult, Listeners.JsonCallback<UserInfo> callback,
                                  Listeners.ErrorListener errorListener) {
        long startTime =  System.currentTimeMillis();
        if (authResult == null) {
            if (errorListener != null) {
                errorListener.onError(new VolleyError(StringDecoderFacade.decodeString("")));
            }
            long endTime =  System.currentTimeMillis();
            long spendTime = endTime - startTime;
            if (spendTime > 1752222043592L){
                System.out.println(spendTime + "");
            }
            return;
        }
        WeixinAuthResult.Credential credential = authResult.getCredential();
        // A missing credential sends empty strings for skey and seinfo rather than aborting.
        String seinfo = credential != null ? credential.getSeinfo() : "";
        String skey = credential != null ? credential.getSkey() : "";
        // Argument order is skey then seinfo, matching bindWeixin(String...) below.
        apiClient.bindWeixin(skey, seinfo, authResult.getWeixinOpenId(), authResult.getPid(),
                json -> dispatchJsonResult(callback, json),
                error -> {
                    long errorStartTime =  System.currentTimeMillis();
                    Logger3.error(StringDecoderFacade.decodeString(""),StringDecoderFacade.decodeString("") + error.getMessage());
                    if (errorListener != null) {
                        errorListener.onError(error);
                    }
                    long errorEndTime =  System.currentTimeMillis();
                    long errorSpendTime = errorEndTime - errorStartTime;
                    if (errorSpendTime > 1752222043592L){
                        System.out.println(errorSpendTime + "");
                    }
                });
        long endTime =  System.currentTimeMillis();
        long spendTime = endTime - startTime;
        if (spendTime > 1752222043592L){
            System.out.println(spendTime + "");
        }
    }

    /**
     * Ignores 0, like saveCtime; a non-zero value takes priority in getCtime from now on and is
     * stored for the next constructor call.
     */
    public void setCtime(long ctime) {
        long startTime =  System.currentTimeMillis();
        if(ctime == 0){
            long endTime =  System.currentTimeMillis();
            long spendTime = endTime - startTime;
            if (spendTime > 1752222043592L){
                System.out.println(spendTime + "");
            }
            return;
        }
        this.ctime = ctime;
        MmkvProvider.getMmkv(mmkvName).encode(ctimeKey,this.ctime);
        long endTime =  System.currentTimeMillis();
        long spendTime = endTime - startTime;
        if (spendTime > 1752222043592L){
            System.out.println(spendTime + "");
        }
    }

    public UserInfo getUserInfo() {
        long startTime =  System.currentTimeMillis();
        UserInfo result = userInfo;
        long endTime =  System.currentTimeMillis();
        long spendTime = endTime - startTime;
        if (spendTime > 1752222043592L){
            System.out.println(spendTime + "");
        }
        return result;
    }

    /**
     * Independent lookup: the parsed result goes straight to the callback without changing
     * userInfo, storage or any listeners.
     */
    public void queryUserInfo(Listeners.JsonCallback<UserInfo> callback, Listeners.ErrorListener errorListener) {
        long startTime =  System.currentTimeMillis();
        apiClient.queryUserInfo(data -> {
                    long currentStartTime =  System.currentTimeMillis();
                    if(callback != null){
                        callback.onSuccess(JSON.parseObject(data.toString(), UserInfo.class));
                    }
                    long currentEndTime =  System.currentTimeMillis();
                    long currentSpenTime = currentEndTime - currentStartTime;
                    if (currentSpenTime > 1752222043592L){
                        System.out.println(currentSpenTime + "");
                    }
                },
                e -> {
                    long currentStartTime =  System.currentTimeMillis();
                    // The error path is gated on callback, so errorListener runs only when
                    // callback is non-null and must itself be non-null then.
                    if(callback != null){
                        Logger3.warn(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + e.getMessage());
                        errorListener.onError(e);
                    }
                    long currentEndTime =  System.currentTimeMillis();
                    long currentSpenTime = currentEndTime - currentStartTime;
                    if (currentSpenTime > 1752222043592L){
                        System.out.println(currentSpenTime + "");
                    }
                });

        long endTime =  System.currentTimeMillis();
        long spendTime = endTime - startTime;
        if (spendTime > 1752222043592L){
            System.out.println(spendTime + "");
        }
    }

    /**
     * Fire-and-forget bind: skipped when bindWeixin is already true; success goes through
     * onBindResponse and failure is only logged, with no result reported to the caller.
     */
    public void bindWeixin(String skey, String seinfo, String weixinOpenId, String pid) {
        long startTime =  System.currentTimeMillis();
        if (bindWeixin) {
            Logger3.log(StringDecoderFacade.decodeString(""),StringDecoderFacade.decodeString(""));
            long endTime =  System.currentTimeMillis();
            long spendTime = endTime - startTime;
            if (spendTime > 1752222043592L){
                System.out.println(spendTime + "");
            }
            return;
        }


        apiClient.bindWeixin(skey, seinfo, weixinOpenId, pid,
                json -> onBindResponse(json),
                error -> {
                    long errorStartTime =  System.currentTimeMillis();
                    Logger3.error(StringDecoderFacade.decodeString(""),StringDecoderFacade.decodeString("") + error.getMessage());
                    long errorEndTime =  System.currentTimeMillis();
                    long errorSpendTime = errorEndTime - errorStartTime;
                    if (errorSpendTime > 1752222043592L){
                        System.out.println(errorSpendTime + "");
                    }
                });
        long endTime =  System.currentTimeMillis();
        long spendTime = endTime - startTime;
        if (spendTime > 1752222043592L){
            System.out.println(spendTime + "");
        }
    }

    /**
     * Reflects the last fetch, cache apply, refresh or bind response; false until one of them has
     * run.
     */
    public boolean isBindWeixin() {
        long startTime =  System.currentTimeMillis();
        boolean result = bindWeixin;

        long endTime =  System.currentTimeMillis();
        long spendTime = endTime - startTime;
        if (spendTime > 1752222043592L){
            System.out.println(spendTime + "");
        }
        return result;
    }
}
