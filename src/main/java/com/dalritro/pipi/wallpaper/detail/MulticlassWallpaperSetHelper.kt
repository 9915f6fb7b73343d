/*
 * Keeps a list of video wallpapers in SharedPreferences, downloads them, and installs them as the
 * live video wallpaper. setMultiWallpaper drives the flow: downloadAndSet downloads the files,
 * ensureLocalFiles attaches each local path and writes the list as JSON, and startVideoWallpaper
 * switches the service to multi-class mode. It then either asks the running service to play or
 * opens the system wallpaper chooser. addWallpaper appends to the saved list, capped at ten
 * entries. The auto-set flag and the auto mode are stored under separate preference keys.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.core.AutoMode
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.home.bean.LocalPathBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import unnamed.DownloadTask
import unnamed.ForegroundAdTracker
import unnamed.StringDecoderFacade
import unnamed.WallpaperListHolder

/**
 * 多类别 视频壁纸 设置器
 */
object MulticlassWallpaperSetHelper {

    /** 本地多类别视频壁纸 的 key */
    private val multiWallpaperKey = StringDecoderFacade.decodeString("")
    /**
     * Preference key for the boolean read by isAutoSetEnabled.
     */
    private val autoSetEnabledKey = StringDecoderFacade.decodeString("")
    private val autoModeKey = StringDecoderFacade.decodeString("")

