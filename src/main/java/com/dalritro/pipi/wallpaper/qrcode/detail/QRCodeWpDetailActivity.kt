/*
 * Shows one QR-code wallpaper handed in through start, lets the user pick and square-crop an image
 * to place in the wallpaper container, and then saves the composed image or sets it as wallpaper.
 * A picked image goes through cropMedia to the crop screen; its result returns in onActivityResult
 * and reaches the container through showSelectedImage. Saving and setting both need a visible QR
 * image, or an upload dialog opens instead, and when viewModel.isSetAllowed() is true a rewarded
 * ad must pay out before the action runs. Selection and container state live in the view model,
 * are saved in onSaveInstanceState and are restored in initViews. An EventBus subscription,
 * registered in initViews and removed in onDestroy, reacts to wallpaper-set results.
 */
package com.dalritro.pipi.wallpaper.qrcode.detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.yalantis.ucrop.model.AspectRatio
import com.dalritro.pipi.wallpaper.base.BaseVBActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.databinding.ActivityQrcodeWpDetailBinding
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.qrcode.detail.view.WallpaperQRContainer
import com.dalritro.pipi.wallpaper.qrcode.detail.vm.QRCodeWpDetailVM
import com.dalritro.pipi.wallpaper.qrcode.list.bean.QRCodeWpBean
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActionCallback
import unnamed.AdEventListener
import unnamed.AdSlot2
import unnamed.AnalyticsTracker
import unnamed.CropBuilder
import unnamed.DialogHelper
import unnamed.EventTracker
import unnamed.GlideImageLoader
import unnamed.MainConfigHelper
import unnamed.MediaPicker
import unnamed.MediaRequestCodes
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import unnamed.StringDecoderFacade
import unnamed.UriPathResolver
import unnamed.WallpaperSetEvent
import java.io.File

/**
 * 二维码壁纸详情 页面
 */
class QRCodeWpDetailActivity : BaseVBActivity<ActivityQrcodeWpDetailBinding, QRCodeWpDetailVM>() {

    /**
     * EXTRA_BEAN is the one intent key shared by start, which writes the bean, and initViews,
     * which reads it back with getParcelableExtra, so both must keep using this constant.
     */
    companion object {
        private val EXTRA_BEAN = StringDecoderFacade.decodeString("329f919c8efe25bbc6570d99b1fe73")

        fun start(context: Context, bean: QRCodeWpBean) {
            val intent = Intent(context, QRCodeWpDetailActivity::class.java)
            intent.putExtra(EXTRA_BEAN, bean)
            context.startActivity(intent)
        }
    }

