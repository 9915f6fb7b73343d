/*
 * Gives implementers no-op callbacks for each lifecycle stage, so they override only the ones they
 * need. bindLifecycle adds one anonymous observer to the owner's Lifecycle, and that observer
 * forwards each of the six events to the matching method here. Each call adds a new observer, so
 * binding twice to one owner delivers every event twice.
 */
package com.dalritro.pipi.wallpaper.detail.interfaces

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * 生命周期接受
 */
interface BaseLifecycleReceiver {

    fun onCreate(){}

    fun onStart(){}

    fun onResume(){}

    fun onPause(){}

    fun onStop(){}

    fun onDestroy(){}

    /**
     * Lifecycle replays events to a newly added observer up to the owner's current state, so
     * binding late still triggers the earlier callbacks in order.
     */
    fun bindLifecycle(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            fun onCreateEvent() {
                // The label makes the call go to the receiver's method and not to a member of the
                // anonymous observer.
                this@BaseLifecycleReceiver.onCreate()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStartEvent() {
                this@BaseLifecycleReceiver.onStart()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResumeEvent() {
                this@BaseLifecycleReceiver.onResume()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPauseEvent() {
                this@BaseLifecycleReceiver.onPause()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onStopEvent() {
                this@BaseLifecycleReceiver.onStop()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroyEvent() {
                this@BaseLifecycleReceiver.onDestroy()
            }
        })
    }

}
