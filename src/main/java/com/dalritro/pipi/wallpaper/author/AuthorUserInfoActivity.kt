/*
 * Shows one author's profile: name, avatar and a two-page pager of that author's content under a
 * tab strip with custom tab views. loadAuthorFromIntent reads the AuthorBean, builds both
 * fragments and the pager adapter. initViews then binds that adapter, fills name and avatar, and
 * attaches the TabLayoutMediator, which builds each tab through Helpers.setupTabView. setListeners
 * keeps tab styling in step with selection, and fetchWallpaperCounts asks for the author's counts
 * and writes them into the tab labels on the UI thread.
 */
package com.dalritro.pipi.wallpaper.author

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.bean.AuthorBean
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter

import org.json.JSONObject

import unnamed.JsonRequests
import unnamed.EventReporter
import unnamed.ImageLoader4
import unnamed.ImageLoadOptionsBuilder
import unnamed.StringDecoderFacade

class AuthorUserInfoActivity : BaseActivity() {

    private var author: AuthorBean? = null

    /**
     * Assigned only in loadAuthorFromIntent; reading it earlier throws
     * UninitializedPropertyAccessException, so that method must run before initViews.
     */
    lateinit var pagerAdapter: ViewPagerFragmentAdapter
    lateinit var tabMediator: TabLayoutMediator

    /**
     * The order sets the tab positions: index 0 is the video page and index 1 the picture page,
     * matching tabTitles and the counts written in fetchWallpaperCounts (dynamicCount to tab 0,
     * staticCount to tab 1).
     */
    private val fragments = mutableListOf<Fragment>()
    /**
     * Indexed by tab position in setupTabView, so it needs one entry per fragment.
     */
    private val tabTitles = arrayOf(
        StringDecoderFacade.decodeString(""),
        StringDecoderFacade.decodeString("")
    )

    companion object {

        @JvmField
        val EXTRA_AUTHOR = StringDecoderFacade.decodeString("")

        fun start(context: Context, author: AuthorBean) {
            val intent = Intent(context, AuthorUserInfoActivity::class.java)
            intent.putExtra(StringDecoderFacade.decodeString(""), author)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_author_user_info
    }

    override fun initViews() {
        super.initViews()

        findViewById<ViewPager2>(R.id.vpMine).adapter = pagerAdapter
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs never
        // rebuilds a page.
        findViewById<ViewPager2>(R.id.vpMine).offscreenPageLimit = 2

        findViewById<TextView>(R.id.authorName).text = author?.name

        ImageLoader4.with(this)
            .load(author?.headUrl.orEmpty())
            .options(ImageLoadOptionsBuilder().build())
            .into(findViewById<ImageView>(R.id.authorAvatar))

        // attach requires the pager to already have an adapter, or it throws
        // IllegalStateException. It then calls the lambda once for each page the adapter reports.
        tabMediator = TabLayoutMediator(
            findViewById<TabLayout>(R.id.tbMine),
            findViewById<ViewPager2>(R.id.vpMine)
        ) { tab, position ->
            Helpers.setupTabView(this@AuthorUserInfoActivity, tab, position)
        }
        tabMediator.attach()
    }

    override fun setListeners() {

        findViewById<ImageView>(R.id.authorClose)
            .setOnClickListener { Helpers.finishActivity(this@AuthorUserInfoActivity, it) }

        // The first tab's selected look comes from setupTabView; this listener only restyles tabs
        // when the selection changes.
        findViewById<TabLayout>(R.id.tbMine).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.customView == null) {
                    return
                }
                tab.customView?.let {
                    it.findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE
                    val textColor = Color.parseColor(StringDecoderFacade.decodeString(""))
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(textColor)
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

                if (tab.customView == null) {
                    return
                }
                tab.customView?.let {
                    // INVISIBLE rather than GONE keeps the indicator's space, so the label does
                    // not shift between states.
                    it.findViewById<TextView>(R.id.tvSelectView).visibility = View.INVISIBLE
                    val textColor = Color.parseColor(StringDecoderFacade.decodeString(""))
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(textColor)
                    tab.customView?.findViewById<TextView>(R.id.tvTabItem)?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
    }

    override fun fetchWallpaperCounts() {
        // Nothing is requested when the author or its name is null. onError does nothing, so on
        // failure the labels keep their plain titles.
        author?.name?.let {

            val params = JSONObject()
            params.put(StringDecoderFacade.decodeString(""), it)
            EventReporter().report(params, object : JsonRequests.JsonCallback {
                override fun onSuccess(data: JSONObject?) {
                    data?.let {
                        // The response carries the counts as a JSON string inside one field. A
                        // null response or a null parse result skips the update.
                        GsonUtils.fromJson(
                            it.optString(StringDecoderFacade.decodeString(""))
                            , AuthorWallpaperBean::class.java
                        )?.let {
                            // View updates are posted to the main thread because the callback is
                            // not assumed to run there.
                            runOnUiThread {

                                // getTabAt or customView may still be null if tabs are not built
                                // yet; the safe calls then drop the update silently.
                                findViewById<TabLayout>(R.id.tbMine).getTabAt(0)?.customView
                                    ?.findViewById<TextView>(R.id.tvTabItem)?.text =
                                    StringDecoderFacade.decodeString("") + it.dynamicCount

                                findViewById<TabLayout>(R.id.tbMine).getTabAt(1)?.customView
                                    ?.findViewById<TextView>(R.id.tvTabItem)?.text =
                                    StringDecoderFacade.decodeString("") + it.staticCount
                            }
                        }
                    }
                }

                override fun onError(data: JSONObject?) {

                }
            })
        }
    }

    override fun loadAuthorFromIntent() {
        super.loadAuthorFromIntent()

        author = intent.getSerializableExtra(AuthorUserInfoActivity.EXTRA_AUTHOR) as AuthorBean
        if (author == null) {
            ToastUtils.showShort(StringDecoderFacade.decodeString(""))
            return
        }
        // Both pages filter by the author's name; an empty string is passed when the name is null.
        fragments.add(AuthorVideoFragment(author?.name.orEmpty()))
        fragments.add(AuthorPictureFragment(author?.name.orEmpty()))

        pagerAdapter = ViewPagerFragmentAdapter(this)
            .withFragments(fragments)
    }


    private object Helpers {
        fun finishActivity(activity: AuthorUserInfoActivity, view: View) {
            activity.finish()
        }

        /**
         * For example, position 0 shows the indicator and gets a bold, coloured label, while
         * position 1 only gets a colour and leaves the indicator as the layout defines it.
         */
        fun setupTabView(activity: AuthorUserInfoActivity, tab: TabLayout.Tab, position: Int) {
            val customView = LayoutInflater.from(activity)
                .inflate(R.layout.layout_mine_tab_item, null)

            customView.findViewById<TextView>(R.id.tvTabItem).text = activity.tabTitles[position]
            customView.tag = position

            if (position == 0) {
                customView.findViewById<TextView>(R.id.tvSelectView).visibility = View.VISIBLE
                val textColor = Color.parseColor(StringDecoderFacade.decodeString(""))
                customView.findViewById<TextView>(R.id.tvTabItem).setTextColor(textColor)
                customView.findViewById<TextView>(R.id.tvTabItem)?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                val textColor = Color.parseColor(StringDecoderFacade.decodeString(""))
                customView.findViewById<TextView>(R.id.tvTabItem).setTextColor(textColor)
            }
            tab.customView = customView
        }
    }
}
