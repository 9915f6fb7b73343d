package unnamed

import com.dalritro.pipi.wallpaper.search.bean.SearchGuessParentBean

interface SearchGuessListener : BaseCallback {
    fun onSearchGuessResult(searchBean: SearchGuessParentBean?)
}
