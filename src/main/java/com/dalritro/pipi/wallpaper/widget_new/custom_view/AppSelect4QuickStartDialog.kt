/*
 * A bottom popup for picking one app from a list that merges installed apps with the entries in
 * curAppList, keyed by package name. When the popup is created, a background thread builds and
 * sorts the list by pinyin initial, flags the first entry of each initial group, and posts the
 * result to the adapter on the UI thread. Typing in the search box swaps the adapter to a
 * name-filtered list, and the fast index view scrolls to the first entry with a matching initial.
 * Tapping an entry passes its position and bean to listener, then dismisses. curAppList must be
 * set before onCreate runs, or its entries are left out.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.github.stuxuhai.jpinyin.PinyinFormat
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.CustomizeQuickAppChooseAdapter
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.CustomizeQuickBean
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.view.FastIndexView
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import java.util.Collections
import java.util.HashMap
import java.util.regex.Pattern
import com.github.stuxuhai.jpinyin.PinyinHelper
import unnamed.StringDecoderFacade
import unnamed.TextMatcher

class AppSelect4QuickStartDialog(var activity: Activity):
    BaseBottomPopupView(activity) {

    private val adapter = CustomizeQuickAppChooseAdapter()
    /**
     * Extra entries merged in after the installed apps, so they replace any installed app with the
     * same package name; null adds nothing.
     */
    var curAppList: ArrayList<QuickStartAppBean>? = null
    var listener: OnAppSelectListener? = null
    /**
     * Reused buffer for search results; it is handed to the adapter while a query is active.
     */
    private val filteredList = ArrayList<CustomizeQuickBean>()
    /**
     * Full sorted list, filled once by the background load; filtering reads it and never changes
     * it.
     */
    private val appList = ArrayList<CustomizeQuickBean>()

    private fun getAppList(): ArrayList<CustomizeQuickBean> {
        val appMap = getSystemAppMap()
        addQuickStartApps(appMap)
        // HashMap values come out in no fixed order, which is why markFirstPinyin sorts
        // afterwards.
        return ArrayList(appMap.values)
    }

    private fun getSystemAppMap(): HashMap<String, CustomizeQuickBean> {
        val appMap = HashMap<String, CustomizeQuickBean>()
        val quickAppInfos = ShortcutsManager.getInstalledApps(activity)
        for (appInfo in quickAppInfos) {
            val appBean = CustomizeQuickBean().apply {
                appIcon = appInfo.icon
                appName = appInfo.label
                appPackName = appInfo.packageName
                themeAppName = appInfo.label
                pingYin = getPinyinInitial(appInfo.label)
            }
            // Entries without a package name are dropped. Two installed apps with the same package
            // collapse into the one seen last.
            if (!appBean.appPackName.isNullOrEmpty()) {
                appMap[appBean.appPackName!!] = appBean
            }
        }
        return appMap
    }

    /**
     * Expects a non-empty name. Only the first character is converted to toneless pinyin. Its
     * first letter is uppercased in the default locale, and if isSpecialInitial accepts it, the
     * decoded replacement value is used instead.
     */
    private fun getPinyinInitial(name: String): String {
        name.substring(0, 1).also {
            val py = PinyinHelper.convertToPinyinString(it, "", PinyinFormat.WITHOUT_TONE)
            return py.substring(0, 1).uppercase(java.util.Locale.getDefault())
                .let { p -> if (isSpecialInitial(p)) StringDecoderFacade.decode("") else p }
        }
    }

    private fun setupListeners() {
        findViewById<ImageView>(R.id.chooseAppClose).setOnClickListener { dismiss() }
        findViewById<EditText>(R.id.chooseAppEditText).setOnClickListener { }
        findViewById<EditText>(R.id.chooseAppEditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                applyFilter()
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        adapter.setOnItemClickListener { d, _, p ->

            val appInfo = d.data[p] as CustomizeQuickBean
            // p is the position in the adapter's current data, which during a search is the
            // filtered list, not appList.
            listener?.onAppSelected(p,appInfo)

            dismiss()
        }
        findViewById<FastIndexView>(R.id.chooseAppFastIndexView)
            .setListener { letter -> scrollToLetter(letter) }
    }

    private fun refreshListOnUi() {
        // Needed because loadApps calls this from a worker thread; adapter updates must run on the
        // UI thread.
        activity.runOnUiThread { notifyAdapter() }

    }

    private fun addQuickStartApps(appMap: HashMap<String, CustomizeQuickBean>) {
        curAppList?.forEach { appInfo ->
            val appBean = CustomizeQuickBean().apply {
                appIcon = ContextCompat.getDrawable(context, appInfo.resId)
                appName = appInfo.appName
                appPackName = appInfo.appPackName
                pingYin = getPinyinInitial(appInfo.appName)
            }
            if (!appBean.appPackName.isNullOrEmpty()) {
                appMap[appBean.appPackName!!] = appBean
            }
        }
    }

    private fun markFirstPinyin() {
        // Sorting groups entries by initial. With more than two entries, the first entry and each
        // entry whose initial differs from the one before it are flagged. For initials A, A, B,
        // indexes 0 and 2 are flagged. A lone entry is flagged on its own.
        Collections.sort(appList, AppSelectComparator())
        if(appList.size > 2){
            for (i in 0 until appList.size - 1) {
                if (i == 0)
                    appList[i].firstPingYin = true
                if (appList[i].pingYin != appList[i + 1].pingYin)
                    appList[i + 1].firstPingYin = true
            }
        } else if (appList.size == 1){
            appList[0].firstPingYin = true
        }

    }

    override fun onCreate() {
        super.onCreate()

        // The refresh that loadApps posts is queued behind this call, so it runs after the
        // RecyclerView and listeners are set up.
        loadApps()
        setupListeners()
        setupRecyclerView()

    }

    private fun loadApps() {
        Thread {
            appList.addAll(getAppList())
            markFirstPinyin()
            refreshListOnUi()
        }.start()
    }

    private fun isSpecialInitial(initial: String): Boolean {
        val pattern = Pattern.compile(StringDecoderFacade.decode(""))
        return pattern.matcher(initial).matches()
    }

    private fun applyFilter() {
        // onTextChanged already runs on the UI thread, where runOnUiThread runs the call at once.
        activity.runOnUiThread { filterApps() }
    }

    private fun filterApps() {
        val searchText =
            findViewById<EditText>(R.id.chooseAppEditText).text

        // Nothing is filtered until the background load has filled appList.
        if (appList.size <= 0) return

        // An empty query restores the full list.
        if (TextUtils.isEmpty(searchText)) {
            refreshListOnUi()

        } else {
            filteredList.clear()
            for (app in appList) {
                // The match is a case-sensitive substring test, so "Ma" matches "Maps" but not
                // "maps". Entries with a null name never match.
                if (app.appName?.contains(searchText,false) == true) {
                    filteredList.add(app)
                }
            }
            adapter.setList(filteredList)
            adapter.notifyDataSetChanged()
        }
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.chooseAppRecyclerView)
            .layoutManager = LinearLayoutManager(
            activity, RecyclerView.VERTICAL, false
        )
        findViewById<RecyclerView>(R.id.chooseAppRecyclerView).adapter = adapter
    }

    private fun notifyAdapter() {

        adapter.setList(appList)
        adapter.notifyDataSetChanged()
    }

    private fun scrollToLetter(letter: String) {

        var index = 0
        for (app in adapter.data){
            // Scans whatever the adapter currently shows, so during a search index counts
            // positions in the filtered list. If no entry matches, nothing scrolls.
            if(TextMatcher.matches(app.pingYin,letter) == true){

                // 创建平滑滚动器对象
                val scrollToPosition = object : LinearSmoothScroller(context) {
                    // 指定目标偏移量类型为START
                    override fun getVerticalSnapPreference(): Int {
                        // Aligns the target item with the top of the list rather than scrolling
                        // only far enough to bring it into view.
                        return SNAP_TO_START
                    }
                }
                // 设置平滑滚动器的目标位置为index指定的位置
                scrollToPosition.targetPosition = index
                findViewById<RecyclerView>(R.id.chooseAppRecyclerView)
                    .layoutManager?.startSmoothScroll(scrollToPosition) //开始平滑滚动到目标位置
                return
            }
            index++
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_customize_quick_choose_app
    }

    private class AppSelectComparator : Comparator<CustomizeQuickBean> {
        override fun compare(first: CustomizeQuickBean, second: CustomizeQuickBean): Int {
            // compareValues sorts a null initial before any non-null one.
            return compareValues(first.pingYin, second.pingYin)
        }
    }

    interface OnAppSelectListener {
        /**
         * cupPosition is the tapped position in the list shown at that moment.
         */
        fun onAppSelected(cupPosition: Int,bean: CustomizeQuickBean)

    }

}
