package unnamed

import android.app.Activity
import android.os.Build
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Toggles a status bar mode through reflection on API 19 and up.
 */
object SystemUiHelper {

    private const val noFlags = 0

    // Looked up by reflection in applyStatusBarMode
    private var darkModeMethod: Method? = null

    private var layoutFlagsField: Field? = null



    /**
     * Sets or clears the value of the field named [flag] in another field of [params].
     *
     * @return true if the flags changed, false if they were already as requested or the lookup failed
     */
    private fun setWindowFlag(params: WindowManager.LayoutParams, flag: String, enabled: Boolean): Boolean {
        try {
            val field = params.javaClass.getDeclaredField(flag)
            field.isAccessible = true
            val layoutFlags = field.getInt(params)
            val paramsField = params.javaClass.getDeclaredField(StringDecoderFacade.decodeString(""))
            paramsField.isAccessible = true
            val original = paramsField.getInt(params)
            var current = original
            if (enabled) {
                current = current or layoutFlags
            } else {
                current = current and layoutFlags.inv()
            }
            if (current != original) {
                paramsField.setInt(params, current)
                return true
            }
        } catch (e: Exception) {
            Log.e(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
        }
        return false
    }

    // noFlags is 0, so the visibility is left as it was
    private fun setSystemUiFlag(view: View, enabled: Boolean): Boolean {
        var systemUiFlag = view.systemUiVisibility
        systemUiFlag = if (enabled) {
            systemUiFlag or noFlags
        } else {
            systemUiFlag and noFlags.inv()
        }
        if (systemUiFlag != view.systemUiVisibility) {
            view.systemUiVisibility = systemUiFlag
        }
        return true
    }


    /**
     * Writes [flags] into the reflected attribute field when it differs and reapplies the attributes.
     *
     * @param window the window whose attributes are updated
     * @param flags  value to store
     */
    private fun setLayoutFlags(window: Window, flags: Int) {
        val attributes = window.attributes
        if (layoutFlagsField != null) {
            try {
                val curVal = layoutFlagsField!!.getInt(attributes)
                if (curVal != flags) {
                    layoutFlagsField!![attributes] = flags
                    window.attributes = attributes
                }
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Sets the window mode.
     *
     * @param window  a window to toggle mode flags on
     * @param enabled whether the mode is set or cleared
     * @return true if able to set mode, false otherwise
     */
    private fun applyWindowMode(window: Window, enabled: Boolean): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setWindowFlag(window.attributes, StringDecoderFacade.decodeString(""), enabled)
        } else {
            val decorView = window.decorView

            // reset the reflected field before updating the system UI visibility
            setLayoutFlags(window, 0)

            setSystemUiFlag(decorView, enabled)
        }
    }

    /**
     * Sets the status bar mode.
     *
     * @param activity an activity to toggle status bar mode flags on
     * @param enabled  whether the mode is set or cleared
     * @return true if able to set mode, false if a lookup failed or the platform is too old
     */
    fun applyStatusBarMode(activity: Activity, enabled: Boolean): Boolean {
        var ret = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                darkModeMethod = Activity::class.java.getMethod(StringDecoderFacade.decodeString(""), Boolean::class.javaPrimitiveType!!)
            } catch (e: NoSuchMethodException) {
                Log.e(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
                return false
            }

            try {
                layoutFlagsField = WindowManager.LayoutParams::class.java.getField(StringDecoderFacade.decodeString(""))
            } catch (e: NoSuchFieldException) {
                Log.e(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
                return false
            }

            if (darkModeMethod != null) {
                try {
                    darkModeMethod!!.invoke(activity, enabled)
                    ret = true
                } catch (e: Exception) {
                    Log.e(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
                }

            } else {
                ret = applyWindowMode(activity.window, enabled)
            }
        }
        return ret
    }
}
