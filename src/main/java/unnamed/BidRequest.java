/*
 * Carries a server-to-server bid request as plain public fields with no logic. The nested static
 * classes give the request its shape: a top-level session id, a list of slots with their own
 * position ids and screen sizes, and app, device and SDK blocks. Any field that is left unset
 * stays null, 0 or false.
 */
package unnamed;

import java.util.List;

/** The JSON form of a server-to-server bid request (GdtBidRequester serializes it with fastjson). */
public class BidRequest {
    public String sessionId;
    public List<BidSlot> slots;
    public AppInfo app;
    public DeviceExtraInfo device;
    public SdkInfo sdkInfo;

    /**
     * One requested ad slot; it carries its own session id next to the request's.
     */
    public static class BidSlot {
        public String sessionId;
        public String extra;
        public String posId;
        public ScreenSize screen;

        public static class ScreenSize {
            public int width;
            public int height;
        }
    }

    public static class AppInfo {
        public String appId;
        public String bundle;
        public String name;
    }

    /**
     * Device details; screen size appears here as two ints, apart from each slot's ScreenSize.
     */
    public static class DeviceExtraInfo {
        public String userAgent;
        public int screenHeight;
        public int screenWidth;
        public int connectionType;
        public String imei;
        public String imeiMd5;
        public String requestId;
        public DeviceIdentity deviceIdentity;
        public String make;
        public String model;
        public String os;
        public String osVersion;
        public String deviceType;
        public String language;
        public ExtraDeviceIds extraIds;

        public static class DeviceIdentity {
            public String value;
        }

        public static class ExtraDeviceIds {
            public String oaid;
            public String androidId;
        }
    }

    public static class SdkInfo {
        public String buyerId;
        public boolean wxInstalled;
        public String openSdkVersion;
        public String gdtSdkInfo;
    }
}
