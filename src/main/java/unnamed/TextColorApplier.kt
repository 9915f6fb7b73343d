package unnamed

import android.widget.TextView
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

/**
 * 用于设置 TextView 的颜色，处理颜色禁用时的特殊逻辑。
 */
object TextColorApplier {

    /** The one applier (callers that hold it as an instance). */
    val instance: TextColorApplier
        get() = this

    /**
     * 设置 TextView 的颜色；如果颜色禁用，则改为调用 onCustom。
     *
     * @param textView 需要设置颜色的 TextView。
     * @param textColorBean 包含颜色信息的 ColorBean 对象。
     * @param onCustom 颜色禁用时调用的函数。
     */
    fun applyTextColor(
        textView: TextView,
        textColorBean: ColorBean,
        onCustom: () -> Unit
    ) {
        if (textColorBean.disable) {
            onCustom()
        } else {
            textView.setTextColor(textColorBean.color) // 设置文字颜色
        }
    }
}