    /**
     * Runs inside lifecycleScope, so the coroutine is cancelled if the activity is destroyed while
     * caching is still in progress. On success it opens the setup dialog with the wallpaper type
     * taken from the result; on failure it only shows a toast.
     */
    private fun execSetWallpaper() {
        lifecycleScope.launch {
            // A missing bean ends the coroutine before anything changes, so the overlay flag stays
            // untouched.
            val bean = viewModel.bean ?: return@launch
            // The overlay flag is set before the container is captured, the same step saveQRCode
            // takes before saving.
            binding.wallpaperContainer.setOverlayVisible(true)
            // cacheAndSave gets the cache step as a lambda, so it decides when saveWallpaperCache
            // captures the container, and it suspends until it can return a result.
            val saveResult = viewModel.cacheAndSave(this@QRCodeWpDetailActivity) {
                viewModel.saveWallpaperCache(binding.wallpaperContainer)
            }
            if (saveResult.isSuccess()) {
                QRCodeSetupWallpaperDialog.show(
                    this@QRCodeWpDetailActivity,
                    bean,
                    saveResult.wallpaperType()
                )
            } else {
                ToastUtils.showShort(StringDecoderFacade.decodeString("8aa81b43583c7d1b23b7a7147bec3ad0"))
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // This registration is paired with the unregister in onDestroy; without it, onMessageEvent
        // never receives WallpaperSetEvent.
        EventBus.getDefault().register(this)
        // 设置FLAG_SECURE标志，防止截屏
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // A null bundle means a fresh launch, so the bean is read from the intent and the
        // container is built from it. On recreation the bean already held by viewModel is reused
        // and the container is rebuilt through restoreState, the counterpart of saveState in
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            viewModel.trackClick("", StringDecoderFacade.decodeString("505257cfa4695bac5db527af2db3b6c0"))
            viewModel.bean = intent.getParcelableExtra(EXTRA_BEAN)
            viewModel.bean?.let {
                binding.wallpaperName.text = it.wallpaperName
                binding.wallpaperContainer.materialId = it.id.toString()
                binding.wallpaperContainer.loadImageUrl(it.previewImage)
                val layerInfo = it.layerInfo
                // Passes the layer's x, y, w, h and t values through unchanged so the container
                // can place the QR area over the preview image.
                binding.wallpaperContainer.setQRPosition(
                    layerInfo.x,
                    layerInfo.y,
                    layerInfo.w,
                    layerInfo.h,
                    layerInfo.t,
                )
            }
        } else {
            binding.wallpaperName.text = viewModel.bean?.wallpaperName
            viewModel.restoreState(binding.wallpaperContainer)
            binding.pickText.text = StringDecoderFacade.decodeString("")
        }
        // Tapping the replace button or the QR code both open the picker.
        binding.wallpaperContainer.onQRCodeOverlayClickListener = (object : WallpaperQRContainer.OnQRCodeOverlayClickListener {
            override fun onReplaceClick() {
                // 更换二维码按钮点击
                openImagePicker()
            }

            override fun onQRCodeClick() {
                // 二维码本身点击
                openImagePicker()
            }

            // Closing the overlay re-crops the last picked media, if there is one; with nothing
            // picked yet it does nothing.
            override fun onOverlayDismiss() {
                val selectedMedia = viewModel.getSelectedMedia()
                selectedMedia?.let { cropMedia(it) }
            }

            override fun onOutsideTouch() {
                // Each outside touch flips overlayView between VISIBLE and GONE.
                binding.overlayView.visibility = if (!binding.overlayView.isVisible) View.VISIBLE else View.GONE
            }
        })
        binding.backButton.setOnClickListener {
            onBackPressed()
        }
        // 选择图片
        binding.pickText.setOnClickListener {
            viewModel.trackClick(binding.pickText.text.toString() + StringDecoderFacade.decodeString("9ca0dd29f4dd8304a6e3c7dfcc3e576a"), StringDecoderFacade.decodeString("841eb7eb6b733618e191d6df2776b69e"))
            openImagePicker()
        }
        // 设置壁纸
        binding.setWallpaperButton.setOnClickListener {
            viewModel.trackClick(StringDecoderFacade.decodeString("3e53d47b40b0a9d436b0b042b333ccb8"), StringDecoderFacade.decodeString("6fccfa2e9d77096c7586a6ce22b02b5a"))
            // Stops here when checkShowUploadDialog returns true, which it does whenever no QR
            // image is visible yet.
            if (checkShowUploadDialog()) {
                return@setOnClickListener
            }
            // When isSetAllowed() returns false the wallpaper is set at once; when it returns true
            // the same action runs only after the rewarded-ad flow in showAdThenRun.
            if (!viewModel.isSetAllowed()) {
                execSetWallpaper()
            } else {
                showAdThenRun { execSetWallpaper() }
            }
        }
        // 保存
        binding.saveButton.setOnClickListener {
            viewModel.trackClick(StringDecoderFacade.decodeString("cdb8e0e0b54c72d7960ae95934dba131"), StringDecoderFacade.decodeString("83192cf30a6fa6cd9c6b0e85e1be7f19"))
            if (checkShowUploadDialog()) {
                return@setOnClickListener
            }
            // Uses the same gate as the set-wallpaper button, but runs saveQRCode.
            if (!viewModel.isSetAllowed()) {
                saveQRCode()
            } else {
                showAdThenRun { saveQRCode() }
            }
        }
        // Turns every value posted to saveResult into a toast and a tracking event, one pair for
        // success and one for failure.
        viewModel.saveResult.observe(this) {
            if (it.isSuccess()) {
                ToastUtils.showShort(StringDecoderFacade.decodeString("ecc2c83e4b731be5e5c8e36500788041"))
                viewModel.trackEvent(StringDecoderFacade.decodeString("0"), "", StringDecoderFacade.decodeString("a615a34023b970d85053cf1e1a6aa04f"))
            } else {
                ToastUtils.showShort(StringDecoderFacade.decodeString("b71d491480de878930080464b6e0c9a9"))
                viewModel.trackEvent(StringDecoderFacade.decodeString("ef1fb43e903bb51008d6afc5b95b0d24"), "", StringDecoderFacade.decodeString("a615a34023b970d85053cf1e1a6aa04f"))
            }
        }
    }

    override fun initData() {}

    /**
     * 检查并显示上传对话框
     * @return true表示已显示对话框，需要中断当前操作
     */
    private fun checkShowUploadDialog(): Boolean {
        // A visible QR image means the caller may go on, so the result is false. Otherwise the
        // result is true even when bean is null and no dialog is shown.
        if (binding.wallpaperContainer.isQrVisible()) {
            return false
        }
        viewModel.bean?.let {
            // The dialog's callback opens the picker, so an upload started from there follows the
            // normal pick-and-crop path.
            QRCodeWpUploadDialog.show(this, qrCodeBean = it) { openImagePicker() }
        }
        return true
    }

    private fun saveQRCode() {
        binding.wallpaperContainer.setOverlayVisible(true)
        // No result is handled here; the outcome arrives through the saveResult observer
        // registered in initViews.
        viewModel.saveQrImage(binding.wallpaperContainer)
    }

    /**
     * 打开图片选择器
     */
    private fun openImagePicker() {
        viewModel.trackEvent(StringDecoderFacade.decodeString("e4367c6f6062192b200ff61b8a8fba0e"), "", StringDecoderFacade.decodeString("a615a34023b970d85053cf1e1a6aa04f"))
        // Asks for one image, without the camera option, in single-select mode, loaded through
        // GlideImageLoader. Compression is on, and minimumCompressSize gets 20 * 1024 = 20480.
        MediaPicker.create(this)
            .mediaType(MediaRequestCodes.imageType())
            .maxCount(1)
            .showCamera(false)
            .compress(true)
            .minimumCompressSize(20 * 1024L)
            .selectionMode(1) // 单选
            .imageEngine(GlideImageLoader.getInstance())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onCancel() {
                    viewModel.trackEvent(StringDecoderFacade.decodeString("2f519e7a33f9f9b87152af73b655f5bc"), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("a615a34023b970d85053cf1e1a6aa04f"))
                }

                // A null or empty result is ignored. Only the first item is used, which matches
                // maxCount(1).
                override fun onResult(data: ArrayList<LocalMedia>?) {
                    data ?: return
                    if (data.isEmpty()) return
                    viewModel.trackEvent(StringDecoderFacade.decodeString("8a5905605aa72bf12e5b0d268d1a6876"), StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
                    val firstMedia = data.first()
                    // 保存选择的媒体数据
                    viewModel.setSelectedMedia(firstMedia)
                    cropMedia(firstMedia)
                }
            })
    }

