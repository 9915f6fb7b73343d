package com.dalritro.pipi.wallpaper.pet

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.LocalServer
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSettings
import unnamed.PetManager
import java.io.File

/**
 * Desktop pet: the pet list shows the served pets; one opens PetDetailAct, where the pet walks about
 * the screen and whose "open" puts it on the desktop (PetService); My pets then lists it, and its "cancel" takes
 * it off again.
 */
@RunWith(RobolectricTestRunner::class)
class PetActTest {

    @After
    fun clearStore() {
        SPUtils.getInstance().clear()
        AdManager.enableAds()
    }

    private fun layOut(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    @Test
    fun openedPetGoesOnTheDesktopAndIsListedInMyPets() {
        ShadowChoreographer.setPaused(true) // frames run as the clock moves (the pets walk without end)
        ShadowSettings.setCanDrawOverlays(true)
        AdManager.disableAds() // no reward ad before "open"
        shadowOf(Looper.getMainLooper()).idle() // MainApplication's bind of PetService answers
        LocalServer("""{"list": [{"id": 71, "wallpaperName": "cat"}, {"id": 72, "wallpaperName": "dog"}]}""").use {
            val pets = Robolectric.buildActivity(PetAct::class.java).setup().get()
            val list = pets.findViewById<RecyclerView>(R.id.petList)
            val adapter = list.adapter as PetListAdapter
            LocalServer.idleUntil { adapter.data.isNotEmpty() }
            assertEquals(listOf("cat", "dog"), adapter.data.map { it.wallpaperName })
            assertEquals(View.VISIBLE, pets.findViewById<View>(R.id.clNoPetHint).visibility)
            layOut(list)
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            val intent = shadowOf(pets).nextStartedActivity
            assertEquals(PetDetailAct::class.java.name, intent.component!!.className)

            val dog = PetDetailAct.currentPet!!
            File(PetManager.getPetCacheDir(dog)).apply { mkdirs() }.resolve("anim.json").writeText("{}") // its files in place
            val detail = Robolectric.buildActivity(PetDetailAct::class.java, intent).setup().get()
            val petView = detail.findViewById<PetView4Act>(R.id.petView)
            LocalServer.idleUntil { petView.visibility == View.VISIBLE }
            val seen = mutableSetOf<Pair<Float, Float>>()
            repeat(10) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
                seen += petView.x to petView.y
                assertTrue("$seen", petView.x >= 0f && petView.x <= petView.parentWidth - petView.measuredWidth)
                assertTrue("$seen", petView.y >= 0f && petView.y <= petView.parentHeight - petView.measuredHeight)
            }
            assertTrue("the pet walked: $seen", seen.size > 3)
            detail.findViewById<View>(R.id.tvOpenPet).performClick()
            LocalServer.idleUntil { PetManager.petViews.isNotEmpty() }
            assertEquals(listOf(72), PetManager.petViews.map { it.petBean.id })

            val mine = Robolectric.buildActivity(MyPetAct::class.java).setup().get()
            val myList = mine.findViewById<RecyclerView>(R.id.rcvMyPetList)
            assertEquals(listOf("dog"), mine.adapter.data.map { it.wallpaperName })
            layOut(myList)
            val item = myList.findViewHolderForAdapterPosition(0)!!.itemView
            assertEquals(View.VISIBLE, item.findViewById<View>(R.id.tvUseIng).visibility)
            item.findViewById<View>(R.id.tvCancelOpenPet).performClick()
            assertEquals(emptyList<Int>(), PetManager.petViews.map { it.petBean.id })
        }
    }

    /** With ads on, "open" asks for the reward ad behind the support dialog; an ad that fails takes its progress bar away. */
    @Test
    fun openWhoseRewardAdFailsTakesItsProgressBarAway() {
        ShadowChoreographer.setPaused(true) // frames run as the clock moves (the pets walk without end)
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(Looper.getMainLooper()).idle() // MainApplication's bind of PetService answers
        val fox = PetBean().apply { id = 74; wallpaperName = "fox" }
        File(PetManager.getPetCacheDir(fox)).apply { mkdirs() }.resolve("anim.json").writeText("{}") // its files in place
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PetDetailAct.launch(host, fox)
        val detail = Robolectric.buildActivity(PetDetailAct::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val petView = detail.findViewById<PetView4Act>(R.id.petView)
        LocalServer.idleUntil { petView.visibility == View.VISIBLE }
        detail.findViewById<View>(R.id.tvOpenPet).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        detail.window.decorView.findViewById<View>(R.id.llPlayAd).performClick()
        LocalServer.idleUntil { PetManager.petViews.isNotEmpty() }
        assertEquals(listOf(74), PetManager.petViews.map { it.petBean.id })
        assertNull(detail.window.decorView.findViewById<View>(R.id.clProgressRoot))
    }
}
