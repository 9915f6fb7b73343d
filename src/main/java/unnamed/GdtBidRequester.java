/*
 * Builds a server-to-server bid request for one ad position, sends it and hands the parsed reply
 * to a BidCallback2 as a GDTS2SBiddingBean.Resp. requestBid picks one of two wire formats from
 * AdConfigManager settings. requestBidJson fills a BidRequest tree, sends it as JSON and maps the
 * JSON reply field by field into Resp. requestBidProto fills a protobuf Req template with
 * ParamEncoder-encoded values and gets a Resp back directly. Both paths share the helpers for app
 * label, network type, package presence and SDK version, and a single instance is reached through
 * getInstance.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.googlecode.protobuf.format.JsonFormat;
import com.qq.e.comm.managers.GDTAdSdk;
import com.yao.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GdtBidRequester extends AbstractAdSource {
    /**
     * Decoded once at class load; isWxInstalled uses packageName, and getOpenSdkVersion uses
     * className and fieldName.
     */
    private static final String packageName = StringDecoderFacade.decodeString("");
    private static final String fieldName = StringDecoderFacade.decodeString("");
    private static final String className = StringDecoderFacade.decodeString("");
    
    /**
     * Private, so the only instance is the one SingletonHolder creates; AppCore.getAppContext must
     * already return a context when that happens.
     */
    private GdtBidRequester() {
        super(AppCore.getAppContext());
    }

    /**
     * Delegates to isPackageInstalled, so a name that decodes to empty, or any lookup failure,
     * gives false.
     */
    public static boolean isWxInstalled() {
        return isPackageInstalled(packageName);
    }

    /**
     * Loads the class named by className and reads its declared field fieldName through
     * reflection. A missing class, a missing field, a null value or a value that is not a String
     * (the cast throws) all end in the empty-string return, because every Throwable is swallowed.
     */
    public static String getOpenSdkVersion() {
        try {
            Class<?> className2 = Class.forName(className);
            Field packageField = className2.getDeclaredField(fieldName);
            packageField.setAccessible(true);
            // The Class object is passed as the receiver, which the reflection API ignores for a
            // static field; an instance field would throw here and fall to the catch.
            Object fieldValue = packageField.get(className2);
            if (null != fieldValue) {
                return (String) fieldValue;
            }
        } catch (Throwable e) {
            // ignore
        }
        return "";
    }
    
    @Override
    public String getAdSourceName() {
        return null;
    }
    
    /**
     * Both branches follow the same rule: a true setting sends the JSON request, which uses
     * requestId, and a false setting sends the protobuf request, which uses SessionRequestId, so
     * each path ignores the other id. At or above error code 30500 the setting is whether a
     * decoded key is listed in the config, compared without case. Below 30500 it is
     * getFallbackEnabled.
     */
    @WorkerThread
    public void requestBid(String appId, String posId, String buyerId, String requestId, String SessionRequestId, BidCallback2<GDTS2SBiddingBean.Resp> callback) {
        // the config decides between the JSON request and the protobuf request
        if (AppCore.getErrorCode() >= 30500) {
            AdConfigManager configManager = AdConfigManager.getInstance();
            String configKey = StringDecoderFacade.decodeString("");
            boolean enabled = configManager.isListedIgnoreCase(configKey);
            if (enabled) {
                requestBidJson(appId, posId, buyerId, requestId, callback);
            } else {
                requestBidProto(appId, posId, buyerId, SessionRequestId, callback);
            }
            // Ends the method so the getFallbackEnabled check below runs only for codes under
            // 30500.
            return;
        }
        AdConfigManager configManager2 = AdConfigManager.getInstance();
        boolean fallbackEnabled = configManager2.getFallbackEnabled();
        if (fallbackEnabled) {
            requestBidJson(appId, posId, buyerId, requestId, callback);
        } else {
            requestBidProto(appId, posId, buyerId, SessionRequestId, callback);
        }
    }
    
    /**
     * Puts one slot for posId into the request, takes the session id from EventReporter7 for both
     * the request and the slot, and stores requestId on the device block. The reply arrives on the
     * listeners, and every outcome of this path reaches either onSuccess or onFail.
     */
    private void requestBidJson(String appId, String posId, String buyerId, String requestId, BidCallback2<GDTS2SBiddingBean.Resp> callback) {
        BidRequest bidRequest = new BidRequest();
        bidRequest.sessionId = EventReporter7.getSessionId();
        BidRequest.BidSlot imp = new BidRequest.BidSlot();
        imp.sessionId = EventReporter7.getSessionId();
        imp.extra = StringDecoderFacade.decodeString("");
        // The slot size uses the app-screen height and width.
        BidRequest.BidSlot.ScreenSize video = new BidRequest.BidSlot.ScreenSize();
        video.height = ScreenUtils.getAppScreenHeight();
        video.width = ScreenUtils.getAppScreenWidth();
        imp.screen = video;
        imp.posId = posId;
        List<BidRequest.BidSlot> imps = new ArrayList<>();
        imps.add(imp);
        bidRequest.slots = imps;
        BidRequest.AppInfo app = new BidRequest.AppInfo();
        app.appId = appId;
        app.bundle = AppUtils.getAppPackageName();
        app.name = getAppLabel(AppCore.getAppContext());
        bidRequest.app = app;
        BidRequest.DeviceExtraInfo device = new BidRequest.DeviceExtraInfo();
        device.userAgent = DeviceInfoUtils.getWebUserAgent();
        // The device height comes from getScreenHeight but the width from getAppScreenWidth. These
        // two values also serve as defaults for h and w of each bid in the reply.
        device.screenHeight = ScreenUtils.getScreenHeight();
        device.screenWidth = ScreenUtils.getAppScreenWidth();
        device.connectionType = getNetworkConnectionType();
        device.imei = DeviceInfoUtils.getImei(AppCore.getAppContext());
        // The hash is taken from the IMEI value exactly as DeviceInfoUtils returned it.
        device.imeiMd5 = Md5Utils.md5String(device.imei);
        device.requestId = requestId;
        BidRequest.DeviceExtraInfo.DeviceIdentity deviceIdentity = new BidRequest.DeviceExtraInfo.DeviceIdentity();
        deviceIdentity.value = StringDecoderFacade.decodeString("");
        device.deviceIdentity = deviceIdentity;
        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = StringDecoderFacade.decodeString("");
        device.osVersion = Build.VERSION.RELEASE;
        device.deviceType = StringDecoderFacade.decodeString("");
        device.language = StringDecoderFacade.decodeString("");
        BidRequest.DeviceExtraInfo.ExtraDeviceIds ids = new BidRequest.DeviceExtraInfo.ExtraDeviceIds();
        ids.oaid = AppCore.getStore().getOaid();
        ids.androidId = DeviceInfoHelper.getDeviceId(AppCore.getAppContext());
        device.extraIds = ids;
        bidRequest.device = device;
        BidRequest.SdkInfo sdkInfo = new BidRequest.SdkInfo();
        sdkInfo.buyerId = buyerId;
        // Uses the same static helpers as requestBidProto, so both formats report the same install
        // flag and version string.
        sdkInfo.wxInstalled = GdtBidRequester.isWxInstalled();
        sdkInfo.openSdkVersion = GdtBidRequester.getOpenSdkVersion();
        sdkInfo.gdtSdkInfo = GDTAdSdk.getGDTAdManger().getSDKInfo(posId);
        bidRequest.sdkInfo = sdkInfo;
        String url = StringDecoderFacade.decodeString("");
        try {
            // Serialized with fastjson and reparsed so that setBody receives an org.json
            // JSONObject. If either step throws, no request is sent and the outer catch reports
            // onFail.
            JSONObject reqJson = new JSONObject(JSON.toJSONString(bidRequest));
            HttpClientFactory.Builder requestBuilder = HttpClientFactory.create(AppCore.getAppContext());
            HttpRequest httpRequest = (HttpRequest) requestBuilder.setUrl(url)
                    .setMethod(Request.Method.POST)
                    .setBody(reqJson)
                    .setSuccessListener(object -> {
                        try {
                            // Every top-level field uses optString with "" as default, so a
                            // missing key gives an empty field rather than an error.
                            GDTS2SBiddingBean.Resp.Builder bidRespBuilder = GDTS2SBiddingBean.Resp.newBuilder()
                                    .setId(object.optString(StringDecoderFacade.decodeString(""), ""))
                                    .setBidid(object.optString(StringDecoderFacade.decodeString(""), ""))
                                    .setCur(object.optString(StringDecoderFacade.decodeString(""), ""))
                                    .setToken(object.optString(StringDecoderFacade.decodeString(""), ""))
                                    .setNbr(object.optString(StringDecoderFacade.decodeString(""), ""));
                            // A missing or empty seat array still reaches onSuccess, with a Resp
                            // that has no seatbids.
                            JSONArray list = object.optJSONArray(StringDecoderFacade.decodeString(""));
                            if (null != list && list.length() > 0) {
                                for (int i = 0; i < list.length(); i++) {
                                    // An entry that is not a JSON object comes back null from
                                    // optJSONObject and is skipped.
                                    JSONObject seatBid1 = list.optJSONObject(i);
                                    if (seatBid1 != null) {
                                        GDTS2SBiddingBean.SeatBid.Builder seatBidBuilder = GDTS2SBiddingBean.SeatBid.newBuilder()
                                                .setSeat(seatBid1.optString(StringDecoderFacade.decodeString(""), ""));
                                        JSONArray bidArray1 = seatBid1.optJSONArray(StringDecoderFacade.decodeString(""));
                                        if (bidArray1 != null && bidArray1.length() > 0) {
                                            for (int j = 0; j < bidArray1.length(); j++) {
                                                JSONObject bidBidItem1 = bidArray1.optJSONObject(j);
                                                if (bidBidItem1 != null) {
                                                    // The price string goes through Double.parseDouble.
                                                    // A non-numeric value throws NumberFormatException,
                                                    // which the catch below turns into onFail for the
                                                    // whole reply, not a skipped bid. When h or w is
                                                    // absent, the request's device values are used: if
                                                    // getScreenHeight returned 2340, a bid without h
                                                    // gets H=2340.
                                                    GDTS2SBiddingBean.Bid bidObj = GDTS2SBiddingBean.Bid.newBuilder()
                                                            .setPrice(Double.parseDouble(bidBidItem1.optString(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))))
                                                            .setLurl(bidBidItem1.optString(StringDecoderFacade.decodeString(""), ""))
                                                            .setNurl(bidBidItem1.optString(StringDecoderFacade.decodeString(""), ""))
                                                            .setId(bidBidItem1.optString(StringDecoderFacade.decodeString(""), ""))
                                                            .setImpid(bidBidItem1.optString(StringDecoderFacade.decodeString(""), ""))
                                                            .setCid(bidBidItem1.optString(StringDecoderFacade.decodeString(""), ""))
                                                            .setCrid(bidBidItem1.optString(StringDecoderFacade.decodeString(""), ""))
                                                            .setBundle(bidBidItem1.optString(StringDecoderFacade.decodeString(""), ""))
                                                            .setH(bidBidItem1.optInt(StringDecoderFacade.decodeString(""), bidRequest.device.screenHeight))
                                                            .setW(bidBidItem1.optInt(StringDecoderFacade.decodeString(""), bidRequest.device.screenWidth))
                                                            .build();
                                                    seatBidBuilder.addBid(bidObj);
                                                }
                                            }
                                        }
                                        // A seat is added even when its bid array was missing or
                                        // empty.
                                        bidRespBuilder.addSeatbid(seatBidBuilder.build());
                                    }
                                }
                            }
                            callback.onSuccess(bidRespBuilder.build());
                        } catch (Exception e) {
                            // Also catches exceptions thrown by callback.onSuccess itself, so the
                            // callback can receive onFail after onSuccess.
                            callback.onFail(e.getMessage());
                        }
                    })
                    .setErrorListener(error -> {
                        // A decoded default message, used only when the listener gets a null
                        // error.
                        String msg = StringDecoderFacade.decodeString("");
                        if (error != null) {
                            msg = error.getMessage();
                        }
                        callback.onFail(msg);
                    }).build();
            // The outer catch covers only building and dispatch; the response is handled later by
            // the listeners.
            httpRequest.execute();
        } catch (Exception e) {
            callback.onFail(e.getMessage());
        }
    }
    
    /**
     * String values are wrapped with ParamEncoder.encode, except the decoded constants and the
     * numeric fields. The URL is built by DeviceInfoHelper.buildSignature from the SDK device id
     * and two decoded constants. This path has no try/catch, so an exception while building
     * propagates to the caller of requestBid instead of reaching onFail.
     */
    private void requestBidProto(String appId, String posId, String buyerId, String SessionRequestId, BidCallback2<GDTS2SBiddingBean.Resp> callback) {
        // Read once before the builders, then placed in the device block.
        int netType = getNetworkConnectionType();
        GDTS2SBiddingBean.Ext ext = GDTS2SBiddingBean.Ext
                .newBuilder()
                .setBuyerId(ParamEncoder.encode(buyerId))
                .setWxInstalled(isWxInstalled())
                .setOpensdkVer(getOpenSdkVersion())
                .setSdkInfo(GDTAdSdk.getGDTAdManger().getSDKInfo(posId))
                .build();
        GDTS2SBiddingBean.App app = GDTS2SBiddingBean.App
                .newBuilder()
                .setId(ParamEncoder.encode(appId))
                .setBundle(ParamEncoder.encode(AppUtils.getAppPackageName()))
                .setName(ParamEncoder.encode(getAppLabel(AppCore.getAppContext())))
                .build();
        GDTS2SBiddingBean.Imp imp = GDTS2SBiddingBean.Imp
                .newBuilder()
                .setBidfloorcur(StringDecoderFacade.decodeString(""))
                .setTagid(ParamEncoder.encode(posId))
                .setVideo(GDTS2SBiddingBean.Video.newBuilder().setH(ScreenUtils.getAppScreenHeight()).setW(ScreenUtils.getAppScreenWidth()).build())
                .build();
        GDTS2SBiddingBean.Device device = GDTS2SBiddingBean.Device
                .newBuilder()
                .setUa(ParamEncoder.encode(DeviceInfoUtils.getWebUserAgent()))
                .setH(ScreenUtils.getScreenHeight())
                .setW(ScreenUtils.getAppScreenWidth())
                .setConnectiontype(netType)
                .setIfa(ParamEncoder.encode(DeviceInfoUtils.getImei(AppCore.getAppContext())))
                .setMake(ParamEncoder.encode(Build.MANUFACTURER))
                .setModel(ParamEncoder.encode(Build.MODEL))
                .setOsv(ParamEncoder.encode(Build.VERSION.RELEASE))
                .setOs(StringDecoderFacade.decodeString(""))
                .setDevicetype(StringDecoderFacade.decodeString(""))
                .setLanguage(StringDecoderFacade.decodeString(""))
                .setGeo(GDTS2SBiddingBean.Geo.newBuilder().setCountry(StringDecoderFacade.decodeString("")).build())
                .setExt(GDTS2SBiddingBean.DeviceExt.newBuilder()
                        .setOaid(ParamEncoder.encode(AppCore.getStore().getOaid()))
                        .setAndroidId(ParamEncoder.encode(DeviceInfoHelper.getDeviceId(AppCore.getAppContext()))).build())
                .build();

        ((ProtoRequest) ProtoRequest
                .create(context, GDTS2SBiddingBean.Resp.getDefaultInstance())
                .setTemplate(GDTS2SBiddingBean.Req.newBuilder()
                        .setExt(ext)
                        .setApp(app)
                        .addImp(imp)
                        .setSessionId(ParamEncoder.encode(SessionRequestId))
                        .setDevice(device)
                        .build())
                .setUrl(DeviceInfoHelper.buildSignature(DeviceInfoHelper.getSdkDeviceId(), StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString("")))
                .setMethod(Request.Method.POST)
                .setSuccessListener(answer -> {
                    // Converts the returned message into Resp. When Logger3 is enabled, the whole
                    // response is printed as JSON text before the callback runs.
                    GDTS2SBiddingBean.Resp response = GDTS2SBiddingBean.Resp.of((com.google.protobuf.Message) answer);
                    if (Logger3.isEnabled()) {
                        String tag = StringDecoderFacade.decodeString("");
                        String msg = StringDecoderFacade.decodeString("") + JsonFormat.printToString(response);
                        Logger3.log(tag, msg);
                    }
                    callback.onSuccess(response);
                })
                .setErrorListener(error -> callback.onFail(error.getMessage()))
                .build()).execute();
    }

    /**
     * Tries AppUtils.getAppName first. The context's package-manager label is used only when that
     * name throws or is empty. Returns "" if both fail, so callers never get null from here.
     */
    private String getAppLabel(Context addContext) {
        String packageLabel = "";
        try {
            String appName = AppUtils.getAppName();
            packageLabel = appName;
        } catch (Exception e) {
            // empty
        }
        try {
            if (TextUtils.isEmpty(packageLabel)) {
                packageLabel = addContext.getApplicationInfo().loadLabel(addContext.getPackageManager()).toString();
            }
        } catch (Exception e) {
            // empty
        }
        return packageLabel;
    }

    /**
     * Code 3 is never produced. Any network type not tested below, or an exception from
     * NetworkUtils, leaves 0; for example Wi-Fi gives 2 and an unlisted type gives 0.
     */
    private int getNetworkConnectionType() {
        // 0 for unknown, 1 for ethernet, 2 for wifi, 4 for 2G, 5 for 3G, 6 for 4G
        int defaultType = 0;
        try {
            NetworkUtils.NetworkType netWorkType = NetworkUtils.getNetworkType();
            if (netWorkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
                defaultType = 1;
            } else if (netWorkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                defaultType = 2;
            } else if (netWorkType == NetworkUtils.NetworkType.NETWORK_2G) {
                defaultType = 4;
            } else if (netWorkType == NetworkUtils.NetworkType.NETWORK_3G) {
                defaultType = 5;
            } else if (netWorkType == NetworkUtils.NetworkType.NETWORK_4G) {
                defaultType = 6;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultType;
    }

    /**
     * A null or empty name returns false without a lookup. getPackageInfo throws when the package
     * is absent, and that throw, like any other, is caught and mapped to false. The flags argument
     * 256 is passed as given.
     */
    public static boolean isPackageInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            PackageInfo packageInfo = AppCore.getAppContext().getPackageManager().getPackageInfo(packageName, 256);
            return null != packageInfo;
        } catch (Throwable e) {
            return false;
        }
    }

    public static GdtBidRequester getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * INSTANCE is created when this holder class is first initialized, on the first getInstance
     * call. JVM class initialization runs that construction once even when several threads call at
     * the same time.
     */
    public static class SingletonHolder {
        private static final GdtBidRequester INSTANCE = new GdtBidRequester();

        private SingletonHolder() {

        }

        public static GdtBidRequester getInstance() {
            return INSTANCE;
        }
    }
}
