/*
 * Shows a bottom popup that lists the installed apps, lets the user search them by name or jump to
 * a pinyin initial, and hands the tapped app back through AppPickListener. A background thread
 * builds one CustomizeQuickBean per app, with its initial and a selected flag, then passes the
 * list to the UI thread. There appList is sorted, the first item of each letter group is flagged,
 * and the adapter is filled. The adapter shows either appList or filteredApps, and both lists are
 * written only on the UI thread. Results reach the adapter through runOnUiThread, after the view
 * setup in onCreate has run.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.app.Activity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.github.stuxuhai.jpinyin.PinyinFormat
import com.github.stuxuhai.jpinyin.PinyinHelper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.view.FastIndexView
import java.util.regex.Pattern
import unnamed.EventTracker
import unnamed.StringDecoderFacade

/**
 * layoutPosition is never read here and is passed back unchanged to the listener. beenSelectedApp
 * holds package names; matching apps are flagged as already selected.
 */
class CustomizeQuickAppChooseDlalog(
    val activity: Activity,
    val layoutPosition: Int,
    val beenSelectedApp: ArrayList<String>,
    val listener: AppPickListener
) : BaseBottomPopupView(activity) {
    /**
     * Tapping an already selected app shows a toast and leaves the dialog open. Any other tap
     * sends an event with the app name, closes the dialog, then reports the bean.
     */
    private val adapter = CustomizeQuickAppChooseAdapter().apply {
        setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as CustomizeQuickBean
            item.apply {
                if (beenSelected == true) {
                    ToastUtils.showShort(StringDecoderFacade.decodeString(""))
                    return@setOnItemClickListener
                }
            }
            EventTracker.safeSendCode(
                StringDecoderFacade.decodeString(""),
                EventTracker.trackEvent(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    item.appName.toString(),
                )
            )
            dismiss()
            listener.onAppPicked(layoutPosition, item)
        }
    }
    /**
     * Holds the search matches; it is cleared and refilled on each non-empty search.
     */
    private val filteredApps = ArrayList<CustomizeQuickBean>()
    /**
     * Holds every loaded app in pinyin order; it is filled once, when loading finishes.
     */
    private val appList = ArrayList<CustomizeQuickBean>()

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_customize_quick_choose_app
    }

    override fun onCreate() {
        super.onCreate()
        EventTracker.safeSendCode(
            StringDecoderFacade.decodeString(""),
            EventTracker.trackEvent(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                actionType = StringDecoderFacade.decodeString(""),
            )
        )
        startLoading()
        setupListeners()
        setupRecyclerView()
    }

    private fun startLoading() {
        // Querying the apps and converting to pinyin happen off the UI thread; only the finished
        // list is posted back.
        Thread {
            val apps = ArrayList<CustomizeQuickBean>()
            ShortcutsManager.getInstalledApps(activity).forEach {
                val bean = CustomizeQuickBean()
                bean.appIcon = it.icon
                bean.appName = it.label
                bean.appPackName = it.packageName
                bean.themeAppName = it.label
                if (beenSelectedApp.contains(it.packageName)) {
                    bean.beenSelected = true
                }
                //取应用名首字拼音的首字母
                val firstName = it.label.take(1)
                // Example: the label "微信" gives "微", then "wei", then "w", and finally "W". An
                // empty label gives an empty string at each step.
                val pinYin = PinyinHelper.convertToPinyinString(firstName, "", PinyinFormat.WITHOUT_TONE)
                val firstPinYin = pinYin.take(1)
                val pinYinFirstWord = firstPinYin.uppercase()
                // An initial that matches the decoded pattern is stored as a fixed decoded label;
                // any other initial is stored as the uppercase letter.
                if (matchesLetter(pinYinFirstWord)) bean.pingYin = StringDecoderFacade.decodeString("")
                else bean.pingYin = pinYinFirstWord
                apps.add(bean)
            }
            // appList 只在 UI 线程上改动（搜索也在 UI 线程上读它）
            activity.runOnUiThread {
                appList.addAll(apps)
                markFirstLetters()
            }
            // Called from the worker thread, so it posts after the runnable above. Both go through
            // the main looper in order, so filtering always sees the filled appList.
            filterOnUiThread()
        }.start()
    }


    private fun matchesLetter(pinYinFirstWord: String): Boolean {
        // The pattern is compiled again on every call, once for each app.
        val pattern: Pattern =
            Pattern.compile(StringDecoderFacade.decodeString(""))
        return pattern.matcher(pinYinFirstWord).matches()
    }

    private fun markFirstLetters() {
        // 按拼音首字母排序
        appList.sortWith(object : Comparator<CustomizeQuickBean> {
            override fun compare(o1: CustomizeQuickBean, o2: CustomizeQuickBean): Int {
                return compareValues(o1.pingYin, o2.pingYin)
            }
        })
        // Marks the first item and each item whose initial differs from the one before it.
        // Example: A, A, B flags indexes 0 and 2. The flags are only ever set to true here.
        if (appList.size >= 2) {
            for (i in 0 ..< appList.size - 1) {
                if (i == 0) {
                    appList[i].firstPingYin = true
                }
                if (appList[i].pingYin.equals(appList[i + 1].pingYin).not()) {
                    appList[i + 1].firstPingYin = true
                }
            }
        } else if (appList.size == 1) {
            appList[0].firstPingYin = true
        }
    }

    /**
     * Posts the refresh even when it is already called on the UI thread, so the adapter updates on
     * a later pass.
     */
    private fun updateListOnUi() {
        activity.runOnUiThread {
            updateAdapterData()
        }
    }

    private fun setupListeners() {
        findViewById<ImageView>(R.id.chooseAppClose).setOnClickListener { onCloseClick() }
        findViewById<EditText>(R.id.chooseAppEditText).setOnClickListener { onEditClick(it) }
        // Every edit filters the list again at once, with no delay.
        findViewById<EditText>(R.id.chooseAppEditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                filterOnUiThread()
            }

            override fun afterTextChanged(s: Editable?) {}

        })
        // The index view reports a letter, and the list scrolls to the first app with that
        // initial.
        findViewById<FastIndexView>(R.id.chooseAppFastIndexView).setListener {
            scrollToLetter(it)
        }
    }

    private fun onCloseClick() {
        EventTracker.safeSendCode(
            StringDecoderFacade.decodeString(""),
            EventTracker.trackEvent(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
            )
        )
        dismiss()
    }

    companion object {
        /**
         * Only sends an event. It sits in the companion object and reads no dialog state.
         */
        private fun onEditClick(it: View?) {
            EventTracker.safeSendCode(
                StringDecoderFacade.decodeString(""),
                EventTracker.trackEvent(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                )
            )
        }
    }

    private fun filterOnUiThread() {
        activity.runOnUiThread {
            filterApps(this)
        }
    }

    /**
     * Returns early while appList is still empty, so text typed before loading ends takes effect
     * through the load's own filter call. Empty text brings back the full list.
     */
    private fun filterApps(dlalog: CustomizeQuickAppChooseDlalog) {
        val search = dlalog.findViewById<EditText>(R.id.chooseAppEditText)
        if (dlalog.appList.size <= 0) return
        val searchTxt = search.text
        if (TextUtils.isEmpty(searchTxt)) {
            updateListOnUi()
            return
        }
        dlalog.filteredApps.clear()
        dlalog.appList.forEach { quickBean ->
            if (quickBean.appName!!.contains(searchTxt)) {
                dlalog.filteredApps.add(quickBean)
            }
        }
        // A different event is sent depending on whether the search found any app. Both events
        // carry the search text.
        if (dlalog.filteredApps.size > 0) {
            EventTracker.safeSendCode(
                StringDecoderFacade.decodeString(""),
                EventTracker.trackEvent(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    searchTxt.toString()
                )
            )
        } else {
            EventTracker.safeSendCode(
                StringDecoderFacade.decodeString(""),
                EventTracker.trackEvent(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    searchTxt.toString()
                )
            )
        }
        dlalog.adapter.setList(dlalog.filteredApps)
        dlalog.adapter.notifyDataSetChanged()
    }

    private fun scrollToLetter(s: String) {
        // Searches adapter.data, which is the list on screen, so during a search only the matching
        // apps can be scrolled to. If no app has the letter, nothing happens.
        adapter.data.forEachIndexed { index, it ->
            if (it.pingYin.equals(s)) {
                // The default smooth scroller only brings the item into view. Snapping to the
                // start puts the group's first app at the top of the list.
                val smoothScroller = object : LinearSmoothScroller(context) {
                    override fun getVerticalSnapPreference(): Int {
                        return SNAP_TO_START // 目标项对齐到顶部
                    }
                }
                smoothScroller.targetPosition = index
                findViewById<RecyclerView>(R.id.chooseAppRecyclerView).layoutManager!!.startSmoothScroll(smoothScroller)
                return
            }
        }
    }

    private fun updateAdapterData() {
        // Shows the full sorted list again, for example after the search text is cleared.
        adapter.setList(appList)
        adapter.notifyDataSetChanged()
    }


    private fun setupRecyclerView() {
        // Vertical list, not reversed, so the sorted order reads from top to bottom.
        findViewById<RecyclerView>(R.id.chooseAppRecyclerView).layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.chooseAppRecyclerView).adapter = adapter
    }


    /**
     * Called once per pick, after the dialog has been dismissed.
     */
    interface AppPickListener {
        fun onAppPicked(layoutPosition: Int, customizeQuickBean: CustomizeQuickBean)
    }
}
