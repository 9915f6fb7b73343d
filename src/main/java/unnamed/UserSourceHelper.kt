/*
 * Fetches user-source material on first launch and keeps its wallpapers in singleton state that
 * later calls read. startWithCallback starts the flow and stores the callback, which fires once
 * the request succeeds or fails; on other launches it fires at once. A successful result with
 * wallpapers tracks an event and fills the list; any other outcome sends the unlock event instead.
 * showAttributionDialog then consumes the list, so hasWallPapers and openDetail see it empty
 * afterwards.
 */
package unnamed

import android.app.Activity

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.bootstrap.AttributionNewbieBootstrapDialog
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.launcher.UserSourceMaterialBean

import org.json.JSONObject

object UserSourceHelper {

    /**
     * Stored only on first launch and never cleared after it fires.
     */
    private var finishCallback: OnFinishCallback? = null

    private var userSourceMaterial: UserSourceMaterialBean? = null

    /**
     * Filled only by a successful load and emptied only by showAttributionDialog.
     */
    private var wallPapers = ArrayList<WallPaperBean>()

    fun interface OnFinishCallback {
        fun onFinish()
    }


    private fun loadUserSource() {
        val eventReporter = EventReporter()
        eventReporter.requestUserSource(object : JsonRequests.JsonCallback {
            override fun onSuccess(jsonObject: JSONObject?) {
                // A null response leaves userSourceMaterial null, which falls through to the
                // unlock event below.
                userSourceMaterial = jsonObject?.let {
                    val wallpaperJson = it.optString(StringDecoderFacade.decodeString(""))
                    GsonUtils.fromJson(
                        wallpaperJson,
                        UserSourceMaterialBean::class.java
                    )
                }
                if (userSourceMaterial != null && userSourceMaterial!!.wps.size > 0) {
                    EventTracker.trackEvent(
                        StringDecoderFacade.decodeString(""),
                        EventTracker.copy(
                            click = StringDecoderFacade.decodeString(""),
                            show = StringDecoderFacade.decodeString(""),
                            installSource = StringDecoderFacade.decodeString(""),
                            adScene = StringDecoderFacade.decodeString(""),
                            app_id = userSourceMaterial?.mediaID.toString()
                        )
                    )
                    // Appends to whatever the list already holds rather than replacing it.
                    wallPapers.addAll(userSourceMaterial!!.wps)
                } else {
                    sendUnlockEvent()
                }
                // Runs after both branches, so the caller continues whether or not wallpapers
                // arrived.
                finishCallback?.onFinish()
            }

            override fun onFailure(jsonObject: JSONObject?) {
                sendUnlockEvent()
                finishCallback?.onFinish()
            }
        })
    }


    fun hasWallPapers() = wallPapers.size > 0

    fun openDetail(activity: Activity) {
        // Opens the detail screen on the whole list starting at index 0; an empty list opens
        // nothing.
        if (wallPapers.size > 0) {
            DetailPresenter.DetailLauncher.open(
                activity,
                DetailArgs(wallPapers, 0),
                pageTag = PageTag.UNKNOWN,
                type = 0
            )
        }
    }

    fun startWithCallback(callback: OnFinishCallback) {
        if (MainConfigHelper.isFirstLaunch()) {
            finishCallback = callback
            loadUserSource()
        } else {
            // Not first launch: the callback runs synchronously and no request is made.
            callback.onFinish()
        }
    }

    fun showAttributionDialog(
        activity: Activity,
        listener: AttributionNewbieBootstrapDialog.Listener,
    ) {
        if (wallPapers.size > 0) {
            val id = wallPapers[0].id
            AttributionNewbieBootstrapDialog.show(
                activity, id, listener
            )
            // Swapping in a new empty list makes this one-shot: later calls, hasWallPapers and
            // openDetail all see no wallpapers.
            wallPapers = ArrayList()
        }
    }

    /**
     * Sent when the load fails, yields null or has no wallpapers.
     */
    private fun sendUnlockEvent() {
        EventTracker.trackEvent(
            StringDecoderFacade.decodeString(""),
            EventTracker.copy(
                click = StringDecoderFacade.decodeString(""),
                show = StringDecoderFacade.decodeString(""),
                installSource = StringDecoderFacade.decodeString(""),
                adScene = StringDecoderFacade.decodeString("")
            )
        )
    }

}
