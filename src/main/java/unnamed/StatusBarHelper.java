/*
 * Static status-bar utilities that make the bar transparent or tinted per API level, switch on the
 * light-status-bar icon flag, set fullscreen or translucent window flags and size views to the
 * status bar height. getStatusBarHeight stores its answer in a shared static field. It tries a
 * reflected resource id, then a resource looked up by name, then a 36 dp default, and keeps the
 * first positive value. setStatusBarAlpha feeds applyStatusBarStyle, which calls
 * setLightStatusBarIcons only after resetting the visibility flags. Each method prints its elapsed
 * milliseconds only past a fixed constant.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;

public class StatusBarHelper {
    private static final int STATUS_BAR_DP = 36;
    /**
     * Shared across all calls; zero or any non-positive value means not yet found, and once
     * positive it is returned without another lookup.
     */
    private static int cachedStatusBarHeight = 0;

    public static void setLightStatusBarIcons(Activity activity) {
        long startTime = System.currentTimeMillis();
        // The light-status-bar flag exists only from API 23, so older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            // 0x2000 is View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which asks for dark icons on a light
            // bar; it is ORed in so flags already set on the decor view stay.
            final int DARK_STATUS_BAR_MODE = 0x2000;
            flags |= DARK_STATUS_BAR_MODE;
            decorView.setSystemUiVisibility(flags);
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222049952L) {
            System.out.println(duration + "");
        }
    }

    public static void adjustViewToStatusBarHeight(Context host, View targetView) {
        long startTime = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
            // Reads the cached height, which may trigger the first lookup; only the height is
            // changed, and a view without layout params is left untouched.
            final int sysBarHeight = getStatusBarHeight(host.getResources());
            if (layoutParams != null) {
                layoutParams.height = sysBarHeight;
                targetView.setLayoutParams(layoutParams);
            }
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222049952L) {
            System.out.println(duration + "");
        }
    }

    private static int getStatusBarHeightFromResources(Resources resources) {
        long startTime = System.currentTimeMillis();
        // Despite its name this holds a pixel size; -1 stays when the identifier is not found
        // (getIdentifier returns 0), and callers treat any non-positive value as failure.
        int barHeightResId = -1;
        int resId = resources.getIdentifier(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""));
        if (resId > 0) {
            barHeightResId = resources.getDimensionPixelSize(resId);
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222049952L) {
            System.out.println(duration + "");
        }
        return barHeightResId;
    }

    public static void setTransparentStatusBar(Activity activity) {
        long startTime = System.currentTimeMillis();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                int sdkInt = Build.VERSION.SDK_INT;
                // From API 21 the translucent flag is cleared, content is laid out behind the bar,
                // and the bar background is drawn fully transparent; on API 19 and 20 only the
                // translucent flag is added; below that nothing changes.
                if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    View decorView = window.getDecorView();
                    final int LAYOUT_FLAGS_BITS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                    // This replaces all visibility flags rather than adding to them, so a
                    // light-status-bar flag set earlier is cleared.
                    decorView.setSystemUiVisibility(LAYOUT_FLAGS_BITS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(0x00000000);
                } else if (sdkInt >= Build.VERSION_CODES.KITKAT) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222049952L) {
            System.out.println(duration + "");
        }
    }

    public static void setFullScreenFlag(Window window) {
        long startTime = System.currentTimeMillis();
        int sdk = Build.VERSION.SDK_INT;
        // These are the values of FLAG_FULLSCREEN and FLAG_TRANSLUCENT_STATUS; setFlags with the
        // same mask and value turns that bit on without touching others.
        final int FULLSCREEN_LEGACY = 0x00000400;
        final int TRANSLUCENT_STATUS = 0x04000000;
        if (sdk < Build.VERSION_CODES.KITKAT) {
            window.setFlags(FULLSCREEN_LEGACY, FULLSCREEN_LEGACY);
        } else {
            window.setFlags(TRANSLUCENT_STATUS, TRANSLUCENT_STATUS);
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222049952L) {
            System.out.println(duration + "");
        }
    }

    public static int getStatusBarHeight(Resources resources) {
        long startTime = System.currentTimeMillis();
        int result;
        // Null resources give the dp default without reading or filling the cache.
        if (resources == null) {
            result = getDefaultStatusBarHeight();
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1752222049952L) {
                System.out.println(duration + "");
            }
            return result;
        }
        if (cachedStatusBarHeight <= 0) {
            try {
                // Loads a class by decoded name, instantiates it, reads a public field, parses it
                // as a dimension resource id and converts it to pixels; any exception, such as a
                // missing class or an unparsable value, is printed and leaves the cache as it was.
                Class<?> clazz = Class.forName(StringDecoderFacade.decodeString(""));
                Object obj = clazz.newInstance();
                Field field = clazz.getField(StringDecoderFacade.decodeString(""));
                int x = Integer.parseInt(field.get(obj).toString());
                int result0 = resources.getDimensionPixelSize(x);
                cachedStatusBarHeight = result0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Fallback chain: reflection failing and the name lookup returning -1 both leave the value
        // non-positive, so the dp default is stored and later calls reuse it.
        if (cachedStatusBarHeight <= 0) {
            cachedStatusBarHeight = getStatusBarHeightFromResources(resources);
        }
        if (cachedStatusBarHeight <= 0) {
            cachedStatusBarHeight = getDefaultStatusBarHeight();
        }
        result = cachedStatusBarHeight;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222049952L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static void setStatusBarAlpha(Activity activity, boolean darkStatusBarIcons) {
        long startTime = System.currentTimeMillis();
        if (activity == null) {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1752222049952L) {
                System.out.println(duration + "");
            }
            return;
        }
        // The flag is inverted before being passed on: darkStatusBarIcons false yields darkIcons
        // true, which on API 23+ sets the light-status-bar flag, and a legacy color of 0x33000000,
        // black at alpha 51 of 255 (about 20%).
        boolean isDarkBar = !darkStatusBarIcons;
        int statusBarColor = Color.TRANSPARENT;
        int legacyColor = isDarkBar ? 0x33000000 : Color.TRANSPARENT;
        applyStatusBarStyle(activity, isDarkBar, statusBarColor, legacyColor);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222049952L) {
            System.out.println(duration + "");
        }
    }

    /**
     * sdk23StatusBarColor is applied on API 23+, and legacyStatusBarColor on API 21 and 22 and as
     * the tint on API 19 and 20.
     */
    public static void applyStatusBarStyle(@NonNull Activity activity, boolean darkIcons, int sdk23StatusBarColor, int legacyStatusBarColor) {
        long startTime = System.currentTimeMillis();
        Window window = activity.getWindow();
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int flags = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            View decorView = window.getDecorView();
            // Flags are replaced here before setLightStatusBarIcons ORs its bit in; reversing the
            // order would erase the light-icon flag.
            decorView.setSystemUiVisibility(flags);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (sdk >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(sdk23StatusBarColor);
                if (darkIcons) {
                    setLightStatusBarIcons(activity);
                }
            } else {
                window.setStatusBarColor(legacyStatusBarColor);
            }
        } else if (sdk >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Failures in the tint helper are swallowed, leaving the window translucent without a
            // tint.
            try {
                ImmersiveBarHelper tintManager = new ImmersiveBarHelper(activity);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setStatusBarTintColor(legacyStatusBarColor);
            } catch (Exception ignored) {
            }
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222049952L) {
            System.out.println(duration + "");
        }
    }

    private static int getDefaultStatusBarHeight() {
        long startTime = System.currentTimeMillis();
        int result = DensityUtils.dpToPx(STATUS_BAR_DP);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222049952L) {
            System.out.println(duration + "");
        }
        return result;
    }

    public static int getSafeStatusBarHeight(Resources resources) {
        long startTime = System.currentTimeMillis();
        int result = 0;
        // Below API 19 the result is 0, matching adjustViewToStatusBarHeight, which only acts from
        // API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            result = getStatusBarHeight(resources);
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1752222049952L) {
            System.out.println(duration + "");
        }
        return result;
    }
}
