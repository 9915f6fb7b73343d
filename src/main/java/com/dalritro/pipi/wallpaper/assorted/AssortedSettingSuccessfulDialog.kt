/*
 * Shows a centered popup confirming that a setting was applied. On creation it styles its text,
 * hides one line and wires its two controls. Binding the listeners records one tracking event that
 * carries object_id. Each control then records another event through submitResult with its own
 * decoded behavior id before dismissing. Views are fetched through cachedView, which caches every
 * non-null findViewById result by id until clearViews.
 */
package com.dalritro.pipi.wallpaper.assorted

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker
import unnamed.StringDecoderFacade

class AssortedSettingSuccessfulDialog(
    var activity: Activity,
    var object_id: String
) : BaseCenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_layout_setting_callback_for_decorate
    }

    /**
     * Both steps use non-null assertions, so the layout must contain tv2, tv3, tvSure and
     * imgSettingClose, or onCreate throws.
     */
    override fun onCreate() {
        initTextViews()
        bindClickListeners()
    }

    private fun bindClickListeners() {

        cachedView<TextView>(R.id.tvSure)!!.setOnClickListener {
            submitResult(StringDecoderFacade.decode(""))
            dismiss()
        }
        cachedView<ImageView>(R.id.imgSettingClose)!!.setOnClickListener {
            submitResult(StringDecoderFacade.decode(""))
            dismiss()
        }
        // This event is sent once each time listeners are bound, not on a click.
        EventTracker.trackEvent(StringDecoderFacade.decode(""), EventTracker.buildEvent(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), behaviorType = StringDecoderFacade.decode(""), objectId = object_id))
    }

    private fun initTextViews() {
        // The span is built in a posted runnable, so it is applied after the current message. It
        // has three segments, each with its own parsed colour. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        cachedView<TextView>(R.id.tv2)!!.run {
            post {
                SpanUtils.with(this)
                    .append(StringDecoderFacade.decode(""))
                    .setForegroundColor(Color.parseColor(StringDecoderFacade.decode("")))
                    .append(StringDecoderFacade.decode(""))
                    .setForegroundColor(Color.parseColor(StringDecoderFacade.decode("")))
                    .append(StringDecoderFacade.decode(""))
                    .setForegroundColor(Color.parseColor(StringDecoderFacade.decode("")))
                    .create()
            }
        }
        // GONE removes tv3 from layout entirely, so it takes no space.
        cachedView<TextView>(R.id.tv3)!!.visibility = View.GONE
    }

    /**
     * behaviorId records which control closed the dialog. The other event fields match across both
     * controls.
     */
    private fun submitResult(behaviorId: String) {
        EventTracker.trackEvent(StringDecoderFacade.decode(""), EventTracker.buildEvent(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), behaviorId, behaviorType = StringDecoderFacade.decode(""), objectId = object_id))
    }

    private val viewCache: MutableMap<Int?, View> = mutableMapOf()

    fun clearViews() {
        viewCache.clear()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View?> cachedView(resId: Int): T? {
        var view: View? = viewCache[resId]
        if (view == null) {
            view = findViewById(resId)
            if (view != null) {
                viewCache[resId] = view
            }
        }
        return view as T?
    }
}
