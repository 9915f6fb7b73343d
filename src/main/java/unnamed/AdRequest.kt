package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The "load more" footer of the wallpaper lists, named for the page it sits on ([fromPage]): the same footer
 * as [LoadMoreFooter] (its layout, states and feedback entry).
 */
class AdRequest(val context: Context, val fromPage: String) : LoadMoreView() {
    private val footer = LoadMoreFooter(context)

    override fun onCreateView(parent: ViewGroup): View = footer.onCreateView(parent)

    override fun getLoadCompleteView(holder: BaseViewHolder): View = footer.getLoadCompleteView(holder)

    override fun getLoadingView(holder: BaseViewHolder): View = footer.getLoadingView(holder)

    override fun getLoadEndView(holder: BaseViewHolder): View = footer.getLoadEndView(holder)

    override fun getLoadFailView(holder: BaseViewHolder): View = footer.getLoadFailView(holder)
}
