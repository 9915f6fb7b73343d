package com.dalritro.pipi.wallpaper.qrcode.detail.vm

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ImageUtils
import com.dalritro.pipi.wallpaper.qrcode.detail.view.WallpaperQRContainer
import com.dalritro.pipi.wallpaper.qrcode.list.bean.QRCodeWpBean
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.EventTracker
import unnamed.MainConfigHelper
import java.io.File

/**
 * State and work of the QR-code wallpaper detail page: the wallpaper shown, the picked QR image, the
 * container's state across re-creation, and the rendering of the wallpaper with its QR code into a file.
 */
class QRCodeWpDetailVM : ViewModel() {

    /** The outcome of saving the rendered wallpaper: the file written, or none. */
    class SaveResult(private val path: String?) {
        fun isSuccess(): Boolean = !path.isNullOrEmpty()

        /** The saved file, which the set-wallpaper dialog applies. */
        fun wallpaperType(): String = path ?: ""
    }

    var bean: QRCodeWpBean? = null

    /** Result of [saveQrImage] (saving to the album). */
    val saveResult = MutableLiveData<SaveResult>()

    private var selectedMedia: LocalMedia? = null
    private var containerState: WallpaperQRContainerState? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun getSelectedMedia(): LocalMedia? = selectedMedia

    fun setSelectedMedia(media: LocalMedia) {
        selectedMedia = media
    }

    /** The cropped QR image is in the container now. */
    fun onImageSelected() {
        trackEvent("qrcode_selected", "", PAGE)
    }

    /** After the wallpaper was set, the next QR image starts from a new pick. */
    fun resetSelection() {
        selectedMedia = null
    }

    fun saveState(container: WallpaperQRContainer) {
        containerState = container.viewState
    }

    fun restoreState(container: WallpaperQRContainer) {
        containerState?.let { container.viewState = it }
    }

    /** Whether setting or saving needs the user to watch an ad first: everyone but VIP users. */
    fun isSetAllowed(): Boolean = !MainConfigHelper.hasAnyVipFlag()

    /** Draws the container (wallpaper with its QR code) into a bitmap; call on the main thread. */
    fun saveWallpaperCache(container: WallpaperQRContainer): Bitmap {
        val bitmap = Bitmap.createBitmap(maxOf(1, container.width), maxOf(1, container.height), Bitmap.Config.ARGB_8888)
        container.draw(Canvas(bitmap))
        return bitmap
    }

    /** Renders with [render] and writes the picture to the app's cache, for setting it as wallpaper. */
    suspend fun cacheAndSave(context: Context, render: () -> Bitmap): SaveResult {
        val bitmap = render()
        val file = File(context.cacheDir, "qrcode_wallpaper_" + (bean?.id ?: 0) + ".png")
        val saved = withContext(Dispatchers.IO) { ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG) }
        return SaveResult(if (saved) file.absolutePath else null)
    }

    /** Renders the container and saves the picture to the album; the outcome comes in [saveResult]. */
    fun saveQrImage(container: WallpaperQRContainer) {
        val bitmap = saveWallpaperCache(container)
        scope.launch {
            val file = withContext(Dispatchers.IO) { ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG) }
            saveResult.value = SaveResult(file?.absolutePath)
        }
    }

    fun trackClick(actionType: String, module: String) {
        EventTracker.trackEvent(
            PAGE,
            EventTracker.buildEventParams(
                page = PAGE,
                ckModule = module,
                actionType = actionType,
                contentId = (bean?.id ?: 0).toString()
            )
        )
    }

    fun trackEvent(operate: String, fromTid: String, page: String) {
        EventTracker.trackEvent(
            PAGE,
            EventTracker.buildEventParams(
                page,
                "",
                operate = operate,
                fromTid = fromTid,
                wallpaperId = (bean?.id ?: 0).toString()
            )
        )
    }

    override fun onCleared() {
        scope.cancel()
    }

    companion object {
        private const val PAGE = "qrcode_wallpaper_detail"
    }
}
