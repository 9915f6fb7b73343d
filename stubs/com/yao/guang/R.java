// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: its resource class, pointing at
// the app's resources that stand in for the SDK's (src/main/res: yg_sdk_* layouts, p3_* values).
package com.yao.guang;

public final class R {
    public static final class layout {
        public static final int yg_sdk_interction_style_1 = com.dalritro.pipi.wallpaper.R.layout.yg_sdk_interction_style_1;
        public static final int yg_sdk_native_ad_style_20 = com.dalritro.pipi.wallpaper.R.layout.yg_sdk_native_ad_style_20;
        public static final int yg_sdk_native_ad_style_no_banner = com.dalritro.pipi.wallpaper.R.layout.yg_sdk_native_ad_style_no_banner;
    }

    public static final class id {
        public static final int naive_interction_bigimg_iv = com.dalritro.pipi.wallpaper.R.id.naive_interction_bigimg_iv;
        public static final int naive_interction_little_img_container = com.dalritro.pipi.wallpaper.R.id.naive_interction_little_img_container;
        public static final int naive_interction_ad_close_btn = com.dalritro.pipi.wallpaper.R.id.naive_interction_ad_close_btn;
        public static final int native_interction_ad_tag = com.dalritro.pipi.wallpaper.R.id.native_interction_ad_tag;
        public static final int naive_interction_title_tv = com.dalritro.pipi.wallpaper.R.id.naive_interction_title_tv;
        public static final int native_interction_countdown_text = com.dalritro.pipi.wallpaper.R.id.native_interction_countdown_text;
        public static final int interction_title_img = com.dalritro.pipi.wallpaper.R.id.interction_title_img;
        public static final int naive_interction_subTitle_tv = com.dalritro.pipi.wallpaper.R.id.naive_interction_subTitle_tv;
        public static final int naive_interction_ad_click_btn = com.dalritro.pipi.wallpaper.R.id.naive_interction_ad_click_btn;
        public static final int news_single_img = com.dalritro.pipi.wallpaper.R.id.news_single_img;
        public static final int close_btn = com.dalritro.pipi.wallpaper.R.id.close_btn;
        public static final int iv_ad_icon = com.dalritro.pipi.wallpaper.R.id.iv_ad_icon;
        public static final int ad_tag = com.dalritro.pipi.wallpaper.R.id.ad_tag;
        public static final int icon = com.dalritro.pipi.wallpaper.R.id.icon;
        public static final int title = com.dalritro.pipi.wallpaper.R.id.title;
        public static final int sub_title = com.dalritro.pipi.wallpaper.R.id.sub_title;
        public static final int btn = com.dalritro.pipi.wallpaper.R.id.btn;
    }

    public static final class color {
        public static final int yg_sdk_naive_interction_ad_img_bg = com.dalritro.pipi.wallpaper.R.color.yg_sdk_naive_interction_ad_img_bg;
    }

    public static final class dimen {
        public static final int yg_sdk_ad_style_15_corner = com.dalritro.pipi.wallpaper.R.dimen.yg_sdk_ad_style_15_corner;
    }
}
