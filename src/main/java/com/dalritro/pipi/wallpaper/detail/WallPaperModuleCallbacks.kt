package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.detail.elment.DownloadSuccessHintDialog
import com.dalritro.pipi.wallpaper.detail.elment.SettingSuccessfulDialog
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.json.JSONObject
import unnamed.AdEventListener
import unnamed.AdSlot2
import unnamed.JsonRequests
import unnamed.DialogHelper
import unnamed.ExecInfoProvider
import unnamed.LoadingDialogManager
import unnamed.PayCallback
import unnamed.RecommendClickListener
import unnamed.StatCallback

// The callbacks that WallPaperModuleHelper hands to its dialogs, downloads, ads and requests.

/** The open-VIP dialog closed: 1 means the user became VIP, so the action goes on; anything else stops it. */
class OpenVipCallback1(private val j: PayCallback<Int, Int>) : (Int) -> Unit {
    override fun invoke(result: Int) {
        if (result == 1) j.onSuccess(0) else j.onFail(result)
    }
}

class OpenVipCallback2(private val j: PayCallback<Int, Int>) : (Int) -> Unit {
    override fun invoke(result: Int) {
        if (result == 1) j.onSuccess(0) else j.onFail(result)
    }
}

class OpenVipCallback3(private val j: PayCallback<Int, Int>) : (Int) -> Unit {
    override fun invoke(result: Int) {
        if (result == 1) j.onSuccess(0) else j.onFail(result)
    }
}

/** The set-success dialog closed without a choice: the recommendations follow. */
class SettingCallback(
    private val activity: Activity,
    private val scene: SetSuccessScene,
    private val p: ExecInfoProvider?
) : SettingSuccessfulDialog.CloseCallback {
    override fun close() {
        if (activity.isFinishing || p !is BaseBean || activity !is FragmentActivity) return
        WallPaperModuleHelper.showSetSuccessRecommendDialog(activity, scene, p)
    }
}

/** A recommendation after a set was chosen: its detail page opens. */
class RecommendClickCallback(private val activity: Activity, private val scene: SetSuccessScene) : RecommendClickListener {
    override fun onRecommendClick(bean: BaseBean, option: String) {
        if (activity is FragmentActivity) WallPaperModuleHelper.openDetailForScene(activity, bean, scene, option)
    }
}

/** Download for setting: the wallpaper is applied once its file is in place. */
class DownloadCallback(
    private val activity: Activity,
    private val requestCode: Int,
    private val viewHolder: BaseViewHolder?
) : unnamed.DownloadCallback<WallPaperBean> {
    override fun onProgress(progress: Int, max: Int) {}

    override fun onSuccess(t: WallPaperBean) {
        hideProgress()
        if (!activity.isFinishing) WallPaperModuleHelper.applyWallpaper(t, activity, requestCode)
    }

    override fun onError() {
        hideProgress()
        ToastUtils.showShort(R.string.p7_download_failed)
    }

    private fun hideProgress() {
        viewHolder?.itemView?.findViewById<RelativeLayout>(R.id.rlProgress)?.visibility = View.GONE
    }
}

/** The download to the gallery was recorded: the success hint shows. */
class WallpaperClickCallback(
    private val activity: Activity,
    private val type: Int,
    private val bean: WallPaperBean
) : StatCallback {
    override fun onResult(data: JSONObject?) {
        if (activity.isFinishing) return
        DialogHelper.DialogBuilder(activity)
            .setView(DownloadSuccessHintDialog(activity, type, bean))
            .show()
    }
}

/** The set of a wallpaper was recorded. */
class SetSuccessRecordCallback(private val p: ExecInfoProvider, private val scene: SetSuccessScene) : StatCallback {
    override fun onResult(data: JSONObject?) {}
}

class SetSuccessCallback(private val p: ExecInfoProvider) : StatCallback {
    override fun onResult(data: JSONObject?) {}
}

/** Answers of the record requests, handed on to the caller's StatCallback. */
class EventCallback(private val callback: StatCallback?) : JsonRequests.JsonCallback {
    override fun onSuccess(jsonObject: JSONObject?) {
        callback?.onResult(jsonObject ?: JSONObject())
    }

    override fun onFailure(jsonObject: JSONObject?) {
        callback?.onResult(null)
    }
}

class RecordCallback(private val callback: StatCallback?, private val type: Int, private val id: Int) : JsonRequests.JsonCallback {
    override fun onSuccess(jsonObject: JSONObject?) {
        callback?.onResult(jsonObject ?: JSONObject())
    }

    override fun onFailure(jsonObject: JSONObject?) {
        callback?.onResult(null)
    }
}

class StatRequestCallback(private val type: Int, private val id: Int) : JsonRequests.JsonCallback {
    override fun onSuccess(jsonObject: JSONObject?) {}

    override fun onFailure(jsonObject: JSONObject?) {}
}

/** The reward ad before an action: the action runs once the ad is closed, failed or skipped. */
class AdLoadCallback(private val function: () -> Unit) : AdEventListener() {
    private var done = false

    private fun finish() {
        LoadingDialogManager.dismiss()
        if (!done) {
            done = true
            function()
        }
    }

    override fun onAdLoaded(slot: AdSlot2) {
        LoadingDialogManager.dismiss()
    }

    override fun onAdClosed(slot: AdSlot2) {
        finish()
    }

    override fun onAdFailed(slot: AdSlot2) {
        finish()
    }
}

/** The single pay closed: paid goes on; not paid falls back to the free or VIP way. */
class SinglePayCallback(
    private val activity: Activity,
    private val helper: com.dalritro.pipi.wallpaper.base.EventHelper,
    private val j: PayCallback<Int, Int>
) : PayCallback<Int, Int> {
    override fun onSuccess(result: Int) {
        j.onSuccess(result)
    }

    override fun onFailure(result: Int) {
        if (activity.isFinishing) j.onFail(result) else WallPaperModuleHelper.requestFreeAccess(activity, helper, j)
    }
}
