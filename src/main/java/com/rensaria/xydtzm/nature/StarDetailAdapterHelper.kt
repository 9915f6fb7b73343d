/*
 * An ARouter service, registered under its route path, that gives the nature detail page a
 * StarDetail4DynamicAdapter built from the caller's activity, page name and video controller.
 */
package com.rensaria.xydtzm.nature

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalritro.pipi.route.service.INatureDetailAdapterHelper
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import unnamed.VideoWallpaperController

/**
 * 动态壁纸详情页的适配器由本版本提供（ARouter 服务）
 */
@Route(path = "/app/NatureDetailAdapterHelper")
class StarDetailAdapterHelper : INatureDetailAdapterHelper {
    /**
     * Nothing needs setting up when ARouter initializes the service.
     */
    override fun init(context: Context?) {
    }

    override fun getDynamicAdapter(
        mContext: AppCompatActivity,
        pageName: String?,
        mVideoWallpaperController: VideoWallpaperController
    ): BaseDetailAdapter {
        return StarDetail4DynamicAdapter(mContext, pageName, mVideoWallpaperController)
    }
}
