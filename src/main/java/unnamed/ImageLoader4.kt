/*
 * Wraps Glide. The companion's with(...) overloads pick Glide's request manager for a context,
 * activity, fragment or view, and the wrapper starts requests from it. Each Request holds one
 * Glide RequestBuilder, and every option call replaces it with the builder that Glide returns.
 * into hands the finished builder to Glide, which then loads the image into the view or target.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget
import java.io.File

/**
 * The app's image loading, on Glide: `with(...)` picks the Glide request manager of a context, activity,
 * fragment or view, and the loads build Glide requests.
 */
class ImageLoader4 private constructor(private val manager: RequestManager) {

    /**
     * Each call makes a new wrapper, but Glide returns the manager that belongs to the given
     * scope. Wrappers made for the same activity, fragment or view therefore share requests and
     * their pause state.
     */
    companion object {
        @JvmStatic fun with(context: Context): ImageLoader4 = ImageLoader4(Glide.with(context))
        @JvmStatic fun with(activity: Activity): ImageLoader4 = ImageLoader4(Glide.with(activity))
        @JvmStatic fun with(activity: FragmentActivity): ImageLoader4 = ImageLoader4(Glide.with(activity))
        @JvmStatic fun with(fragment: Fragment): ImageLoader4 = ImageLoader4(Glide.with(fragment))
        @JvmStatic fun with(view: View): ImageLoader4 = ImageLoader4(Glide.with(view))
        /**
         * These names are aliases. They go through with(context) or with(activity) and behave the
         * same.
         */
        @JvmStatic fun withActivity(activity: Activity): ImageLoader4 = with(activity)
        @JvmStatic fun withContext(context: Context): ImageLoader4 = with(context)
        @JvmStatic fun bind(context: Context): ImageLoader4 = with(context)
        @JvmStatic fun getRequest(context: Context): ImageLoader4 = with(context)
        @JvmStatic fun getRequestManager(context: Context): ImageLoader4 = with(context)
    }

    /**
     * Every load or type choice below is wrapped here, so the options are chained on the Request
     * class and not on Glide's builder.
     */
    private fun <T> wrap(builder: RequestBuilder<T>): Request<T> = Request(builder)

    /** Loads as a bitmap (a plain decoded image, no animated drawables). */
    fun useLowProfile(): Request<Bitmap> = asBitmap()

    /**
     * These loads yield Drawable requests, whatever the model's type.
     */
    fun load(model: Any?): Request<Drawable> = wrap(manager.load(model))
    fun loadUri(uri: Uri?): Request<Drawable> = wrap(manager.load(uri))
    fun loadFile(file: File?): Request<Drawable> = wrap(manager.load(file))
    fun loadResource(resId: Int?): Request<Drawable> = wrap(manager.load(resId))
    /**
     * asBitmap and asDrawable give a request with no model yet. A later Request.load supplies it.
     */
    fun asBitmap(): Request<Bitmap> = wrap(manager.asBitmap())
    fun asDrawable(): Request<Drawable> = wrap(manager.asDrawable())
    fun builder(): Request<Drawable> = asDrawable()

    /** Shows only the placeholder: a request with no image. */
    fun placeholder(resId: Int): Request<Drawable> = load(null).placeholder(resId)

    /**
     * Pausing and resuming act on the whole Glide manager, so every request of its scope is
     * affected, not only those started through this wrapper.
     */
    fun pause() = manager.pauseRequests()
    fun resume() = manager.resumeRequests()
    fun pauseRequests() = manager.pauseRequests()
    fun resumeRequests() = manager.resumeRequests()

    /** One image request; each call refines the Glide request it wraps. */
    class Request<T>(private var builder: RequestBuilder<T>) {
        fun load(model: Any?): Request<T> = apply { builder = builder.load(model) }
        fun placeholder(resId: Int): Request<T> = apply { builder = builder.placeholder(resId) }
        fun placeholder(drawable: Drawable?): Request<T> = apply { builder = builder.placeholder(drawable) }
        fun error(resId: Int): Request<T> = apply { builder = builder.error(resId) }
        fun override(width: Int, height: Int): Request<T> = apply { builder = builder.override(width, height) }
        // One size value asks for a square image of that many pixels per side.
        fun override(size: Int): Request<T> = apply { builder = builder.override(size) }
        fun thumbnail(sizeMultiplier: Float): Request<T> = apply { builder = builder.thumbnail(sizeMultiplier) }
        fun circleCrop(): Request<T> = apply { builder = builder.circleCrop() }
        fun centerCrop(): Request<T> = apply { builder = builder.centerCrop() }
        // The transformations are applied in the order given. For example, circle crop then
        // rounded corners rounds the already cropped image.
        fun transform(vararg transformations: Transformation<Bitmap>): Request<T> =
            apply { builder = builder.transform(*transformations) }
        // Inside this class the block form apply { } still resolves to Kotlin's standard apply,
        // because a lambda does not fit this member's parameter.
        fun apply(options: BaseRequestOptions<*>): Request<T> = apply { builder = builder.apply(options) }
        fun options(options: BaseRequestOptions<*>): Request<T> = apply(options)
        // into starts the load and returns Glide's view target. intoView is the same call under
        // another name.
        fun into(view: ImageView): ViewTarget<ImageView, T> = builder.into(view)
        fun intoView(view: ImageView): ViewTarget<ImageView, T> = builder.into(view)
        // Custom targets get the loaded resource of type T, and the same target object is
        // returned.
        fun <Y : Target<T>> into(target: Y): Y = builder.into(target)
    }
}
