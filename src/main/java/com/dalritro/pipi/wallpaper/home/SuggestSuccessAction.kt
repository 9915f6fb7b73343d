/*
 * Posted to the main thread, it tells the presenter's current view, cast to ConcernListener, that
 * the request succeeded.
 */
package com.dalritro.pipi.wallpaper.home

import kotlin.jvm.internal.Lambda

import unnamed.ConcernListener

class SuggestSuccessAction(
    val presenter: HomePresenter
) : Lambda<Unit>(0), Function0<Unit> {
  override fun invoke() {
    (presenter.view as ConcernListener).onSuggestSuccess()
  }
}
