/*
 * Lets the user turn a chosen image into a live landing wallpaper drawn with OpenGL. The flow is
 * initData loading the background bitmap, then saveLandingWallpaper copying it into the cache
 * directory and asking the presenter for a landing. The presenter answers through
 * onLandingSelected, which fills the group strip and loads the first element group. Each loaded
 * group is written into LandingElementCache before the renderer is attached or refreshed. Saving,
 * applying and the result for request code 400 then move the cached preview into the persisted
 * state and show the success dialog.
 */
package com.dalritro.pipi.wallpaper.make.landing

import android.content.Intent
import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.utils.AnimationUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean
import com.dalritro.pipi.wallpaper.landing.preview.ElementGroupAdapter
import com.dalritro.pipi.wallpaper.make.MakeBaseActivity
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import unnamed.AppPrefs
import unnamed.DialogHelper
import unnamed.ElementGroupCallback
import unnamed.ElementGroupLoader
import unnamed.LandingCallback
import unnamed.LandingElementCache
import unnamed.LandingNavigator
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade
import unnamed.TiltSphereRenderer

class MakeLandingActivity : MakeBaseActivity(), LandingCallback {
    override fun getLayoutResId(): Int = R.layout.activity_make_landing

    override fun getWallpaperType(): Int = 4

    /**
     * Cache directory that both saveLandingWallpaper and startWallpaperSave prefix to the
     * wallpaper id, so the saved bitmap and the save path share one location.
     */
    private val pathPrefix = WallPaperModuleHelper.getAppCacheSubDirA()

    override fun getSourceTag(): String = StringDecoderFacade.decode("")

    /**
     * Built at construction, but it is only attached in initData, before saveLandingWallpaper asks
     * it to load.
     */
    private var presenter2 = HomePresenter(this)

    /**
     * Set only by onLandingSelected; loadElementGroup's success path and startWallpaperSave rely
     * on it being non-null.
     */
    private var landingBean: LandingBean? = null

    private var glSurfaceView: GLSurfaceView? = null
    private var renderer: TiltSphereRenderer? = null

    private var backgroundBitmap: Bitmap? = null

    override fun bindViews() {
        super.bindViews()
        findViewById<ImageView>(R.id.makeLandingImage).setImageBitmap(backgroundBitmap)

        findViewById<View>(R.id.makeLandingInclude).findViewById<ImageView>(R.id.labelVip).visibility =
            View.INVISIBLE

        findViewById<View>(R.id.makeLandingInclude)?.findViewById<RecyclerView>(R.id.recyclerViewElements)
            ?.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        findViewById<View>(R.id.makeLandingInclude)?.findViewById<RecyclerView>(R.id.recyclerViewElements)
            ?.visibility =
            View.INVISIBLE

        // Creates the GL view here so that attachRenderer can later dereference it with !!.
        initGlSurfaceView()
    }

    /**
     * 1024 × 1024 × 10 = 10,485,760 bytes, a 10 MiB limit.
     */
    override fun getMaxFileSize(): Long = 1024L * 1024 * 10
    private fun initGlSurfaceView() {
        if (glSurfaceView == null) {
            glSurfaceView = GLSurfaceView(this)
            // The GLES 2 context version must be set before setRenderer is called in
            // attachRenderer, because GLSurfaceView rejects the call once a renderer exists.
            glSurfaceView?.setEGLContextClientVersion(2)
        }
    }

    override fun getFileNamePrefix(): String {
        return StringDecoderFacade.decode("")
    }

    override fun initData() {
        super.initData()

        // The source image comes from the path in the base class parameters; when it loads as
        // null, saveLandingWallpaper does nothing, so no landing is requested.
        backgroundBitmap = AppPrefs.loadBitmap(this, wallpaperParameters?.path)
        if (backgroundBitmap == null) {
            ToastUtils.showShort(StringDecoderFacade.decode(""))
        }

        presenter2.attach(this)
        saveLandingWallpaper()
    }

    override fun bindListeners() {
        elementGroupAdapter.setOnItemClickListener { _, _, position ->
            if (elementGroupAdapter.selectedPosition == position) return@setOnItemClickListener
            elementGroupAdapter.selectedPosition = position
            loadElementGroup(elementGroupAdapter.data[position], false)
        }
    }

    private val elementGroupAdapter = ElementGroupAdapter()

    override fun startWallpaperSave() {
        // Saving needs both the source image and a landing from the presenter; without either, the
        // call returns before the path is changed.
        if (backgroundBitmap == null || landingBean == null) {
            return
        }

        wallpaperParameters?.apply {
            path = pathPrefix + wallpaperParameters?.id + StringDecoderFacade.decode("")
        }

        super.startWallpaperSave()
    }

