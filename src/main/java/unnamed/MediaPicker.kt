package unnamed

import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * The media picker of the theme, widget and QR pages, on PictureSelector: the builder collects the
 * choices, [forResult] opens the picker and hands the picked media to the listener. Thumbnails load with
 * Glide whatever image loader is handed in. Pictures are cropped by the crop callback when one is set;
 * there is no compression engine in the build, so the compress choices leave the files as they are.
 */
class MediaPicker private constructor(private val selector: PictureSelector) {

    companion object {
        @JvmStatic fun with(fragment: Fragment) = MediaPicker(PictureSelector.create(fragment))
        @JvmStatic fun create(context: Context) = MediaPicker(PictureSelector.create(context))
    }

    private var mimeType = SelectMimeType.ofImage()
    private var maxCount = 1
    private var minCount = 0
    private var camera = false
    private var maxFileSizeKb = 0L
    private var spanCount = 0
    private var selectionMode = 0
    private var cropEngine: CropFileEngine? = null

    fun mediaType(type: Int) = apply { mimeType = type }
    fun maxSelectNum(count: Int) = apply { maxCount = count }
    fun maxCount(count: Int) = maxSelectNum(count)
    fun minSelectNum(count: Int) = apply { minCount = count }
    fun isCamera(show: Boolean) = apply { camera = show }
    fun showCamera(show: Boolean) = isCamera(show)
    fun maxFileSize(kb: Long) = apply { maxFileSizeKb = kb }
    fun columnCount(count: Int) = apply { spanCount = count }
    fun selectionMode(mode: Int) = apply { selectionMode = mode }
    fun imageLoader(loader: Any?) = this
    fun imageEngine(loader: Any?) = this
    fun isCompress(compress: Boolean) = this
    fun compress(compress: Boolean) = this
    fun minimumCompressSize(kb: Long) = this
    fun enableVideoCrop(crop: Boolean) = this
    fun isEnableCrop(crop: Boolean) = this
    fun enableCrop(crop: Boolean) = this
    fun showCropFrame(show: Boolean) = this

    /** Crops each picked picture: the picker's fragment, the source, the destination, the data and the request code. */
    fun setCropCallback(crop: (Fragment, Uri, Uri, ArrayList<String>, Int) -> Unit) = apply {
        cropEngine = CropFileEngine { fragment, source, destination, data, requestCode ->
            crop(fragment, source, destination, data, requestCode)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : LocalMedia?> forResult(listener: OnResultCallbackListener<T>) {
        val model = selector.openGallery(mimeType)
            .setImageEngine(MakeNavigator.GlideImageEngine)
            .setMaxSelectNum(maxCount)
            .setMinSelectNum(minCount)
            .isDisplayCamera(camera)
        if (maxFileSizeKb > 0) model.setFilterMaxFileSize(maxFileSizeKb)
        if (spanCount > 0) model.setImageSpanCount(spanCount)
        if (selectionMode > 0) model.setSelectionMode(selectionMode)
        cropEngine?.let { model.setCropEngine(it) }
        model.forResult(listener as OnResultCallbackListener<LocalMedia>)
    }

    fun <T : LocalMedia?> setOnResultListener(listener: OnResultCallbackListener<T>) = forResult(listener)
}
