package com.dalritro.pipi.wallpaper.base.net.retrofit.callback

import androidx.lifecycle.Observer

/** Observer of a network call's live data (its state, progress or result). */
interface NetworkObserver<T> : Observer<T>
