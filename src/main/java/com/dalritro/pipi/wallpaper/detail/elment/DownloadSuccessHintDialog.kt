/*
 * Shows a centered popup after a wallpaper download, with optional hint text and a FLOW-type ad in
 * its own container. It reports a tracking event when shown and when either close control is
 * clicked. belongType picks both the ad slot and the custom name sent on show, and the optional
 * wallpaper bean supplies the model id. Call withHintInfo before the popup is created, because
 * onCreate is the only place hintInfo is read.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.text.TextUtils
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.layout_dialog_download_success_hint.view.*
import unnamed.AdSlot2
import unnamed.AdSlotState
import unnamed.EventTracker
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade

class DownloadSuccessHintDialog : BaseCenterPopupView {

    var myContext: Activity
    /**
     * onShow maps 0 and 1 to custom names. Any other value reports an empty name and gets the same
     * ad slot as 1.
     */
    var belongType:Int = 0
    var wallPaperBean: WallPaperBean? = null

    constructor(myContext: Activity,belongType:Int = 0 ,wallPaperBean: WallPaperBean? = null) : super(myContext) {
        this.myContext = myContext
        this.belongType = belongType
        this.wallPaperBean = wallPaperBean
    }

    var hintInfo = ""

    fun withHintInfo(hintInfo: String):DownloadSuccessHintDialog{
        this.hintInfo = hintInfo
        return this
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_download_success_hint
    }

    override
    fun onCreate() {
        super.onCreate()
        // This runs before the try block, so the count changes even if the view setup below
        // throws.
        WallPaperModuleHelper.incrementSavedCount()
        // If any step throws, the exception is dropped and the steps after it, such as later
        // listeners or the ad load, are skipped.
        try {
            // An empty hint hides the text view completely instead of leaving a blank line.
            if (TextUtils.isEmpty(hintInfo)){
                contentView.tvDownloadHintInfo.visibility = View.GONE
            }else{
                contentView.tvDownloadHintInfo.visibility = View.VISIBLE
                contentView.tvDownloadHintInfo.text = hintInfo
            }

            contentView.tvDownloadSure.setOnClickListener {
                EventTracker.eventTrackReport(StringDecoderFacade.decode(""),
                    EventTracker.createEventParams(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""), StringDecoderFacade.decode("")))
                dismiss()
            }

            contentView.imgDownloadClose.setOnClickListener {
                EventTracker.eventTrackReport(StringDecoderFacade.decode(""),
                    EventTracker.createEventParams(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""), StringDecoderFacade.decode("")))
                dismiss()
            }

            // A belongType of 0 selects one slot string, and every other value selects the other.
            val slotId = StringDecoderFacade.decode(if (belongType == 0) "" else "")
            // The state wraps flDownloadAd as the container that is passed to the ad builder.
            val state = AdSlotState().apply { this.setContainer(contentView.flDownloadAd) }
            AdSlot2.AdSlotBuilder(slotId,StringDecoderFacade.decode(""), AdType.FLOW)
                .setAutoShow().setContainer(state).build().loadAd(myContext)

        }catch (ignore:Exception){

        }
    }


    override fun onShow() {
        super.onShow()
        val pageName = StringDecoderFacade.decode("")
        val eventPage = StringDecoderFacade.decode("")
        val eventAction = StringDecoderFacade.decode("")
        val eventModule = StringDecoderFacade.decode("")
        // The category name and model id fall back to empty strings when there is no current
        // category or bean, so the report always includes these fields.
        val category = DetailPresenter.getCurrentCategory()?.name?:""
        val modelId = wallPaperBean?.id?.toString()?:""
        val gender = MainConfigHelper.sex
        val customName = when(belongType){
            0->StringDecoderFacade.decode("")
            1->StringDecoderFacade.decode("")
            else->""
        }
        EventTracker.eventTrackReport(pageName,
            EventTracker.createEventParams(eventPage,eventAction,module = eventModule,category = category,
                modelId = modelId,gender = gender,customName = customName))
    }


}
