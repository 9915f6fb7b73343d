/*
 * Shows a full-screen popup that previews a single ThemeBean. bindData fills the popup before
 * initViews sets the click handlers and ThemeHintHelper records the hint as shown. Tapping
 * themeContainer opens ThemeDetailAct for this theme, while tapping dialogLayout only closes the
 * popup. Both paths end in dismiss(), and onDismiss reports an analytics event before the base
 * class finishes.
 */
package com.dalritro.pipi.wallpaper.theme.guide

import android.content.Context
import android.content.Intent
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.ThemeDetailAct
import kotlinx.android.synthetic.main.dialog_theme_list_hint_guide.view.*
import unnamed.EventTracker
import unnamed.ImageLoader4
import unnamed.StringDecoderFacade
import unnamed.ThemeHintHelper

class ThemeListHintDialog(
    var mContext: Context,
    val item: ThemeBean
) : BaseFullScreenPopupView(mContext) {

    override fun onCreate() {
        super.onCreate()
        bindData()
        initViews()
        ThemeHintHelper.markThemeListShown()
    }

    override fun onDismiss() {
        // Sends its event before handing off to super.onDismiss().
        trackEvent(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""))
        super.onDismiss()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_theme_list_hint_guide
    }

    private fun initViews() {
        trackEvent("", StringDecoderFacade.decode(""))
        dialogLayout.setOnClickListener { onDialogClicked(it) }
        themeContainer.setOnClickListener { onThemeClicked(it) }
    }

    private fun onThemeClicked(v: View) {
        trackEvent(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""))
        val intent = Intent(mContext, ThemeDetailAct::class.java)
        // The id is passed as a string extra, so for example id 42 is sent as "42" under
        // ThemeDetailAct.EXTRA.
        intent.putExtra(ThemeDetailAct.EXTRA, item.id.toString())
        mContext.startActivity(intent)
        dismiss()
    }

    private fun onDialogClicked(v: View) {
        dismiss()
    }

    private fun bindData() {
        ImageLoader4.with(context)
            .load(item.coverImg)
            .into(imgCover)

        // The avatar loads only when both author and headUrl are non-null, and otherwise imgAuthor
        // keeps what the layout gives it.
        item.author?.headUrl?.let {
            ImageLoader4.with(context)
                .load(it)
                .placeholder(R.drawable.place_holder_c12)
                .into(imgAuthor)
        }
        // A null title, author name or usage count shows as blank text.
        tvName.text = item.themeTitle ?: ""
        tvAuthor.text = item.author?.name ?: ""
        tvUseInfo.text = item.usedCountStr ?: ""

        // The badge shows only when vipFeatures equals 1, and any other value hides it with GONE,
        // which also frees its space.
        if (item.vipFeatures == 1) {
            vipLogo.visibility = View.VISIBLE
        } else {
            vipLogo.visibility = View.GONE
        }
    }

    private fun trackEvent(name: String, value: String) {
        EventTracker.report(
            StringDecoderFacade.decode(""),
            EventTracker.buildEvent(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                name,
                value
            )
        )
    }
}
