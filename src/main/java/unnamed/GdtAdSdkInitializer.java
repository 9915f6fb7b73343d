/*
 * Starts the ad SDK and fans one start result out to every waiting caller. startSdkInit lets only
 * one start run at a time through the initStarted compare-and-set; a caller arriving during a run
 * is queued in listeners, or answered at once with success if isInitialized() reports true. A run
 * takes the app ID from config, falling back to the first entry of queryAppIds, then applies
 * global settings and calls initWithoutStart and start. The start listener moves its result to the
 * main thread, then notifyStartResult clears initStarted and answers the direct callback and all
 * queued listeners. onActivityPrepared requests missing runtime permissions.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 腾讯广点通SDK初始化和管理类。
 * 负责广点通广告SDK的初始化、启动、权限管理等操作。
 */
public class GdtAdSdkInitializer extends AdRequest2 {
  /** 是否已开始初始化 */
  private final AtomicBoolean initStarted = new AtomicBoolean(false);
  
  /** 广点通应用ID */
  private String appId;

  /** 初始化回调监听器集合 */
  private final Set<AdInitCallback> listeners = new HashSet<>();

  /**
   * 获取广告源名称。
   *
   * @return 广告源名称
   */
  @Override
  public String getSourceName() {
    return StringDecoder.decode("");
  }

  /**
   * 获取SDK标签。
   *
   * @return SDK标签
   */
  @Override
  public String getSdkTag() {
    return StringDecoder.decode("");
  }

  /**
   * 判断SDK状态是否已就绪。
   *
   * @param status SDK状态码
   * @return 状态码为6时返回true，否则返回false
   */
  @Override
  public boolean isStatusReady(int status) {
    return status == 6;
  }

  /**
   * 判断SDK状态是否为就绪或已完成。
   *
   * @param status SDK状态码
   * @return 状态码为6或12时返回true，否则返回false
   */
  @Override
  public boolean isStatusReadyOrDone(int status) {
    return status == 6 || status == 12;
  }

  /**
   * 获取SDK版本号。
   *
   * @return SDK版本号
   */
  @Override
  public int getVersionCode() {
    return 30931;
  }

  /**
   * 初始化广点通广告SDK。
   *
   * @param context 上下文
   * @param config 广告配置信息
   */
  @Override
  public void initSdk(Context context, AdConfig2 config) {
    Logger3.logInfo(null, StringDecoder.decode(""));
    startSdkInit(context, config, null);
  }

  /**
   * 当Activity准备好时请求必要的权限。
   * 对于Android M及以上版本，请求尚未获得的权限。
   *
   * @param activity Activity实例
   */
  @Override
  public void onActivityPrepared(Activity activity) {
    super.onActivityPrepared(activity);
    // Runtime permission checks and requests exist only from API 23, which is what @TargetApi(23)
    // on the helper relies on.
    if (Build.VERSION.SDK_INT >= 23) {
      requestMissingPermissions(activity);
    }
  }

  /**
   * 请求应用所需但尚未获得的权限。
   *
   * @param activity Activity实例
   */
  @TargetApi(23)
  private void requestMissingPermissions(Activity activity) {
    List<String> permissionsToApply = new ArrayList<>();
    // checkSelfPermission returns 0 (PERMISSION_GRANTED) when granted, so any other value adds
    // that permission to the request list.
    if (activity.checkSelfPermission(StringDecoder.decode("")) != 0) {
      permissionsToApply.add(StringDecoder.decode(""));
    }
    if (activity.checkSelfPermission(StringDecoder.decode("")) != 0) {
      permissionsToApply.add(StringDecoder.decode(""));
    }
    if (activity.checkSelfPermission(StringDecoder.decode("")) != 0) {
      permissionsToApply.add(StringDecoder.decode(""));
    }
    if (permissionsToApply.size() > 0) {
      String[] strArr = new String[permissionsToApply.size()];
      permissionsToApply.toArray(strArr);
      // 1024 is the request code handed back to the Activity's onRequestPermissionsResult. No
      // request is made when the list is empty.
      activity.requestPermissions(strArr, 1024);
    }
  }

  /**
   * 获取指定实例的广点通应用ID。
   *
   * @param al 初始化器实例
   * @return 广点通应用ID
   */
  public static String getAppIdOf(GdtAdSdkInitializer al) {
    return al.appId;
  }

