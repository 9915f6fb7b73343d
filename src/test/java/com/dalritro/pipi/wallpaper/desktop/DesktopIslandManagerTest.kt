package com.dalritro.pipi.wallpaper.desktop

import android.app.Activity
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.blankj.utilcode.util.SPUtils
import com.google.gson.JsonSyntaxException
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.desktop.dialog.DesktopIslandSettingSuccessfulDialog
import com.dalritro.pipi.wallpaper.find
import com.dalritro.pipi.wallpaper.desktop.bean.DesktopIsLandBean
import com.dalritro.pipi.wallpaper.desktop.enum_class.DesktopIslandType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.DialogHelper
import java.lang.ref.WeakReference

/**
 * Desktop island: the island DesktopIslandServices puts on the desktop sits where the settings screen
 * left its preview, at its scale, and shows the charge island while charging, the date island otherwise.
 * (DesktopIslandMainActivity stops inflating its DragProgressBar, which parses a hidden colour, DragProgressBar.kt:54;
 * the service adds the island to the window manager it asks for by a hidden name, DesktopIslandServices.kt:117.)
 */
@RunWith(RobolectricTestRunner::class)
class DesktopIslandManagerTest {

    @After
    fun reset() {
        SPUtils.getInstance().clear()
        DesktopIslandManager.setIslandType(DesktopIslandType.DATE)
    }

    @Test
    fun islandSitsWhereSetAndShowsTheChargeIslandWhileCharging() {
        DesktopIslandManager.switchIslandType(DesktopIslandType.CHARGE) // the power came (the charge island is on)
        DesktopIslandManager.saveIslandBean(DesktopIsLandBean(12f, 34f, 100, 40, 1.5f))
        val island = DesktopIslandManager.createFloatBackgroundView(RuntimeEnvironment.getApplication())
        val root = island.findViewById<View>(R.id.desktopIslandRootView)
        assertEquals(listOf(12f, 34f, 1.5f, 1.5f), listOf(root.x, root.y, root.scaleX, root.scaleY))
        assertEquals(View.VISIBLE, island.findViewById<View>(R.id.islandTypeCharge).visibility)
        assertEquals(View.INVISIBLE, island.findViewById<View>(R.id.islandTypeDate).visibility)

        DesktopIslandManager.switchIslandType(DesktopIslandType.DATE) // unplugged
        assertEquals(View.VISIBLE, island.findViewById<View>(R.id.islandTypeDate).visibility)
        assertEquals(View.INVISIBLE, island.findViewById<View>(R.id.islandTypeCharge).visibility)
    }

    /**
     * The island plays the chosen pet's animation beside it. The pet, saved by its widget code as the settings screen
     * saves it (DesktopIslandMainActivity.kt:351), and the island's place share the hidden key "" (DesktopIslandManager
     * .kt:49, :69): once the pet is drawn, reading the place back stops on the pet's code. The test steps past that
     * stop and looks at the island the manager keeps.
     */
    @Test
    fun islandPlaysTheChosenPet() {
        val app = RuntimeEnvironment.getApplication()
        DesktopIslandManager.setSelectedPetName("island_pet_2")
        assertThrows(JsonSyntaxException::class.java) { DesktopIslandManager.createFloatBackgroundView(app) }
        val kept = DesktopIslandManager::class.java.getDeclaredField("islandViewRef").apply { isAccessible = true }
        val pet = ((kept.get(null) as WeakReference<*>).get() as View).findViewById<LottieAnimationView>(R.id.islandPetLottie)
        assertEquals(View.VISIBLE, pet.visibility)
        LocalServer.idleUntil { pet.composition != null } // the animation loads off the main thread
        assertEquals(LottieCompositionFactory.fromAssetSync(app, "island_pet_2.json").value.toString(), pet.composition.toString())
    }

    /**
     * The "set successfully" popup the settings screen shows once the island is saved: its close icon closes it, and its
     * close listener runs once. (That screen stops on its DragProgressBar's hidden colour, so the popup is shown here as
     * DesktopIslandMainActivity.showSettingSucceedDialog shows it, over a plain activity.)
     */
    @Test
    fun settingSuccessPopupClosesOnItsCloseIcon() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var closed = 0
        DialogHelper.DialogBuilder(activity).setView(DesktopIslandSettingSuccessfulDialog(activity, "island", "7", "0") { closed++ }).show()
        activity.window.decorView.find(DesktopIslandSettingSuccessfulDialog::class.java)!!.findViewById<View>(R.id.imgSettingClose).performClick()
        assertNull(activity.window.decorView.find(DesktopIslandSettingSuccessfulDialog::class.java))
        assertEquals(1, closed)
    }
}
