/*
 * A ConstraintLayout row that shows a picture polling interval as the name of the matching
 * PicturePollingIntervalDialog.PollingIntervalEnum entry. Clicking it opens a
 * PicturePollingIntervalDialog through DialogHelper, but only when the context is an Activity.
 * setInterval keeps a reference to the caller's EditConfig.PicturePollingInterval. The dialog
 * callback writes the chosen entry's time into that same object, updates the label and then
 * notifies listener, so the caller sees the change in its own config object.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.DialogHelper

class PicturePollingIntervalView : ConstraintLayout {
    /**
     * Stays null until setInterval runs; while it is null, a choice in the dialog still updates
     * the label and calls the listener but stores nothing.
     */
    private var interval: EditConfig.PicturePollingInterval? = null
    var listener: PollingIntervalListener? = null
    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_picture_polling_interval, this)
        setOnClickListener {
            // Here `this` is the view itself, passed to the companion helper so the dialog
            // callback can reach its interval, label and listener.
            showIntervalDialog(context = context, view = this, clickedView = it)
        }
    }

    fun setInterval(interval: EditConfig.PicturePollingInterval) {
        this.interval = interval
        val pollingInterval =
            PicturePollingIntervalDialog.PollingIntervalEnum.values()
                .find {
                    // The match is by exact time; if no entry matches, the label is set to an
                    // empty string.
                    it.time == interval.interval
                }
        findViewById<TextView>(R.id.tvInterval)?.text = pollingInterval?.enumName ?: ""
    }

    companion object {
        /**
         * If the context is not an Activity, the click does nothing.
         */
        private fun showIntervalDialog(
            context: Context,
            view: PicturePollingIntervalView,
            clickedView: View,
        ) {
            (context as? Activity)?.let { it ->
                DialogHelper.DialogBuilder(it).autoDismiss(false).animate(false).withClickBlankDismiss(false)
                    .overlaid(false)
                    .prepareCardDialog(
                        PicturePollingIntervalDialog(context, {
                            // Mutates the shared config object in place rather than replacing it,
                            // which is how the new value reaches the caller.
                            view.interval?.let { interval: EditConfig.PicturePollingInterval ->
                                interval.interval = it.time
                            }
                            view.findViewById<TextView>(R.id.tvInterval)?.text = it.enumName
                            // Runs after the field and label are updated, so the listener already
                            // sees the new value.
                            view.listener?.onIntervalChanged()
                        })
                    ).showThis()
            }
        }
    }

    interface PollingIntervalListener {
        fun onIntervalChanged()
    }

    fun clearViewCache() {
        viewCache.clear();
    }

    fun <V : View> findCachedViewById(id: Int): V? {
        // A cache miss looks the view up and caches only a non-null result, so an absent id is
        // searched again on every call; cached views stay until clearViewCache.
        return viewCache[id] as? V ?: findViewById<V>(id)?.also { viewCache[id] = it }
    }
}
