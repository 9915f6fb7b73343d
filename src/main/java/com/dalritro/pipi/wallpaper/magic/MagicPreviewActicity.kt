/*
 * Previews a magic wallpaper. launch stores the category in a companion field and puts the
 * MagicBean in the intent. initData reads the bean back. setupViews fills in the title, preview
 * image and element list, gives MagicMaterialManager the cached element files, and adds a
 * GLSurfaceView running MagicRenderer2 that turns touches into bursts. The set button hands the
 * bean and container to MagicWallpaperLauncher. A chooser result with request code 300 and
 * RESULT_OK shows the success dialog. The GL view follows the activity's resume and pause.
 */
package com.dalritro.pipi.wallpaper.magic

import android.content.Context
import android.content.Intent
import android.opengl.GLSurfaceView
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.magic.element.ElementAdapter
import java.io.File
import unnamed.ImageLoader4
import unnamed.MagicMaterialManager
import unnamed.MagicRenderer2
import unnamed.MagicWallpaperLauncher
import unnamed.PageTagHelper
import unnamed.StringDecoderFacade

/**
 * Preview of a magic wallpaper: its picture with a live area where touches burst into the magic's elements,
 * the elements listed below, and the button that sets it as the live wallpaper (MagicWallpaperService).
 */
class MagicPreviewActicity : BaseActivity() {

    companion object {
        /**
         * This is static, so it survives the screen and holds whichever category the most recent
         * launch passed, including null.
         */
        private var category: CategoryBean? = null

        /** The category the magic being set was picked from, for the reports. */
        fun currentCategory(): CategoryBean? = category

        fun launch(context: Context, bean: MagicBean, category: CategoryBean? = null, pageTag: PageTag = PageTag.UNKNOWN) {
            this.category = category
            val intent = Intent(context, MagicPreviewActicity::class.java)
            PageTagHelper.putPageTag(intent, pageTag)
            // The bean goes under the same key that initData reads it back with.
            intent.putExtra(StringDecoderFacade.decodeString(""), bean)
            context.startActivity(intent)
        }
    }

    private var bean: MagicBean? = null
    private val elementAdapter = ElementAdapter()
    private var glView: GLSurfaceView? = null
    private var renderer: MagicRenderer2? = null

    override fun getLayoutId(): Int = R.layout.activity_magic_preview

    override fun initData() {
        // A missing bean, or one of the wrong type, leaves this null. setupViews then returns
        // early and bindListeners' set button does nothing.
        bean = intent.getSerializableExtra(StringDecoderFacade.decodeString("")) as? MagicBean
    }

    override fun setupViews() {
        val magic = bean ?: return
        findViewById<TextView>(R.id.tvTitle).text = magic.wallpaperName
        ImageLoader4.with(this).load(magic.previewImage).into(findViewById<ImageView>(R.id.magicPreviewImage))
        findViewById<RecyclerView>(R.id.recyclerViewElements).apply {
            layoutManager = LinearLayoutManager(this@MagicPreviewActicity, LinearLayoutManager.HORIZONTAL, false)
            adapter = elementAdapter
        }
        elementAdapter.setList(magic.elementGroup)
        // Only element files that already exist in the cache reach the renderer's material set.
        MagicMaterialManager.setElements(elementFiles(magic))
        setupGlView(findViewById(R.id.magicPreviewContainer))
    }

    /** The cached pictures of the magic's elements (ElementAdapter shows the same files). */
    private fun elementFiles(magic: MagicBean): List<String> = magic.elementGroup
        .map { StringBuffer(WallPaperModuleHelper.getAppCacheSubDirB()).append(it.materialNo).append(StringDecoderFacade.sd("")).toString() }
        .filter { File(it).exists() }

    private fun setupGlView(container: FrameLayout) {
        // The renderer gets the application context so it holds no reference to this activity.
        renderer = MagicRenderer2(applicationContext)
        glView = GLSurfaceView(this).apply {
            setEGLContextClientVersion(2)
            setRenderer(renderer)
            setOnTouchListener { _, event ->
                val x = event.x
                val y = event.y
                // The coordinates are copied on the UI thread before queueing, because the event
                // object is not used after this listener returns.
                when (event.action) {
                    // queueEvent runs the call on the GL thread, so the renderer's touch state is
                    // only changed there; a drag produces one onTouchMove for the down event and
                    // one for each move.
                    MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> queueEvent { renderer?.onTouchMove(x, y) }
                    MotionEvent.ACTION_UP -> queueEvent { renderer?.onTouchUp() }
                }
                // Consuming the down event is what makes the later move and up events reach this
                // listener.
                true
            }
        }
        // The GL view fills the container that is also passed to MagicWallpaperLauncher when
        // setting.
        container.addView(glView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun bindListeners() {
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvSetWallpaper).setOnClickListener {
            val magic = bean ?: return@setOnClickListener
            // The container is passed along with the bean so the launcher works on the same
            // preview area.
            MagicWallpaperLauncher.onMagicClicked(this, magic, findViewById(R.id.magicPreviewContainer))
        }
    }

    override fun onResume() {
        super.onResume()
        // A GLSurfaceView must be resumed and paused along with its activity so its GL thread
        // stops while the screen is hidden.
        glView?.onResume()
    }

    override fun onPause() {
        glView?.onPause()
        super.onPause()
    }

    @Deprecated("the live wallpaper chooser answers here")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val magic = bean ?: return
        // Any other request code, and any cancelled or failed result, leaves the screen as it is.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            MagicWallpaperLauncher.showSuccessDialog(this, magic)
        }
    }
}
