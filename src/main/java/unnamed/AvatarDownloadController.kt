/*
 * Decides how an avatar image gets saved, and keeps a current index that registered listeners are
 * told about. requestDownload is the entry point. The pay gate runs only when the avatar has no
 * stored flag, ads may show, the user holds none of the three VIP types checked, and either the
 * channel matches 288 or no free uses remain. Gate success downloads directly, while gate failure
 * loads a reward ad whose load stores the flag and then downloads. In every other case the
 * download starts at once, and a stored per-id flag lets later requests skip the gate.
 */
package unnamed

import android.app.Activity

import com.blankj.utilcode.util.ToastUtils
import unnamed.AvatarIndexListener as DownloadListener
import unnamed.MediaDownloader.Callback as DownloadCallback
import com.dalritro.pipi.wallpaper.avatar.AvatarBean
import com.dalritro.pipi.wallpaper.avatar.dialog.AvatarDownloadDialog
import com.dalritro.pipi.wallpaper.avatar.dialog.AvatarDownloadSuccessDialog
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.utils.media.MediaSaveError
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper

class AvatarDownloadController {
    /**
     * Current position: setIndex broadcasts a change, while setIndexSilently only stores it.
     */
    private var index = 0
    /**
     * Listeners are called in the order they were added; adding one twice makes it hear each
     * change twice, and remove takes out only the first match.
     */
    private val listeners: MutableList<DownloadListener> = ArrayList()

    // Remembers per avatar id that the reward ad was watched
    private fun saveDownloadFlag(bean: AvatarBean) {
        AppPrefs.store.put(StringDecoder.decode("") + bean.id, true)
    }

    /**
     * Example: with ads allowed, no VIP type, no match for channel 288 and free uses still left,
     * this returns false, so no gate is shown.
     */
    private fun shouldShowDownloadAd(): Boolean {
        if (!AdManager.canShowAd()) return false
        val config = MainConfigHelper
        if (config.isVipTypeOne() || config.isVipTypeTwo() || config.isTypeThreeVip()) return false
        return config.matchesChannel(288) || !WallPaperModuleHelper.hasFreeUsesLeft()
    }

    /**
     * Reads the key that saveDownloadFlag writes and defaults to false, so an avatar that was
     * never flagged counts as not downloaded.
     */
    private fun isDownloaded(bean: AvatarBean): Boolean {
        return AppPrefs.store.getBoolean(StringDecoder.decode("") + bean.id, false)
    }

    private fun downloadAvatar(activity: Activity, bean: AvatarBean, helper: EventHelper) {
        // A null previewImage becomes an empty URL that is still handed to the downloader rather
        // than stopping here.
        val url = bean.previewImage ?: ""
        LoadingDialogManager.show(StringDecoder.decode(""), activity)
        MediaDownloader.download(activity, url, object : DownloadCallback {
            override fun onSuccess() {
                LoadingDialogManager.dismiss()
                AvatarDownloadDialog.dismissCurrent()
                // Only a successful save lowers the stored count; an error leaves it unchanged.
                WallPaperModuleHelper.decrementStoredCount()
                val dialog = AvatarDownloadSuccessDialog(activity, helper)
                DialogHelper.DialogBuilder(activity)
                    .setContent(dialog)
                    .show()
            }

            override fun onError(e: MediaSaveError) {
                LoadingDialogManager.dismiss()
                ToastUtils.showShort(StringDecoder.decode(""))
            }
        })
    }

    private fun showRewardAd(activity: Activity, bean: AvatarBean, helper: EventHelper) {
        // The progress bar is removed when the ad closes or fails, not when it loads.
        MainConfigHelper.showProgressBar(activity = activity)
        val ad = AdSlot2.AdSlotBuilder(AdTag.AD_44037)
            .setAutoShow()
            .setListener(object : AdEventListener() {
                override fun onAdLoaded(slot: AdSlot2) {
                    // The flag is stored before the download starts, so it stays set even if the
                    // download then fails.
                    saveDownloadFlag(bean)
                    downloadAvatar(activity, bean, helper)
                }

                override fun onAdShown(slot: AdSlot2) {}

                override fun onAdClosed(slot: AdSlot2) {
                    MainConfigHelper.removeProgressBar(activity)
                }

                override fun onAdFailed(slot: AdSlot2) {
                    MainConfigHelper.removeProgressBar(activity)
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
            })
            .build()
        ad.loadAd(activity)
    }

    fun requestDownload(activity: Activity, bean: AvatarBean, helper: EventHelper) {
        // Both conditions must hold for the gate; a flagged avatar or a false ad check goes
        // straight to the download.
        if (shouldShowDownloadAd() && !isDownloaded(bean)) {
            WallPaperModuleHelper.handlePayGate(activity, helper, object : PayCallback<Int, Int> {
                override fun onSuccess(result: Int) {
                    downloadAvatar(activity, bean, helper)
                }

                override fun onFailure(result: Int) {
                    showRewardAd(activity, bean, helper)
                }
            })
        } else {
            downloadAvatar(activity, bean, helper)
        }
    }

    fun getIndex(): Int = index

    /**
     * Every listener is called synchronously on the caller's thread, even when the new value
     * equals the old one.
     */
    fun setIndex(i: Int) {
        index = i
        for (listener in listeners) {
            listener.onIndexChanged(i)
        }
    }

    fun setIndexSilently(i: Int) {
        index = i
    }

    fun addListener(listener: DownloadListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: DownloadListener) {
        listeners.remove(listener)
    }
}
