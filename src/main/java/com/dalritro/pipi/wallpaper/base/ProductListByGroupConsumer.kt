/*
 * Lambda that accepts a product list and returns Unit without reading it.
 */
package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

val ProductListByGroupConsumer = {
    it: ArrayList<VipProductBean> -> }
