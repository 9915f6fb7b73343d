/*
 * ResultCallback for String results that ignores every result it receives.
 */
package com.dalritro.pipi.wallpaper.detail.view

import unnamed.ResultCallback

class EmptyResultCallback : ResultCallback<String> {
    override fun call(result: String) {
        // 结果无需处理
    }
}
