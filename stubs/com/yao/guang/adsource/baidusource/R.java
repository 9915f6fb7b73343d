// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: the resource class of its
// Baidu adapter, pointing at the app's resources that stand in for the adapter's.
package com.yao.guang.adsource.baidusource;

public final class R {
    public static final class mipmap {
        public static final int ygsdk_baidu_ad_logo = com.dalritro.pipi.wallpaper.R.mipmap.ygsdk_baidu_ad_logo;
    }

    public static final class string {
        public static final int baidu_ad_btn_ad_detail = com.dalritro.pipi.wallpaper.R.string.baidu_ad_btn_ad_detail;
        public static final int baidu_ad_btn_ad_download = com.dalritro.pipi.wallpaper.R.string.baidu_ad_btn_ad_download;
    }
}
