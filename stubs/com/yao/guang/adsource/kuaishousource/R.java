// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: the resource class of its
// Kuaishou adapter, pointing at the app's resources that stand in for the adapter's.
package com.yao.guang.adsource.kuaishousource;

public final class R {
    public static final class drawable {
        public static final int ygsdk_kuaishou_ad_tag = com.dalritro.pipi.wallpaper.R.drawable.ygsdk_kuaishou_ad_tag;
    }
}
