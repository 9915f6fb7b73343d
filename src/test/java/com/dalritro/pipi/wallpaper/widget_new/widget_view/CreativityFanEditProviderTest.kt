package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.BaseWidget
import unnamed.WidgetEntity

/**
 * Widget detail: a setting chosen on the detail page (here the background's transparency) reaches the
 * style's editor, which shows it on the preview and saves it into the widget's record; the page opened again on
 * that record shows it. WidgetDetailAct stops on the hidden database name (AppWidgetDatabase.kt:25) and its settings
 * panel on a hidden colour (TextColorView.kt:32), so the editor is driven as the panel and the save button drive it.
 */
@RunWith(RobolectricTestRunner::class)
class CreativityFanEditProviderTest {
    @Test
    fun chosenTransparencyIsShownSavedAndShownAgain() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fan = WidgetEntity(code = WidgetType.Creativity_Fan2_22.code, name = "Fan")
        fun open() = CreativityFanEditProvider(fan).apply { bind(host, FrameLayout(host)); createView() }
        fun background(editor: BaseWidget) = editor.rootView.findViewById<ImageView>(com.rensaria.xydtzm.R.id.ivBg)

        val editor = open()
        assertEquals(255, background(editor).imageAlpha)
        editor.updateAlpha(40) // the transparency slider (WidgetDetailConfigLayout hands its value on)
        assertEquals(102, background(editor).imageAlpha)
        editor.saveConfigs() // the save button (WidgetDetailConfigLayout.commitConfigs)
        assertEquals(40, fan.parseConfig(CreativityConfig::class.java)!!.alpha)

        val reopened = open()
        assertEquals(102, background(reopened).imageAlpha)
        assertEquals(listOf(40), reopened.getEditConfigs().filterIsInstance<EditConfig.Alpha>().map { it.alpha })
    }
}
