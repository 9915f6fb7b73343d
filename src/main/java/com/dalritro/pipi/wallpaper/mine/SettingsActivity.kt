/*
 * Settings screen with entries for about, cache cleaning, logout, policy and a sensitive-content
 * checkbox. initData must run first: it fills cachePath, which both the size label and the clean
 * action read. Work on files is wrapped in runCached, and the UI is updated afterwards with
 * runOnUiThread. Cleaning empties the cache directory and the download cache, then measures the
 * size again. Logout hides its own button and posts UserInfoEvent2(isLogin = false) on the default
 * EventBus. The logout button's first visibility comes from MainConfigHelper.hasWallpaperInfo.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.expand.runCached
import com.dalritro.pipi.wallpaper.base.utils.GeneralDialog
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper

import org.greenrobot.eventbus.EventBus

import unnamed.DeviceInfoReporter
import unnamed.DialogHelper
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade
import unnamed.UserInfoEvent2

class SettingsActivity : BaseActivity() {
    /**
     * Empty until initData sets it from WallPaperModuleHelper, so a size check or a clean before
     * that would use an empty path.
     */
    var cachePath:String = ""

    /**
     * 加载缓存文件大小
     */
    private fun setCacheFileSize(){
        // FileUtils.getSize returns a display string, which is passed straight into the label
        // through runOnUiThread.
        runCached {
            var size = FileUtils.getSize(cachePath)
            runOnUiThread {
                findViewById<TextView>(R.id.tvCleanAbleSize).text = size
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_settings_activity
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tvTitle).text = StringDecoderFacade.decode("")
    }

    override fun initEvent() {
        super.initEvent()
        //关于
        findViewById<RelativeLayout>(R.id.rlSettingAbout).setOnClickListener {
            startActivity(Intent(this, AboutAct::class.java))
        }
        //清理缓存
        findViewById<RelativeLayout>(R.id.rlSettingClean).setOnClickListener {
            DialogHelper.DialogBuilder(this)
                .setDialog(
                    GeneralDialog(this)
                        .setTitle(StringDecoderFacade.decode(""))
                        .setContent(StringDecoderFacade.decode(""))
                        .setListener(object : GeneralDialog.GeneralDialogListener {
                            override fun rightClick() {
                                runCached {
                                    // Only the result of deleting the directory decides which
                                    // toast shows and whether the size label is refreshed.
                                    var isOK = FileUtils.deleteAllInDir(cachePath)
                                    DownloadHelper.clearDownloadCache()
                                    runOnUiThread {
                                        if (isOK) {
                                            ToastUtils.showShort(StringDecoderFacade.decode(""))
                                            // Measures the size again so the label shows what is
                                            // left after deletion.
                                            setCacheFileSize()
                                        } else {
                                            ToastUtils.showShort(StringDecoderFacade.decode(""))
                                        }
                                    }
                                }
                            }
                            override fun leftClick() {
                            }
                        })
                )
                .show()
        }
        //退出登录
        findViewById<TextView>(R.id.tvSettingQuit).setOnClickListener {
            DialogHelper.DialogBuilder(this)
                .setDialog(
                    GeneralDialog(this)
                        .setTitle(StringDecoderFacade.decode(""))
                        .setContent(StringDecoderFacade.decode(""))
                        .setListener(object : GeneralDialog.GeneralDialogListener {
                            override fun rightClick() {
                                // Hides the button at once and tells every subscriber of the
                                // default EventBus that the user is now logged out.
                                findViewById<TextView>(R.id.tvSettingQuit).visibility = View.GONE
                                EventBus.getDefault().post(
                                    UserInfoEvent2(
                                        isLogin = false
                                    )
                                )
                            }
                            override fun leftClick() {
                            }
                        })
                )
                .show()
        }
        //隐私协议
        findViewById<RelativeLayout>(R.id.rlSettingPolicy).setOnClickListener {
            DeviceInfoReporter.reportBasicInfo(this)
        }
        //显示敏感 敏感的条目
        findViewById<CheckBox>(R.id.cbSettingSpecial).setOnClickListener {
            // The click has already toggled the box, so an unchecked box here means the user tried
            // to turn it off. The box is forced back on, and the dialog decides. Turning it on
            // needs no confirmation.
            if (!findViewById<CheckBox>(R.id.cbSettingSpecial).isChecked) {
                findViewById<CheckBox>(R.id.cbSettingSpecial).isChecked = true
                DialogHelper.DialogBuilder(this@SettingsActivity)
                    .setDialog(
                        GeneralDialog(this@SettingsActivity)
                            .setMode(GeneralDialog.Mode.LEFT.name)
                            .setTitle(StringDecoderFacade.decode(""))
                            .setContent(StringDecoderFacade.decode(""))
                            .setListener(object : GeneralDialog.GeneralDialogListener {
                                // Confirming keeps the option on.
                                override fun rightClick() {
                                    findViewById<CheckBox>(R.id.cbSettingSpecial).isChecked = true
                                }

                                // The left button is the only way to turn the option off.
                                override fun leftClick() {
                                    findViewById<CheckBox>(R.id.cbSettingSpecial).isChecked = false
                                }
                            })
                    )
                    .show()
            }
        }
    }

    override fun initData() {
        super.initData()
        // Must be set before setCacheFileSize below, which reads cachePath.
        cachePath = WallPaperModuleHelper.getCacheRootPath(this)
        setCacheFileSize()
        // The logout button shows only when hasWallpaperInfo is true; otherwise it stays hidden.
        var isLogin = MainConfigHelper.hasWallpaperInfo()
        if (isLogin) {
            findViewById<TextView>(R.id.tvSettingQuit).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvSettingQuit).visibility = View.GONE
        }
    }

}
