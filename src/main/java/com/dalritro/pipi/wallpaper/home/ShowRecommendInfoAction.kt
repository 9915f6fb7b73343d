/*
 * A no-argument function, posted to the main thread, that hands the parsed header info to the
 * presenter's current view. It requires that view to still be a HomeTabView and element to be set.
 */
package com.dalritro.pipi.wallpaper.home

import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendInfo

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import unnamed.HomeTabView

class ShowRecommendInfoAction(
    val presenter: HomePresenter,
    val response: Ref.ObjectRef<HomeDayRecommendInfo>
) : Lambda<Unit>(0), Function0<Unit> {
  override fun invoke() {
    (presenter.view as HomeTabView).setRecommendInfo(response.element!!)
  }
}
