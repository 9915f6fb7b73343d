/*
 * Supplies the views for a list's load-more footer. One inflated layout holds the loading,
 * complete, failed and end states, and each getter picks its child view by id. The end-state view
 * also wires a feedback entry, using the context given at construction.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.home.act.SuggestAct

class LoadMoreFooter(context: Context) : LoadMoreView() {
    override fun onCreateView(parent: ViewGroup): View {
        return LayoutHelper.inflate(parent, R.layout.layout_home_tab_list_foot)
    }

    var context: Context

    init {
        this.context = context
    }

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_fail_view)

    /**
     * The click listener is set each time this is called, replacing any earlier one on the same
     * view.
     */
    override fun getLoadEndView(holder: BaseViewHolder): View {
        val viewRoot = holder.getView<LinearLayout>(R.id.load_more_load_end_view)
        // The feedback entry in the end footer opens the suggestion screen
        viewRoot.findViewById<LinearLayout>(com.dalritro.pipi.wallpaper.R.id.rlListFootFeedback)
            .setOnClickListener { context.startActivity(Intent(context, SuggestAct::class.java)) }

        return viewRoot
    }

    override fun getLoadCompleteView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_complete_view)

    override fun getLoadingView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_loading_view)
}
