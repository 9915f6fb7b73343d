/*
 * Wraps loading with logging: load runs the inherited load first and then writes a debug line with
 * the ad name, and logReport writes a formatted report line under the inherited log tag. Both read
 * the inherited adName, adId and platform fields.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.Locale;

public class AdLogTrackingLoader extends LoaderAdapter {

    public AdLogTrackingLoader(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem config, AdListener listener, AdSlotState slot, String adId) {
        super(context, request, config, listener, slot, adId);
    }

    @Override
    public void load() {
        long t0 = System.currentTimeMillis();
        // The parent load runs before any logging, so the debug line is written only if it returns
        // without throwing.
        super.load();
        Logger3.logDebug(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + adName);

        String detail = StringDecoderFacade.decodeString("") + adName + StringDecoderFacade.decodeString("") + adId + StringDecoderFacade.decodeString("");
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1752222043260L) {
            System.out.println(elapsed + "");
        }
    }


        @Override
    public void logReport(String source) {
        long t0 = System.currentTimeMillis();
        String name = adName;
        // An empty name, or one equal to a fixed decoded value, is replaced by adId so the report
        // still names the ad.
        if (TextUtils.isEmpty(name) || StringDecoderFacade.decodeString("").equals(name)) {
            name = adId;
        }
        // The format arguments are, in order, this class's simple name, the platform, the caller's
        // source label and the chosen name; Locale.CHINA fixes formatting regardless of the device
        // locale.
        String message = String.format(
                Locale.CHINA,
                StringDecoderFacade.decodeString(""),
                AdLogTrackingLoader.class.getSimpleName(),
                platform,
                source,
                name
        );

        Logger3.logMessage(logTag, message);
        long elapsed = System.currentTimeMillis() - t0;
        if (elapsed > 1752222043260L) {
            System.out.println(elapsed + "");
        }
    }
}
