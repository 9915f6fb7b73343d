/*
 * Combines the ServiceFunction and FunctionInnerBuy contracts and declares a lookup-key constant.
 */
package unnamed;

import com.yao.guang.base.services.function.FunctionInnerBuy;

public interface InnerBuyCapability extends ServiceFunction, FunctionInnerBuy {

    String getLookupKey = StringDecoderFacade.decodeString("");

}