  /**
   * 通知初始化结果给传入的回调及所有注册的回调监听器。
   *
   * @param success  是否初始化成功
   * @param errMsg   错误信息(如果失败)
   * @param callback 本次调用的回调，可为null
   */
  private void notifyStartResult(boolean success, String errMsg, AdInitCallback callback) {
    if (AppCore.isDebugMode()) {
      Logger3.logDebug(null, getSourceName() + StringDecoder.decode("") + appId + StringDecoder.decode("") + (Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper())));
    }
    // initStarted is cleared before any callback runs, so a callback that calls startSdkInit again
    // begins a new run instead of being queued.
    initStarted.set(false);
    if (callback != null) {
      callback.onInitResult(success, errMsg);
    }
    // The lock matches the one in startSdkInit, so no callback can be added while the set is
    // walked and cleared. Clearing makes each queued listener hear only one result. Being a
    // HashSet, a callback added twice is stored once, and notify order is unspecified.
    synchronized (listeners) {
      if (listeners.size() > 0) {
        for (AdInitCallback l : listeners) {
          l.onInitResult(success, errMsg);
        }
        listeners.clear();
      }
    }
  }

  /**
   * 记录并返回广点通应用ID。
   *
   * @return 广点通应用ID
   */
  public String describeAppId() {
    Logger3.logDebug(null, getSourceName() + StringDecoder.decode("") + appId);
    return appId;
  }

  /**
   * Static bridge that lets the anonymous start listener reach the private notifyStartResult.
   */
  public static void dispatchStartResult(GdtAdSdkInitializer al, boolean result, String errMsg, AdInitCallback callback) {
    al.notifyStartResult(result, errMsg, callback);
  }

  /**
   * 初始化广点通SDK。
   * 配置相关参数并启动SDK初始化过程。
   *
   * @param context  应用上下文
   * @param config   广告配置信息
   * @param callback 初始化结果回调监听器
   */
  @Override
  public void startSdkInit(Context context, AdConfig2 config, AdInitCallback callback) {
    if (!initStarted.compareAndSet(false, true)) {
      // Reached only while a run is in progress. A null callback returns with nothing to report. A
      // callback gets success right away if isInitialized() is true; otherwise it is queued for
      // the running start.
      if (callback == null || isInitialized()) {
        if (callback != null) {
          callback.onInitResult(true, null);
          Logger3.logInfo(null, StringDecoder.decode(""));
          return;
        }
        return;
      }
      synchronized (listeners) {
        listeners.add(callback);
      }
      Logger3.logInfo(null, StringDecoder.decode(""));
      return;
    }
    String str = StringDecoder.decode("");
    // A non-empty ID from config wins. Otherwise the first element of the list queried with str is
    // used, and an empty or null list leaves appId empty.
    appId = config.getAppIdFromConfig();
    if (TextUtils.isEmpty(appId)) {
      List<String> appIds = config.queryAppIds(str);
      if (appIds != null && appIds.size() > 0) {
        appId = appIds.get(0);
      }
    }
    if (TextUtils.isEmpty(appId)) {
      StringDecoder.decode("");
      Logger3.logError(null, StringDecoder.decode(""));
      // A missing app ID ends the run here: the SDK is never started, and initStarted is reset
      // through notifyStartResult.
      notifyStartResult(false, StringDecoder.decode(""), callback);
      return;
    }
    HashMap<String, Boolean> map = new HashMap<>();
    map.put(StringDecoder.decode(""), false);
    GlobalSetting.setConvOptimizeInfo(map);
    HashMap<String, Boolean> map2 = new HashMap<>();
    map2.put(StringDecoder.decode(""), false);
    map2.put(StringDecoder.decode(""), false);
    // Every flag is false. Two more entries are added only when AppCore.isNetworkReady() is true.
    if (AppCore.isNetworkReady()) {
      map2.put(StringDecoder.decode(""), false);
      map2.put(StringDecoder.decode(""), false);
    }
    if (AppCore.isDebugMode()) {
      Logger3.logDebug(null, StringDecoder.decode("") + map2.toString());
    }

    // All global settings and the multi-process flag are applied before initWithoutStart and
    // start.
    GlobalSetting.setAgreeReadPrivacyInfo(map2);
    GlobalSetting.setEnableCollectAppInstallStatus(false);
    MultiProcessFlag.setMultiProcess(true);
    GDTAdSdk.initWithoutStart(context, appId);
    GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
      @Override
      public void onStartSuccess() {
        boolean isMainThread = Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper());
        Logger3.logDebug(null, getSourceName() + StringDecoder.decode("") + GdtAdSdkInitializer.getAppIdOf(GdtAdSdkInitializer.this) + StringDecoder.decode("") + isMainThread);
        // Results are delivered on the main thread, running inline when the SDK already calls back
        // there and posting through TaskRunner otherwise.
        Runnable runnable = () -> dispatchSuccess(callback);
        if (isMainThread) {
          runnable.run();
        } else {
          TaskRunner.postToMain(runnable);
        }
      }

      @Override
      public void onStartFailed(Exception e) {
        boolean isMainThread = Looper.getMainLooper() != null && Looper.getMainLooper().equals(Looper.myLooper());
        String decodeString = getSourceName() + StringDecoder.decode("") + GdtAdSdkInitializer.getAppIdOf(GdtAdSdkInitializer.this) + StringDecoder.decode("") + isMainThread;
        Logger3.logError(null, decodeString);
        // The failure message passed to callbacks is the same text that was just logged. The
        // exception e is not passed on.
        Runnable runnable = () -> dispatchFailure(decodeString, callback);
        if (isMainThread) {
          runnable.run();
        } else {
          TaskRunner.postToMain(runnable);
        }
      }

      private void dispatchFailure(String decodeString, AdInitCallback callback) {
        GdtAdSdkInitializer.dispatchStartResult(GdtAdSdkInitializer.this, false, decodeString, callback);
      }

      private void dispatchSuccess(AdInitCallback callback) {
        // onInitSuccess runs before the result is dispatched, so it finishes ahead of every
        // callback.
        GdtAdSdkInitializer.this.onInitSuccess();
        GdtAdSdkInitializer.dispatchStartResult(GdtAdSdkInitializer.this, true, null, callback);
      }
    });
  }

  /**
   * 设置是否同意隐私策略。
   *
   * @param agreed 是否同意
   */
  @Override
  public void setPrivacyAgreed(boolean agreed) {
    GlobalSetting.setAgreePrivacyStrategy(agreed);
    Logger3.logWarn(null, getSourceName() + StringDecoder.decode("") + agreed);
  }
}
