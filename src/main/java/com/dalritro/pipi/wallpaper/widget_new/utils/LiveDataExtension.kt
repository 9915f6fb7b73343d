/*
 * Adds a distinctUntilChanged extension that relays a LiveData's values through a MediatorLiveData
 * and drops each value equal to the previous one.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**实现 LiveData 的[distinct][androidx.lifecycle.Transformations.distinctUntilChanged]操作符。*/
fun <T> LiveData<T>.distinctUntilChanged(): LiveData<T> {

    val distinctLiveData = MediatorLiveData<T>()

    distinctLiveData.addSource(this, object : Observer<T> {

        private var initialized = false

        private var lastT: T? = null




        override fun onChanged(t: T) {

            // The first value is always forwarded, even null, and becomes the baseline.
            if (!initialized) {

                initialized = true

                lastT = t

                // postValue delivers on the main thread later, so rapid successive posts may
                // collapse to the latest.
                distinctLiveData.postValue(t)

            } else if (t == null && lastT != null || t != lastT) {

                lastT = t

                distinctLiveData.postValue(t)

            }

        }

    })



    return distinctLiveData

}
