/*
 * ARouter provider contract that builds the dynamic-wallpaper detail adapter from a host activity,
 * an optional page name and a video wallpaper controller.
 */
package com.dalritro.pipi.route.service

import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.template.IProvider
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import unnamed.VideoWallpaperController

interface INatureDetailAdapterHelper: IProvider {
    //动态壁纸
    fun getDynamicAdapter(
        mContext: AppCompatActivity,
        pageName: String?,
        mVideoWallpaperController: VideoWallpaperController
    ): BaseDetailAdapter
}
