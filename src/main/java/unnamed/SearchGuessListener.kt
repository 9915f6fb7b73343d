package unnamed

import com.dalritro.pipi.wallpaper.search.bean.SearchGuessParentBean

interface SearchGuessListener : BaseCallback {
    fun onSearchGuessResult(searchBean: SearchGuessParentBean?)

    /** The result page shown changed (its position). */
    fun onPageChanged(pagePosition: Int) {}
}
