/*
 * Runs a wallpaper search screen: a keyword typed, picked from suggestions or taken from history
 * is saved to a recent-first history in SharedPreferences, then handed to each result fragment in
 * the two-page pager. attachPresenter builds the presenter and fragments and registers with
 * EventBus. initData needs attachPresenter to have run first, because guessPresenter is lateinit
 * and is assigned only there. The presenter delivers suggestions through onSearchGuessResult,
 * while EventBus result events fill the two slots of tabState. Once both slots are filled,
 * onMessageEvent picks the visible tab and removes the progress bar that doSearch showed.
 */
package com.dalritro.pipi.wallpaper.search

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.search.adapter.SearchGuessListAdapter
import com.dalritro.pipi.wallpaper.search.adapter.SearchHistoryBean
import com.dalritro.pipi.wallpaper.search.adapter.SearchHistoryListAdapter
import com.dalritro.pipi.wallpaper.search.bean.SearchGuessItem
import com.dalritro.pipi.wallpaper.search.bean.SearchGuessParentBean
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperListAct
import com.dalritro.pipi.wallpaper.transparent.TransparentActivity
import kotlinx.android.synthetic.main.activity_search.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdSlot2
import unnamed.AdSlotState
import unnamed.EventTracker
import unnamed.MainConfigHelper
import unnamed.SearchGuessListener
import unnamed.SearchPresenter
import unnamed.SearchResultEvent
import unnamed.SlotIndexes
import unnamed.StringDecoderFacade

/**
 * 搜索页
 */

class SearchActivity : BaseActivity(), SearchGuessListener {

    private lateinit var guessPresenter: SearchPresenter

    private val pagerAdapter by lazy { ViewPagerFragmentAdapter(this) }
    private val guessAdapter by lazy { SearchGuessListAdapter() }
    private val historyAdapter by lazy { SearchHistoryListAdapter() }
    /**
     * Gets its two result fragments in attachPresenter and is handed to pagerAdapter; doSearch
     * walks the same list, so its order follows the tab positions.
     */
    private val fragments = mutableListOf<Fragment>()

