package unnamed

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * The make screens' first step: the user picks a video or a picture in the media picker, then the
 * callback gets what to make — the request code (video or picture, [MediaRequestCodes]), the maker page to
 * open and the picked media.
 */
object MakeNavigator {

    /** The picked media for a maker page, as the selector screen reads it. */
    interface SelectionResult {
        fun getScene(): Int
        fun getCls(): Class<*>
        fun getArrayList(): ArrayList<LocalMedia>
    }

    /** The picked media for a maker page, as the home tabs read it. */
    interface MakeResult {
        fun getRequestCode(): Int
        fun getTargetClass(): Class<*>
        fun getMediaList(): ArrayList<LocalMedia>
    }

    /** What the user picked (video or picture request), for which maker page. */
    class NavigationResult(
        @get:JvmName("requestCodeValue") val requestCode: Int,
        @get:JvmName("targetClassValue") val targetClass: Class<*>,
        @get:JvmName("mediaListValue") val mediaList: ArrayList<LocalMedia>
    ) : SelectionResult, MakeResult {
        override fun getScene(): Int = requestCode
        override fun getCls(): Class<*> = targetClass
        override fun getArrayList(): ArrayList<LocalMedia> = mediaList
        override fun getRequestCode(): Int = requestCode
        override fun getTargetClass(): Class<*> = targetClass
        override fun getMediaList(): ArrayList<LocalMedia> = mediaList
    }

    /** The picker loads its thumbnails with Glide. */
    internal object GlideImageEngine : ImageEngine {
        override fun loadImage(context: Context, url: String?, imageView: ImageView) {
            Glide.with(context).load(url).into(imageView)
        }

        override fun loadImage(context: Context, imageView: ImageView, url: String?, maxWidth: Int, maxHeight: Int) {
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
        }

        override fun loadAlbumCover(context: Context, url: String?, imageView: ImageView) =
            loadImage(context, url, imageView)

        override fun loadGridImage(context: Context, url: String?, imageView: ImageView) =
            loadImage(context, url, imageView)

        override fun pauseRequests(context: Context) {
            Glide.with(context).pauseRequests()
        }

        override fun resumeRequests(context: Context) {
            Glide.with(context).resumeRequests()
        }
    }

    private fun pick(context: Context, mimeType: Int, listener: OnResultCallbackListener<LocalMedia>) {
        PictureSelector.create(context)
            .openGallery(mimeType)
            .setImageEngine(GlideImageEngine)
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setMaxSelectNum(1)
            .forResult(listener)
    }

    private fun pickFor(context: Context, video: Boolean, target: Class<*>, callback: Callback3<NavigationResult>) {
        val requestCode = if (video) MediaRequestCodes.videoRequest else MediaRequestCodes.imageRequest
        pick(context, if (video) SelectMimeType.ofVideo() else SelectMimeType.ofImage(), object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
                if (!result.isNullOrEmpty()) callback.call(NavigationResult(requestCode, target, result))
            }

            override fun onCancel() {}
        })
    }

    /** Picks one picture for [listener]. */
    @JvmStatic
    fun selectPicture(context: Context, listener: OnResultCallbackListener<LocalMedia>) =
        pick(context, SelectMimeType.ofImage(), listener)

    @JvmStatic
    fun navigateTo(tag: String, context: Context, target: Class<*>, callback: Callback3<NavigationResult>) =
        pickFor(context, true, target, callback)

    @JvmStatic
    fun navigateWith(tag: String, context: Context, target: Class<*>, callback: Callback3<NavigationResult>) =
        pickFor(context, false, target, callback)

    @JvmStatic
    fun openVideoSelector(tag: String, context: Context, target: Class<*>, callback: Callback3<NavigationResult>) =
        pickFor(context, true, target, callback)

    @JvmStatic
    fun openPictureSelector(tag: String, context: Context, target: Class<*>, callback: Callback3<NavigationResult>) =
        pickFor(context, false, target, callback)

    @JvmStatic
    fun launchVideoMaker(tag: String, context: Context, target: Class<*>, callback: Callback3<NavigationResult>) =
        pickFor(context, true, target, callback)

    @JvmStatic
    fun launchPictureMaker(tag: String, context: Context, target: Class<*>, callback: Callback3<NavigationResult>) =
        pickFor(context, false, target, callback)
}