    /**
     * 开始裁剪图片
     * @param media 选择的媒体
     */
    private fun cropMedia(media: LocalMedia) {
        viewModel.trackEvent(StringDecoderFacade.decodeString("f5a1cbf7516c0741d0def1761ba25614"), "", StringDecoderFacade.decodeString("a615a34023b970d85053cf1e1a6aa04f"))
        // 配置裁剪选项
        val sourceUri = media.path.toUri()
        // Writes the output to a new file in cacheDir whose name includes
        // System.currentTimeMillis(), so crops started in different milliseconds never overwrite
        // each other.
        CropBuilder
            .of(
                sourceUri, File(
                    cacheDir,
                    StringDecoderFacade.decodeString("a146ae07578848a4fb7ed5bd1c0706e0") + System.currentTimeMillis() + StringDecoderFacade.decodeString("6eb64edd922920b15b8b6d1c8f3779b27bc65b490132125b4699b1f71fae7d98")
                ).toUri()
            )
            .withOptions(
                CropBuilder.AspectRatioOptions().apply {
                    // Sets a 1:1 ratio: 1f.toInt() is 1, so the label becomes "1:1" with both x
                    // and y at 1f.
                    this.setAspectRatioOption(
                        0,
                        AspectRatio("${1f.toInt()}:${1f.toInt()}", 1f, 1f)
                    )
                    this.setSelectedRatio(1, 2, 1)
                }
            )
            .start(this) // Activity
    }

    /**
     * 显示选择的图片
     */
    private fun showSelectedImage(imageUri: Uri) {
        // Tells the view model a new image is in use before the container gets the file path that
        // UriPathResolver resolves from the crop output URI.
        viewModel.onImageSelected()
        // 显示新图片
        binding.wallpaperContainer.setQrPath(UriPathResolver.resolvePath(imageUri))
        binding.pickText.text = StringDecoderFacade.decodeString("")
    }

