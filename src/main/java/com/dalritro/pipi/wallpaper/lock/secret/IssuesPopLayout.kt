/*
 * A popup panel for picking an issue from a fixed list. Setup is deferred with post; it then
 * inflates the list layout into this view, attaches a vertical RecyclerView backed by
 * IssuesSelectAdapter, wires the row and close clicks, and loads six IssuesEnum entries. Row taps
 * and close taps go to the IssuesPopLayoutListener given through setListener.
 */
package com.dalritro.pipi.wallpaper.lock.secret

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.layout_text_lock_secret_protection_issues_pop_list.view.*

/**
 * 问题选择
 */
class IssuesPopLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    // Null until setListener is called; both callbacks use a safe call, so clicks made before then
    // are dropped.
    private var listener: IssuesPopLayoutListener? = null

    private var issuesAdapter = IssuesSelectAdapter()

    init {
        // Setup runs after construction, so popRecyclerView and close can only be used once this
        // posted block has run.
        post {
            setupRecyclerView()
            bindListeners()
            loadIssues()
        }
    }

    /**
     * 设置监听器
     */
    fun setListener(listener: IssuesPopLayoutListener) {
        this.listener = listener
    }

    private fun setupRecyclerView() {
        // Must run before the other setup steps: inflating with this as the root attaches the
        // layout that provides popRecyclerView and close.
        LayoutInflater.from(context).inflate(R.layout.layout_text_lock_secret_protection_issues_pop_list, this)
        popRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        popRecyclerView.adapter = issuesAdapter
    }

    private fun bindListeners() {
        // position indexes adapter.data, which holds the list set in loadIssues, so index 0 maps
        // to IssuesEnum.issues_1.
        issuesAdapter.setOnItemClickListener { adapter, _, position ->
            val issue = adapter.data[position] as IssuesEnum
            listener?.onIssueSelected(issue)
        }

        close.setOnClickListener {
            listener?.onClose()
        }
    }

    private fun loadIssues() {
        val issues = arrayListOf(
            IssuesEnum.issues_1,
            IssuesEnum.issues_2,
            IssuesEnum.issues_3,
            IssuesEnum.issues_4,
            IssuesEnum.issues_5,
            IssuesEnum.issues_6
        )
       // setList replaces any earlier data with these six entries in this order.
       issuesAdapter.setList(issues)
    }

    inner class IssuesSelectAdapter : BaseQuickAdapter<IssuesEnum, BaseViewHolder>(R.layout.item_text_lock_secret_protection_issues_pop_list) {
        override fun convert(holder: BaseViewHolder, item: IssuesEnum) {
            // Each row shows only the enum's key in the textDetail view.
            holder.itemView.findViewById<TextView>(R.id.textDetail).text = item.key
        }
    }

    interface IssuesPopLayoutListener {
        fun onClose()
        fun onIssueSelected(issue: IssuesEnum)
    }

}
