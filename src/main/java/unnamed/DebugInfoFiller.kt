/*
 * Fills a debug panel in an item view with a BaseBean's page, exposure, intention, label and count
 * fields, but only when AppHelper reports test mode. Otherwise it hides the panel. The view must
 * contain every debug id looked up here.
 */
package unnamed

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.BaseBean

/**
 * 调试信息填充器
 */
object DebugInfoFiller {
    fun bindDebugInfo(view: View, bean : BaseBean) {
        if (AppHelper.isTestMode()) {
            // Each text is a decoded prefix followed by the raw field value.
            view.findViewById<TextView>(R.id.tvDebugPage).text = "${StringDecoder.decode("")}${bean.pageNo}"
            view.findViewById<TextView>(R.id.tvDebugExposure).text = "${StringDecoder.decode("")}${bean.wallpaperExposure}"
            view.findViewById<TextView>(R.id.tvDebugIntention).text = "${StringDecoder.decode("")}${bean.wallpaperIntentionPercent}"
            view.findViewById<TextView>(R.id.tv1Tag).text = "${StringDecoder.decode("")}${bean.primaryLabel}"
            view.findViewById<TextView>(R.id.tv2Tag).text = "${StringDecoder.decode("")}${bean.secondaryLabel}"
            view.findViewById<TextView>(R.id.tv3).text = "${StringDecoder.decode("")}${bean.totalWpShowCntStd}"
            view.findViewById<TextView>(R.id.tv4).text = "${StringDecoder.decode("")}${bean.totalSetWpInteRate}"
            // The background alternates by page parity: pageNo 4 takes the first colour and pageNo
            // 3 the second. A negative odd pageNo leaves remainder -1, so it also takes the
            // second.
            view.findViewById<LinearLayout>(R.id.llDebugRoot).setBackgroundColor(
                if(bean.pageNo % 2 == 0) Color.parseColor(StringDecoder.decode("")) else Color.parseColor(StringDecoder.decode(""))
            )
        }else {
            // Only the root is hidden, and the text views keep their old contents.
            view.findViewById<LinearLayout>(R.id.llDebugRoot).visibility = View.GONE
        }
    }
}
