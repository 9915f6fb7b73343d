package unnamed

import com.yao.guang.base.services.function.FunctionInnerBuy

/** The in-app purchase service PayManager buys through: the one the app core hands out, if any. */
object InnerBuyProvider {
    fun getInnerBuy(): FunctionInnerBuy? = AppCore.getInnerBuyService()
}
