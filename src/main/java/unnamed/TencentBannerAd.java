/*
 * Wraps a banner ad from the com.qq.e unified banner SDK in the app's bid-ad base class. Loading
 * happens in reportFailure: it builds a UnifiedBannerView with an SDK listener, applies a refresh
 * interval from AppCore config, and calls loadAD. The listener turns SDK events into calls on the
 * inherited adListener. Counters and a failure flag make the loaded, showed and failure paths run
 * only once per instance. After a load, attachBanner puts the view into the slot container,
 * onBidFinish and fireCallback report the auction result to the view, and destroy releases it;
 * readBannerJson reads JSON out of the view by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.ReflectUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class TencentBannerAd extends RewardVideoBidAd {
   /**
    * Stays null until reportFailure gets past its activity check, so every later use guards
    * against null.
    */
   private UnifiedBannerView bannerView; // 横幅广告视图
   /**
    * Set to true by the first onNoAD that gets handled. It is not cleared anywhere in this class,
    * so later onNoAD calls only log.
    */
   private boolean adFailed; // 广告加载失败标识
   /**
    * Counts SDK exposure callbacks. Only the call that makes it 1 notifies onAdShowed, and the
    * count is not reset in this class.
    */
   private final AtomicInteger exposureCount = new AtomicInteger(0); // 广告曝光计数器
   /**
    * Counts SDK receive callbacks. Only the first one, which makes the count 1, sets the price and
    * reports the ad as loaded, so later receives, such as those from auto-refresh, are only
    * logged.
    */
   private final AtomicInteger receiveCount = new AtomicInteger(0); // 广告接收计数器

   /**
    * Passes everything to the base class; no SDK view is created until reportFailure runs.
    */
   public TencentBannerAd(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem item, AdListener listener, AdSlotState slotState, String positionId) {
      super(context, request, item, listener, slotState, positionId);
   }

   /**
    * Reports the ad as available no matter what state it is in, even before a load or after a
    * failure.
    */
   @Override
   public boolean isAvailable() {
      long startTime = System.currentTimeMillis(); // 获取开始时间
      long duration = System.currentTimeMillis() - startTime; // 计算持续时间
      if (duration > 1752222041679L) {
         System.out.println(duration + ""); // 打印持续时间
      }
      return true;
   }

   /**
    * Puts the loaded banner into the slot's container; it does nothing if no view was built or no
    * container exists.
    */
   @Override
   public void attachBanner(Activity activity) {
      long startTime = System.currentTimeMillis(); // 获取开始时间
      // The parent check keeps the view from being added to a container twice, which Android
      // rejects for a view that already has a parent.
      if (bannerView != null && slotState != null && slotState.getContainer() != null && bannerView.getParent() == null) {
         slotState.getContainer().addView(bannerView);
         // Registers this::destroy with RemoveListenerHelper, tying the SDK view's release to the
         // container and view just added.
         RemoveListenerHelper.addRemoveListener(slotState.getContainer(), bannerView, this::destroy);
      }
      long duration = System.currentTimeMillis() - startTime; // 计算持续时间
      if (duration > 1752222041680L) {
         System.out.println(duration + ""); // 打印持续时间
      }
   }

   /**
    * Despite its name, this is where the banner load starts. Without an activity it reports
    * failure and stops; otherwise it builds the view, sets the refresh interval and calls loadAD.
    */
   @Override
   public void reportFailure() {
      long startTime = System.currentTimeMillis(); // 获取开始时间
      // The SDK view is built with an activity, so a null activity ends the load here:
      // onLoadFailed and onLoadError run, and a toast shows only when the app config enables it.
      if (getActivity() == null) {
         String error = StringDecoder.decode("");
         Logger3.log(tag, error); // 记录错误日志
         onLoadFailed();
         onLoadError(error); // 报告错误
         if (AppCore.getAppConfig().isToastEnabled()) {
            Toast.makeText(context, StringDecoder.decode("") + sourceName + " " + error, Toast.LENGTH_SHORT).show(); // 显示错误提示
         }
         long duration = System.currentTimeMillis() - startTime; // 计算持续时间
         if (duration > 1752222041680L) {
            System.out.println(duration + ""); // 打印持续时间
         }
         return;
      }

      // The callbacks read the bannerView field when they fire, after the constructor below has
      // assigned it, so they see the view built here.
      UnifiedBannerADListener listener = new UnifiedBannerADListener() {
         @Override
         public void onADReceive() {
            long receiveStartTime = System.currentTimeMillis(); // 获取接收开始时间
            // Increments before checking, so when two receives race, exactly one of them sees 1.
            int count = receiveCount.incrementAndGet(); // 增加接收计数
            Logger3.log(getLogTag(TencentBannerAd.this), StringDecoder.decode("") + count + StringDecoder.decode("") + bannerView.getECPM() + StringDecoder.decode("") + bannerView.getECPMLevel()); // 记录接收日志
            // A count above 1 means an earlier receive already reported the load, so this one only
            // logs.
            if (count > 1) {
               long duration = System.currentTimeMillis() - receiveStartTime; // 计算持续时间
               if (duration > 1752222041679L) {
                  System.out.println(duration + ""); // 打印持续时间
               }
               return;
            }
            // Price and extras must be stored before onAdLoaded so the listener can read them
            // during that call.
            setPrice(bannerView.getECPM(), bannerView.getECPMLevel()); // 设置广告价格
            setExtras(bannerView.getExtraInfo()); // 设置额外信息
            if (getAdLoadedCallback(TencentBannerAd.this) != null) {
               getCallback(TencentBannerAd.this).onAdLoaded(); // 通知广告加载完成
            }
            long duration = System.currentTimeMillis() - receiveStartTime; // 计算持续时间
            if (duration > 1752222041679L) {
               System.out.println(duration + ""); // 打印持续时间
            }
         }

         @Override
         public void onNoAD(AdError error) {
            long errorStartTime = System.currentTimeMillis(); // 获取错误开始时间
            Logger3.log(getErrorTag(TencentBannerAd.this), StringDecoder.decode("") + error.getErrorCode()); // 记录错误日志
            // The flag keeps the failure sequence to one run even if the SDK reports no-ad again.
            if (!isAdFailed(TencentBannerAd.this)) {
               replaceParams("", 0, 3);
               removeBanner(TencentBannerAd.this);
               handleError(TencentBannerAd.this, error.getErrorCode() + StringDecoder.decode("") + error.getErrorMsg()); // 处理错误
               // The flag is set after onLoadFailed and onLoadError have run, so a second onNoAD
               // arriving during that sequence still passes the check.
               setAdFailed(TencentBannerAd.this, true);
            }
            long duration = System.currentTimeMillis() - errorStartTime; // 计算持续时间
            if (duration > 1752222041679L) {
               System.out.println(duration + ""); // 打印持续时间
            }
         }

         @Override
         public void onADExposure() {
            long exposureStartTime = System.currentTimeMillis(); // 获取曝光开始时间
            // As with receives, only the exposure that makes the count 1 reaches onAdShowed; for
            // example, a refresh that yields a second exposure stops at the check below.
            int count = exposureCount.incrementAndGet(); // 增加曝光计数
            Logger3.log(getTag(TencentBannerAd.this), StringDecoder.decode("") + count); // 记录曝光日志
            if (count > 1) {
               long duration = System.currentTimeMillis() - exposureStartTime; // 计算持续时间
               if (duration > 1752222041679L) {
                  System.out.println(duration + ""); // 打印持续时间
               }
               return;
            }
            if (getExposureListener(TencentBannerAd.this) != null) {
               getExposureCallback(TencentBannerAd.this).onAdShowed(); // 通知广告曝光
            }
            long duration = System.currentTimeMillis() - exposureStartTime; // 计算持续时间
            if (duration > 1752222041679L) {
               System.out.println(duration + ""); // 打印持续时间
            }
         }

         @Override
         public void onADClosed() {
            long closeStartTime = System.currentTimeMillis(); // 获取关闭开始时间
            Logger3.log(getReportTag(TencentBannerAd.this), StringDecoder.decode("")); // 记录关闭日志
            // Unlike receive and exposure, close is forwarded every time the SDK reports it.
            if (getCloseListener(TencentBannerAd.this) != null) {
               getClosedListener(TencentBannerAd.this).onAdClosed(); // 通知广告关闭
            }
            long duration = System.currentTimeMillis() - closeStartTime; // 计算持续时间
            if (duration > 1752222041679L) {
               System.out.println(duration + ""); // 打印持续时间
            }
         }

         // Leaving the application triggers nothing apart from timing.
         @Override
         public void onADLeftApplication() {
            long leftAppStartTime = System.currentTimeMillis(); // 获取离开应用开始时间
            long duration = System.currentTimeMillis() - leftAppStartTime; // 计算持续时间
            if (duration > 1752222041679L) {
               System.out.println(duration + ""); // 打印持续时间
            }
         }

         @Override
         public void onADClicked() {
            long clickStartTime = System.currentTimeMillis(); // 获取点击开始时间
            Logger3.log(getTag(TencentBannerAd.this), StringDecoder.decode("")); // 记录点击日志
            // Each click is forwarded to onAdClicked; there is no counter here.
            if (getListener(TencentBannerAd.this) != null) {
               getClickCallback(TencentBannerAd.this).onAdClicked(); // 通知广告点击
            }
            long duration = System.currentTimeMillis() - clickStartTime; // 计算持续时间
            if (duration > 1752222041679L) {
               System.out.println(duration + ""); // 打印持续时间
            }
         }
      };
      // Same activity checked at the top, fetched again for the view constructor.
      Activity bidActivity = getActivity();
      // TextUtils.isEmpty treats both null and "" as empty. For example, a null token picks the
      // three-argument constructor, and a non-empty token picks the five-argument one that passes
      // null and the token.
      if (TextUtils.isEmpty(token)) {
         bannerView = new UnifiedBannerView(bidActivity, positionId, listener); // 创建横幅视图
      } else {
         bannerView = new UnifiedBannerView(bidActivity, positionId, listener, null, token); // 创建带token的横幅视图
      }
      // With no app config, refresh is 0.
      if (AppCore.getAppConfig() != null) {
         int interval = AppCore.getAppConfig().getBannerRefreshInterval(); // 获取自动刷新间隔
         Logger3.log(tag, StringDecoder.decode("") + interval);
         // Negative intervals are clamped to 0, so -5 becomes 0 and 30 stays 30.
         bannerView.setRefresh(Math.max(interval, 0)); // 设置自动刷新间隔
      } else {
         bannerView.setRefresh(0);
      }
      // The SDK reports the result of the load through the listener built above.
      bannerView.loadAD(); // 加载广告
      long duration = System.currentTimeMillis() - startTime; // 计算持续时间
      if (duration > 1752222041680L) {
         System.out.println(duration + ""); // 打印持续时间
      }
   }

   /**
    * Sends the inherited winPrice to the SDK as a win notice; nothing is sent if the view was
    * never built.
    */
   @Override
   public void onBidFinish() {
      long startTime = System.currentTimeMillis(); // 获取开始时间
      if (bannerView != null) {
         bannerView.sendWinNotification(winPrice); // 发送胜利通知
      }
      long duration = System.currentTimeMillis() - startTime; // 计算持续时间
      if (duration > 1752222041680L) {
         System.out.println(duration + ""); // 打印持续时间
      }
   }

   /**
    * Sends the given price and reason to the SDK as a loss notice, with a fixed second argument of
    * 1, and logs the source name, position, reason and price first. It does nothing without a
    * view.
    */
   @Override
   public void fireCallback(String reason, int price) {
      long startTime = System.currentTimeMillis(); // 获取开始时间
      if (bannerView != null) {
         Logger3.info(tag, StringDecoder.decode("") + getAdSource().getName() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + reason + StringDecoder.decode("") + price);
         bannerView.sendLossNotification(price, 1, reason); // 发送损失通知
      }
      long duration = System.currentTimeMillis() - startTime; // 计算持续时间
      if (duration > 1752222041680L) {
         System.out.println(duration + ""); // 打印持续时间
      }
   }

   /**
    * The base class is destroyed first, then the SDK view. The field is not set to null, so a
    * second destroy reaches bannerView.destroy again.
    */
   @Override
   public void destroy() {
      long startTime = System.currentTimeMillis(); // 获取开始时间
      super.destroy();
      Logger3.log(null, StringDecoder.decode("")); // 记录销毁日志
      if (bannerView != null) {
         bannerView.destroy(); // 销毁横幅视图
      }
      long duration = System.currentTimeMillis() - startTime; // 计算持续时间
      if (duration > 1752222041680L) {
         System.out.println(duration + ""); // 打印持续时间
      }
   }

   /**
    * Returns the JSON found by readBannerJson, which may be null.
    */
   @Override
   public Object getExtraInfo2() throws Throwable {
      long startTime = System.currentTimeMillis(); // 获取开始时间
      JSONObject result = readBannerJson(); // 读取横幅JSON
      long duration = System.currentTimeMillis() - startTime; // 计算持续时间
      if (duration > 1752222041680L) {
         System.out.println(duration + ""); // 打印持续时间
      }
      return result;
   }

   /**
    * Walks a chain of private fields: the view array field on bannerView, its first element, then
    * two nested objects, then a JSONObject. It returns null at the first link that is empty or
    * null; for example, an empty array stops at the length check.
    */
   public JSONObject readBannerJson() throws Throwable {
      long startTime = System.currentTimeMillis(); // 获取开始时间
      // Relies on bannerView being non-null here; ReflectUtils is handed whatever the field holds.
      View[] childs = ReflectUtils.reflect(bannerView).field(StringDecoder.decode("")).get(); // 反射获取视图数组
      if (childs == null || childs.length == 0) {
         long duration = System.currentTimeMillis() - startTime; // 计算持续时间
         if (duration > 1752222041680L) {
            System.out.println(duration + ""); // 打印持续时间

         }
         return null;
      }
      // Only the first child is inspected; any others in the array are ignored.
      View child = childs[0]; // 获取第一个视图
      if (child == null) {
         long duration = System.currentTimeMillis() - startTime; // 计算持续时间
         if (duration > 1752222041680L) {
            System.out.println(duration + ""); // 打印持续时间

         }
         return null;
      }
      Object innerObject = ReflectUtils.reflect(child).field(StringDecoder.decode("")).get(); // 反射读取字段
      if (innerObject == null) {
         long duration = System.currentTimeMillis() - startTime; // 计算持续时间
         if (duration > 1752222041680L) {
            System.out.println(duration + ""); // 打印持续时间

         }
         return null;
      }
      Object nestedObject = ReflectUtils.reflect(innerObject).field(StringDecoder.decode("")).get(); // 反射读取字段
      if (nestedObject == null) {
         long duration = System.currentTimeMillis() - startTime; // 计算持续时间
         if (duration > 1752222041680L) {
            System.out.println(duration + ""); // 打印持续时间

         }
         return null;
      }
      // The last field is cast to JSONObject, so a value of any other type raises
      // ClassCastException to the caller.
      JSONObject result = (JSONObject) ReflectUtils.reflect(nestedObject).field(StringDecoder.decode("")).get(); // 反射获取JSON对象
      long duration = System.currentTimeMillis() - startTime; // 计算持续时间
      if (duration > 1752222041680L) {
         System.out.println(duration + ""); // 打印持续时间

      }
      return result;
   }

   /**
    * Each static accessor below reads or writes one field of the target it is given. Several of
    * them, such as this one, return the same inherited adListener under different names.
    */
   public static AdListener getListener(TencentBannerAd target) {
                  long startTime = System.currentTimeMillis(); // 获取开始时间
                  AdListener result = target.adListener; // 获取广告监听器
                  long duration = System.currentTimeMillis() - startTime; // 计算持续时间
                  if (duration > 1752222041680L) {
                  System.out.println(duration + ""); // 打印持续时间
                  }
                  return result;
      }
      /**
       * getLogTag, getTag, getReportTag, getErrorTag and getReceiveTag all return the same
       * inherited tag.
       */
      public static String getLogTag(TencentBannerAd target) {
      long startTime = System.currentTimeMillis(); // 获取开始时间
      String result = target.tag; // 获取日志标签
      long duration = System.currentTimeMillis() - startTime; // 计算持续时间
      if (duration > 1752222041680L) {
      System.out.println(duration + ""); // 打印持续时间
      }
      return result;
      }
      public static String getTag(TencentBannerAd target) {
      long startTime = System.currentTimeMillis(); // 获取开始时间
      String result = target.tag; // 获取标签
      long duration = System.currentTimeMillis() - startTime; // 计算持续时间
      if (duration > 1752222041680L) {
         System.out.println(duration + ""); // 打印持续时间
      }
      return result;
   }
      /**
       * Returns the counter itself, not a snapshot, so callers share the same count.
       */
      public static AtomicInteger getExposureCount(TencentBannerAd target) {
                  long startTime = System.currentTimeMillis(); // 获取开始时间
                  AtomicInteger result = target.exposureCount; // 获取曝光计数
                  long duration = System.currentTimeMillis() - startTime; // 计算持续时间
                  if (duration > 1752222041680L) {
                  System.out.println(duration + ""); // 打印持续时间
                  }
                  return result;
      }
      /**
       * Returns adListener, the same object as getListener.
       */
      public static AdListener getCallback(TencentBannerAd target) {
                  long startTime = System.currentTimeMillis(); // 获取开始时间
                  AdListener result = target.adListener; // 获取回调监听器
                  long duration = System.currentTimeMillis() - startTime; // 计算持续时间
                  if (duration > 1752222041680L) {
                  System.out.println(duration + ""); // 打印持续时间
                  }
                  return result;
      }
      public static AdListener getClosedListener(TencentBannerAd target) {
                  long startTime = System.currentTimeMillis(); // 获取开始时间
                  AdListener result = target.adListener; // 获取关闭监听器
                  long duration = System.currentTimeMillis() - startTime; // 计算持续时间
                  if (duration > 1752222041680L) {
                  System.out.println(duration + ""); // 打印持续时间
                  }
                  return result;
      }
      /**
       * Forwards the message to the inherited onLoadError.
       */
      public static void handleError(TencentBannerAd target, String error) {
                  long startTime = System.currentTimeMillis(); // 获取开始时间
                  target.onLoadError(error); // 处理错误
                  long duration = System.currentTimeMillis() - startTime; // 计算持续时间
                  if (duration > 1752222041680L) {
                  System.out.println(duration + ""); // 打印持续时间
                  }
      }
      public static AdListener getAdLoadedCallback(TencentBannerAd target) {
                  long startTime = System.currentTimeMillis(); // 获取开始时间
                  AdListener result = target.adListener; // 获取广告加载回调
                  long duration = System.currentTimeMillis() - startTime; // 计算持续时间
                  if (duration > 1752222041680L) {
                  System.out.println(duration + ""); // 打印持续时间
                  }
                  return result;
      }
      public static AdListener getExposureCallback(TencentBannerAd target) {
                  long startTime = System.currentTimeMillis(); // 获取开始时间
                  AdListener result = target.adListener; // 获取曝光回调
                  long duration = System.currentTimeMillis() - startTime; // 计算持续时间
                  if (duration > 1752222041680L) {
                  System.out.println(duration + ""); // 打印持续时间
                  }
                  return result;
      }
      /**
       * May return null before reportFailure has built the view.
       */
      public static UnifiedBannerView getBannerView(TencentBannerAd target) {
                  long startTime = System.currentTimeMillis(); // 获取开始时间
                  UnifiedBannerView result = target.bannerView; // 获取横幅视图
                  long duration = System.currentTimeMillis() - startTime; // 计算持续时间
                  if (duration > 1752222041680L) {
                  System.out.println(duration + ""); // 打印持续时间
                  }
                  return result;
      }
      public static AdListener getExposureListener(TencentBannerAd target) {
                  long startTime = System.currentTimeMillis(); // 获取开始时间
                  AdListener result = target.adListener; // 获取曝光监听器
                  long duration = System.currentTimeMillis() - startTime; // 计算持续时间
                  if (duration > 1752222041680L) {
                  System.out.println(duration + ""); // 打印持续时间
                  }
                  return result;
      }
      /**
       * Despite the name, this only calls the inherited onLoadFailed; it does not touch the
       * container.
       */
      public static void removeBanner(TencentBannerAd target) {
                  long startTime = System.currentTimeMillis(); // 获取开始时间
                  target.onLoadFailed();
                  long duration = System.currentTimeMillis() - startTime; // 计算持续时间
                  if (duration > 1752222041680L) {
                  System.out.println(duration + ""); // 打印持续时间
                  }
      }
      public static String getReportTag(TencentBannerAd target) {
                  long startTime = System.currentTimeMillis(); // 获取开始时间
                  String result = target.tag; // 获取报告标签
                  long duration = System.currentTimeMillis() - startTime; // 计算持续时间
                  if (duration > 1752222041680L) {
                  System.out.println(duration + ""); // 打印持续时间
                  }
                  return result;
      }
      public static String getErrorTag(TencentBannerAd target) {
                  long startTime = System.currentTimeMillis(); // 获取开始时间
                  String result = target.tag; // 获取错误标签
                  long duration = System.currentTimeMillis() - startTime; // 计算持续时间
                  if (duration > 1752222041680L) {
                  System.out.println(duration + ""); // 打印持续时间
                  }
                  return result;
      }
      public static AdListener getCloseListener(TencentBannerAd target) {
                  long startTime = System.currentTimeMillis(); // 获取开始时间
                  AdListener result = target.adListener; // 获取关闭监听器
                  long duration = System.currentTimeMillis() - startTime; // 计算持续时间
                  if (duration > 1752222041680L) {
                  System.out.println(duration + ""); // 打印持续时间
                  }
                  return result;
      }
      /**
       * Writes the flag and returns the value it was given, not the old value.
       */
      public static boolean setAdFailed(TencentBannerAd target, boolean failed) {
                  long startTime = System.currentTimeMillis(); // 获取开始时间
                  target.adFailed = failed; // 设置广告失败标识
                  long duration = System.currentTimeMillis() - startTime; // 计算持续时间
                  if (duration > 1752222041680L) {
                  System.out.println(duration + ""); // 打印持续时间
                  }
                  return failed;
      }
      /**
       * Reads the once-only failure flag that onNoAD checks.
       */
      public static boolean isAdFailed(TencentBannerAd target) {
                  long startTime = System.currentTimeMillis(); // 获取开始时间
                  boolean result = target.adFailed; // 获取广告失败标识
                  long duration = System.currentTimeMillis() - startTime; // 计算持续时间
                  if (duration > 1752222041680L) {
                  System.out.println(duration + ""); // 打印持续时间
                  }
                  return result;
      }
      /**
       * Returns the live receive counter shared with onADReceive.
       */
      public static AtomicInteger getReceiveCount(TencentBannerAd target) {
                  long startTime = System.currentTimeMillis(); // 获取开始时间
                  AtomicInteger result = target.receiveCount; // 获取接收计数
                  long duration = System.currentTimeMillis() - startTime; // 计算持续时间
                  if (duration > 1752222041680L) {
                  System.out.println(duration + ""); // 打印持续时间
                  }
                  return result;
      }
      /**
       * Returns adListener, the listener that onADClicked notifies.
       */
      public static AdListener getClickCallback(TencentBannerAd target) {
                  long startTime = System.currentTimeMillis(); // 获取开始时间
                  AdListener result = target.adListener; // 获取点击回调
                  long duration = System.currentTimeMillis() - startTime; // 计算持续时间
                  if (duration > 1752222041680L) {
                  System.out.println(duration + ""); // 打印持续时间
                  }
                  return result;
      }
      /**
       * Returns the same tag as the other tag accessors.
       */
      public static String getReceiveTag(TencentBannerAd target) {
                  long startTime = System.currentTimeMillis(); // 获取开始时间
                  String result = target.tag; // 获取接收标签
                  long duration = System.currentTimeMillis() - startTime; // 计算持续时间
                  if (duration > 1752222041680L) {
                  System.out.println(duration + ""); // 打印持续时间
                  }
                  return result;
      }
}
