/*
 * Keeps one process-wide registry of ad platform adapters, built from the ids an AdConfig2
 * provider supplies. The constructor runs setupAdapters, which asks obtainAdapter for each
 * platform whose ids are all non-empty and stores the result in adapters. It records the
 * upper-cased name in loadedNames only for a non-fallback adapter, then adds registry plugins that
 * are not yet recorded. initialize must run before getInstance, which otherwise throws. startAll,
 * startAdapter and requestAdapter find adapters through getAdapter, then call their init or load
 * method under a lock on the id string.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdSourceManager {
    /**
     * Set only by initialize; getInstance throws while this is still null.
     */
    private static AdSourceManager instance;
    /**
     * Platform name to the AdConfig subclass that registerByName instantiates; registerAdSources
     * uses its keys to pick between registerByName and loadAdapterIfEnabled.
     */
    private static final Map<String, Class<? extends AdConfig>> adapterClasses = new HashMap<>();
    /**
     * Tags startAll walks; each is resolved through getAdapter, so a tag without an AdRequest2
     * adapter is skipped.
     */
    private final String[] sourceNames = {
            StringDecoder.decode("")
    };
    /**
     * Set at the end of startAll's first pass so later calls return at once.
     */
    private boolean initialized = false;
    private AdConfig2 provider;
    /**
     * Keyed by adTid in isRealAdapter but by the adapter's own getAdId in createAdapter and
     * registerByName; also holds AdPlatformFallback placeholders.
     */
    private Map<String, AdConfig> adapters;
    /**
     * Names are stored upper-cased, so membership checks must upper-case too, as
     * loadAdaptersFromRegistry does.
     */
    private Set<String> loadedNames;// 缓存已经加载的广告平台

    /**
     * Static and shared; filled by registerSourceConfig keyed by parameterName, so a later config
     * with the same name replaces the earlier one.
     */
    private static final Map<String, TypedParameter> sourceConfigs = new HashMap<>();

    /**
     * The whole adapter map is built here, so setupAdapters, and possibly startAll, run inside
     * initialize.
     */
    private AdSourceManager(AdConfig2 provider) {
        this.provider = provider;
        this.loadedNames = new HashSet<>();
        setupAdapters();
    }

    /**
     * Uses the no-arg constructor; on failure only the stack trace is printed and nothing is
     * stored or recorded.
     */
    private void createAdapter(String key, Class<? extends AdConfig> cls) {
        AdConfig adapter = null;
        try {
            adapter = cls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adapter != null) {
            adapters.put(adapter.getAdId(), adapter);
            loadedNames.add(key.toUpperCase());
        }
    }

    /**
     * True only when the app config exists and the remote flag is off; setupAdapters uses it to
     * decide whether to start all adapters at once.
     */
    private boolean canLoad() {
        if (AppCore.getAppConfig() == null) {
            return false;
        }
        RemoteConfigManager mgr = RemoteConfigManager.getInstance();
        return !mgr.isFeatureEnabled();
    }

    /**
     * Any null or empty id returns false with nothing stored, e.g. ("X", "a", "") stores nothing.
     * An empty ids array passes anyEmpty, so the adapter is still looked up. Otherwise the
     * obtained adapter is stored under adTid, and the name is recorded only when it is not a
     * fallback. In debug mode checkVersion may throw, which aborts setup.
     */
    private boolean loadAdapterIfEnabled(String adTid, String... ids) {
        if (!anyEmpty(ids)) {
            boolean created = isRealAdapter(adTid);
            if (created) {
                if (checkVersion(adTid)) {
                    loadedNames.add(adTid.toUpperCase());
                }
            }
            return created;
        }
        return false;
    }

    // 需要什么广告不需要手动添加，找到对应广告平台id不为空则默认添加
    private void setupAdapters() {
        // Reuses an existing map by clearing it; loadedNames is not cleared here.
        if (adapters == null) {
            adapters = new HashMap<>();
        } else {
            adapters.clear();
        }
        // Each call pairs a platform name with the provider ids it needs; two-id platforms, such
        // as the fourth call, load only when both ids are non-empty.
        loadAdapterIfEnabled(StringDecoder.decode(""),
                provider.getPrimaryId());
        loadAdapterIfEnabled(StringDecoder.decode(""),
                provider.getSecondaryId());
        loadAdapterIfEnabled(StringDecoder.decode(""),
                provider.getTertiaryId());
        loadAdapterIfEnabled(StringDecoder.decode(""),
                provider.getQuaternaryId(),
                provider.getQuinaryId());
        loadAdapterIfEnabled(StringDecoder.decode(""),
                provider.getSixthId());
        loadAdapterIfEnabled(StringDecoder.decode(""),
                provider.getSeventhId(),
                provider.getEighthId());
        loadAdapterIfEnabled(StringDecoder.decode(""),
                provider.getNinthId());
        loadAdapterIfEnabled(StringDecoder.decode(""),
                provider.getTenthId());
        loadAdapterIfEnabled(StringDecoder.decode(""),
                provider.getEleventhId());
        loadAdapterIfEnabled(StringDecoder.decode(""),
                provider.getTwelfthId(),
                provider.getThirteenthId());
        loadAdapterIfEnabled(StringDecoder.decode(""),
                provider.getFourteenthId());
        loadAdapterIfEnabled(StringDecoder.decode(""),
                provider.getFifteenthId());
        loadAdapterIfEnabled(StringDecoder.decode(""),
                StringDecoder.decode(""));

            loadAdapterIfEnabled(StringDecoder.decode(""),
                    provider.getSixteenthId());

            loadAdapterIfEnabled(StringDecoder.decode(""),
                    provider.getSeventeenthId());

            loadAdapterIfEnabled(StringDecoder.decode(""),
                    provider.getEighteenthId(), provider.getNineteenthId());

            loadAdapterIfEnabled(StringDecoder.decode(""),
                    provider.getTwentiethId());

            loadAdapterIfEnabled(StringDecoder.decode(""),
                    provider.getTwentyFirstId());

            loadAdapterIfEnabled(StringDecoder.decode(""),
                    provider.getTwentySecondId(), provider.getTwentyThirdId());
        // Runs after the platforms above are in adapters so startAll can find them, but before
        // registry plugins are added by the next call.
        if (canLoad()) {
            startAll();
        }

        loadAdaptersFromRegistry();
    }

    /**
     * Each plugin with a non-empty id that is not yet in loadedNames is loaded with one decoded
     * constant as its id argument. Duplicates and plugins with an empty id are only logged.
     */
    private void loadAdaptersFromRegistry() {
        for (AdPlugin item : AdConfigRegistry.getAdItems()) {
            String name = item.getAdId();
            if (!TextUtils.isEmpty(name)) {
                if (!loadedNames.contains(name.toUpperCase())) {
                    loadAdapterIfEnabled(name, StringDecoder.decode(""));
                } else {
                    Logger2.warn(StringDecoder.decode(""), "");
                }
            } else {
                Logger2.warn(StringDecoder.decode(""),
                        StringDecoder.decode("")
                        + item.getClass().getCanonicalName()
                        + StringDecoder.decode(""));
            }
        }
    }


