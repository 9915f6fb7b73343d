/*
 * Lists the apps the quick-start widgets can open, each with the package to launch, a display name
 * and an icon resource. Each entry here passes only one icon, so its horizontal and vertical icons
 * default to that same resource.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import com.dalritro.pipi.wallpaper.R

/** The apps offered by the quick-start widgets: package, name and icon (square, horizontal and vertical). */
enum class AppEnum(
    val appPackage: String,
    val appName: String,
    val resId: Int,
    val horizontalResId: Int = resId,
    val verticalResId: Int = resId
) {
    /**
     * values() and ordinal follow this declaration order, so WEI_XIN is ordinal 0 and
     * XIAO_HONG_SHU is ordinal 11.
     */
    WEI_XIN("com.tencent.mm", "WeChat", R.mipmap.ic_quick_start_wei_xin),
    ZHI_FU_BAO("com.eg.android.AlipayGphone", "Alipay", R.mipmap.ic_quick_start_zhi_fu_bao),
    WANG_YI_YUN_YIN_YUE("com.netease.cloudmusic", "NetEase Cloud Music", R.mipmap.ic_quick_start_wang_yi_yun_yin_yue),
    KUAI_SHOU("com.smile.gifmaker", "Kuaishou", R.mipmap.ic_quick_start_kuai_shou),
    DOU_YIN("com.ss.android.ugc.aweme", "Douyin", R.mipmap.ic_quick_start_dou_yin),
    MEI_TUAN("com.sankuai.meituan", "Meituan", R.mipmap.ic_quick_start_mei_tuan),
    QQ("com.tencent.mobileqq", "QQ", R.mipmap.ic_quick_start_qq),
    WEI_BO("com.sina.weibo", "Weibo", R.mipmap.ic_quick_start_wei_bo),
    QQ_YIN_YUE("com.tencent.qqmusic", "QQ Music", R.mipmap.ic_quick_start_qq_yin_yue),
    TAO_BAO("com.taobao.taobao", "Taobao", R.mipmap.ic_quick_start_tao_bao),
    E_LE_ME("me.ele", "Ele.me", R.mipmap.ic_quick_start_e_le_me),
    XIAO_HONG_SHU("com.xingin.xhs", "Xiaohongshu", R.mipmap.ic_quick_start_xiao_hong_shu);
}
