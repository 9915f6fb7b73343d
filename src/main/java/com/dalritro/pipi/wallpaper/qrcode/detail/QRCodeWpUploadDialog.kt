/*
 * Shows a bottom popup for a QR-code wallpaper and reports an event when it opens and when either
 * button is tapped. The companion show builds the popup through PopupHelper. onCreate binds the
 * layout named by getImplLayoutId and wires the two buttons. report tags every event with the
 * wallpaper id from qrCodeBean. Upload hands the caller's callback to dismissWith, while close
 * only dismisses.
 */
package com.dalritro.pipi.wallpaper.qrcode.detail

import android.content.Context
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.databinding.DialogQrCodeWpUploadBinding
import com.dalritro.pipi.wallpaper.qrcode.list.bean.QRCodeWpBean
import unnamed.EventTracker
import unnamed.PopupHelper
import unnamed.StringDecoderFacade

/**
 * 二维码壁纸上传弹窗
 */
class QRCodeWpUploadDialog(
    context: Context,
    private val qrCodeBean: QRCodeWpBean,
    private val onClickUpload: () -> Unit
) : BaseBottomPopupView(context) {
    
    override fun onCreate() {
        // Records the popup being shown, once per onCreate, before any button can be tapped.
        report("", StringDecoderFacade.decodeString(""))
        
        // 使用 ViewBinding 绑定点击事件
        val binding = DialogQrCodeWpUploadBinding.bind(getPopupImplView())
        binding.btnUpload.setOnClickListener {
            report(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
            // onClickUpload is passed to dismissWith rather than called here, so the caller's
            // action is bound to closing this popup.
            dismissWith(Runnable { onClickUpload() })
        }
        binding.btnClose.setOnClickListener {
            report(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
            // Closing never invokes onClickUpload.
            dismiss()
        }
    }
    
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_qr_code_wp_upload
    }
    
    /**
     * operate and entry fill the operate and fromTid fields, and wallpaperId is qrCodeBean.id
     * converted to a string on each call.
     */
    private fun report(operate: String, entry: String) {
        EventTracker.trackEvent(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildEventParams(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                operate = operate,
                fromTid = entry,
                wallpaperId = qrCodeBean.id.toString()
            )
        )
    }


    companion object {
        /**
         * 显示二维码壁纸上传弹窗
         */
        fun show(
            context: Context,
            qrCodeBean: QRCodeWpBean,
            onClickUpload: () -> Unit
        ) {
            // Each call builds a new dialog instance, so listeners and the bean are not shared
            // between shows.
            PopupHelper.Builder(context)
                .asCustom(QRCodeWpUploadDialog(context, qrCodeBean, onClickUpload))
                .show()
        }
    }
}
