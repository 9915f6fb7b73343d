/*
 * Wraps a Retrofit call so its outcome reaches observers as three LiveData streams: result, error
 * and state. startEnqueue clears the cancel flag, posts LOADING and enqueues the call. Each
 * Retrofit callback is moved onto the executor, where it checks the shared flag before posting the
 * body with SUCCESS, or passing a Throwable to fail, which posts an error with ERROR. Call
 * bindLifecycle before the owner is destroyed, so that destruction stops both delivery and the
 * request itself.
 */
package com.dalritro.pipi.wallpaper.base.net.retrofit.callback

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.Executor
import retrofit2.Call as RetrofitCall
import retrofit2.Callback as RetrofitCallback
import retrofit2.Response as RetrofitResponse

/**
 * Runs a call asynchronously and publishes what happens as live data: the result body, the error and the state
 * (LOADING, then SUCCESS or ERROR). Callbacks are handed to [executor]; a cancelled call publishes nothing more,
 * and a call bound to a lifecycle is cancelled when that lifecycle is destroyed.
 */
class EnqueueCallImpl<T>(private val executor: Executor, private val delegate: RetrofitCall<T>) {

    /**
     * Every write uses postValue, so the executor thread may set these. LiveData keeps only the
     * latest value, so an observer that attaches late still sees the last state.
     */
    private val result = MutableLiveData<T>()
    private val error = MutableLiveData<NetworkError>()
    private val state = MutableLiveData<NetworkState>()

    /**
     * Written on the caller or lifecycle thread and read on the executor thread.
     */
    @Volatile
    private var canceled = false

    fun startEnqueue() {
        // Retrofit lets a Call be enqueued only once, so this is meant to run once per instance.
        canceled = false
        state.postValue(NetworkState.LOADING)
        delegate.enqueue(object : RetrofitCallback<T> {
            override fun onResponse(call: RetrofitCall<T>, response: RetrofitResponse<T>) {
                executor.execute {
                    // The flag is checked here on the executor, so a cancel that lands after the
                    // response arrives still drops it.
                    if (canceled) return@execute
                    val body = response.body()
                    // A null body, as Retrofit gives for non-2xx responses, counts as a failure
                    // whose exception has no message.
                    if (body != null) {
                        result.postValue(body)
                        state.postValue(NetworkState.SUCCESS)
                    } else {
                        fail(IllegalStateException())
                    }
                }
            }

            override fun onFailure(call: RetrofitCall<T>, t: Throwable) {
                executor.execute { if (!canceled) fail(t) }
            }
        })
    }

    private fun fail(t: Throwable) {
        error.postValue(NetworkError(t))
        state.postValue(NetworkState.ERROR)
    }

    /**
     * Only stops publishing; the HTTP request keeps running unless delegate.cancel is called too.
     */
    fun cancelEnqueue() {
        canceled = true
    }

    fun bindLifecycle(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                // The flag is set before cancel because Retrofit reports a cancelled call through
                // onFailure; the flag stops that failure from being published.
                cancelEnqueue()
                delegate.cancel()
            }
        })
    }

    fun observeResult(owner: LifecycleOwner, observer: Observer<T>) = result.observe(owner, observer)

    fun observeForever(observer: Observer<T>) = result.observeForever(observer)

    /**
     * Error and state each come in a forever form and an owner-bound form; forever observers stay
     * attached whatever the lifecycle.
     */
    fun observeErrors(observer: Observer<NetworkError>) = error.observeForever(observer)

    fun observeErrorsWithOwner(owner: LifecycleOwner, observer: Observer<NetworkError>) = error.observe(owner, observer)

    fun addStateObserver(observer: NetworkObserver<NetworkState>) = state.observeForever(observer)

    fun observeStateWithOwner(owner: LifecycleOwner, observer: NetworkObserver<NetworkState>) = state.observe(owner, observer)
}