    private fun attachRenderer() {
        // The first successful load builds the renderer and adds the GL view to the layout exactly
        // once. Later loads only pause and resume the view so it picks up the new preview group
        // from LandingElementCache.
        if (renderer == null) {
            renderer = TiltSphereRenderer(this)

            glSurfaceView!!.setRenderer(renderer)

            findViewById<FrameLayout>(R.id.makeLandingView)?.addView(glSurfaceView)
        } else {
            glSurfaceView?.onPause()
            glSurfaceView?.onResume()
        }
    }

    private fun loadElementGroup(group: LandingElementGroupBean, first: Boolean) {
        MainConfigHelper.showProgressBar(StringDecoderFacade.decode(""), 1)
        // The progress bar shown above is removed on both the success path and the error path.
        ElementGroupLoader(
            10, object : ElementGroupCallback {
                override fun onSuccess(type: Int) {
                    MainConfigHelper.removeProgressBar()
                    runOnUiThread {
                        LandingElementCache.apply {
                            setCurrentId(wallpaperParameters?.id + StringDecoderFacade.decode(""))

                            // Reads the group from the adapter's current selection, not from the
                            // group argument. This requires landingBean to be set and
                            // selectedPosition to be within its elementGroup list.
                            val previewGroup = landingBean!!.elementGroup[elementGroupAdapter.selectedPosition]!!

                            setPreviewGroup(previewGroup)
                        }
                        attachRenderer()

                        // Only the first load, coming from onLandingSelected, fades out the static
                        // background image over 1200 ms. Loads triggered by taps leave it as it
                        // is.
                        if (first) {
                            AnimationUtils.animateView(
                                findViewById(R.id.makeLandingImage),
                                AnimationUtils.AnimationState.STATE_HIDDEN, 1200
                            )

                        }

                        // The group strip stays invisible, as set in bindViews, until a group has
                        // loaded successfully.
                        findViewById<View>(R.id.makeLandingInclude)?.apply {
                            findViewById<RecyclerView>(R.id.recyclerViewElements)
                                ?.visibility =
                                View.VISIBLE
                        }
                    }
                }

                override fun onError(type: Int) {
                    MainConfigHelper.removeProgressBar()
                    ToastUtils.showShort(StringDecoderFacade.decode(""))
                }
            }).load(group)
    }

    override fun getAnalyticsPage(): String = StringDecoderFacade.decode("")

    override fun getActionTag(): String = StringDecoderFacade.decode("")

    override fun saveLandingWallpaper() {

        backgroundBitmap?.let { bitmap ->
            if (AppPrefs.saveBitmap(bitmap, pathPrefix, wallpaperParameters?.id + StringDecoderFacade.decode(""))
            ) {
                MainConfigHelper.showProgressBar(StringDecoderFacade.decode(""), 1)
                presenter2.loadLandingBanner()
            } else {
                ToastUtils.showShort(StringDecoderFacade.decode(""))
            }
        }
    }

    override fun applyWallpaper() {
        // Resets the preview state held by LandingElementCache before the success dialog is shown.
        LandingElementCache.resetPreview(this)
        LandingNavigator.showSuccessDialog(this)
    }

    override fun onLandingSelected(landing: LandingBean) {
        landingBean = landing
        landingBean?.userMake = true

        // Resets the selection to 0 so that the group read in loadElementGroup's success path
        // matches the group loaded here. This needs elementGroup to be non-empty.
        elementGroupAdapter.selectedPosition = 0
        elementGroupAdapter.setNewData(landingBean!!.elementGroup)
        findViewById<View>(R.id.makeLandingInclude)?.findViewById<RecyclerView>(R.id.recyclerViewElements)
            ?.adapter = elementGroupAdapter

        MainConfigHelper.removeProgressBar()
        loadElementGroup(landingBean?.elementGroup!![0], true)
    }

    override fun getEventAction(): String = StringDecoderFacade.decode("")

    override fun onLoadFailed(loadType: Int) {
        MainConfigHelper.removeProgressBar()
        ToastUtils.showShort(StringDecoderFacade.decode(""))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {

            400 -> {
                // Stores the previewed id and group only when the live wallpaper reports itself
                // active; otherwise the result is ignored.
                if (LandingElementCache.isLiveWallpaperActive(this)) {
                    LandingElementCache.saveCurrentId()
                    LandingElementCache.savePreviewGroup()

                    DialogHelper.DialogBuilder(this)
                        .setCancelable(false)
                        .setDialog(
                            MakeWallpaperSetUpDialog(
                                this, SetUpDialogType.success, null, getAnalyticsPage()
                            )
                        )
                        .show()
                }
            }
        }
    }
}
