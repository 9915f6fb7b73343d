// Stand-in for the Tencent GDT ad SDK (com.qq.e), an ad service that is not rebuilt: its resource class, pointing at the app's own resources.
package com.qq.e;

public final class R {
    public static final class string {
        public static final int app_name = com.dalritro.pipi.wallpaper.R.string.app_name;
    }
}
