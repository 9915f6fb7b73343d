/*
 * Shows a bottom popup listing hot desktop audio items. Each DesktopAudioBean is wrapped in a
 * DesktopAudioSource and bound through HotAudioAdapter. While the popup is shown it is registered
 * on EventBus, and VoiceEvent and VoiceState messages update the matching item's playing and
 * download fields before the list is redrawn. Tapping an item's apply button locks further taps
 * and passes the bean to the PlayStateCallback. Taps stay locked until reset or clearList is
 * called.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.DesktopAudioPlayView
import kotlinx.android.synthetic.main.dialog_widget_desktop_hot_audio.view.*
import kotlinx.android.synthetic.main.item_widget_desktop_hot_audio.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DesktopAudioSource
import unnamed.EventTracker
import unnamed.ImageLoader4
import unnamed.StringDecoderFacade
import unnamed.VoiceEvent
import unnamed.VoiceState

@SuppressLint("ViewConstructor")
class DesktopHotAudioDialog(
    context: Context,
    private val callback: DesktopAudioPlayView.PlayStateCallback
) : BaseBottomPopupView(context) {
    /**
     * Created once per dialog. setAudioList replaces its items as a whole, and the event handlers
     * change them in place.
     */
    private val adapter = HotAudioAdapter()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: VoiceEvent) {
        // Only the first item whose voiceId matches is changed, and events for voices not in the
        // list are ignored.
        val item = adapter.data.firstOrNull { it.bean.voiceId == event.voiceId } ?: return
        // Type 3 sets the item playing, type 4 clears it
        when (event.type) {
            3 -> {
                item.isPlaying = true
            }
            4 -> {
                item.isPlaying = false
            }
        }
        // Redraws the whole list, even when the type is neither 3 nor 4 and nothing changed.
        adapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent2(state: VoiceState) {
        val item = adapter.data.firstOrNull { it.bean.voiceId == state.voiceId } ?: return
        // On error the downloading flag is cleared, and the method returns before the progress
        // update and the redraw.
        if (state.error) {
            item.isDownloading = false
            return
        }
        // Progress below 100 keeps the item downloading: 40 gives isDownloading true, and 100
        // gives false.
        item.isDownloading = state.progress < 100
        item.progress = state.progress
        adapter.notifyDataSetChanged()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_widget_desktop_hot_audio
    }

    override fun onCreate() {
        super.onCreate()
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = adapter
    }

    override fun onShow() {
        super.onShow()
        EventTracker.track(StringDecoderFacade.decode(""), EventTracker.buildEvent(
            StringDecoderFacade.decode(""),
            StringDecoderFacade.decode(""),
            StringDecoderFacade.decode(""),
            StringDecoderFacade.decode(""),
            widgetCode = WidgetDetailAct.currentState?.weakActRef?.get()?.widgetCodeOf() ?: "",
            widgetId = WidgetDetailAct.currentState?.currentWidgetCode ?: ""
        ))
        // Paired with the unregister in onDismiss, so events only reach this dialog while it is
        // shown.
        EventBus.getDefault().register(this)
    }

    /**
     * Unlocks apply taps before dismissing, so the next showing accepts a tap again.
     */
    fun reset() {
        adapter.unlockClick()
        dismiss()
    }

    fun clearList() {
        adapter.unlockClick()
    }

    /**
     * Builds a new list of DesktopAudioSource wrappers and replaces the adapter's data with it.
     */
    fun setAudioList(list: ArrayList<DesktopAudioBean>) {
        val data = arrayListOf<DesktopAudioSource>()
        data.addAll(list.map { DesktopAudioSource(it) })
        adapter.setList(data)
    }

    override fun onDismiss() {
        super.onDismiss()
        EventBus.getDefault().unregister(this)
    }

    inner class HotAudioAdapter : BaseQuickAdapter<DesktopAudioSource, BaseViewHolder>(R.layout.item_widget_desktop_hot_audio) {
        /**
         * Set by the first apply tap and shared by all rows, so that one tap blocks every row
         * until unlockClick runs.
         */
        private var clickLocked = false

        override fun convert(holder: BaseViewHolder, item: DesktopAudioSource) {
            holder.itemView.tvTitle.text = item.bean.voiceName.orEmpty()
            holder.itemView.tvSubTitle.text = item.bean.voiceDesc.orEmpty()
            ImageLoader4.with(context)
                .load(item.bean.iconUrl.orEmpty())
                .into(holder.itemView.ivCover)
            // Every bound play view reports its play state to the dialog's callback.
            holder.itemView.desktopAudioPlayView.callback = callback
            holder.itemView.tvApply.setOnClickListener {
                if (clickLocked) return@setOnClickListener
                lockClick()
                callback.onStop(item.bean)
            }
            holder.itemView.desktopAudioPlayView.bindAudio(item)
        }

        fun lockClick() {
            clickLocked = true
        }

        fun unlockClick() {
            clickLocked = false
        }
    }
}
