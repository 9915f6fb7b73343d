/*
 * Platform adapter that names its SDK, starts the Kuaishou SDK from an AdConfig2 and passes on the
 * personalised-ads switch. initSdk takes the app id from the config, or else from the first entry
 * of an id list. If the id is still empty, it logs an error and returns. Otherwise it builds an
 * SdkConfig with a KsCustomController, calls KsAdSDK.start and then notifyStarted, in that order.
 * The controller decides what device data the SDK may read: location and network state follow the
 * negation of AppCore.isNetworkReady, while phone state, installed packages and OAID use are
 * refused.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.SdkConfig;

import java.util.List;

/**
 * 快手广告平台适配器
 * 继承AdRequest2并实现快手SDK的广告请求处理
 */
public class KuaishouAdapter extends AdRequest2 {


    @Override
    public String getSdkName() {
        long start = System.currentTimeMillis();
        // The name AdLoaderFactory.create compares against to decide whether to build a loader.
        String sDKName = StringDecoderFacade.decodeString("");
        long now = System.currentTimeMillis();
        if (now - start > 1752222038937L) {
            System.out.println((now - start) + "");
        }
        return sDKName;
    }

    @Override
    public void initSdk(Context context, AdConfig2 adConfig2) {
        long start = System.currentTimeMillis();
        // 用于查询ID列表的键
        String listKey = StringDecoderFacade.decodeString("");
        
        // 获取应用ID和密钥
        String appId = adConfig2.getAppId();
        String appKey = adConfig2.getAppKey();
        String appWebKey = adConfig2.getAppWebKey();
        
        // 如果直接配置的appId为空，尝试从ID列表中获取
        if (TextUtils.isEmpty(appId)) {
            // Only the first id is used; a null or empty list leaves appId empty.
            List<String> sourceIds = adConfig2.getIdList(listKey);
            if (sourceIds != null && sourceIds.size() > 0) {
                appId = sourceIds.get(0);
            }
        }
        
        // Returning here skips init, start and notifyStarted, so nothing is told the SDK started.
        if (TextUtils.isEmpty(appId)) {
            Logger3.logError(null, StringDecoderFacade.decodeString(""));
            long now = System.currentTimeMillis();
            if (now - start > 1752222038937L) {
                System.out.println((now - start) + "");
            }
            return;
        }
        
        // 构建快手SDK初始化配置
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(appId)
                .appName(adConfig2.getAppName())
                .showNotification(true)
                .debug(adConfig2.isDebug())
                .appKey(appKey != null ? appKey : "")
                .appWebKey(appWebKey != null ? appWebKey : "")
                .customController(new KsCustomController() {
                    @Override
                    public boolean canReadLocation() {
                        long start = System.currentTimeMillis();
                        // Negated: reading location is allowed only while AppCore reports the
                        // network not ready.
                        boolean value = !AppCore.isNetworkReady();
                        long now = System.currentTimeMillis();
                        if (now - start > 1752222038936L) {
                            System.out.println((now - start) + "");
                        }
                        return value;
                    }
                    
                    @Override
                    public boolean canUsePhoneState() {
                        long start = System.currentTimeMillis();
                        long now = System.currentTimeMillis();
                        if (now - start > 1752222038936L) {
                            System.out.println((now - start) + "");
                        }
                        return false;
                    }
                    
                    @Override
                    public String getImei() {
                        long start = System.currentTimeMillis();
                        // Supplied by the app rather than read by the SDK, through DeviceInfoUtils
                        // with the captured context.
                        String imei = DeviceInfoUtils.getImei(context);
                        long now = System.currentTimeMillis();
                        if (now - start > 1752222038936L) {
                            System.out.println((now - start) + "");
                        }
                        return imei;
                    }
                    
                    @Override
                    public String getOaid() {
                        long start = System.currentTimeMillis();
                        // Taken from AppCore's store, even though canUseOaid below answers false.
                        String oaid = AppCore.getStore().getOaid();
                        long now = System.currentTimeMillis();
                        if (now - start > 1752222038936L) {
                            System.out.println((now - start) + "");
                        }
                        return oaid;
                    }
                    
                    @Override
                    public String getAndroidId() {
                        long start = System.currentTimeMillis();
                        String androidId = DeviceInfoUtils.getUniqueId(context);
                        long now = System.currentTimeMillis();
                        if (now - start > 1752222038936L) {
                            System.out.println((now - start) + "");
                        }
                        return androidId;
                    }
                    
                    @Override
                    public boolean canReadInstalledPackages() {
                        long start = System.currentTimeMillis();
                        long now = System.currentTimeMillis();
                        if (now - start > 1752222038936L) {
                            System.out.println((now - start) + "");
                        }
                        return false;
                    }
                    
                    @Override
                    public boolean canUseNetworkState() {
                        long start = System.currentTimeMillis();
                        // The same negated check as canReadLocation.
                        boolean value = !AppCore.isNetworkReady();
                        long now = System.currentTimeMillis();
                        if (now - start > 1752222038936L) {
                            System.out.println((now - start) + "");
                        }
                        return value;
                    }
                    
                    @Override
                    public boolean canUseOaid() {
                        long start = System.currentTimeMillis();
                        long now = System.currentTimeMillis();
                        if (now - start > 1752222038936L) {
                            System.out.println((now - start) + "");
                        }
                        return false;
                    }
                })
                .build());
        
        // 启动SDK
        KsAdSDK.start();
        
        // 通知初始化完成
        notifyStarted();

        long now = System.currentTimeMillis();
        if (now - start > 1752222038937L) {
            System.out.println((now - start) + "");
        }
    }

    @Override
    public boolean isNativeType(int type) {
        long start = System.currentTimeMillis();
        // Only types 1 and 2 count as native here; every other int gives false.
        boolean result = type == 1 || type == 2;
        long now = System.currentTimeMillis();
        if (now - start > 1752222038937L) {
            System.out.println((now - start) + "");
        }
        return result;
    }
    
    @Override
    public boolean isAdTypeAllowed(int adType) {
        long start = System.currentTimeMillis();
        long now = System.currentTimeMillis();
        if (now - start > 1752222038937L) {
            System.out.println((now - start) + "");
        }
        // Answers false for every ad type.
        return false;
    }
    
    @Override
    public void setPersonalizedAds(boolean allow) {
        long start = System.currentTimeMillis();
        // Base state is updated before the SDK is told, so both hold the same setting.
        super.setPersonalizedAds(allow);
        
        // 设置快手SDK的个性化广告开关
        KsAdSDK.setPersonalRecommend(allow);
        long now = System.currentTimeMillis();
        if (now - start > 1752222038937L) {
            System.out.println((now - start) + "");
        }
    }
}
