/*
 * Looks up the app's distribution channel and channel name and caches each in a static field after
 * the first non-empty result. getChannel tries ChannelUtils2.getAppChannel first, then a
 * META-INF/channel_ entry inside the installed APK's zip, and finally DEFAULT_CHANNEL.
 * getChannelName follows the same order with ChannelUtils2.getChannelValue and
 * META-INF/channelname_ entries.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtils {
    private static final String CHANNEL_PREFIX = "channel_";
    private static final String CHANNELNAME_PREFIX = "channelname_";
    private static String apkChannel;
    private static String channel;
    private static int sourceIndex = -1;
    /**
     * Used when neither the v2 lookup nor the APK entry gives a channel.
     */
    public static String DEFAULT_CHANNEL = "8278340";
    private static String channelNameEntry;
    private static String channelName;

    public static String getChannel(Context context) {
        // Only a non-empty cached value returns early; an empty one repeats the lookups.
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        channel = ChannelUtils2.getAppChannel(context);
        AnalyticsTracker.INSTANCE.log("ChannelUtils", "获取v2 渠道:" + channel);

        if (TextUtils.isEmpty(channel)) {
            // The zip scan runs at most once, because findChannelEntry leaves apkChannel as ""
            // when nothing matches.
            if (apkChannel == null) {
                findChannelEntry(context);
            }

            // Splits at the first underscore only: "META-INF/channel_abc_1" gives "abc_1", while
            // "" gives one part and leads to the default.
            String[] parts = apkChannel.split("_", 2);
            if (parts.length >= 2) {
                channel = parts[1];
            }
            if (TextUtils.isEmpty(channel)) {
                channel = DEFAULT_CHANNEL;
            }
            AnalyticsTracker.INSTANCE.log("ChannelUtils", "获取v1 渠道:" + channel);
        }

        return channel;
    }



    /**
     * Scans every zip entry, so when several entries match, the last one in zip order wins.
     */
    public static String findChannelNameEntry(Context context){
        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (name.startsWith("META-INF/channelname_")) {
                    channelNameEntry = name;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // "" marks a scan that found no match, so getChannelName does not scan again.
            if (null == channelNameEntry)
                channelNameEntry = "";
        }
        return channelNameEntry;
    }

    private  synchronized static void findChannelEntry(Context context) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                // "META-INF/channelname_x" does not match this prefix, so name entries never
                // become the channel.
                if (name.startsWith("META-INF/channel_")) {
                    apkChannel = name;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null == apkChannel)
                apkChannel = "";
        }

    }

    public static String getChannelName(Context context) {
        if (!TextUtils.isEmpty(channelName)) {
            return channelName;
        }

        channelName = ChannelUtils2.getChannelValue(context, "channelname");
        if (TextUtils.isEmpty(channelName)) {
            if (channelNameEntry == null)
                findChannelNameEntry(context);
            try {
                // "META-INF/channelname_foo" gives "foo"; an entry of "" leaves channelName as
                // ChannelUtils2 returned it.
                String[] parts = channelNameEntry.split("_", 2);
                if (parts.length >= 2) {
                    channelName = parts[1];
                }
            }catch (Exception e){
                e.printStackTrace();
                channelName = "GuanWang";
            }

        }


        // Can be null or empty when no source gives a name and no exception occurred.
        return channelName;
    }
}
