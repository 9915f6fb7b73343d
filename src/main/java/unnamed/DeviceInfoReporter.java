/*
 * Static helpers that each assemble a URL from DeviceInfoHelper.getBaseUrl(), values read from the
 * AppConfig2 service found through ServiceLocator, and decoded fixed pieces, then pass it with the
 * caller's context to LaunchRouter.dispatchLaunch. openAppDetailsSettings differs: it opens the
 * system settings page for this app through AppUtils and builds no URL. The methods share no
 * state, so each call reads the configuration afresh and calls may come in any order. Every method
 * records its start time and, after the launch, prints the elapsed milliseconds only when they
 * exceed a fixed constant.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

public class DeviceInfoReporter {

    /**
     * Opens the page built from the base url, product id and channel
     */
    public static void reportFullInfo(Context context) {
        // Start of the elapsed-time measurement that the check after the launch compares against
        // the constant.
        long startTime = System.currentTimeMillis();
        // The config is fetched on every call, so a product id or channel changed between calls
        // shows up in the next URL.
        AppConfig2 config = ServiceLocator.getService(AppConfig2.class);
        String productId = config.getProductId();
        String channel = config.getChannel();
        // Payload order is base URL, decoded piece, product id, decoded piece, channel; Java
        // concatenation turns a null product id or channel into the text null rather than failing.
        String payload = DeviceInfoHelper.getBaseUrl() +
                StringDecoderFacade.decodeString("") + productId +
                StringDecoderFacade.decodeString("") + channel;
        // The payload is wrapped between a decoded prefix and suffix, and only this outer string
        // reaches the launcher.
        String url = StringDecoderFacade.decodeString("") + payload + StringDecoderFacade.decodeString("");
        LaunchRouter.dispatchLaunch(context, url);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        // The duration is used only for this print; it does not change what was launched.
        if (duration > 1752222049701L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Opens the page built from the base url and a fixed suffix
     */
    public static void reportBasicInfo(Context context) {
        long startTime = System.currentTimeMillis();
        // No config is read here, so the URL depends only on the base URL and one decoded piece.
        String payload = DeviceInfoHelper.getBaseUrl() + StringDecoderFacade.decodeString("");
        String url = StringDecoderFacade.decodeString("") + payload + StringDecoderFacade.decodeString("");
        LaunchRouter.dispatchLaunch(context, url);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222049701L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Opens the page with the product id and the encoded device id (empty when there is no device id)
     */
    public static void reportWithDeviceId(Context context) {
        long startTime = System.currentTimeMillis();
        AppConfig2 config = ServiceLocator.getService(AppConfig2.class);
        String productId = config.getProductId();
        String deviceIdParam;
        // TextUtils.isEmpty is true for both null and an empty string, so either leaves the device
        // id part of the URL empty; the device id is read twice, once for the check and once to
        // encode.
        if (!TextUtils.isEmpty(config.getDeviceId())) {
            try {
                deviceIdParam = CryptoUtil.encodeValue(config.getDeviceId());
            } catch (Exception e) {
                // An encoding failure is rethrown unchecked after the timing check, so no URL is
                // launched when the device id cannot be encoded.
                RuntimeException wrapped = new RuntimeException(e);
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                if (duration > 1752222049701L) {
                    System.out.println(duration + "");
                }
                throw wrapped;
            }
        } else {
            deviceIdParam = "";
        }
        // Same layout as the channel variants, with the encoded device id in the last position;
        // for an empty id the URL ends right after the second decoded piece.
        String payload = DeviceInfoHelper.getBaseUrl() +
                StringDecoderFacade.decodeString("") + productId +
                StringDecoderFacade.decodeString("") + deviceIdParam;
        String url = StringDecoderFacade.decodeString("") + payload + StringDecoderFacade.decodeString("");
        LaunchRouter.dispatchLaunch(context, url);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222049701L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Opens the page built from the base url only
     */
    public static void reportPrefixOnly(Context context) {
        long startTime = System.currentTimeMillis();
        // The base URL alone forms the payload, with nothing appended.
        String payload = DeviceInfoHelper.getBaseUrl();
        String url = StringDecoderFacade.decodeString("") + payload + StringDecoderFacade.decodeString("");
        LaunchRouter.dispatchLaunch(context, url);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222049701L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Open system app settings
     */
    public static void openAppDetailsSettings() {
        long startTime = System.currentTimeMillis();
        // Takes no context argument; the settings page opened is the app details page for the
        // running app.
        AppUtils.launchAppDetailsSettings();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222049701L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Opens the page built from the base url, product id and channel
     */
    public static void reportAppAndChannel(Context context) {
        long startTime = System.currentTimeMillis();
        // Reads and joins the same values in the same order as reportFullInfo.
        AppConfig2 config = ServiceLocator.getService(AppConfig2.class);
        String productId = config.getProductId();
        String channel = config.getChannel();
        String payload = DeviceInfoHelper.getBaseUrl() +
                StringDecoderFacade.decodeString("") + productId +
                StringDecoderFacade.decodeString("") + channel;
        String url = StringDecoderFacade.decodeString("") + payload + StringDecoderFacade.decodeString("");
        LaunchRouter.dispatchLaunch(context, url);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222049701L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Opens the page built from the base url, product id and channel
     */
    public static void reportWithVersion(Context context) {
        long startTime = System.currentTimeMillis();
        // Only product id and channel are read; no version value enters the URL, and the steps
        // match reportFullInfo.
        AppConfig2 config = ServiceLocator.getService(AppConfig2.class);
        String productId = config.getProductId();
        String channel = config.getChannel();
        String payload = DeviceInfoHelper.getBaseUrl() +
                StringDecoderFacade.decodeString("") + productId +
                StringDecoderFacade.decodeString("") + channel;
        String url = StringDecoderFacade.decodeString("") + payload + StringDecoderFacade.decodeString("");
        LaunchRouter.dispatchLaunch(context, url);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222049701L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Opens the configured custom url, or the default page when none is set
     */
    public static void reportWithCustomId(Context context) {
        long startTime = System.currentTimeMillis();
        AppConfig2 config = ServiceLocator.getService(AppConfig2.class);
        String productId = config.getProductId();
        String channel = config.getChannel();
        String customId = config.getCustomUrl();
        // The default payload is built even when a custom URL is set, and is then discarded.
        String defaultParam = DeviceInfoHelper.getBaseUrl() +
                StringDecoderFacade.decodeString("") + productId +
                StringDecoderFacade.decodeString("") + channel;
        // A non-empty custom URL replaces the whole payload including the base URL; for example
        // custom value abc yields prefix + abc + suffix, while null or empty falls back to the
        // default.
        String param = TextUtils.isEmpty(customId) ? defaultParam : customId;
        String url = StringDecoderFacade.decodeString("") + param + StringDecoderFacade.decodeString("");
        LaunchRouter.dispatchLaunch(context, url);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222049701L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Opens the configured alternate url, or the default page when none is set
     */
    public static void reportWithAltId(Context context) {
        long startTime = System.currentTimeMillis();
        AppConfig2 config = ServiceLocator.getService(AppConfig2.class);
        String productId = config.getProductId();
        String channel = config.getChannel();
        String altId = config.getAlternateUrl();
        String defaultParam = DeviceInfoHelper.getBaseUrl() +
                StringDecoderFacade.decodeString("") + productId +
                StringDecoderFacade.decodeString("") + channel;
        // Same choice as reportWithCustomId but keyed on the alternate URL: any non-empty value
        // bypasses the base URL, product id and channel entirely.
        String param = TextUtils.isEmpty(altId) ? defaultParam : altId;
        String url = StringDecoderFacade.decodeString("") + param + StringDecoderFacade.decodeString("");
        LaunchRouter.dispatchLaunch(context, url);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222049701L) {
            System.out.println(duration + "");
        }
    }
}
