package com.dalritro.pipi.wallpaper.make.util

import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.luck.picture.lib.entity.LocalMedia

/**
 * A screen that opens the media picker and goes on with what it returns: onResult gets the request code, the
 * make screen to open and the picked media; onCancel is called when the picker returns nothing.
 */
abstract class OnResultCallbackListener<T> : BaseActivity() {

    abstract fun onResult(requestCode: Int, targetCls: Class<out T>, list: ArrayList<LocalMedia>)

    abstract fun onCancel()

    /** Fills the screen's entries (pictures and names) once the layout is set. */
    abstract fun bindItems()

    /** Forgets the views findCachedView kept. */
    open fun clearFindViewCache() {}

    override fun initView() {
        super.initView()
        bindItems()
    }

    override fun onDestroy() {
        clearFindViewCache()
        super.onDestroy()
    }
}
