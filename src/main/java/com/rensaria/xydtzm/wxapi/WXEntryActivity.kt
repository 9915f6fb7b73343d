package com.rensaria.xydtzm.wxapi

import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 *
 * desc   :微信授权完成的回调在这
 */
class WXEntryActivity : com.yao.guang.pack.activity.WXEntryActivity(), IWXAPIEventHandler {

}