// 调试模式下检查版本，低于要求的版本时抛出异常
private boolean checkVersion(String source) {
    // Checked only in debug mode: a loaded target code below the required one throws. For example,
    // loaded 3 against required 5 throws through setupAdapters and initialize, while loaded 5
    // passes. When no loaded info exists the check is skipped, and in release mode this always
    // returns true.
    if (AppCore.isDebugMode()) {
        AdVersionRegistry.VersionInfo vi = AdVersionRegistry.loadVersionInfo(source);
        AdVersionRegistry.VersionInfo versionInfo = AdVersionRegistry.getVersionInfo(source);
        if (vi != null) {
            if (vi.getTargetCode() < versionInfo.getTargetCode()) {
                throw new RuntimeException(
                        StringDecoder.decode("")
                                + source + StringDecoder.decode("")
                                + versionInfo.getTargetName());
            }
        }
    }
    return true;
}

    // 统一管理广告平台实例
    public static AdSourceManager getInstance() {
        // Throws instead of creating, since construction needs the provider that only initialize
        // receives.
        if (instance == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        return instance;
    }

    /**
     * The outer check avoids locking once set; the inner one stops two racing threads from both
     * constructing. Later calls ignore their provider and return the existing instance.
     */
    public static AdSourceManager initialize(final AdConfig2 provider) {
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager(provider);
                }
            }
        }
        return instance;
    }

    /**
     * 注册广告源配置
     * @param config 广告源配置
     */
    public static void registerSourceConfig(TypedParameter config) {
        // Null configs and configs with an empty parameterName are ignored silently.
        if (config == null || TextUtils.isEmpty(config.parameterName)) {
            return;
        }

        sourceConfigs.put(config.parameterName, config);
    }

    /**
     * 获取广告源配置
     * @param sourceName 广告源名称
     * @return 广告源配置
     */
    @Nullable
    public static TypedParameter getSourceConfig(String sourceName) {
        // Returns null for any name never registered.
        return sourceConfigs.get(sourceName);
    }

    // 根据名称字符串注册广告平台
    private void registerByName(String name, String... args) {
        // An unknown name throws before args are checked. With all args non-empty the class is
        // instantiated and stored under its getAdId; otherwise only a warning is logged.
        Class<? extends AdConfig> cls = adapterClasses.get(name);
        if (cls == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (!anyEmpty(args)) {
            AdConfig adapter = null;
            try {
                adapter = cls.newInstance();
            } catch (Exception ex) {
                ex.printStackTrace();
                Logger2.warn(null, cls.getSimpleName() + StringDecoder.decode(""));
            }
            if (adapter != null) {
                adapters.put(adapter.getAdId(), adapter);
                loadedNames.add(name.toUpperCase());
                Logger2.logWithLevel(null, StringDecoder.decode("")
                        + adapter.getClass().getSimpleName(), 2);
            }
        } else {
            Logger2.warn(null, StringDecoder.decode("") + cls.getSimpleName()
                    + StringDecoder.decode(""));
        }
    }

    // 是否有空
    private boolean anyEmpty(String... args) {
        // A null or zero-length array counts as having no empty value: () gives false, while ("a",
        // null) gives true at the second element.
        if (args != null && args.length != 0) {
            for (String arg : args) {
                if (TextUtils.isEmpty(arg)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stores obtainAdapter's result under adTid even when it is a fallback; the return value only
     * tells the caller whether to record the name.
     */
    private boolean isRealAdapter(String adTid) {
        AdConfig adapter = obtainAdapter(adTid);
        adapters.put(adTid, adapter);
        return !(adapter instanceof AdPlatformFallback);
    }

    /**
     * Config entries already in loadedNames or with a null config are skipped. For the rest,
     * non-empty appId, appKey and appSecret are gathered in that order, so appId "a", empty appKey
     * and appSecret "s" give {"a","s"}. Empty fields are dropped, so anyEmpty never rejects these
     * args, and zero args still loads.
     */
    public void registerAdSources() {
        Map<String, AdSourceIDConfig> sourceIds = AdSourceConfigs.getInstance().getSourceIds();
        for (String adTid : sourceIds.keySet()) {
            AdSourceIDConfig config = sourceIds.get(adTid);

            if (loadedNames.contains(adTid) || config == null) {
                Logger2.debug(StringDecoder.decode(""),
                        StringDecoder.decode("") + adTid
                                + StringDecoder.decode(""));
                continue;
            }

            List<String> keys = new ArrayList<>();
            if (!TextUtils.isEmpty(config.appId)) {
                keys.add(config.appId);
            }
            if (!TextUtils.isEmpty(config.appKey)) {
                keys.add(config.appKey);
            }
            if (!TextUtils.isEmpty(config.appSecret)) {
                keys.add(config.appSecret);
            }
            String[] args = keys.toArray(new String[] {});

            if (AppCore.isDebugMode()) {
                Logger2.debug(StringDecoder.decode(""),
                        StringDecoder.decode("") + adTid + " " + config.toString());
                // 只输出参数个数，不输出密钥内容
                Logger2.debug(StringDecoder.decode(""),
                        StringDecoder.decode("") + adTid + " " + args.length);
            }

            // The branch depends on whether adTid has a registered class; both branches then use
            // config.platform as the name.
            if (adapterClasses.containsKey(adTid)) {
                Logger2.debug(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                registerByName(config.platform, args);
            } else {
                Logger2.debug(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                loadAdapterIfEnabled(config.platform, args);
            }
        }
    }

    // 通知回调
    private void notifyCallback(ResultListener callback, boolean success, String msg) {
        // Lets callers pass a null callback.
        if (callback != null) {
            callback.onResult(success, msg);
        }
    }

    // 初始化开始
    public void startAll() {
        // After the first pass, later calls return at once, even for adapters added since then.
        if(initialized)
            return;

        for (String tag : sourceNames) {
            AdConfig adapter = getAdapter(tag);
            if (adapter != null && !adapter.isLoaded()) {
                synchronized (tag) {
                    // The recheck inside the lock keeps an adapter that became loaded or ready
                    // while this thread waited from being initialised again.
                    if (!adapter.isLoaded() && !adapter.isReady()) {
                        adapter.initLegacy(
                                AppCore.getAppContext(), AppCore.getAppConfig());
                    }
                }
            }
        }

        // Set even when some tags had no adapter, so startAll never retries them.
        initialized = true;
    }

    // 源启动
    public void startAdapter(String tag) {
        // Unlike startAll this ignores the initialized flag and isReady, and silently does nothing
        // for an unknown tag.
        AdConfig adapter = getAdapter(tag);
        if (adapter != null) {
            if (!adapter.isLoaded()) {
                synchronized (tag) {
                    if (!adapter.isLoaded()) {
                        adapter.initLegacy(
                                AppCore.getAppContext(), AppCore.getAppConfig());
                    }
                }
            }
        }
    }

    // 获取广告平台
    public AdConfig obtainAdapter(String adTid) {
        // Lookup order is AdapterCache, then a registry plugin wrapped in a QueuedAdLoader, then a
        // new AdPlatformFallback, so this never returns null.
        AdConfig adapter = AdapterCache.get(adTid);
        if (adapter != null) {
            Logger2.logWithLevel(StringDecoder.decode(""),
                    StringDecoder.decode("") + adTid, 2);
        } else {
            AdPlugin item = AdConfigRegistry.findAdItem(adTid);
            if (item != null) {
                Logger2.info(StringDecoder.decode(""),
                        StringDecoder.decode("") + adTid);
                adapter = new QueuedAdLoader(item);
            } else {
                Logger2.error(StringDecoder.decode(""),
                        StringDecoder.decode("")
                                + adTid
                                + StringDecoder.decode("")
                                + adTid + StringDecoder.decode("")
                                + adTid + StringDecoder.decode(""));
                adapter = new AdPlatformFallback(adTid);
            }
        }
        return adapter;
    }

    // 发起请求
    public void requestAdapter(String id, final ResultListener callback) {
        // The callback gets false with a decoded message when no AdRequest2 adapter exists. It
        // gets true with an empty message when the adapter is already loaded, checked both before
        // and inside the lock. Otherwise it gets load's own result.
        AdConfig adapter = getAdapter(id);
        if (adapter == null) {
            notifyCallback(callback, false, StringDecoder.decode(""));
        } else {
            if (!adapter.isLoaded()) {
                synchronized (id) {
                    if (!adapter.isLoaded()) {
                        adapter.load(AppCore.getAppContext(),
                                AppCore.getAppConfig(),
                                new AdConfig.AdInitCallback() {
                                    @Override
                                    public void onResult(boolean success, String msg) {
                                        notifyCallback(callback, success, msg);
                                    }
                                });
                    } else {
                        notifyCallback(callback, true, "");
                    }
                }
            } else {
                notifyCallback(callback, true, "");
            }
        }
    }

    public Set<String> getLoadedNames() {
        // A read-only view over the live set, so later additions show through.
        return Collections.unmodifiableSet(loadedNames);
    }

    // 获取广告平台
    public AdRequest2 getAdapter(String id) {
        // When adapters has the id, its value is used even if it is null or not an AdRequest2, and
        // AdapterCache is not consulted for that id.
        AdConfig adapter = adapters.containsKey(id) ? adapters.get(id) : AdapterCache.get(id);
        return adapter instanceof AdRequest2 ? (AdRequest2) adapter : null;
    }

    /**
     * Builds a new list on each call, skipping non-AdRequest2 adapters; the order follows HashMap
     * iteration.
     */
    public List<AdRequest2> getAdapters() {
        List<AdRequest2> list = new ArrayList<>();
        for (AdConfig adapter : adapters.values()) {
            if (adapter instanceof AdRequest2) {
                list.add((AdRequest2) adapter);
            }
        }
        return list;
    }

    public void setAllEnabled(boolean enabled) {
        if (adapters == null) {
            Logger2.warn(null,
                    StringDecoder.decode(""));
            return;
        }
        // Applies to every stored adapter, fallbacks included.
        for (AdConfig adapter : adapters.values()) {
            adapter.setEnabled(enabled);
        }
    }
}
