/*
 * A single shared holder of the device model, brand and SDK level, read once from android.os.Build
 * when the class loads.
 */
package unnamed;

import android.os.Build;

/** The device system facts the SDK core reports. */
public final class AppSystemInfo {
    private static final AppSystemInfo INSTANCE = new AppSystemInfo();

    public final String model = Build.MODEL;
    public final String brand = Build.BRAND;
    public final int sdkInt = Build.VERSION.SDK_INT;

    private AppSystemInfo() {
    }

    public static AppSystemInfo getInstance() {
        return INSTANCE;
    }
}
