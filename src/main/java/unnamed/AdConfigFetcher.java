/*
 * Loads ad position configurations for callers and answers a listener, using saved copies when a
 * request fails. requestPosition either reuses a preset config from ExperimentGate or sends a
 * request through AdConfigLoader. resolveBean may swap in a saved pre-strategy config and wraps
 * the caller's listener so that each success is saved to AdConfigStore. deliverBean then stamps
 * the position's fields onto every config item before onSuccess. On error, handleRequestError
 * turns the VolleyError into a code and message with buildErrorPair, then delivers a saved config
 * or reports onFail. The fetch methods load high-eCPM pool configs, product-to-position mappings
 * and preload settings into BidCallback2, parsing with fastjson.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.PreLoadBean;
import com.yao.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.yao.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Callers reach it only through getInstance, because the constructor is private.
 */
public class AdConfigFetcher {
    private static final String EMPTY_TEXT = StringDecoder.decode("");
    /**
     * Written once under the class lock in getInstance; volatile lets threads that read it without
     * the lock, as isReady and the first check do, see the fully built object.
     */
    private static volatile AdConfigFetcher instance;
    /**
     * The application context is kept instead of the caller's, so the long-lived singleton holds
     * no reference to a passed Activity.
     */
    private final Context appContext;
    /**
     * Sends every network request of this class; each method passes it a success callback and an
     * error callback.
     */
    private final AdConfigLoader configRequester;
    private final BottomAdPoolConfigLoader helper;

    private AdConfigFetcher(Context context) {
        this.appContext = context.getApplicationContext();
        this.configRequester = new AdConfigLoader(this.appContext);
        this.helper = new BottomAdPoolConfigLoader();
    }

