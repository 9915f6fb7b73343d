/*
 * Bottom popup built around the EventHelper given at construction. bindListeners registers this
 * popup with WallPaperModuleHelper through a WeakReference, loads the author photo from
 * eventHelper.bean, and wires the close and grant buttons. onDetach clears that registration, so
 * the helper holds it only between binding and detach. Showing the popup logs an event that
 * carries the exec id. The grant button logs an event and passes the context and eventHelper to
 * EventDispatcher2.dispatch.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import de.hdodenhof.circleimageview.CircleImageView
import java.lang.ref.WeakReference
import unnamed.EventDispatcher2
import unnamed.EventTracker
import unnamed.ImageLoader4
import unnamed.StringDecoderFacade

/**
 * 类描述：显示到底部的dialog
 *
 */
class SupportAuthor4VipDialog(
    var mContext: Context,
    var eventHelper: EventHelper
    ) : BaseBottomPopupView(mContext) {

    override fun getImplLayoutId(): Int = R.layout.dialog_support_author_for_vip

    override fun bindListeners() {
        super.bindListeners()
        // The WeakReference lets the helper reach this popup without keeping it alive. It must
        // stay paired with setPopupRef(null) in onDetach.
        WallPaperModuleHelper.setPopupRef(WeakReference(this))

        popupContentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener{
            val actionParam = EventTracker.buildEventParams(
                localActionParam = StringDecoderFacade.decode(""),
                contentId = StringDecoderFacade.decode(""),
                pageId = StringDecoderFacade.decode(""),
                source = StringDecoderFacade.decode(""))
            EventTracker.track(StringDecoderFacade.decode(""), actionParam)
            dismiss()
        }

        // The chain stops at the first null among bean, photo and headUrl, and then the layout's
        // own image stays. The placeholder shows while a present URL loads.
        eventHelper.bean?.getExecAuthorPhoto()?.headUrl?.let { ph->
            ImageLoader4.with(context)
                .load(ph)
                .placeholder(R.mipmap.img_dialog_author)
                .into(popupContentView.findViewById<CircleImageView>(R.id.imgAuthorPhoto))
        }


        popupContentView.findViewById<TextView>(R.id.tvGrantVip).setOnClickListener{
            val actionParam = EventTracker.buildEventParams(
                localActionParam = StringDecoderFacade.decode(""),
                contentId = StringDecoderFacade.decode(""),
                pageId = StringDecoderFacade.decode(""),
                source = StringDecoderFacade.decode(""))
            EventTracker.track(StringDecoderFacade.decode(""), actionParam)

            // Unlike close, this button does not dismiss the popup itself.
            EventDispatcher2.dispatch(mContext,eventHelper)
        }
    }

    override fun onShowTrack() {
        super.onShowTrack()
        // execId falls back to an empty string when bean or its execId is null, so the display
        // event is still sent.
        val actionParam = EventTracker.buildEventParams(
            localActionParam = StringDecoderFacade.decode(""),
            contentId = StringDecoderFacade.decode(""),
            source = StringDecoderFacade.decode(""),
            execId = eventHelper.bean?.execId?:"")
        EventTracker.track(StringDecoderFacade.decode(""), actionParam)
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onDetach() {
        super.onDetach()
        //PopupView销毁时，置空持有的引用
        WallPaperModuleHelper.setPopupRef(null)
    }
}
