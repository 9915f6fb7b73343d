package com.rensaria.xydtzm.wxapi

/**
 *
 * desc   :微信支付完成的回调在这
 */
class WXPayEntryActivity : com.yao.guang.pack.activity.WXEntryActivity() {

}
