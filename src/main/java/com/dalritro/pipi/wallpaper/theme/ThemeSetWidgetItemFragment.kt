/*
 * Lists a theme's widgets in a vertical RecyclerView and turns the guide text into an underlined
 * link. The adapter is built lazily from theme on its first access, so theme must be assigned
 * before setupViews runs. setupViews attaches the adapter and, when theme.widgets exists, fills it
 * with that list. bindListeners makes the guide text open the widget guide.
 */
package com.dalritro.pipi.wallpaper.theme

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.widget.WidgetListAdapter
import unnamed.AppNavigator
import unnamed.StringDecoderFacade

/**
 * 小组件设置
 */
class ThemeSetWidgetItemFragment : BaseFragment() {

    /**
     * 内容
     */
    var theme: ThemeBean? = null

    /**
     * Renamed for the JVM so it does not collide with the generated setter of theme.
     */
    @JvmName("applyTheme") fun setTheme(theme: ThemeBean?) { this.theme = theme }

    /**
     * Captures theme at first access; assigning theme after that does not reach the adapter.
     */
    private val listAdapter by lazy {
        WidgetListAdapter(theme = theme)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_theme_set_widget_item
    }

    override fun onInitData() {
        super.onInitData()
    }

    override fun setupViews() {
        super.setupViews()
        requireView().findViewById<RecyclerView>(R.id.rcvList).apply {
            layoutManager = LinearLayoutManager(requireContext(),RecyclerView.VERTICAL,false)
            adapter = this@ThemeSetWidgetItemFragment.getAdapter()
        }
        // With a null theme or widgets list, the adapter stays empty.
        theme?.apply {
            widgets?.run {
                this@ThemeSetWidgetItemFragment.getAdapter().setList(this)
            }
        }

        // create() writes the underlined text into tvGuide itself, so its return value is not
        // needed.
        SpanUtils
                .with(requireView().findViewById(R.id.tvGuide))
                .append(StringDecoderFacade.decode(""))
                .setUnderline()
                .create()
    }

    fun getAdapter():WidgetListAdapter{
        return listAdapter
    }

    /**
     * 事件监听绑定
     */
    override fun bindListeners() {
        super.bindListeners()
        requireView().findViewById<TextView>(R.id.tvGuide).setOnClickListener {
            AppNavigator.showWidgetGuide(requireContext())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
