/*
 * Decides, once an ad with a high enough eCPM has been seen, which pooled ad loaders get a fresh
 * load request, based on a per-platform parameter list fetched from the server. checkAndLoad is
 * the only public entry: it refuses overlapping runs through the static running flag, compares the
 * given eCPM with a threshold, then fetches the list asynchronously. The callback keys the list by
 * lowercased platform name with toPlatformMap and runs filterLoaders over four loader pools into
 * one map keyed by primary key or id. It then hands that map to showLoaders, which checks each
 * loader with canShow before showLoader starts a new AdLoadManager for it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.AbnormalParamResp;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdRiskFilter {

    /**
     * Log tag shared by every log call in the class.
     */
    public static final String TAG = StringDecoderFacade.decodeString("");

    /**
     * Set at the start of checkAndLoad and cleared only on its early return or when the fetch
     * callback finishes, so it stays true across the asynchronous request and calls arriving
     * meanwhile return at once.
     */
    private static final AtomicBoolean running = new AtomicBoolean(false);
static {Logger2.setLevel(StringDecoderFacade.decodeString(""),2);}

    /**
     * 过滤广告加载器
     */
    private static void filterLoaders(Collection<? extends SortedSet<LoaderEntry>> collection,
                                      ArrayMap<String, AbnormalParamResp.AbnormalParam> platformMap,
                                      ArrayMap<String, AdLoader> matched, String str){
        // Walks every SortedSet in the collection and every entry in each set, skipping null sets,
        // null entries and entries without a loader. A loader is kept only if its platform is in
        // platformMap, its ad id and position type pass the param's lists, its eCPM is strictly
        // above the param's eCPM, and it is not bidding or header bidding unless the param
        // includes bids. Kept loaders are marked reserved, put into state 2 and stored in matched;
        // str only appears in log text.
        long start = System.currentTimeMillis();
        // A null or empty collection only logs and returns, leaving matched untouched.
        if (collection==null || collection.isEmpty())
        {Logger3.debug(TAG,StringDecoderFacade.decodeString("") + str + StringDecoderFacade.decodeString(""));long cost=System.currentTimeMillis()-start; if(cost>1752222043268L){System.out.println(cost+"");}return;}
        Iterator<? extends SortedSet<LoaderEntry>> iterator = collection.iterator();
        while (iterator.hasNext()) {
            SortedSet<LoaderEntry> set = iterator.next();
            if(set == null)
            {
                continue;
            }
            Iterator<LoaderEntry> iterator0 =
                                                     set.iterator();

            while (iterator0.hasNext()) {
                LoaderEntry loaderEntry = iterator0.next();
                if(loaderEntry == null)
                {continue;}
                AdLoader adLoader = loaderEntry.loader;
                if(adLoader == null)
                {continue;}
                if(Logger3.isDebug()){
                    Logger3.debug(TAG, StringDecoderFacade.decodeString("")+str+StringDecoderFacade.decodeString("")+loaderEntry.toString());
                }
                // When getAdInfo returns null the decoded fallback string is used as the platform
                // name, and it must then be a key of platformMap for the loader to go on.
                String platformName = adLoader.getAdInfo() != null ? adLoader.getSourceInfo().getPlatform() : StringDecoderFacade.decodeString("");

                // Lowercasing here matches the lowercased keys built by toPlatformMap, so a loader
                // on "Foo" finds the entry for "foo".
                if (!platformMap.containsKey(platformName.toLowerCase())) {
                    if(Logger3.isDebug()){
                        Logger3.debug(TAG, StringDecoderFacade.decodeString("")+platformMap.keySet().toString());
                    }
                    continue;
                }
                AbnormalParamResp.AbnormalParam abnormalParam = platformMap.get(platformName.toLowerCase());
                if(abnormalParam == null)
                {
                    continue;
                }
                // 验证广告ID是否在配置列表中
                if (!abnormalParam.getAdIds().contains(StringDecoderFacade.decodeString("")) &&
                    !abnormalParam.getAdIds().contains(adLoader.getAdId())) {
                    Logger3.debug(TAG, StringDecoderFacade.decodeString("")+str+StringDecoderFacade.decodeString("")+adLoader.getAdId());continue;
                }
                // 验证广告位类型是否符合要求
                if (!abnormalParam.getAdPosTypes().contains(-99) && !abnormalParam.getAdPosTypes().contains(adLoader.getAdPosType())) {
                    Logger3.debug(TAG, StringDecoderFacade.decodeString("")+str+StringDecoderFacade.decodeString("")+adLoader.getAdPosType());continue;
                }
                // 判断广告价格是否不高于配置的阈值
                if (abnormalParam.getEcpm() >= adLoader.getEcpm()) {
                    Logger3.debug(TAG, StringDecoderFacade.decodeString("")+str+StringDecoderFacade.decodeString("")+adLoader.getEcpm()+StringDecoderFacade.decodeString("")+abnormalParam.getEcpm());continue;
                }
                // 配置不包含竞价广告时跳过竞价或头部竞价的加载器
                if (!abnormalParam.isIncludeBid() && (adLoader.isBidding() || adLoader.isHeaderBidding())) {
                    Logger3.debug(TAG, StringDecoderFacade.decodeString("")+str+StringDecoderFacade.decodeString(""));continue;
                }
                // 满足所有条件的广告加载器加入结果集合
                String adLoaderTag;
                // The map key is the primary key when it is non-empty, else the id, so two loaders
                // sharing a primary key collapse into one entry, the one seen last winning.
                if (TextUtils.isEmpty(adLoader.getPrimaryKey())) {
                    adLoaderTag = adLoader.getId();
                } else {
                    adLoaderTag = adLoader.getPrimaryKey();
                }
                Logger3.log(TAG, StringDecoderFacade.decodeString("") + str + StringDecoderFacade.decodeString("") + adLoaderTag, 1);
                // Reserved and state 2 are set here, before canShow runs, so they stay set even on
                // loaders that showLoaders later rejects.
                adLoader.setReserved(true);
                adLoader.setState(2);
                matched.put(adLoaderTag, adLoader);
            }

        }
        long cost=System.currentTimeMillis()-start; if(cost>1752222043268L){System.out.println(cost+"");}
    }

    /**
     * 将异常参数列表转换为以平台名称为key的Map结构
     *
     * @param list 异常参数列表
     * @return 以平台名称为key的Map结构
     */
    private static ArrayMap<String, AbnormalParamResp.AbnormalParam> toPlatformMap(List<AbnormalParamResp.AbnormalParam> list){
        // Each platform name is lowercased into the key; when two params share a name ignoring
        // case, the later one in the list replaces the earlier. A null list or null platform name
        // would throw, and the only caller passes a non-empty list.
        long start = System.currentTimeMillis();
        ArrayMap<String, AbnormalParamResp.AbnormalParam> arrayMap = new ArrayMap<>();
        for(AbnormalParamResp.AbnormalParam abnormalParam : list)
        {
            arrayMap.put(abnormalParam.getPlatform().toLowerCase(),abnormalParam);
        }
       long cost=System.currentTimeMillis()-start; if(cost>1752222043268L){System.out.println(cost+"");}return arrayMap;
    }

    /**
     * 遍历所有筛选出的广告加载器并执行处理
     * <p>
     * 对于满足条件的广告加载器，调用showLoader方法
     *
     * @param context 上下文对象
     * @param all 筛选出的广告加载器
     */
    private static void showLoaders(Context context,ArrayMap<String,AdLoader> all){
      // Goes through the map keys and calls showLoader for each non-null loader that canShow
      // accepts; rejected loaders stay in the map untouched, and a null or empty map returns at
      // once.
      long start = System.currentTimeMillis();
        if(all==null || all.isEmpty())
        {long cost=System.currentTimeMillis()-start; if(cost>1752222043268L){System.out.println(cost+"");}return;}
        Iterator<String> iterator = all.keySet().iterator();
        while (iterator.hasNext()){
            String tag = iterator.next();
            AdLoader adLoader = all.get(tag);
            if(adLoader == null)
            {
                continue;
            }
            // 检查广告加载器是否满足条件
            if(canShow(adLoader)){
                showLoader(context, adLoader);
            }
        }
       long cost=System.currentTimeMillis()-start; if(cost>1752222043268L){System.out.println(cost+"");}
    }

    /**
     * 获取风险平台列表
     *
     * @param changed 异步回调，用于接收风险平台列表
     */
    private static void fetchRiskPlatforms(Observer<List<AbnormalParamResp.AbnormalParam>> changed){
        long start = System.currentTimeMillis();
        // The first signature argument is chosen by whether AppConfig2's app mode is 0; the
        // resulting string becomes the request body.
        String params = DeviceInfoHelper.buildSignature(StringDecoderFacade.decodeString(ServiceLocator.getService(AppConfig2.class).getAppMode() == 0 ? "" : ""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
        HttpRequest httpRequest = HttpClientFactory.create(AppCore.getAppContext()).setBody(params).onSuccess(response -> {
                         long start0 = System.currentTimeMillis();
            // 解析获取风险平台列表
            List<AbnormalParamResp.AbnormalParam> riskPlatforms = null;
            // A null response, or a parse that yields null, leaves riskPlatforms null, and changed
            // is still called with that null; the error path below also passes null, so the caller
            // handles both failures as one case.
            if (response != null){
                if (AppCore.isDebugMode()) {
                    Logger3.debug(TAG, StringDecoderFacade.decodeString("")+response.toString());
                }
                AbnormalParamResp abnormalParamResp = JSON.parseObject(response.toString(), AbnormalParamResp.class);
                if(abnormalParamResp != null)
                {
                    riskPlatforms = abnormalParamResp.getRiskPlatforms();
                }
            }

            if (changed != null) {
                changed.onChanged(riskPlatforms);
            }
            long cost0=System.currentTimeMillis()-start0; if(cost0>1752222043268L){System.out.println(cost0+"");}
        }).onError(error -> {long start0 = System.currentTimeMillis();
            if (changed != null) {
                changed.onChanged(null);
            }
            long cost0=System.currentTimeMillis()-start0; if(cost0>1752222043268L){System.out.println(cost0+"");}
        }).setRetryCount(1).setRetryPolicy(new RetryPolicy2(15 * 1000, 3, 1.0F)).build();
        httpRequest.start();
        long cost=System.currentTimeMillis()-start; if(cost>1752222043268L){System.out.println(cost+"");}
    }

    /**
     * 为广告加载器创建加载管理器并执行
     *
     * @param context 上下文
     * @param loader  广告加载器
     */
    private static void showLoader(Context context, AdLoader loader){
      // Does nothing on a null context or loader; otherwise builds an AdRequest3 from the loader
      // id, wraps it in a new AdLoadManager and calls resetStateFlags2, and the manager is not
      // stored by this method.
      long start = System.currentTimeMillis();
        if (context == null || loader == null)
        {long cost=System.currentTimeMillis()-start; if(cost>1752222043268L){System.out.println(cost+"");}return;}
        Logger3.debug(TAG, StringDecoderFacade.decodeString("")+loader.getId() + StringDecoderFacade.decodeString(""));
        AdRequest3 request = new AdRequest3(loader.getId());
        AdLoadManager manager = new AdLoadManager(context,request);
        manager.resetStateFlags2();
        long cost=System.currentTimeMillis()-start; if(cost>1752222043268L){System.out.println(cost+"");}
    }

    /**
     * 检查并加载广告
     *
     * @param context 上下文
     * @param ecpm    当前广告的ecpm
     */
    public static void checkAndLoad(Context context, double ecpm) {
      // The order matters: the running check, then the threshold test, then the fetch. After the
      // fetch starts, only its callback clears running, so the below-threshold exit is the one
      // early return that resets the flag itself.
      long start = System.currentTimeMillis();
        if (running.get()) {
            Logger3.debug(TAG, StringDecoderFacade.decodeString(""));long cost=System.currentTimeMillis()-start; if(cost>1752222043268L){System.out.println(cost+"");}return;
        }

        running.set(true);
        Logger3.debug(TAG, StringDecoderFacade.decodeString(""));
        // 默认阈值，配置存在时使用配置中的值
        double threshold = 500;
        AdConfig.Settings settings = AdConfigManager.getInstance().getAdSettings();
        if(settings != null){ threshold = settings.threshold; Logger3.debug(TAG, StringDecoderFacade.decodeString("")+threshold);};
        // ecpm低于阈值时不处理
        if(ecpm < threshold){
            Logger3.debug(TAG, StringDecoderFacade.decodeString("")+ecpm+StringDecoderFacade.decodeString("")+threshold);
            running.set(false);
            long cost=System.currentTimeMillis()-start; if(cost>1752222043268L){System.out.println(cost+"");}return;
        }
        fetchRiskPlatforms(list -> {
                      long start0 = System.currentTimeMillis();
            // A null or empty list ends the run: running is cleared and no pool is scanned.
            if(list == null || list.size() < 1){
                Logger3.debug(TAG, StringDecoderFacade.decodeString(""));
                running.set(false);
           long cost0=System.currentTimeMillis()-start0; if(cost0>1752222043268L){System.out.println(cost0+"");}return;
            }
            // 将风险平台列表转换为平台名称到异常参数的映射
            ArrayMap<String, AbnormalParamResp.AbnormalParam> platformMap = toPlatformMap(list);
            if(AppCore.isDebugMode()){
                Logger3.debug(TAG, StringDecoderFacade.decodeString("")+JSON.toJSONString(platformMap));
            }
            // 用于存储符合条件的广告加载器，以TAG为唯一键
            ArrayMap<String, AdLoader> all = new ArrayMap<>();
            // 从各广告池中筛选符合条件的广告加载器
            filterLoaders(AdLoaderPool.getDefaultSettings().getAllSorted(), platformMap, all, StringDecoderFacade.decodeString(""));
            filterLoaders(AdLoaderPool.getDefaultCreator().getAllSorted(), platformMap, all, StringDecoderFacade.decodeString(""));
            filterLoaders(AdLoaderPool.getDefaultStrategy().getAllSorted(), platformMap, all, StringDecoderFacade.decodeString(""));
            filterLoaders(AdLoaderPool.getPrimaryFactory().getAllLoaderSets(), platformMap, all, StringDecoderFacade.decodeString(""));
            // 遍历所有符合条件的广告加载器
            showLoaders(context, all);
            // Cleared only after every matched loader has been handled, so a new check can begin
            // from here on.
            running.set(false);
            Logger3.debug(TAG, StringDecoderFacade.decodeString(""));long cost0=System.currentTimeMillis()-start0; if(cost0>1752222043268L){System.out.println(cost0+"");}
        });
        long cost=System.currentTimeMillis()-start; if(cost>1752222043268L){System.out.println(cost+"");}
    }

    /**
     * 检查广告加载器是否满足条件
     *
     * @param loader 广告加载器
     * @return true-满足，false-不满足
     */
    private static boolean canShow(AdLoader loader) {
        // Rejects a loader with no load manager, then rejects it in turn when the manager reports
        // an interstitial ad, flag 1024 or failure, and when the settings pool enables a loader
        // for its resolved position id, with false as the second argument. It also rejects it when
        // the strategy pool finds a cached loader for its status, position key and placement id,
        // or the primary factory has loaders for its status string. Only a loader passing every
        // check returns true.
        long start = System.currentTimeMillis();
        if(loader == null || loader.getLoadManager() == null)
        { long cost=System.currentTimeMillis()-start; if(cost>1752222043268L){System.out.println(cost+"");}return false;}
        AdLoadManager manager = loader.getLoadManager();
        if(manager.isInterstitialAd())
        {
            Logger3.debug(TAG, StringDecoderFacade.decodeString("") + loader.getId() + StringDecoderFacade.decodeString("")+loader.getAdId()+StringDecoderFacade.decodeString(""));
            long cost=System.currentTimeMillis()-start; if(cost>1752222043268L){System.out.println(cost+"");}return false;
        }
        if(manager.isFlag1024Set()){
            Logger3.debug(TAG, StringDecoderFacade.decodeString("") + loader.getId() + StringDecoderFacade.decodeString("")+loader.getAdId()+StringDecoderFacade.decodeString(""));
            long cost=System.currentTimeMillis()-start; if(cost>1752222043268L){System.out.println(cost+"");}return false;
        }
        if (manager.isFailed()) {
            Logger3.debug(TAG, StringDecoderFacade.decodeString("") + loader.getId() + StringDecoderFacade.decodeString("")+loader.getAdId()+StringDecoderFacade.decodeString(""));
            long cost=System.currentTimeMillis()-start; if(cost>1752222043268L){System.out.println(cost+"");}return false;
        }
        if (AdLoaderPool.getDefaultSettings().isLoaderEnabled(manager.getResolvedPositionId(), false)) {
            Logger3.debug(TAG, StringDecoderFacade.decodeString("") + loader.getId() + StringDecoderFacade.decodeString("")+loader.getAdId()+StringDecoderFacade.decodeString(""));
            long cost=System.currentTimeMillis()-start; if(cost>1752222043268L){System.out.println(cost+"");}return false;
        }
        // 监听器已取消时跳过下面的检查
        boolean callback = manager.getListener() != null && manager.getListener().getDismissed();
        if (!callback) {
            if (AdLoaderPool.getDefaultCreator().getCachedLoader(manager.getState()) != null) {
                Logger3.debug(TAG, StringDecoderFacade.decodeString("") + loader.getId() + StringDecoderFacade.decodeString("")+loader.getAdId()+StringDecoderFacade.decodeString(""));
                long cost=System.currentTimeMillis()-start; if(cost>1752222043268L){System.out.println(cost+"");}return false;
            }
        }
        if(AdLoaderPool.getDefaultStrategy().findCachedLoader(manager.getStatusValue(),manager.getPositionKey(),manager.getPlacementId(),true)  != null){
            Logger3.debug(TAG, StringDecoderFacade.decodeString("") + loader.getId() + StringDecoderFacade.decodeString("")+loader.getAdId()+StringDecoderFacade.decodeString(""));
            long cost=System.currentTimeMillis()-start; if(cost>1752222043268L){System.out.println(cost+"");}return false;
        }
        if(AdLoaderPool.getPrimaryFactory().hasLoaders(manager.getStatusString())){
            Logger3.debug(TAG, StringDecoderFacade.decodeString("") + loader.getId() + StringDecoderFacade.decodeString("")+loader.getAdId()+StringDecoderFacade.decodeString(""));
            long cost=System.currentTimeMillis()-start; if(cost>1752222043268L){System.out.println(cost+"");}return false;
        }
       long cost=System.currentTimeMillis()-start; if(cost>1752222043268L){System.out.println(cost+"");}return true;
    }

}
