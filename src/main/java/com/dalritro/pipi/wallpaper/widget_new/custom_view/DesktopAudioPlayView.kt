/*
 * Shows the status of one desktop audio item from a DesktopAudioSource: a stop icon while it
 * plays, a percentage while it downloads, a play button once it is downloaded, or a download
 * button otherwise. bindAudio stores the source and recomputes the visibilities, and updateState
 * runs only from there, so callers must call bindAudio again whenever the playing, downloading or
 * progress values change. Taps on play and download go to companion helpers, which read the source
 * and callback bound at the moment of the tap.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean
import unnamed.DesktopAudioSource

class DesktopAudioPlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = -1
) : FrameLayout(context, attrs, defStyle) {

    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * All four status views are looked up once in init, right after inflation.
     */
    private val playView: ImageView
    private val playStopView: ImageView
    private val downloadView: ImageView
    private val progressView: TextView

    private var audio: DesktopAudioSource? = null

    var callback: PlayStateCallback? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_desktop_audio_play, this)

        playView = findViewById(R.id.ivStatusPlay)
        playStopView = findViewById(R.id.ivStatusPlayStop)
        downloadView = findViewById(R.id.ivStatusDownload)
        progressView = findViewById(R.id.tvStatusDownloadProgress)

        // Only playView and downloadView get click handlers; playStopView gets none here, and
        // onStop is not called anywhere in this view.
        playView.setOnClickListener { onPlayClick(this, it) }
        downloadView.setOnClickListener { onDownloadClick(this, it) }
    }

    fun bindAudio(source: DesktopAudioSource) {
        audio = source

        updateState()
    }

    fun clearCache() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    private fun updateState() {
        // With no bound source the views keep whatever visibility they had.
        val source = audio ?: return
        val bean = source.bean

        // Playing takes precedence over downloading, which takes precedence over the downloaded
        // check; a source that is both playing and downloading shows only the stop icon.
        if (source.isPlaying) {
            playView.visibility = View.GONE
            playStopView.visibility = View.VISIBLE
            downloadView.visibility = View.GONE
            progressView.visibility = View.GONE
            progressView.text = ""
        } else if (source.isDownloading) {
            playView.visibility = View.GONE
            playStopView.visibility = View.GONE
            downloadView.visibility = View.GONE
            progressView.visibility = View.VISIBLE
            // Progress is shown as is with a percent sign, e.g. progress 42 gives "42%".
            progressView.text = "${source.progress}%"
        } else {
            when {
                // Play is offered only when both the voice and the icon path are set; if either is
                // empty, the download button is shown instead.
                bean.localVoicePath.isNotEmpty() && bean.localIconPath.isNotEmpty() -> {
                    playView.visibility = View.VISIBLE
                    playStopView.visibility = View.GONE
                    downloadView.visibility = View.GONE
                    progressView.visibility = View.GONE
                    progressView.text = ""
                }

                else -> {
                    playView.visibility = View.GONE
                    playStopView.visibility = View.GONE
                    downloadView.visibility = View.VISIBLE
                    progressView.visibility = View.GONE
                    progressView.text = ""
                }
            }
        }
    }

    interface PlayStateCallback {

        fun onDownload(bean: DesktopAudioBean)

        fun onPlay(bean: DesktopAudioBean)

        fun onStop(bean: DesktopAudioBean)
    }

    companion object {

        /**
         * Ignores the tap until a local voice path exists; unlike updateState, it checks only
         * localVoicePath and not localIconPath.
         */
        private fun onPlayClick(view: DesktopAudioPlayView, clickedView: View) {
            val source = view.audio ?: return
            val bean = source.bean

            // 检查当前音频是否已下载
            if (bean.localVoicePath.isEmpty()) {
                return
            }
            view.callback?.onPlay(bean)
        }

        /**
         * Forwards the bound bean without checking state; updateState hides this button while the
         * source is playing or downloading.
         */
        private fun onDownloadClick(view: DesktopAudioPlayView, clickedView: View) {
            val source = view.audio ?: return
            val bean = source.bean

            view.callback?.onDownload(bean)
        }
    }
}
