package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import com.dalritro.pipi.wallpaper.find
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Custom quick icons. The app chooser (CustomizeQuickAppChooseDlalog) stops at
 * CustomizeQuickAppChooseAdapter:24 (hidden row colour), so a row gets the app and icon the chooser and the
 * picture picker hand on (CustomizeQuickListener.onItemChanged).
 */
@RunWith(RobolectricTestRunner::class)
class UserCustomizeQuickIconActivityTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun RecyclerView.firstRow(): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return getChildAt(0)
    }

    /** Installs apps labelled [labels]; opens the app chooser from a new row, its list hidden (its rows stop, above). */
    private fun chooserWithApps(vararg labels: String): CustomizeQuickAppChooseDlalog {
        val app = RuntimeEnvironment.getApplication()
        labels.forEachIndexed { i, label ->
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = "com.example.app$i"; applicationInfo = ApplicationInfo().apply { packageName = "com.example.app$i"; nonLocalizedLabel = label }
            })
        }
        val activity = Robolectric.buildActivity(UserCustomizeQuickIconActivity::class.java).setup().get()
        idle()
        activity.findViewById<View>(R.id.addAppIconView).performClick()
        idle()
        activity.findViewById<RecyclerView>(R.id.customizeQuickIconRecyclerView).firstRow().findViewById<View>(R.id.originalAppIcon).performClick()
        return activity.window.decorView.find(CustomizeQuickAppChooseDlalog::class.java)!!.apply {
            findViewById<View>(R.id.chooseAppRecyclerView).visibility = View.GONE
        }
    }

    /** The names the chooser lists, once its apps have loaded (at most 10 s). */
    private fun CustomizeQuickAppChooseDlalog.listed(): List<String?> {
        val adapter = findViewById<RecyclerView>(R.id.chooseAppRecyclerView).adapter as CustomizeQuickAppChooseAdapter
        LocalServer.idleUntil { adapter.data.isNotEmpty() }
        idle()
        return adapter.data.map { it.appName }
    }

    /** An app with an empty name is listed with the others. */
    @Test
    fun chooserListsAnAppWithAnEmptyName() {
        val listed = chooserWithApps("Notes", "").listed()
        assertTrue(listed.containsAll(listOf("Notes", "")))
    }

    /** A name typed while the apps still load: once they have loaded, the chooser lists those that match it. */
    @Test
    fun searchTypedWhileLoadingIsKept() {
        val chooser = chooserWithApps("Notes", "Mail")
        chooser.findViewById<EditText>(R.id.chooseAppEditText).setText("Mail")
        assertEquals(listOf("Mail"), chooser.listed())
    }

    /** An empty name is refused with a toast (dialog and name kept); a new name is shown and pinned on confirm. */
    @Test
    fun renamedIconIsPinnedAndAnEmptyNameIsRefused() {
        val activity = Robolectric.buildActivity(UserCustomizeQuickIconActivity::class.java).setup().get()
        idle()
        activity.findViewById<View>(R.id.addAppIconView).performClick()
        idle()
        activity.onItemChanged(0, CustomizeQuickBean().apply {
            appPackName = "com.example.notes"; appName = "Notes"; appIcon = ColorDrawable(Color.RED)
            themeAppName = "Notes"; themeAppIcon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        })
        idle()
        val rows = activity.findViewById<RecyclerView>(R.id.customizeQuickIconRecyclerView)
        assertEquals("Notes", rows.firstRow().findViewById<TextView>(R.id.originalAppName).text.toString())

        rows.firstRow().findViewById<View>(R.id.themeAppName).performClick()
        idle()
        val edit = activity.window.decorView.find(EditAppNameDialog::class.java)!!
        val input = edit.findViewById<EditText>(R.id.editAppNameEditText)
        assertEquals("Notes", input.text.toString())
        input.setText("")
        val toasts = ShadowToast.shownToastCount()
        edit.findViewById<View>(R.id.editAppNameSure).performClick()
        idle()
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        assertNotNull(activity.window.decorView.find(EditAppNameDialog::class.java))
        assertEquals("Notes", rows.firstRow().findViewById<TextView>(R.id.themeAppName).text.toString())

        input.setText("Memo")
        edit.findViewById<View>(R.id.editAppNameSure).performClick()
        idle()
        assertNull(activity.window.decorView.find(EditAppNameDialog::class.java))
        assertEquals("Memo", rows.firstRow().findViewById<TextView>(R.id.themeAppName).text.toString())

        activity.findViewById<View>(R.id.customizeQuickIconConfirm).performClick()
        idle()
        val pinned = activity.getSystemService(ShortcutManager::class.java).pinnedShortcuts.single()
        assertEquals("Memo", pinned.shortLabel.toString())
        assertTrue(pinned.id.endsWith("com.example.notes"))
    }
}