    /**
     * Indexed by tab position in the mediator callback, so it needs one entry per fragment; a
     * third page would index past its end.
     */
    private val tabTitles = arrayOf(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))

    /**
     * Created in initViews and attached there; until then the tab strip has no tabs for the pager.
     */
    lateinit var tabLayoutMediator: TabLayoutMediator

    override
    fun getLayoutId(): Int = R.layout.activity_search


    override
    /**
     * The custom transition is set after super.finish so it applies to this closing activity.
     */
    fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit)
    }


    private fun setupRecyclerViews() {
        // Suggestions show in a vertical grid of two columns.
        rcvGuessList.layoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        rcvGuessList.adapter = guessAdapter
        // Flexbox lets history words of different lengths sit side by side and wrap onto new rows,
        // starting from the left.
        val layoutManager = FlexboxLayoutManager(this)

        //方向 主轴为水平方向，起点在左端。
        layoutManager.flexDirection = FlexDirection.ROW
        //按正常方向换行
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.justifyContent = com.google.android.flexbox.JustifyContent.FLEX_START
        rcvSearchHistoryList.layoutManager=layoutManager
        rcvSearchHistoryList.adapter = historyAdapter
    }

    override
    fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Holds two slots filled from result events; onMessageEvent treats -1 in either slot as not
     * yet reported.
     */
    var tabState = SlotIndexes()

    /**
     * Runs on the main thread. Type 0 events set primaryIndex and type 1 events set
     * secondaryIndex, to 1 when flag is true and to 0 otherwise. Any other type changes neither
     * slot but still reaches the checks below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SearchResultEvent) {
        if (event.type == 0) {
            if (event.flag) {
                tabState.primaryIndex = 1
                Tag.logAndToast(StringDecoderFacade.decodeString(""))
            } else {
                tabState.primaryIndex = 0
                Tag.logAndToast(StringDecoderFacade.decodeString(""))
            }
        }
        if (event.type == 1) {
            if (event.flag) {
                tabState.secondaryIndex = 1
                Tag.logAndToast(StringDecoderFacade.decodeString(""))
            } else {
                tabState.secondaryIndex = 0
                Tag.logAndToast(StringDecoderFacade.decodeString(""))
            }
        }
        // Nothing is chosen until both slots have a value, so the progress bar stays up after only
        // one event.
        if (tabState.primaryIndex == -1) {
            return
        }
        if (tabState.secondaryIndex == -1) {
            return
        }
        // Tab 1 is picked only for primary 0 with secondary 1, e.g. (0,1) gives tab 1 while (1,1),
        // (1,0) and (0,0) all give tab 0. setCurrentItem with false switches without a scroll
        // animation.
        if (tabState.primaryIndex == 0 && tabState.secondaryIndex == 1) {
            vpSearch.setCurrentItem(1, false)
            Tag.logAndToast(StringDecoderFacade.decodeString(""))
        } else {
            vpSearch.setCurrentItem(0, false)
            Tag.logAndToast(StringDecoderFacade.decodeString(""))
        }
        // Takes down the progress bar that doSearch shows, once both results are known.
        MainConfigHelper.removeProgressBar(this)
    }


    override
    fun onStop() {
        super.onStop()
        // Hides the keyboard whenever the screen stops being visible, including when another
        // activity is opened from here.
        KeyboardUtils.hideSoftInput(edtSearch)
    }



    //搜索
    private fun doSearch(keyword: String) {
        // An empty keyword only shows a toast. No progress bar, history entry or fragment search
        // happens. Only zero-length text counts as empty; the editor action trims spaces before
        // calling this.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShort(StringDecoderFacade.decodeString(""))
            return
        }
        MainConfigHelper.showProgressBar(StringDecoderFacade.decodeString(""), activity = this)
        // The transparent-wallpaper panel shows only when the keyword contains the decoded text
        // and the channel is not restricted; otherwise it is hidden, so a panel left over from an
        // earlier search goes away.
        if (keyword.contains(StringDecoderFacade.decodeString("")) && !MainConfigHelper.isRestrictedChannel()) {
            clTransparent.visibility = View.VISIBLE
        } else {
            clTransparent.visibility = View.GONE
        }
        // tabState is reset before the fragments are asked to search, since onMessageEvent reads
        // both slots together to choose a tab.
        tabState.reset()
        includeSearchPreView.visibility = View.GONE

        KeyboardUtils.hideSoftInput(edtSearch)

        // The cursor stays hidden until the field is tapped or cleared, as the click listeners
        // below turn it back on.
        edtSearch.isCursorVisible = false
        // Saving happens before the fragments search, so the history in preferences already lists
        // this keyword. The history list on screen is not refreshed here.
        saveHistory(keyword)
        // Only fragments of type WallpaperList4SearchFragment get the keyword; any other fragment
        // in the list would be skipped.
        fragments.forEach {
            if (it is WallpaperList4SearchFragment) {
                it.searchKeyword(keyword)
            }
        }
    }

    /**
     * An empty stored string leaves the history group's visibility unchanged. Otherwise the group
     * is shown and the adapter gets a mutable copy of the stored list, which saveHistory keeps
     * newest first.
     */
    private fun loadHistory() {
        val json = SPUtils.getInstance().getString(StringDecoderFacade.decodeString(""))
        if (!TextUtils.isEmpty(json)) {
            groupHistory.visibility = View.VISIBLE
            val historyList =
                GsonUtils.fromJson<MutableList<SearchHistoryBean>>(
                    json,
                    GsonUtils.getListType(SearchHistoryBean::class.java)
                )
            historyAdapter.setNewData(historyList.toMutableList())
        }
    }

    private fun loadAd() {
        // The ad loads with auto-show into flAd, wrapped in an AdSlotState, and is started from
        // initData.
        val adSlot = AdSlot2.AdSlotBuilder(AdTag.AD_55002)
            .setAutoShow()
        adSlot.setContainer(AdSlotState().apply { setContainer(flAd) })
            .build()
            .loadAd(this@SearchActivity)
    }

    /**
     * Puts the keyword at the front and removes an earlier copy of it, keeping at most 10 entries.
     * For example, [a, b, c] plus b becomes [a, c] and then [b, a, c]. With 10 stored words, a new
     * word makes 11 and only the first 10 are written, so the oldest is dropped.
     */
    private fun saveHistory(search: String) {
        val historyBean = SearchHistoryBean()
        historyBean.name = search
        val json = SPUtils.getInstance().getString(StringDecoderFacade.decodeString(""))
        // No stored history yet: the list is written with this one entry.
        if (TextUtils.isEmpty(json)) {
            val historyList = mutableListOf<SearchHistoryBean>()
            historyList.add(historyBean)
            val newJson = GsonUtils.toJson(historyList)
            SPUtils.getInstance().put(StringDecoderFacade.decodeString(""), newJson)
        } else {
            val historyList =
                GsonUtils.fromJson<MutableList<SearchHistoryBean>>(
                    json,
                    GsonUtils.getListType(SearchHistoryBean::class.java)
                ).toMutableList()
            var position = -1
            // Finds the first entry whose name equals the keyword exactly, so matching is
            // case-sensitive.
            for ((index, item) in historyList.withIndex()) {
                if (search == item.name) {
                    position = index
                    break
                }
            }
            if (position != -1) {
                historyList.removeAt(position)
            }
            historyList.add(0, historyBean)
            // subList keeps the newest 10 because new entries are always inserted at index 0.
            val newJson = GsonUtils.toJson(if (historyList.size > 10) historyList.subList(0, 10) else historyList)
            SPUtils.getInstance().put(StringDecoderFacade.decodeString(""), newJson)
        }
    }

    override fun initViews() {
        super.initViews()
        setupRecyclerViews()
        vpSearch.adapter = pagerAdapter
        // With only two pages, a limit of 1 also keeps the page beside the current one built.
        vpSearch.offscreenPageLimit = 1
        // Set up TabLayoutMediator
        tabLayoutMediator = TabLayoutMediator(tbSearch, vpSearch) { tab, position ->
            val v = LayoutInflater.from(this@SearchActivity).inflate(R.layout.layout_mine_tab_item, null)
            val tabItem = v.findViewById<TextView>(R.id.tvTabItem)
            val title = tabTitles[position]
            tabItem.text = title
            v.tag = position
            if (position == 0) {
                val selectView = v.findViewById<TextView>(R.id.tvSelectView)
                selectView.visibility = View.VISIBLE
                val selectTextColor = Color.parseColor(StringDecoderFacade.decodeString(""))
                tabItem.setTextColor(selectTextColor)
                tabItem?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                val normalTextColor = Color.parseColor(StringDecoderFacade.decodeString(""))
                tabItem.setTextColor(normalTextColor)
            }
            tab.customView = v
        }
        // Tabs are created only once the mediator is attached.
        tabLayoutMediator.attach()
    }

    override fun initListeners() {
        super.initListeners()
        tvSearchCancel.setOnClickListener {
            onBackPressed()
        }
        // Switches the marker, text color and weight of the custom view as tabs change. Tabs
        // without a custom view are ignored.
        tbSearch.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (null == tab.customView) {
                    return
                }
                tab.customView?.let {
                    it.findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE
                    val selectTextColor = Color.parseColor(StringDecoderFacade.decodeString(""))
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(selectTextColor)
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (null == tab.customView) {
                    return
                }
                tab.customView?.let {
                    // INVISIBLE rather than GONE keeps the marker's space, so the tab does not
                    // change size when it is unselected.
                    it.findViewById<TextView>(R.id.tvSelectView).visibility = View.INVISIBLE
                    val normalTextColor = Color.parseColor(StringDecoderFacade.decodeString(""))
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(normalTextColor)
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // Optional: Handle if the user selects the same tab again
            }
        })

        // Only the keyboard's search action is handled and consumed with true. Other actions
        // return false and fall through to the default handling. The keyword is trimmed, tracked
        // with the event, and then searched.
        edtSearch.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val keyword = edtSearch.text.trim().toString()
                    EventTracker.track(
                        StringDecoderFacade.decodeString(""),
                        EventTracker.createEvent(
                            eventCategory = StringDecoderFacade.decodeString(""),
                            eventAction = StringDecoderFacade.decodeString(""),
                            eventLabel = StringDecoderFacade.decodeString(""),
                            eventType = StringDecoderFacade.decodeString(""),
                            eventValue = keyword
                        )
                    )
                    doSearch(keyword)
                    return true
                }
                return false
            }
        })
        imgSearchHistoryDelete.setOnClickListener {
            // Writes an empty string, which loadHistory and saveHistory both treat as no history.
            // Adapter data is left as is and the group is just hidden.
            SPUtils.getInstance().put(StringDecoderFacade.decodeString(""), "")
            groupHistory.visibility = View.GONE
        }
        // A nonzero type on an unrestricted channel opens a page: 1 opens the
        // transparent-wallpaper screen and 2 the touch wallpaper list, while any other nonzero
        // type does nothing. Type 0, or any type on a restricted channel, searches by guessName
        // instead, so a restricted type 1 item runs as a search.
        guessAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position]
            val searchGuessItem = item as SearchGuessItem
            val type = searchGuessItem.type
            // Guide entries only open their pages when no upgrade is required
            if (type != 0 && !MainConfigHelper.isRestrictedChannel()) {
                when (type) {
                    1 -> {
                        startActivity(Intent(this, TransparentActivity::class.java))
                    }

                    2 -> {
                        TouchWallpaperListAct.launch(this@SearchActivity, PageTag.SEARCH)
                    }
                }
            } else {
                val guessName = searchGuessItem.guessName
                if (!TextUtils.isEmpty(guessName)) {
                    edtSearch.setText(guessName)
                    // Puts the cursor after the filled-in text.
                    edtSearch.setSelection(guessName!!.length)
                    EventTracker.track(
                        StringDecoderFacade.decodeString(""),
                        EventTracker.createEvent(
                            eventCategory = StringDecoderFacade.decodeString(""),
                            eventValue = guessName,
                            eventAction = StringDecoderFacade.decodeString(""),
                            eventLabel = StringDecoderFacade.decodeString(""),
                            eventType = StringDecoderFacade.decodeString("")
                        )
                    )
                    doSearch(guessName)
                }
            }

        }
        // Fills the field and searches the tapped word; saveHistory then moves it to the front of
        // the stored list.
        historyAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position]
            val historyBean = item as SearchHistoryBean
            val word = historyBean.name
            if (!TextUtils.isEmpty(word)) {
                edtSearch.setText(word)
                edtSearch.setSelection(word.length)

                doSearch(word)
            }
        }

        edtSearch.setOnClickListener {
            edtSearch.isCursorVisible = true
        }

        // Clears the text and reopens the keyboard with the cursor visible, ready for new input.
        imgSearchInputClear.setOnClickListener {
            edtSearch.isCursorVisible = true
            edtSearch.setText("")
            KeyboardUtils.showSoftInput(edtSearch)
        }

        edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // The clear button appears only while the field has text, including after setText
            // calls from suggestion and history taps.
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s.toString())) {
                    imgSearchInputClear.visibility = View.GONE
                } else {
                    imgSearchInputClear.visibility = View.VISIBLE
                }
            }
        })

        imgSetTransparentWallpaper.setOnClickListener {
            startActivity(Intent(this, TransparentActivity::class.java))
        }
    }


    /**
     * A null result changes nothing. Empty tips or placeholder text fall back to decoded defaults,
     * and the suggestion group is shown only when the hot-word list has entries.
     */
    override fun onSearchGuessResult(searchGuessParentBean: SearchGuessParentBean?) {
        if (searchGuessParentBean != null) {
            val tips = searchGuessParentBean.tips
            tvGuessTitle.text = if (TextUtils.isEmpty(tips)) StringDecoderFacade.decodeString("") else tips
            val inputPlaceholder = searchGuessParentBean.inputPlaceholder
            edtSearch.hint = if (TextUtils.isEmpty(inputPlaceholder)) StringDecoderFacade.decodeString("") else inputPlaceholder
            val searchGuessList = searchGuessParentBean.configHotWords
            if (searchGuessList != null && searchGuessList.size > 0) {
                groupGuessList.visibility = View.VISIBLE
                guessAdapter.setNewData(searchGuessList)
            } else {
                groupGuessList.visibility = View.GONE
            }
        }
    }

    /**
     * Starts the presenter, whose result comes back through onSearchGuessResult. Stored history is
     * then shown and the ad is loaded.
     */
    override fun initData() {
        super.initData()
        guessPresenter.start()
        loadHistory()


        onPostInit()

        loadAd()
    }

    /**
     * Registers with EventBus here, paired with unregistering in onDestroy. The fragments are
     * created with tab ids 0 and 1 and added in that order, so list index, tab id and page
     * position match.
     */
    override fun attachPresenter() {
        super.attachPresenter()
        EventTracker.track(
            StringDecoderFacade.decodeString(""),
            EventTracker.createEvent(
                eventCategory = StringDecoderFacade.decodeString(""),
                eventAction = StringDecoderFacade.decodeString(""),
                eventType = StringDecoderFacade.decodeString("")
            )
        )
        EventBus.getDefault().register(this)
        guessPresenter = SearchPresenter()
        guessPresenter.attach(this)
        // Create fragments and add them to the list
        fragments.add(WallpaperList4SearchFragment().withTabId(0))
        fragments.add(WallpaperList4SearchFragment().withTabId(1))
        // Set up ViewPager adapter
        pagerAdapter.setFragments(fragments)
    }

    private fun onPostInit() {
    }

    override
    fun onPageChanged(pagePosition: Int) {
    }

}
