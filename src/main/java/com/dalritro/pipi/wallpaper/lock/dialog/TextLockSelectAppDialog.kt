/*
 * Bottom popup that lists installed apps in a four-column grid, marks those already locked, and
 * lets the user toggle selections before handing the chosen ones back. onCreate sets up the list,
 * the load-more view and the click handlers, then loads data. fetchAppData gets the installed
 * apps, onAppsLoaded pre-marks locked packages, and the list reaches the adapter through
 * runOnMain. The select flag on each AppInfoBean is the shared state: item clicks flip it, convert
 * draws it, and confirm collects it.
 */
package com.dalritro.pipi.wallpaper.lock.dialog

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.expand.runCached
import com.dalritro.pipi.wallpaper.base.expand.runOnMain
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import unnamed.AdRequest
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.StringDecoderFacade

class TextLockSelectAppDialog(
    var mContext: Context,
    val pageTag: PageTag,
    val listener: (ArrayList<AppInfoBean>) -> Unit
) : BaseBottomPopupView(mContext) {

    private val adapter = SelectAppAdapter()

    override fun onCreate() {
        setupRecyclerView()
        setupLoadMore()
        bindListeners()
        loadAppList()
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.appListRecyclerView).run {
            layoutManager = GridLayoutManager(mContext.applicationContext, 4)
            adapter = this@TextLockSelectAppDialog.adapter
        }
    }

    private fun setupLoadMore() {
        adapter.loadMoreModule.apply {
            // The module's loading footer is replaced with an AdRequest view.
            loadMoreView = AdRequest(mContext.applicationContext, StringDecoderFacade.decodeString(""))
            // 设置加载更多的提示文字
            preLoadNumber = 20
        }
    }

    override fun bindListeners() {
        findViewById<ImageView>(R.id.close).setOnClickListener { onCloseClick(this,it) }
        findViewById<TextView>(R.id.confirm).setOnClickListener { onConfirmClick(this,it) }
        adapter.setOnItemClickListener{adapter,view,pos -> onItemClick(this,adapter,view,pos)  }
    }

    private fun loadAppList() {
        // The progress overlay stays visible until the fetch callback hides it.
        findViewById<ConstraintLayout>(R.id.clProgress).visibility = View.VISIBLE
        fetchAppData() {
            findViewById<ConstraintLayout>(R.id.clProgress).visibility = View.GONE
            // setList replaces any existing data, so the fetched list with its pre-marked
            // selections becomes the full contents.
            adapter.setList(it)
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_text_lock_select_app

    private fun onItemClick(dialog: TextLockSelectAppDialog,adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) {
        // Flips the flag on the dialog's own adapter data rather than on the passed adapter.
        // notifyItemChanged then rebinds only that cell, so convert redraws its checkbox.
        dialog.adapter.data[pos].select = !dialog.adapter.data[pos].select
        dialog.adapter.notifyItemChanged(pos)
    }

    private fun onConfirmClick(dialog: TextLockSelectAppDialog,view: View) {
        val apps = arrayListOf<AppInfoBean>()
        // Gathers selected apps in list order. If none are selected, the listener still receives
        // an empty list before the popup closes.
        dialog.adapter.data.forEach{
            if (it.select) apps.add(it)
        }
        dialog.listener(apps)
        dialog.dismiss()
    }

    private fun onCloseClick(dialog: TextLockSelectAppDialog,view: View) {
        dialog.dismiss()
    }

    fun fetchAppData(
        listener: (MutableList<AppInfoBean>) -> Unit,
    ) = runCached {
        ShortcutsManager.getInstalledApps(mContext.applicationContext).toMutableList()
            .also { onAppsLoaded(it) }
            .also {
                runOnMain {
                    listener(it)
                }
            }
    }

    private fun onAppsLoaded(appList: MutableList<AppInfoBean>) {
        val preselectedPackages = mutableListOf<String>().also { list ->
            if (PageTag.LOCK_SETTING_PARAMETER == pageTag) {
                TextLockManager.getLockedPackageNames().forEach { list.add(it) }
            } else {
                TextLockManager.getLockedApps()?.forEach { list.add(it.packageName) }
            }
        }
        if (preselectedPackages.isNotEmpty()) {
            appList.forEach { app ->
                if (app.packageName in preselectedPackages) {
                    app.select = true
                }
            }
        }
    }

    inner class SelectAppAdapter:BaseQuickAdapter<AppInfoBean,BaseViewHolder>(R.layout.dialog_text_lock_select_app_item), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: AppInfoBean) {
            holder.itemView.findViewById<ImageView>(R.id.appIconImage).setImageDrawable(item.icon)
            holder.itemView.findViewById<TextView>(R.id.appName).text = item.label
            // Every bind sets the checkbox from item.select, so recycled cells never carry another
            // app's check state.
            holder.itemView.findViewById<CheckBox>(R.id.selectedCheckBox).isChecked = item.select
        }
    }
}
