// Stand-in for Net (com.github.liangjingkanji:Net, served only by JitPack): a coroutine scope tied to a
// PageRefreshLayout's loading; a failure ends the page's loading as failed.
package com.drake.net.utils

import com.drake.brv.PageRefreshLayout
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

fun PageRefreshLayout.scope(block: suspend CoroutineScope.() -> Unit): Job {
    val handler = CoroutineExceptionHandler { _, _ -> showError() }
    return CoroutineScope(SupervisorJob() + Dispatchers.Main + handler).launch { block() }
}