    /**
     * 获取 本地保存的 多类别视频壁纸
     */
    fun getSavedMultiWallpaper(): WallpaperListHolder? {
        // An absent key gives an empty string, so a missing list and a JSON string that cannot be
        // parsed both return null.
        val json = SPUtils.getInstance().getString(multiWallpaperKey)
        return if (TextUtils.isEmpty(json)) {
            null
        } else {
            try {
                GsonUtils.fromJson<WallpaperListHolder>(json, WallpaperListHolder::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * 设置 多 类别视频壁纸
     */
    fun setMultiWallpaper(activity: Activity, wallpapers: WallpaperListHolder) {
        // An empty list starts no download and overwrites nothing that is saved.
        if (wallpapers.wallpapers.isEmpty()) {
            return
        }

        // 1. 下载
        Tag.logAndToast(StringDecoderFacade.decodeString(""))
        // Each step runs inside the previous step's callback, so saving happens only after the
        // download reports 200, and the wallpaper is set only after every file is confirmed on
        // disk.
        downloadAndSet(activity, wallpapers) {
            // 2. 设置 视频的 本地 路径
            Tag.logAndToast(StringDecoderFacade.decodeString(""))
            saveAndCallback(wallpapers) {
                Tag.logAndToast(StringDecoderFacade.decodeString(""))
                // 3. 设置成壁纸
                startVideoWallpaper(activity)
            }
        }
    }

    /**
     * 设置 自动模式
     */
    fun setAutoMode(mode: AutoMode) {
        // These integers must match the mapping in getAutoMode, or a saved mode will read back as
        // a different one.
        val enum = when (mode) {
            AutoMode.DOUBLE_CLICK -> 0
            AutoMode.ONE_HOUR -> 1
            AutoMode.SIX_HOUR -> 2
            AutoMode.TEN_HOUR -> 3
        }
        SPUtils.getInstance().put(autoModeKey, enum)
    }

    /**
     * 添加壁纸数据
     */
    fun addWallpaper(activity: Activity, wallPaperBean: WallPaperBean) {
        val  fp = getSavedMultiWallpaper()
        val newList = fp?.wallpapers ?: arrayListOf()
        // For example, with 9 saved entries the new one is added at index 9 and the list is
        // re-downloaded. With 10 entries, nothing is changed and the page is opened instead.
        if (newList.size >= 10) {
            // 已满 10 个时打开多类别壁纸页面
            MulticlassWallpaperAct.launchWithBean(activity, wallPaperBean)
        } else {
            newList.add(wallPaperBean)
            val wallpapers = WallpaperListHolder().apply {
                // Points the index at the entry just appended.
                this.index = newList.size - 1
                this.wallpapers = newList
            }
            setMultiWallpaper(activity, wallpapers)

        }
    }

    /**
     * 是否设置
     */
    fun isAutoSetEnabled(): Boolean {
        // Defaults to true when the flag has never been written.
        return SPUtils.getInstance().getBoolean(autoSetEnabledKey, true)
    }

    /**
     * 获取 自动模式
     */
    fun getAutoMode(): AutoMode {
        val int = SPUtils.getInstance().getInt(autoModeKey, 0)
        // Any stored value outside 0–3 falls back to DOUBLE_CLICK, the same as the default.
        val autoMode = when (int) {
            0 -> AutoMode.DOUBLE_CLICK
            1 -> AutoMode.ONE_HOUR
            2 -> AutoMode.SIX_HOUR
            3 -> AutoMode.TEN_HOUR
            else -> AutoMode.DOUBLE_CLICK
        }
        return autoMode
    }
    fun setAutoSetEnabled(enable: Boolean) {
        SPUtils.getInstance().put(autoSetEnabledKey, enable)
    }

    /**
     * 开始视频壁纸
     */
    private fun startVideoWallpaper(activity: Activity) {
        // Multi-class mode is set before either branch, so an already running service also picks
        // it up.
        VideoWallpaperService.setMulticlassMode()
        if (WallPaperModuleHelper.isVideoWallpaperActive(activity)) {
            VideoWallpaperService.requestPlay(activity)
        } else {
            setVideoWallpaper(activity)
        }
    }

    /**
     * 设置视频壁纸
     */
    private fun setVideoWallpaper(activity: Activity) {
        val intent = Intent(StringDecoderFacade.decodeString("")).apply {
            val componentName = ComponentName(activity, VideoWallpaperService::class.java)
            putExtra(StringDecoderFacade.decodeString(""), componentName)
        }
        try {
            ForegroundAdTracker.enableLaunchAd()
            // If the chooser cannot be started, the exception is caught and the activity's result
            // is set to RESULT_OK instead.
            activity.startActivityForResult(intent, 50005)
        } catch (e: Exception) {
            e.printStackTrace()
            activity.setResult(Activity.RESULT_OK)
        }
    }

    /**
     * 下载 并设置 壁纸
     */
    private fun downloadAndSet(
        activity: Activity,
        wallpapers: WallpaperListHolder,
        downloadedCallback: () -> Unit
    ) {
        DownloadTask(activity, wallpapers.wallpapers) {
            // Status codes other than 200 and 500 are ignored, so the flow simply stops.
            when (it) {
                // 全部下载完成
                200 -> downloadedCallback()
                // 下载失败
                500 -> ToastUtils.showShort(StringDecoderFacade.decodeString(""))
            }
        }.start()
    }

    /**
     * 本地保存 壁纸本地路径
     */
    private fun saveAndCallback(wallpapers: WallpaperListHolder, savedCall: () -> Unit) {
        // If any file is missing, nothing is persisted and the wallpaper is not set. No message is
        // shown for this case.
        if (ensureLocalFiles(wallpapers)) {
            Tag.logAndToast(StringDecoderFacade.decodeString(""))
            savedCall()
        }
    }

    /**
     * 确保 本地文件存在
     */
    private fun ensureLocalFiles(wallpapers: WallpaperListHolder): Boolean {
        var flag = true
        wallpapers.wallpapers.forEach { wallpaper ->
            val path = WallPaperModuleHelper.getWallpaperFilePath(MainApplication.instance, wallpaper)
            val localPathBean = LocalPathBean(path)
            // Once flag becomes false it stays false. For example, with three wallpapers where
            // only the second file is missing, the first and third still get localPathBean
            // assigned, but the method returns false and writes nothing.
            flag = if (File(localPathBean.path).exists()) {
                wallpaper.localPathBean = localPathBean
                flag
            } else {
                false
            }
        }
        return if (flag) {
            // Serialization happens only after every path has been assigned.
            val json = GsonUtils.toJson(wallpapers)
            SPUtils.getInstance().put(multiWallpaperKey, json)
            true
        } else false
    }

}
