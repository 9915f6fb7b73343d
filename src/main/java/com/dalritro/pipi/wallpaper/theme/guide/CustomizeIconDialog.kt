/*
 * Shows a bottom popup after the customize-icon hint, offering two exits: a tutorial link and a
 * selectable group. onCreate wires both click paths first, then marks the hint as shown through
 * ThemeHintHelper. Each path reports an analytics event through trackEvent, passes a Boolean to
 * listener (true for the group, false for the tutorial) and then dismisses the popup.
 */
package com.dalritro.pipi.wallpaper.theme.guide

import android.content.Context
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.expand.setOnClickListeners
import kotlinx.android.synthetic.main.dialog_customize_icon_guide.view.*
import unnamed.AppNavigator
import unnamed.EventTracker
import unnamed.StringDecoderFacade
import unnamed.ThemeHintHelper

class CustomizeIconDialog(
    var mContext: Context,
    var listener: (checked: Boolean) -> Unit
) : BaseBottomPopupView(mContext) {

    fun interface ResultCallback {

        fun onResult(checked: Boolean)

    }

    override fun onCreate() {
        super.onCreate()
        initViews()
        ThemeHintHelper.markCustomizeIconShown()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_customize_icon_guide
    }

    private fun initViews() {
        trackEvent("", StringDecoderFacade.decode(""))
        customizeViewTutorial.setOnClickListener { onTutorialClicked(it) }
        // Each view that the group's click helper covers is routed here, and the tapped view
        // arrives as the argument.
        gpAllSelect.setOnClickListeners({
            onSelectAllClicked(it)
        })
    }

    private fun onSelectAllClicked(v: View) {
        // Only a tap on label_3 sends the extra event, but every other view in the group still
        // reports true.
        if (v.id == label_3.id) {
            trackEvent(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""))
        }
        listener.invoke(true)
        dismiss()
    }

    private fun onTutorialClicked(v: View) {
        trackEvent(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""))
        // Opens the guide screen before reporting false to the listener.
        AppNavigator.openCustomizeIconGuide(mContext, true)
        listener.invoke(false)
        dismiss()
    }

    /**
     * Builds an event from name and value with EventTracker.buildEvent and then reports it.
     */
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
