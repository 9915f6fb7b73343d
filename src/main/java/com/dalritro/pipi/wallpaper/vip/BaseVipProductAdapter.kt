/*
 * Chooses which VIP product starts selected and loads the product list into the adapter.
 * selectProduct removes the products that PayManager.isAutoRenewProduct accepts when
 * MainConfigHelper reports a login. findDefaultIndex then picks a position in the remaining list
 * using a fixed fallback order. That position is stored in selectedPosition, the list is set, and
 * the product at that position is passed to the callback.
 */
package com.dalritro.pipi.wallpaper.vip

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.MainConfigHelper

/**
 * 会员商品列表适配器基类
 */
abstract class BaseVipProductAdapter(layoutId: Int) :
    BaseQuickAdapter<VipProductBean, BaseViewHolder>(layoutId) {
    /**
     * Position in the adapter's data of the chosen product. It is 0 until selectProduct runs, and
     * each call replaces it.
     */
    var selectedPosition = 0

    /**
     * 查找自动续费商品的索引
     * @param data 商品列表
     * @return 自动续费商品的索引，未找到则返回 -1
     */
    private fun indexOfPurchased(data: ArrayList<VipProductBean>): Int {
        // Linear scan that returns on the first match, so when several products qualify the
        // earliest one wins.
        for (i in data.indices) {
            if (PayManager.isAutoRenewProduct(data[i])) {
                return i
            }
        }
        return -1
    }

    /**
     * 查找支付宝支付方式的索引
     * @param data 商品列表
     * @return 支付宝方式支付的索引，未找到则返回 -1
     */
    private fun indexOfAliPay(data: ArrayList<VipProductBean>): Int {
        return indexOfPayType(data, PayType.ALI)
    }

    /**
     * 查找微信支付方式的索引
     * @param data 商品列表
     * @return 微信方式支付的索引，未找到则返回 -1
     */
    private fun indexOfWeChatPay(data: ArrayList<VipProductBean>): Int {
        return indexOfPayType(data, PayType.WX)
    }

    /**
     * 按支付类型查找索引
     * @param data 商品列表
     * @param payType 支付类型
     * @return 匹配该支付方式的索引，未找到则返回 -1
     */
    private fun indexOfPayType(
        data: ArrayList<VipProductBean>,
        payType: PayType
    ): Int {
        var index = -1
        for (i in data.indices) {
            // A product with a null payChannel is skipped, and a product matches if any of its
            // channels carries the wanted code. The break after each product means the result is
            // the first matching product, even though index is assigned inside the inner loop.
            data[i].payChannel?.forEach { payChannel ->
                if (payChannel.channelCode == payType.code) {
                    index = i
                }
            }
            if (index != -1) {
                break
            }
        }
        return index
    }

    /**
     * 根据支付环境找到默认选中的会员商品位置
     * @return 选中位置
     */
    private fun findDefaultIndex(data: ArrayList<VipProductBean>): Int {
        // With Alipay installed the order is: auto-renew product, then the first Alipay product,
        // then the first WeChat product, then 0. Without Alipay only WeChat is tried before 0.
        // Example: for [A(WX), B(ALI)] with no auto-renew product, the result is 1 when Alipay is
        // installed and 0 otherwise.
        return if (PayManager.isAliInstalled()) {
            val purchasedIndex = indexOfPurchased(data)
            if (purchasedIndex != -1) {
                purchasedIndex
            } else {
                val aliPayIndex = indexOfAliPay(data)
                if (aliPayIndex != -1) {
                    aliPayIndex
                } else {
                    val weChatPayIndex = indexOfWeChatPay(data)
                    if (weChatPayIndex != -1) {
                        weChatPayIndex
                    } else {
                        // An empty list also yields 0, and the bounds check in selectProduct then
                        // stops the callback.
                        0
                    }
                }
            }
        } else {
            val weChatPayIndex = indexOfWeChatPay(data)
            if (weChatPayIndex != -1) {
                weChatPayIndex
            } else {
                0
            }
        }
    }

    /**
     * 过滤商品列表、初始化默认选中项并设置数据，然后回调选中的商品
     * @param data 商品列表数据
     */
    fun selectProduct(
        data: ArrayList<VipProductBean>,
        payType: PayType,
        selectedProduct: (data: VipProductBean) -> Unit
    ) {
        // 已登录用户过滤掉自动续费商品
        var filteredData = data
        // filterNot returns a new List, which is wrapped in an ArrayList to fit findDefaultIndex.
        // When the user is not logged in, the caller's own list is passed on unchanged.
        if (MainConfigHelper.isLoggedIn()) {
            val newData = data.filterNot { vipProductBean ->
                PayManager.isAutoRenewProduct(vipProductBean)
            }
            filteredData = ArrayList(newData)
        }

        // 查找并设置默认选中位置
        val defaultIndex = findDefaultIndex(filteredData)
        // Set before setList, so the refresh that setList triggers already sees the new selection.
        selectedPosition = defaultIndex
        setList(filteredData)
        // Needed because the default 0 has no element when the list is empty; in that case the
        // callback is not called.
        if (selectedPosition >= 0 && selectedPosition < this.data.size) {
            selectedProduct(this.data[selectedPosition])
        }
    }
}
