/*
 * Builds the app lists for the bottom swipe-up module from the AppEnum entries. There are two
 * forms: QuickStartAppBean for display and QuickStartApp4DbBean for storage. Each form comes
 * either as the full list or filtered to a fixed default set of packages. Output always follows
 * AppEnum declaration order. The object also derives a per-column widget size from a dimension
 * chosen by category, and maps a widget category to an integer code.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import android.content.Context
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getDimensionPixelSizeOf
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartApp4DbBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import unnamed.StringDecoderFacade
import unnamed.WidgetEntity

/**
 * 负责组件的尺寸计算以及快捷启动应用列表的生成
 */
object QuickStartWidgetHelper {
    /**
     * 底部上滑模块中的应用列表集合
     */
    fun getAppBeanList(): ArrayList<QuickStartAppBean> {
        val appLst = ArrayList<QuickStartAppBean>()
        for (item in AppEnum.values()) {
            // Only the package, name and resId vary per entry; the null and empty-string arguments
            // are the same for every bean.
            appLst.add(QuickStartAppBean(item.appPackage, item.appName, null, "", item.resId))
        }
        return appLst
    }

    /**
     * 获取默认：底部上滑模块中的应用列表集合
     */
    fun getDefaultBarAppList(): ArrayList<QuickStartAppBean> {

        // Entries are matched by package string only, so reordering this list does not change the
        // result, and any enum entry sharing one of these packages also passes.
        val listDefApp = mutableListOf(
            AppEnum.WEI_XIN.appPackage,
            AppEnum.ZHI_FU_BAO.appPackage,
            AppEnum.WANG_YI_YUN_YIN_YUE.appPackage,
            AppEnum.KUAI_SHOU.appPackage,
            AppEnum.DOU_YIN.appPackage,
            AppEnum.MEI_TUAN.appPackage,
            AppEnum.QQ.appPackage,
            AppEnum.WEI_BO.appPackage,
            AppEnum.QQ_YIN_YUE.appPackage,
            AppEnum.TAO_BAO.appPackage,
            AppEnum.E_LE_ME.appPackage,
        )

        val appLst = ArrayList<QuickStartAppBean>()
        // The sequence filters and maps lazily. toList materialises the result before addAll
        // copies it into the returned ArrayList.
        appLst.addAll(AppEnum.values().asSequence().filter {
            listDefApp.contains(it.appPackage)
        }.map {
            QuickStartAppBean(it.appPackage, it.appName, null, "", it.resId)
        }.toList())

        return appLst
    }

    /**
     * 数据库用的：底部上滑模块中的应用列表集合
     */
    fun getAppDbBeanList(): ArrayList<QuickStartApp4DbBean> {
        val appLst = ArrayList<QuickStartApp4DbBean>()
        for (item in AppEnum.values()) {
            appLst.add(QuickStartApp4DbBean(item.appPackage, item.appName, "", item.resId))
        }
        return appLst
    }

    /**
     * 数据库用的：获取默认底部上滑模块中的应用列表集合
     */
    fun getDefaultBarWidgetList(): List<QuickStartApp4DbBean> {

        val listDefApp = mutableListOf(
            AppEnum.WEI_XIN.appPackage,
            AppEnum.ZHI_FU_BAO.appPackage,
            AppEnum.WANG_YI_YUN_YIN_YUE.appPackage,
            AppEnum.KUAI_SHOU.appPackage,
            AppEnum.DOU_YIN.appPackage,
            AppEnum.MEI_TUAN.appPackage,
            AppEnum.QQ.appPackage,
            AppEnum.WEI_BO.appPackage,
            AppEnum.QQ_YIN_YUE.appPackage,
            AppEnum.TAO_BAO.appPackage,
            AppEnum.E_LE_ME.appPackage,
        )

        val appLst = AppEnum.values().asSequence().filter {
            listDefApp.contains(it.appPackage)
        }.map {
            // Unlike getAppDbBeanList, this default variant also carries horizontalResId and
            // verticalResId into each bean.
            QuickStartApp4DbBean(
                it.appPackage,
                it.appName,
                "",
                it.resId,
                it.horizontalResId,
                it.verticalResId
            )
        }.toList()

        return appLst
    }

    /**
     * 计算组件的宽高平均数值
     * @param widget 组件
     */
    fun getWidgetSize(
        context: Context,
        widget: WidgetEntity,
        extrasCol: Int,
        padding: Int = 0,
        space: Int = 0
    ): Int {
        val code = widget.category
        // Two category values select pipi_dp_305; every other category, including an unmatched
        // one, selects pipi_dp_140.
        var dimExt = 0
        if (code == StringDecoderFacade.decode("")
            || code == StringDecoderFacade.decode("")
        ) {
            dimExt = getDimensionPixelSizeOf(context, R.dimen.pipi_dp_305)
        } else {
            dimExt = getDimensionPixelSizeOf(context, R.dimen.pipi_dp_140)
        }

        // This is integer division, so any remainder is dropped. For example, a dimension of 420
        // px with extrasCol 3 gives 140, and 421 px also gives 140. An extrasCol of 0 throws
        // ArithmeticException.
        return dimExt / extrasCol
    }

    /**
     * 根据组件类型返回对应的数值，未匹配到时返回4
     */
    fun getWidgetTypeCode(widget: WidgetEntity): Int {
        // Branches are tested top to bottom and the first equal value wins. A category matching
        // none of them falls to else and gets 4, the same as the first branch.
        return when (widget.category) {
            StringDecoderFacade.decode("") -> 4
            StringDecoderFacade.decode("") -> 7
            StringDecoderFacade.decode("") -> 2
            else -> 4
        }
    }
}
