/*
 * Holds the mutable state of one VIP purchase flow. That state covers the activity, the offered
 * and selected products, optional pay, event and checkbox helpers, the chosen pay type and the
 * order info. Callers fill it through the bind setters, which assign the matching public
 * properties. The companion builds a small JSON string for a bean type.
 */
package unnamed

import android.app.Activity
import android.widget.CheckBox
import com.dalritro.pipi.wallpaper.base.AliPayHelper
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.json.JSONObject

/**
 * VIP 购买统一控制器
 */
class VipPurchaseController(
    var activity: Activity,
    var vipProduct: VipProductBean
) {
    /**
     * The helpers, checkbox, selected product and listener all start null until they are bound
     * through the setters or assigned directly.
     */
    var eventHelper: EventHelper? = null
    var aliPayHelper: AliPayHelper? = null
    var checkBox: CheckBox? = null
    var selectedProduct: VipProductBean? = null
    var progressListener: PayCallback<Int, Int>? = null

    /**
     * By default no pay type is chosen, the order info is empty and enabled starts true.
     */
    var payType: PayType = PayType.NONE
    var orderInfo: String = ""
    var enabled = true

    // the callers set these in the setter form; JvmName keeps them apart from the properties' own accessors
    @JvmName("bindProgressListener")
    fun setProgressListener(listener: PayCallback<Int, Int>?) {
        progressListener = listener
    }

    @JvmName("bindPayType")
    fun setPayType(type: PayType) {
        payType = type
    }

    /**
     * Returns the same field that the payType property exposes; only the JVM name differs.
     */
    @JvmName("currentPayType")
    fun getPayType(): PayType = payType

    @JvmName("bindEventHelper")
    fun setEventHelper(helper: EventHelper?) {
        eventHelper = helper
    }

    @JvmName("bindAliPayHelper")
    fun setAliPayHelper(helper: AliPayHelper?) {
        aliPayHelper = helper
    }

    @JvmName("bindCheckBox")
    fun setCheckBox(box: CheckBox?) {
        checkBox = box
    }

    companion object BeanJsonHelper {
        fun buildJson(type: BeanType, data: String): String {
            val result = JSONObject()
            // The JSON holds two fields, the bean type's code and the raw data string, under keys
            // from StringDecoderFacade. The method returns the compact string form.
            result.put(StringDecoderFacade.decodeString(""), type.code)
            result.put(StringDecoderFacade.decodeString(""), data)
            return result.toString()
        }
    }

}
