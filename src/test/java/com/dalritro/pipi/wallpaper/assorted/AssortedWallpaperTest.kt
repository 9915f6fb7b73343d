package com.dalritro.pipi.wallpaper.assorted

import android.app.Application
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.assorted.decorate.PermissionForDecorateViewDialog
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import com.dalritro.pipi.wallpaper.base.bean.WallpaperVipDto
import com.dalritro.pipi.wallpaper.decorate.Course4DecorateAct
import com.dalritro.pipi.wallpaper.decorate.DecorateAccessibilityService
import com.dalritro.pipi.wallpaper.find
import com.dalritro.pipi.wallpaper.assorted.bean.AssortedWallpaperBean
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import unnamed.DecorateManager
import unnamed.MainConfigHelper
import java.time.Duration

/** The assorted wallpaper page, opened as the set-success step opens it (AssortedWallpaperActivity.launch). */
@RunWith(RobolectricTestRunner::class)
class AssortedWallpaperTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun clearStore() = SPUtils.getInstance().clear() // SPUtils keeps its instances between tests

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * The page offers the icon theme, the charge animation and the decorate step; "set" stands for the one
     * shown, and paging to the decorate step puts it there; "set" there asks for the decorate permissions in a
     * dialog that leads to the course and closes. (The theme's icon and widget dialog waits on the theme
     * from the server, whose address is hidden.)
     */
    @Test
    fun assortedPageOffersItsThreeStepsAndSetFollowsThePage() {
        AssortedWallpaperActivity.launch(app, WallPaperBean().apply { id = 9 })
        val activity = Robolectric.buildActivity(AssortedWallpaperActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        val pages = activity.findViewById<RecyclerView>(R.id.videoRecyclerView)
        @Suppress("UNCHECKED_CAST")
        val kinds = (pages.adapter as com.chad.library.adapter.base.BaseQuickAdapter<Any, *>).data.map { (it as AssortedWallpaperBean).wallpaperType }
        assertEquals(listOf(WallpaperEnumType.ThemeWallpaper, WallpaperEnumType.ChargeWallpaper, WallpaperEnumType.DecorateWallpaper), kinds)
        val setup = activity.findViewById<TextView>(R.id.setup)
        assertEquals(WallpaperEnumType.ThemeWallpaper, (setup.tag as AssortedWallpaperBean).wallpaperType)
        pages.smoothScrollToPosition(2)
        idle()
        assertEquals(WallpaperEnumType.DecorateWallpaper, (setup.tag as AssortedWallpaperBean).wallpaperType)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.swipeRightGroup).visibility)

        // a paying user's "set" on the decorate step, with no overlay or accessibility permission yet, asks for them
        payingUser()
        setup.performClick()
        val dialog = activity.window.decorView.find(PermissionForDecorateViewDialog::class.java)!!
        dialog.findViewById<View>(R.id.tvCourse).performClick()
        assertEquals(Course4DecorateAct::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        dialog.findViewById<View>(R.id.close).performClick()
        assertNull(activity.window.decorView.find(PermissionForDecorateViewDialog::class.java))
    }

    /**
     * A user who grants both decorate permissions from the dialog (in the system's settings) comes back and taps: the
     * chosen wallpaper goes to the decoration, and the dialog closes.
     */
    @Test
    fun permissionsGrantedMeanwhileTheTapAppliesTheDecoration() {
        AssortedWallpaperActivity.launch(app, WallPaperBean().apply { id = 9 })
        val activity = Robolectric.buildActivity(AssortedWallpaperActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        activity.findViewById<RecyclerView>(R.id.videoRecyclerView).smoothScrollToPosition(2)
        idle()
        payingUser()
        activity.findViewById<View>(R.id.setup).performClick()
        val dialog = activity.window.decorView.find(PermissionForDecorateViewDialog::class.java)!!

        ShadowSettings.setCanDrawOverlays(true)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            "${app.packageName}/${DecorateAccessibilityService::class.java.name}")
        dialog.findViewById<View>(R.id.tvFloat).performClick()
        assertEquals(9, GsonUtils.fromJson(DecorateManager.getWallpaperJson(), WallPaperBean::class.java)?.id)
        assertNull(activity.window.decorView.find(PermissionForDecorateViewDialog::class.java))
    }

    /** A paying user: no ad before the set. */
    private fun payingUser() = MainConfigHelper.saveUserInfo(DevicesUserInfo().apply {
        wallpaperVipDto = WallpaperVipDto().apply { wallpaperVipList = arrayListOf(WallpaperVipDto.WallpaperVip().apply { vipType = 1 }) }
    })
}
