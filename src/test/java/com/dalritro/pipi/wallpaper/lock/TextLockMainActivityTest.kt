package com.dalritro.pipi.wallpaper.lock

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.lock.parameter.TextLockParameterActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Text lock, as far as it runs here: the text-lock list shows the served wallpapers; one opens the detail
 * page to set it as the text lock, and the settings entry opens TextLockParameterActivity. (Setting the lock goes on in
 * the detail page's LockView, its permission dialog and the settings screen's TextLockParameterView: all stop on hidden
 * colours, DefaultLockerNormalCellView.kt:24, Permission4TextLockDialog.kt:186, TextLockParameterView.kt:222.)
 */
@RunWith(RobolectricTestRunner::class)
class TextLockMainActivityTest {

    @Test
    fun listOpensTheDetailToSetTheLockAndTheSettings() {
        LocalServer("""{"": [{"id": 51}, {"id": 52}]}""").use {
            val act = Robolectric.buildActivity(TextLockMainActivity::class.java).setup().get()
            val list = act.findViewById<RecyclerView>(R.id.textLockRecycler)
            val adapter = list.adapter as WallPaperListAdapter
            LocalServer.idleUntil { adapter.data.isNotEmpty() }
            assertEquals(listOf(51, 52), adapter.data.map { it.id })

            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            val detail = shadowOf(act).nextStartedActivity
            assertEquals(DetailActivity::class.java.name, detail.component!!.className)
            val request = DetailPresenter().apply { attach(detail) }
            assertEquals(DetailPresenter.TargetScene.SET_TEXT_LOCK, request.targetScene)
            assertEquals(52, request.getDetailArgs()!!.wallPapers[request.getDetailArgs()!!.localPosition].id)

            val setting = act.findViewById<androidx.constraintlayout.widget.Group>(R.id.textLockSetting)
            act.findViewById<View>(setting.referencedIds.first()).performClick() // the group's views take its clicks
            assertEquals(TextLockParameterActivity::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
        }
    }
}
