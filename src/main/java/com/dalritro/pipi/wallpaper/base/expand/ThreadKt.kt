/*
 * Runs blocks on the main thread, on an unbounded cached pool, or on a separate download pool,
 * each created lazily on first use. The public runners hand the block to the main-thread Handler
 * or an executor, which calls it through a private wrapper.
 */
@file:JvmName("ThreadKt")

package com.dalritro.pipi.wallpaper.base.expand

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

private fun runOnDownloadThread(function: () -> Unit) {
    function()
}

private fun runOnCachedThread(function: () -> Unit) {
    function()
}

fun runOnMain(function: () -> Unit) {
    mainExecutors.post { runOnMainThread(function) }
}

private fun runOnMainThread(function: () -> Unit) {
    function()
}

private val cachedExecutors by lazy {
    Executors.newCachedThreadPool()
}

fun runCached(function: () -> Unit) {
    cachedExecutors.execute { runOnCachedThread(function) }
}

fun runDownload(function: () -> Unit) {
    downloadExecutors.execute { runOnDownloadThread(function) }
}

private val downloadExecutors by lazy {
    // With an unbounded queue, tasks beyond the 3 core threads wait in the queue and the pool does
    // not grow toward 5.
    ThreadPoolExecutor(
        3, 5,
        30, TimeUnit.SECONDS,
        LinkedBlockingQueue()
    )
}

private val mainExecutors by lazy {
    Handler(Looper.getMainLooper())
}