    /**
     * Static route to canUseStrategy for the anonymous listener in resolveBean, which passes
     * AdConfigFetcher.this; true means that listener writes the config to AdConfigStore's position
     * store, false means memory only.
     */
    public static boolean filterBean(AdConfigFetcher fetcher, AdRequestBuilder2 adRequestBuilder2, PositionConfigBean positionConfigBean) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean canUseStrategy = fetcher.canUseStrategy(adRequestBuilder2, positionConfigBean);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222043023L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return canUseStrategy;
    }

    /**
     * Prepares each pool config of a high-eCPM response. The pool id becomes its cp and v position
     * ids and the pool name becomes its position name. These must be set before fillConfigItems,
     * because that method reads them back from the bean onto each item. The items get a null
     * product id and the pool id as position id; a null list is skipped.
     */
    private void applyPoolConfigs(List<? extends PositionConfigBean> list) {
        long currentTimeMillis = System.currentTimeMillis();
        if (list != null) {
            for (PositionConfigBean positionConfigBean : list) {
                String adPoolId = positionConfigBean.getAdPoolId();
                positionConfigBean.setCpAdPosId(adPoolId);
                positionConfigBean.setVAdPosId(adPoolId);
                positionConfigBean.setAdPosName(positionConfigBean.getAdPoolName());
                fillConfigItems(null, adPoolId, positionConfigBean, positionConfigBean.getAdConfig());
                fillConfigItems(null, adPoolId, positionConfigBean, positionConfigBean.getBidConfigs());
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222043022L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Copies the position-level values of positionConfigBean onto each item in place, with str as
     * product id and str2 as position id, so an item carries its strategy, crowd, module, limits,
     * IP and cache flags without needing its parent. A null list changes nothing.
     */
    private void fillConfigItems(String str, String str2, PositionConfigBean positionConfigBean, ArrayList<PositionConfigBean.PositionConfigItem> arrayList) {
        long currentTimeMillis = System.currentTimeMillis();
        if (arrayList == null) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1752222043022L) {
                System.out.println(currentTimeMillis2 + "");
                return;
            }
            return;
        }
        Iterator<PositionConfigBean.PositionConfigItem> it = arrayList.iterator();
        while (it.hasNext()) {
            PositionConfigBean.PositionConfigItem next = it.next();
            next.setVAdPosId(positionConfigBean.getVAdPosId());
            next.setVadPosName(positionConfigBean.getVadPosName());
            next.setAdProductID(str);
            next.setAdPositionID(str2);
            next.setStgId(positionConfigBean.getStgId());
            next.setStgName(positionConfigBean.getStgName());
            next.setCrowdId(positionConfigBean.getCrowdId());
            next.setModuleId(positionConfigBean.getModuleId());
            next.setModuleName(positionConfigBean.getModuleName());
            next.setCpAdPosId(positionConfigBean.getCpAdPosId());
            next.setAdPosName(positionConfigBean.getAdPosName());
            next.setAdPositionType(positionConfigBean.getAdPositionType());
            next.setAdPositionTypeName(positionConfigBean.getAdPositionTypeName());
            // The bean's show limit is stored on items as their max show count.
            next.setMaxShowCount(positionConfigBean.getShowLimit());
            next.setEcpmLimit(positionConfigBean.getEcpmLimit());
            next.setMuted(positionConfigBean.getMuted());
            next.setIp(positionConfigBean.getIp());
            next.setAutoStrategyId(positionConfigBean.getAutoStrategyId());
            next.setAutoStrategyType(positionConfigBean.getAutoStrategyType());
            next.setBidStrategyType(positionConfigBean.getBidStrategyType());
            next.setUsePresetCache(positionConfigBean.isUsePresetCache());
            next.setUseLocalStgReason(positionConfigBean.getUseLocalStgReason());
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1752222043022L) {
            System.out.println(currentTimeMillis3 + "");
        }
    }

    /** Whether the position-config manager has been made (the SDK's ad configs are in use). */
    public static boolean isReady() {
        return instance != null;
    }

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * second check inside the lock stops two threads that both saw null from each building one.
     * Only the first call's context is used; contexts passed later are ignored.
     */
    public static AdConfigFetcher getInstance(Context context) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            if (instance == null) {
                synchronized (AdConfigFetcher.class) {
                    if (instance == null) {
                        instance = new AdConfigFetcher(context);
                    }
                }
            }
        } catch (Throwable throwable) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1752222043022L) {
                System.out.println(currentTimeMillis2 + "");
            }
            // A failure while building, such as the NullPointerException from a null context,
            // reaches the caller unchanged.
            throw throwable;
        }
        AdConfigFetcher fetcher = instance;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222043022L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return fetcher;
    }

    /**
     * Moves fastjson parsing and pool preparation onto TaskExecutor, off the thread that delivered
     * the response; the callback is answered later from parseHighEcpmConfig.
     */
    private void postHighEcpmParse(BidCallback2 bidCallback2, JSONObject jSONObject) {
        long currentTimeMillis = System.currentTimeMillis();
        TaskExecutor.execute(() -> parseHighEcpmConfig(jSONObject, bidCallback2));
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222043022L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Decides whether a failed position request can still be answered with a saved config. A
     * NoConnectionError, or a request marked local-only, gets no fallback and goes to onFail.
     * Otherwise AdConfigStore's saved config for the position is tried first. If there is none,
     * the config of ExperimentGate's position holder for that position (second argument 0) is
     * tried.
     */
    private void handleRequestError(AdRequestBuilder2 adRequestBuilder2, VolleyError volleyError) {
        PositionConfigBean positionConfigBean;
        long currentTimeMillis = System.currentTimeMillis();
        if (!(volleyError instanceof NoConnectionError)) {
            if (!adRequestBuilder2.isLocalOnly()) {
                PositionConfigBean loadPositionConfig = AdConfigStore.loadPositionConfig(adRequestBuilder2.getPositionId());
                if (loadPositionConfig == null) {
                    Logger3.i(StringDecoder.decode(""), StringDecoder.decode("") + volleyError.getClass().getSimpleName());
                    loadPositionConfig = ExperimentGate.getInstance().getPositionHolder(adRequestBuilder2.getPositionId(), 0).getConfig();
                    if (loadPositionConfig == null) {
                        Logger3.i(StringDecoder.decode(""), StringDecoder.decode("") + adRequestBuilder2.getPositionId() + StringDecoder.decode(""));
                    }
                } else {
                    Logger3.i(StringDecoder.decode(""), StringDecoder.decode(""));
                }
                positionConfigBean = loadPositionConfig;
            } else {
                Logger3.e(StringDecoder.decode(""), StringDecoder.decode("") + volleyError);
                positionConfigBean = null;
            }
        } else {
            positionConfigBean = null;
        }
        // The pair is built in every case: it supplies either the fallback's reason or the onFail
        // arguments.
        Pair<Integer, String> buildErrorPair = buildErrorPair(volleyError);
        // A fallback is flagged as a local cache config, and its reason is set to the code, a
        // fixed text and the message. It is then delivered with the caller's own listener, so
        // resolveBean's saving wrapper is not involved. It is saved with saveToMemory only after
        // the listener has run.
        if (positionConfigBean != null) {
            positionConfigBean.setLocalCacheConfig(true);
            positionConfigBean.setUseLocalStgReason(buildErrorPair.first + StringDecoder.decode("") + buildErrorPair.second);
            deliverBean(adRequestBuilder2, adRequestBuilder2.getLoadListener(), positionConfigBean);
            AdConfigStore.saveToMemory(adRequestBuilder2.getPositionId(), positionConfigBean);
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1752222043023L) {
                System.out.println(currentTimeMillis2 + "");
                return;
            }
            return;
        }
        // With no fallback and no listener set, the failure is dropped.
        if (adRequestBuilder2.getLoadListener() != null) {
            adRequestBuilder2.getLoadListener().onFail(buildErrorPair.first, buildErrorPair.second);
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1752222043023L) {
            System.out.println(currentTimeMillis3 + "");
        }
    }

    /**
     * Maps a VolleyError to a code and message; the base message is the error's simple class name,
     * a fixed text and its message. YGServerError gives its own code and a prefixed base, and
     * ParseError keeps -500 and appends every stack frame. TimeoutError gives 500 and
     * NoConnectionError -500, each with a fixed text, while any other error gives -1 and the base.
     * Example: a plain VolleyError yields (-1, "VolleyError" + fixed text + its message).
     */
    private Pair<Integer, String> buildErrorPair(VolleyError volleyError) {
        String str;
        long currentTimeMillis = System.currentTimeMillis();
        int i = -500;
        String str2 = volleyError.getClass().getSimpleName() + StringDecoder.decode("") + volleyError.getMessage();
        // The checks run in this order and the first match wins.
        if (volleyError instanceof YGServerError) {
            str = StringDecoder.decode("") + str2;
            i = ((YGServerError) volleyError).getErrorCode();
        } else if (volleyError instanceof ParseError) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(""));
            for (StackTraceElement stackTraceElement : volleyError.getStackTrace()) {
                sb.append(StringDecoder.decode(""));
                sb.append(stackTraceElement.toString());
            }
            str = str2 + sb.toString();
        } else if (volleyError instanceof TimeoutError) {
            i = 500;
            str = StringDecoder.decode("");
        } else if (volleyError instanceof NoConnectionError) {
            str = StringDecoder.decode("");
        } else {
            i = -1;
            str = str2;
        }
        Pair<Integer, String> pair = new Pair<>(Integer.valueOf(i), str);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222043022L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return pair;
    }

    /**
     * Returns false when the config uses the pre-strategy, came from the preset cache, or is a bid
     * strategy while the request's skip list is null or empty; otherwise true. Example: a bid
     * strategy with a skip list of size 2, no pre-strategy and no preset cache gives true. Only
     * the pre-strategy and bid cases are logged, and only while Logger3 is enabled.
     */
    private boolean canUseStrategy(AdRequestBuilder2 adRequestBuilder2, PositionConfigBean positionConfigBean) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean isBidStrategy = positionConfigBean.isBidStrategy();
        boolean canUse = true;
        // A null skip list and an empty one count the same.
        boolean bidWithoutSkipList = isBidStrategy && (adRequestBuilder2.getSkipList() == null || adRequestBuilder2.getSkipList().size() == 0);
        boolean isUsePreStg = positionConfigBean.isUsePreStg();
        boolean isUsePresetCache = positionConfigBean.isUsePresetCache();
        if (isUsePreStg || bidWithoutSkipList || isUsePresetCache) {
            canUse = false;
        }
        if (Logger3.isEnabled() && !canUse) {
            if (isUsePreStg) {
                Logger3.i(StringDecoder.decode(""), StringDecoder.decode("") + adRequestBuilder2.getPositionId() + StringDecoder.decode(""));
            } else if (bidWithoutSkipList) {
                Logger3.i(StringDecoder.decode(""), StringDecoder.decode("") + adRequestBuilder2.getPositionId() + StringDecoder.decode(""));
            }
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222043022L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return canUse;
    }

    /**
     * An algorithm-strategy config first asks SessionManager to request its strategy, even when no
     * listener is set. With a listener, a null or empty config yields onFail(-1, fixed text).
     * Otherwise a missing IP is taken from AdConfigManager's client IP before the items are
     * filled, so the items copy that IP, and onSuccess gets the same bean after filling.
     */
    private void deliverBean(AdRequestBuilder2 adRequestBuilder2, AdLoadListener2 adLoadListener2, PositionConfigBean positionConfigBean) {
        long currentTimeMillis = System.currentTimeMillis();
        if (positionConfigBean != null && positionConfigBean.isAlgStrategy()) {
            SessionManager.getInstance().requestAlgStrategy();
        }
        if (adLoadListener2 == null) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1752222043022L) {
                System.out.println(currentTimeMillis2 + "");
                return;
            }
            return;
        }
        if (positionConfigBean == null || positionConfigBean.isEmpty()) {
            adLoadListener2.onFail(-1, StringDecoder.decode(""));
        } else {
            if (TextUtils.isEmpty(positionConfigBean.getIp())) {
                positionConfigBean.setIp(AdConfigManager.getInstance().getClientIp());
            }
            // Both lists get the request's product and position ids.
            fillConfigItems(adRequestBuilder2.getProductId(), adRequestBuilder2.getPositionId(), positionConfigBean, positionConfigBean.getAdConfig());
            fillConfigItems(adRequestBuilder2.getProductId(), adRequestBuilder2.getPositionId(), positionConfigBean, positionConfigBean.getBidConfigs());
            adLoadListener2.onSuccess(positionConfigBean);
        }
        long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis3 > 1752222043022L) {
            System.out.println(currentTimeMillis3 + "");
        }
    }

    /**
     * Runs on TaskExecutor. All four pool lists are prepared in place. onSuccess is then posted to
     * the main thread even when fastjson returned null, so the callback may receive null.
     */
    private void parseHighEcpmConfig(JSONObject jSONObject, BidCallback2 bidCallback2) {
        long currentTimeMillis = System.currentTimeMillis();
        final HighEcpmPositionConfigBean highEcpmPositionConfigBean = (HighEcpmPositionConfigBean) JSON.parseObject(jSONObject.toString(), HighEcpmPositionConfigBean.class);
        if (highEcpmPositionConfigBean != null) {
            applyPoolConfigs(highEcpmPositionConfigBean.poolConfigs);
            applyPoolConfigs(highEcpmPositionConfigBean.errorPoolConfigs);
            applyPoolConfigs(highEcpmPositionConfigBean.bottomAdPoolConfigs);
            applyPoolConfigs(highEcpmPositionConfigBean.errorBottomAdPoolConfigs);
        }
        TaskRunner.runOnMainThread(() -> {
            long currentTimeMillis2 = System.currentTimeMillis();
            bidCallback2.onSuccess(highEcpmPositionConfigBean);
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
            if (currentTimeMillis3 > 1752222043022L) {
                System.out.println(currentTimeMillis3 + "");
            }
        });
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222043022L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Handles a config from the server or the preset cache. The position is first marked loaded,
     * and a type above 0 is added to SynchronizedSetStore. The local-cache flag is cleared
     * because, unlike handleRequestError's fallback, this config did not come from storage. When
     * the config asks for the pre-strategy and AdConfigStore has a saved one, the saved one is
     * delivered instead, tagged with a local-strategy reason; with none saved, the fresh config is
     * used.
     */
    private void resolveBean(AdRequestBuilder2 adRequestBuilder2, PositionConfigBean positionConfigBean) {
        long currentTimeMillis = System.currentTimeMillis();
        AdConfigStore.markPositionLoaded(adRequestBuilder2.getPositionId());
        if (positionConfigBean.getAdPositionType() > 0) {
            SynchronizedSetStore.addInt(positionConfigBean.getAdPositionType());
        }
        PositionConfigBean positionConfigBean2 = null;
        positionConfigBean.setLocalCacheConfig(false);
        if (positionConfigBean.isUsePreStg()) {
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + adRequestBuilder2.getPositionId(), 2);
            positionConfigBean2 = AdConfigStore.loadPositionConfig(adRequestBuilder2.getPositionId());
            if (positionConfigBean2 != null) {
                if (AppCore.isDebugMode()) {
                    Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + JSON.toJSONString(positionConfigBean2), 2);
                }
                positionConfigBean2.setUseLocalStgReason(StringDecoder.decode(""));
            }
        }
        final PositionConfigBean positionConfigBean3 = positionConfigBean2;
        final AdRequestBuilder2 adRequestBuilder22 = adRequestBuilder2;
        // Wraps the caller's listener: failures pass through unchanged, while successes are first
        // saved, to the store when filterBean allows it and to memory otherwise. A null config is
        // forwarded without saving.
        AdLoadListener2 loadListener = new AdLoadListener2() {
            @Override
            public void onFail(int i, String str) {
                long currentTimeMillis = System.currentTimeMillis();
                if (adRequestBuilder22.getLoadListener() != null) {
                    adRequestBuilder22.getLoadListener().onFail(i, str);
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1752222043022L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }

            @Override
            public void onSuccess(PositionConfigBean positionConfigBean) {
                long currentTimeMillis = System.currentTimeMillis();
                if (positionConfigBean != null) {
                    if (AdConfigFetcher.filterBean(AdConfigFetcher.this, adRequestBuilder22, positionConfigBean)) {
                        Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + adRequestBuilder22.getPositionId() + StringDecoder.decode(""), 2);
                        AdConfigStore.savePositionConfigToStore(adRequestBuilder22.getPositionId(), positionConfigBean);
                    } else {
                        AdConfigStore.saveToMemory(adRequestBuilder22.getPositionId(), positionConfigBean);
                    }
                }
                if (adRequestBuilder22.getLoadListener() != null) {
                    adRequestBuilder22.getLoadListener().onSuccess(positionConfigBean);
                }
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                if (currentTimeMillis2 > 1752222043021L) {
                    System.out.println(currentTimeMillis2 + "");
                }
            }
        };
        if (positionConfigBean3 != null) {
            positionConfigBean = positionConfigBean3;
        }
        // deliverBean checks and fills the bean before calling this wrapper, so what gets saved
        // already carries the filled items.
        deliverBean(adRequestBuilder22, loadListener, positionConfigBean);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222043023L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Reads one array from the response and parses it into AdProdID2PosAdIDBean items. A missing
     * array and a request error both give onFail(null), so the caller cannot tell them apart. The
     * callback runs on the thread AdConfigLoader answers on, with no main-thread hop.
     */
    public void fetchProdIdMappings(BidCallback2<List<AdProdID2PosAdIDBean>> bidCallback2) {
        long currentTimeMillis = System.currentTimeMillis();
        this.configRequester.sendJsonRequest(jSONObject -> {
            long currentTimeMillis2 = System.currentTimeMillis();
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode(""));
            if (optJSONArray == null) {
                bidCallback2.onFail(null);
            } else {
                bidCallback2.onSuccess(JSON.parseArray(optJSONArray.toString(), AdProdID2PosAdIDBean.class));
            }
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
            if (currentTimeMillis3 > 1752222043023L) {
                System.out.println(currentTimeMillis3 + "");
            }
        }, volleyError -> {
            long currentTimeMillis2 = System.currentTimeMillis();
            bidCallback2.onFail(null);
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
            if (currentTimeMillis3 > 1752222043022L) {
                System.out.println(currentTimeMillis3 + "");
            }
        });
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222043022L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * A response continues on TaskExecutor through postHighEcpmParse; an error gives onFail with
     * the Volley message, which may be null.
     */
    public void fetchHighEcpmConfig(BidCallback2<HighEcpmPositionConfigBean> bidCallback2) {
        long currentTimeMillis = System.currentTimeMillis();
        this.configRequester.postJsonRequest(jSONObject -> {
            postHighEcpmParse(bidCallback2, jSONObject);
        }, volleyError -> {
            long currentTimeMillis2 = System.currentTimeMillis();
            bidCallback2.onFail(volleyError.getMessage());
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
            if (currentTimeMillis3 > 1752222043022L) {
                System.out.println(currentTimeMillis3 + "");
            }
        });
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222043022L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Three steps: the response arrives through sendAsyncJson, parsing runs on TaskExecutor and
     * the callback runs on the main thread. A null parse result gives onFail with a fixed text; a
     * request error gives onFail with the error's message.
     */
    public void fetchPreLoadConfig(BidCallback2<PreLoadBean> bidCallback2) {
        long currentTimeMillis = System.currentTimeMillis();
        this.configRequester.sendAsyncJson(jSONObject -> {
            long currentTimeMillis2 = System.currentTimeMillis();
            TaskExecutor.execute(() -> {
                long currentTimeMillis3 = System.currentTimeMillis();
                PreLoadBean preLoadBean = (PreLoadBean) JSON.parseObject(jSONObject.toString(), PreLoadBean.class);
                TaskRunner.runOnMainThread(() -> {
                    long currentTimeMillis4 = System.currentTimeMillis();
                    if (preLoadBean != null) {
                        bidCallback2.onSuccess(preLoadBean);
                        long currentTimeMillis5 = System.currentTimeMillis() - currentTimeMillis4;
                        if (currentTimeMillis5 > 1752222043022L) {
                            System.out.println(currentTimeMillis5 + "");
                            return;
                        }
                        return;
                    }
                    bidCallback2.onFail(StringDecoder.decode(""));
                    long currentTimeMillis6 = System.currentTimeMillis() - currentTimeMillis4;
                    if (currentTimeMillis6 > 1752222043022L) {
                        System.out.println(currentTimeMillis6 + "");
                    }
                });
                long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis3;
                if (currentTimeMillis4 > 1752222043022L) {
                    System.out.println(currentTimeMillis4 + "");
                }
            });
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
            if (currentTimeMillis3 > 1752222043022L) {
                System.out.println(currentTimeMillis3 + "");
            }
        }, volleyError -> {
            long currentTimeMillis2 = System.currentTimeMillis();
            bidCallback2.onFail(volleyError.getMessage());
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis2;
            if (currentTimeMillis3 > 1752222043022L) {
                System.out.println(currentTimeMillis3 + "");
            }
        });
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222043022L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * ExperimentGate's preset holder for the position id and ad type is checked first. A cached
     * holder that has a config skips the network, and the config goes straight to resolveBean on
     * the caller's thread. An uncached holder, or a cached one without a config, sends the
     * request, with success routed to resolveBean and failure to handleRequestError.
     */
    public void requestPosition(AdRequestBuilder2 adRequestBuilder2) {
        long currentTimeMillis = System.currentTimeMillis();
        Listeners.JsonCallback<PositionConfigBean> successListener = positionConfigBean -> resolveBean(adRequestBuilder2, positionConfigBean);
        Listeners.ErrorListener errorListener = volleyError -> handleRequestError(adRequestBuilder2, volleyError);
        PositionConfigHolder positionHolder = ExperimentGate.getInstance().getPresetHolder(adRequestBuilder2.getPositionId(), adRequestBuilder2.getAdType());
        if (!positionHolder.cached) {
            this.configRequester.loadPositionConfig(adRequestBuilder2, successListener, errorListener);
        } else {
            PositionConfigBean config = positionHolder.getConfig();
            if (config == null) {
                this.configRequester.loadPositionConfig(adRequestBuilder2, successListener, errorListener);
            } else {
                Logger3.i(StringDecoder.decode(""), StringDecoder.decode("") + adRequestBuilder2.getPositionId() + StringDecoder.decode(""));
                config.setUseLocalStgReason(StringDecoder.decode(""));
                // With usePresetCache set, canUseStrategy returns false for this bean, so
                // resolveBean's wrapper saves it to memory only.
                config.setUsePresetCache(true);
                successListener.onSuccess(config);
            }

        }

        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1752222043022L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }
}