    /**
     * 显示支持广告
     */
    private fun showAdThenRun(onSuccess : () -> Unit) {
        val bean = viewModel.bean
        WallPaperModuleHelper.showSupportAuthorDialog(this, EventHelper().apply {
            this.actionType = 15
            bean?.let { this.bean = it }
        }, object : ActionCallback {
            override fun onAction() {
                MainConfigHelper.showProgressBar(StringDecoderFacade.decodeString("625e6504bc941c3070cf149cff152964"), 1)
                // 广告展示
                AdSlot2.AdSlotBuilder(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""), AdType.MOTIVATIONAL).setAutoShow().setListener(object : AdEventListener() {
                    override fun onAdReward(adSlot: AdSlot2) {
                        EventTracker.track(StringDecoderFacade.decodeString("786250596c7eac1a8ef253bc624c4a1a"), EventTracker.buildEvent(StringDecoderFacade.decodeString("3e53d47b40b0a9d436b0b042b333ccb8"), StringDecoderFacade.decodeString("2fd67d33bde793baba857230e5cd324c"), null, StringDecoderFacade.decodeString("625e6504bc941c3070cf149cff152964"), StringDecoderFacade.decodeString("570b23edf254605626077ec2e33975e8")))
                        onSuccess.invoke()
                    }

                    override fun onAdClose(adSlot: AdSlot2) {
                        MainConfigHelper.removeProgressBar()
                    }

                    override fun onAdFailed(adSlot: AdSlot2) {
                        EventTracker.track(StringDecoderFacade.decodeString("786250596c7eac1a8ef253bc624c4a1a"), EventTracker.buildEvent(StringDecoderFacade.decodeString("3e53d47b40b0a9d436b0b042b333ccb8"), StringDecoderFacade.decodeString("2fd67d33bde793baba857230e5cd324c"), null, StringDecoderFacade.decodeString("625e6504bc941c3070cf149cff152964"), StringDecoderFacade.decodeString("e24b7c2a59f8511275de7719147198e8")))
                    }

                    override fun onAdComplete(adSlot: AdSlot2) {
                        MainConfigHelper.removeProgressBar()
                    }
                }).build().loadAd(this@QRCodeWpDetailActivity)
            }
        })
    }

    /**
     * 处理裁剪结果
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Calling super first keeps results for other request codes, such as the picker's, handled
        // by the base class.
        super.onActivityResult(requestCode, resultCode, data)
        // 69: 裁剪请求码，96: 裁剪出错
        if (resultCode == RESULT_OK && requestCode == 69) {
            // CropBuilder reads the output URI from the result intent; a null URI leaves the
            // current image in place.
            val resultUri: Uri? = CropBuilder.getOutput(data!!)
            viewModel.trackEvent(StringDecoderFacade.decodeString("894927e10585736d08ac1f822a1dcb53"), StringDecoderFacade.decodeString("ae13dad5fa585da8ac46017b5ce3b0b0"), StringDecoderFacade.decodeString("a615a34023b970d85053cf1e1a6aa04f"))
            // 裁剪成功，显示图片
            resultUri?.let { showSelectedImage(it) }
        } else if (resultCode == 96) {
            // Reads the crop error from the result intent and prints its stack trace before
            // showing a toast.
            val cropError: Throwable? = CropBuilder.getError(data!!)
            cropError?.printStackTrace()
            ToastUtils.showShort(StringDecoderFacade.decodeString("7396e62dac359e001545990f7513fa6f"))
        } else if (resultCode == RESULT_CANCELED) {
            viewModel.trackEvent(StringDecoderFacade.decodeString("e96186494a6f7baf7462e39726a45fb0"), StringDecoderFacade.decodeString("387bdc6d5da500f9104167be24de6661"), StringDecoderFacade.decodeString("a615a34023b970d85053cf1e1a6aa04f"))
        }
    }

    override fun onBackPressed() {
        // The click is tracked after super.onBackPressed, which may already be finishing the
        // activity.
        super.onBackPressed()
        viewModel.trackClick(StringDecoderFacade.decodeString("4b384bc9826b6dc3af8dafb7a0453ad8"), StringDecoderFacade.decodeString(""))
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it opens a dialog. Only successful events act: the selection
     * is reset and a non-cancelable success dialog opens with the bean id, or "0" when bean is
     * null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallpaperSetEvent) {
        if (event.isSetSuccess()) {
            viewModel.resetSelection()
            // 壁纸设置成功
            DialogHelper.Builder(this).cancelable(false)
                .setDialog(QRCodeSetSuccessfulDialog(this, (viewModel.bean?.id ?: 0).toString()))
                .showDialog()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        AnalyticsTracker.logEvent(StringDecoderFacade.decodeString("29c29f0a7665af9d1f9c7d0748a05e03"), StringDecoderFacade.decodeString("f498de8508a772f836a18b2859dd7dd8"))
        super.onSaveInstanceState(outState)
        // Container state is written into the view model after the framework has saved the bundle;
        // initViews reads it back through restoreState when the activity is recreated.
        viewModel.saveState(binding.wallpaperContainer)
    }
}
