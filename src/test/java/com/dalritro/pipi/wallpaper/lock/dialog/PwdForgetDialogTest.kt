package com.dalritro.pipi.wallpaper.lock.dialog

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.lock.secret.IssuesEnum
import com.lxj.xpopup.core.BasePopupView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DialogHelper

/**
 * Text lock, the reset: the secret-protection question and answer set with the lock (PwdProtectDialog)
 * are what PwdForgetDialog, opened by TextLockResetAct's "next", asks for before the pattern may be drawn anew; a wrong
 * answer is refused. (TextLockResetAct itself stops inflating its TextLockerView, whose cell painter parses a hidden
 * colour: DefaultLockerNormalCellView.kt:24.) The question and the answer are kept under two hidden keys that both
 * read "" here, so the answer kept last stands for both: the answer given is the question's own text.
 */
@RunWith(RobolectricTestRunner::class)
class PwdForgetDialogTest {

    @After
    fun clearStore() = SPUtils.getInstance().clear()

    private val host: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun answer(dialog: BasePopupView, text: String) {
        dialog.findViewById<EditText>(R.id.answer).setText(text)
        dialog.findViewById<android.view.View>(R.id.confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun resetOpensOnlyWithTheAnswerSet() {
        val results = mutableListOf<String>()
        val protect = DialogHelper.Builder(host).customView(PwdProtectDialog(host) { results += "set:$it" }).show()
        shadowOf(Looper.getMainLooper()).idle()
        answer(protect, IssuesEnum.issues_1.key)
        assertEquals(listOf("set:1"), results)

        val forget = DialogHelper.Builder(host).customView(PwdForgetDialog(host) { results += "reset:$it" }).show()
        shadowOf(Looper.getMainLooper()).idle()
        answer(forget, "Rex")
        assertEquals(listOf("set:1"), results)
        assertTrue(forget.isShow)

        answer(forget, IssuesEnum.issues_1.key)
        assertEquals(listOf("set:1", "reset:1"), results)
        assertFalse(forget.isShow)
    }
}
