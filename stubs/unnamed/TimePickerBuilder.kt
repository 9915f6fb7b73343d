// Stand-in for Android-PickerView's TimePickerBuilder/TimePickerView (com.contrarywind/Bigkoo, not served), under
// the name the sources import it by: a dialog holding the caller's layout and the system's DatePicker for the
// fields [setType] turns on; returnData() hands the picked date to the listener.
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.FrameLayout
import java.util.Calendar
import java.util.Date

class TimePickerBuilder(private val context: Context, private val listener: (Date?, View?) -> Unit) {
    private var layoutRes = 0
    private var customListener: ((View) -> Unit)? = null
    private var type = booleanArrayOf(true, true, true, false, false, false)
    private var date: Calendar = Calendar.getInstance()
    private var cancelable = true

    fun setLayoutRes(res: Int, customListener: (View) -> Unit) = apply {
        layoutRes = res
        this.customListener = customListener
    }

    fun setType(type: BooleanArray) = apply { this.type = type }
    fun setDate(date: Calendar) = apply { this.date = date }
    /**
     * These three ignore their argument here, while the library uses them for dialog mode, centred
     * labels and wheels that wrap around.
     */
    fun isDialog(dialog: Boolean) = this
    fun isCenterLabel(center: Boolean) = this
    fun isCyclic(cyclic: Boolean) = this
    fun setOutSideCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

    fun build(): TimePickerView = TimePickerView(context, layoutRes, customListener, type, date, cancelable, listener)
}

class TimePickerView internal constructor(
    context: Context,
    layoutRes: Int,
    customListener: ((View) -> Unit)?,
    type: BooleanArray,
    date: Calendar,
    cancelable: Boolean,
    private val listener: (Date?, View?) -> Unit
) {
    val dialog = Dialog(context)
    private val root = FrameLayout(context)
    private val picker = DatePicker(context)

    init {
        if (layoutRes != 0) {
            val custom = LayoutInflater.from(context).inflate(layoutRes, root, false)
            root.addView(custom)
            customListener?.invoke(custom)
        }
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
        // Only the year flag is honoured here, while the library shows a wheel for each of the six
        // flags that is true, hours to seconds included.
        if (!type[0]) picker.findViewById<View>(context.resources.getIdentifier("year", "id", "android"))?.visibility = View.GONE
        root.addView(picker, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        dialog.setContentView(root)
        dialog.setCanceledOnTouchOutside(cancelable)
    }

    fun <T : View> findViewById(id: Int): T = root.findViewById(id)

    /** Hands the date picked to the listener. */
    fun returnData() {
        val picked = Calendar.getInstance().apply {
            clear()
            set(picker.year, picker.month, picker.dayOfMonth)
        }
        listener(picked.time, root)
    }

    fun show() = dialog.show()
    fun dismiss() = dialog.dismiss()
}
