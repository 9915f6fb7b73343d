/*
 * Shows a centered success popup for a QR code and sends analytics events through EventTracker.
 * One event is sent when the content view is set up, and another on each tap of the confirm or
 * close control, which then closes the popup. Every event passes qrCodeBeanId as its contentId,
 * which is an empty string when the caller leaves it out.
 */
package com.dalritro.pipi.wallpaper.qrcode.detail

import android.content.Context
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.databinding.DialogQrCodeSetSuccessfulBinding
import unnamed.EventTracker
import unnamed.StringDecoderFacade

class QRCodeSetSuccessfulDialog(context: Context, private val qrCodeBeanId: String = "") :
    BaseCenterPopupView(context) {

    /**
     * The base popup inflates this layout, and initContentView later binds to that inflated view.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_qr_code_set_successful
    }

    override fun initContentView() {
        // The base setup runs first, then the show event is sent before any listeners are
        // attached.
        super.initContentView()
        EventTracker.trackEvent(
            StringDecoderFacade.decode(""),
            EventTracker.buildEventParams(
                page = StringDecoderFacade.decode(""),
                ckModule = StringDecoderFacade.decode(""),
                actionType = StringDecoderFacade.decode(""),
                contentId = qrCodeBeanId,
                contentType = StringDecoderFacade.decode("")
            )
        )

        // Binds the view that is already inflated instead of inflating a new one, so the binding
        // class must match the layout returned by getImplLayoutId.
        val binding = DialogQrCodeSetSuccessfulBinding.bind(popupImplView)
        binding.apply {
            tvConfirm.setOnClickListener {

                EventTracker.trackEvent(
                    StringDecoderFacade.decode(""),
                    EventTracker.buildEventParams(
                        page = StringDecoderFacade.decode(""),
                        ckModule = StringDecoderFacade.decode(""),
                        actionType = StringDecoderFacade.decode(""),
                        contentId = qrCodeBeanId,
                        contentType = StringDecoderFacade.decode("")
                    )
                )

                // The event is sent before the dismiss call.
                dismiss()
            }

            ivClose.setOnClickListener {

                EventTracker.trackEvent(
                    StringDecoderFacade.decode(""),
                    EventTracker.buildEventParams(
                        page = StringDecoderFacade.decode(""),
                        ckModule = StringDecoderFacade.decode(""),
                        actionType = StringDecoderFacade.decode(""),
                        contentId = qrCodeBeanId,
                        contentType = StringDecoderFacade.decode("")
                    )
                )

                // The close tap sends its event, then closes the popup the same way the confirm
                // tap does.
                dismiss()
            }
        }
    }

}
