package com.dalritro.pipi.wallpaper.pet

import android.os.Looper
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.PetManager

/**
 * Desktop pet: the app binds PetService at its start; the pets loaded into it are the desktop's pets,
 * and a pet taken off leaves the others, which are kept for the next start.
 */
@RunWith(RobolectricTestRunner::class)
class PetServiceTest {

    @Test
    fun removedPetLeavesTheOthersAndTheyAreKept() {
        shadowOf(Looper.getMainLooper()).idle() // MainApplication's bind of PetService answers
        val binder = PetManager.binderRef!!.get()!!
        val cat = PetBean().apply { id = 1; wallpaperName = "cat" }
        val dog = PetBean().apply { id = 2; wallpaperName = "dog" }

        binder.loadPets(arrayListOf(cat, dog))
        assertEquals(listOf(1, 2), PetManager.petViews.map { it.petBean.id })

        binder.removePet(cat)
        assertEquals(listOf(2), PetManager.petViews.map { it.petBean.id })
        val kept = GsonUtils.fromJson<List<PetBean>>(SPUtils.getInstance().getString(PetManager.petListKey),
            GsonUtils.getListType(PetBean::class.java))
        assertEquals(listOf("dog"), kept.map { it.wallpaperName })
    }
}
