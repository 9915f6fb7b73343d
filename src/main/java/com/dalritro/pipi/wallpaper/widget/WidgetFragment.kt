/*
 * Lists the widget styles; tapping one tracks an event and opens WidgetDetailActivity with that
 * style's type number and a title, and a separate entry opens the widget tutorial.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.Intent
import android.widget.LinearLayout

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment

import unnamed.EventTracker
import unnamed.StringDecoderFacade

//组件
class WidgetFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_widget
    }

    /**
     * requireView throws until the fragment's view exists, so these listeners can only be bound
     * after view creation.
     */
    override fun bindClicks() {
        super.bindClicks()
        // Rows ll1 to ll9 map one-to-one to types 1 to 9, matching the branches
        // WidgetDetailActivity uses for the preview image and provider class.
        requireView().findViewById<LinearLayout>(R.id.ll1).setOnClickListener {
            openWidgetDetail(1)
        }
        requireView().findViewById<LinearLayout>(R.id.ll2).setOnClickListener {
            openWidgetDetail(2)
        }
        requireView().findViewById<LinearLayout>(R.id.ll3).setOnClickListener {
            openWidgetDetail(3)
        }
        requireView().findViewById<LinearLayout>(R.id.ll4).setOnClickListener {
            openWidgetDetail(4)
        }
        requireView().findViewById<LinearLayout>(R.id.ll5).setOnClickListener {
            openWidgetDetail(5)
        }
        requireView().findViewById<LinearLayout>(R.id.ll6).setOnClickListener {
            openWidgetDetail(6)
        }
        requireView().findViewById<LinearLayout>(R.id.ll7).setOnClickListener {
            openWidgetDetail(7)
        }
        requireView().findViewById<LinearLayout>(R.id.ll8).setOnClickListener {
            openWidgetDetail(8)
        }
        requireView().findViewById<LinearLayout>(R.id.ll9).setOnClickListener {
            openWidgetDetail(9)
        }
        requireView().findViewById<LinearLayout>(R.id.llCourse).setOnClickListener {
            startActivity(Intent(requireContext(), WidgetCourseAct::class.java))
        }
    }

    /**
     * Builds the detail intent with the type, picks a title for that type, tracks it, and only
     * then starts the activity.
     */
    private fun openWidgetDetail(widgetType: Int) {
        val intent = Intent(requireContext(), WidgetDetailActivity::class.java)
            .apply {
                putExtra(StringDecoderFacade.decode(""), widgetType)
            }
        // Types 1 and 2 share one title, as do 3 and 4; each of 5 to 9 has its own, and any other
        // value gets the else title.
        val title = when (widgetType) {
            1, 2 -> {
                StringDecoderFacade.decode("")
            }
            3, 4 -> {
                StringDecoderFacade.decode("")
            }
            5 -> {
                StringDecoderFacade.decode("")
            }
            6 -> {
                StringDecoderFacade.decode("")
            }
            7 -> {
                StringDecoderFacade.decode("")
            }
            8 -> {
                StringDecoderFacade.decode("")
            }
            9 -> {
                StringDecoderFacade.decode("")
            }
            else -> {
                StringDecoderFacade.decode("")
            }
        }
        // Added after the title is chosen; the tracking call below receives the same string.
        intent.putExtra(StringDecoderFacade.decode(""), title)
        EventTracker.track(
            StringDecoderFacade.decode(""), EventTracker.buildEvent(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                title
            )
        )
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
