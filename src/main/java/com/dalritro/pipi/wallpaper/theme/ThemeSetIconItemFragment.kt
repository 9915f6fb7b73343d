/*
 * Shows a theme's apps in a four-column grid, lets the user pick some, and hands the picked apps,
 * with loaded icons, to ShortcutsManager. postData sorts themeBean's apps so that apps installed
 * on the device come first and are marked enable2Set. It then fills the adapter and calls
 * toggleSelectAll once to pre-select them. The install button copies the selected items and loads
 * each icon from its url. Once every load has finished or failed, it passes only the copies that
 * got an icon to setPendingBeans.
 */
package com.dalritro.pipi.wallpaper.theme

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.expand.runCached
import com.dalritro.pipi.wallpaper.base.expand.runOnMain
import com.dalritro.pipi.wallpaper.base.expand.setOnClickListeners
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import com.bumptech.glide.request.target.CustomTarget
import unnamed.DialogHelper
import unnamed.EventTracker
import unnamed.ImageLoader
import com.bumptech.glide.request.transition.Transition
import unnamed.ResultCallback
import unnamed.StringDecoderFacade

class ThemeSetIconItemFragment : BaseFragment() {

    /**
     * Source of both the app list and the tracking contentId; if it is null, postData shows an
     * empty list and the events send "" as the id.
     */
    var themeBean: ThemeBean? = null

    /**
     * The var already produces a JVM setter named setThemeBean with the same signature, so this
     * function needs a different JVM name to compile.
     */
    @JvmName("applyThemeBean") fun setThemeBean(bean: ThemeBean?) { themeBean = bean }

    /**
     * Starts false, so the first toggleSelectAll call from postData turns select-all on. The
     * select-all image is switched to match each flip.
     */
    private var allSelected = false

    val adapter: IconListAdapter by lazy {
        IconListAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_theme_set_icon_item
    }

    override fun postData() {
        super.postData()

        // The list is built inside runCached, and the adapter is only touched inside runOnMain.
        runCached {
            val changeListState = themeBean?.apps.sortApps()
            runOnMain {
                try {
                    adapter.setList(changeListState)
                    // allSelected is false at this point, so this call flips it to true and
                    // pre-selects every app whose enable2Set is true.
                    toggleSelectAll()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun initViews() {
        super.initViews()
        // Four columns per row.
        requireView().findViewById<RecyclerView>(R.id.rcvList).layoutManager =
            GridLayoutManager(requireContext(), 4)
        requireView().findViewById<RecyclerView>(R.id.rcvList).adapter =
            adapter
        // Puts an underlined span into tvGuide's text so that it reads as a link to the guide
        // dialog.
        SpanUtils.with(requireView().findViewById<TextView>(R.id.tvGuide))
            .append(StringDecoderFacade.decodeString("")).setUnderline()
            .create()


    }

    override fun initListeners() {
        super.initListeners()
        // Each of the three click handlers logs an event with the theme id before doing its
        // action.
        requireView().findViewById<TextView>(R.id.tvInstallIcon).setOnClickListener {
            EventTracker.track(
                StringDecoderFacade.decodeString(""),
                EventTracker.buildParams(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    contentId = (themeBean?.id ?: "").toString()
                )
            )
            installSelectedIcons()
        }
        requireView().findViewById<Group>(R.id.gpAllSelect).setOnClickListeners {
            EventTracker.track(
                StringDecoderFacade.decodeString(""),
                EventTracker.buildParams(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    contentId = (themeBean?.id ?: "").toString()
                )
            )
            toggleSelectAll()
        }
        requireView().findViewById<TextView>(R.id.tvGuide).setOnClickListener {
            EventTracker.track(
                StringDecoderFacade.decodeString(""),
                EventTracker.buildParams(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    contentId = (themeBean?.id ?: "").toString()
                )
            )
            //show guide
            DialogHelper.Builder(requireContext())
                .setDialog(
                    RequestShortcutPermissionDialog(
                        requireContext()
                    )
                ).show()
        }
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Splits the apps by whether their package is installed, keeping order within each group. For
     * example, [A not installed, B installed, C installed] becomes [B, C, A], with enable2Set true
     * on B and C only. A null receiver yields an empty list.
     */
    private fun List<AppInfoBean>?.sortApps(): MutableList<AppInfoBean> {
        val hasList = mutableListOf<AppInfoBean>()
        val nAList = mutableListOf<AppInfoBean>()
        val mList = ArrayList<String>()
        // Collects installed package names once, so each app is checked against this list.
        ShortcutsManager.getInstalledApps(requireContext()).forEach {
            mList.add(it.packageName)
        }
        this?.forEach {
            if (mList.contains(it.packageName)) {
                //支持加icon
                it.enable2Set = true
                hasList.add(it)
            } else {
                //不支持加icon
                it.enable2Set = false
                nAList.add(it)
            }
        }

        return mutableListOf<AppInfoBean>().apply {
            addAll(hasList)
            addAll(nAList)
        }
    }

    private fun installSelectedIcons() {
        val mList = getSelectedApps()
        // With nothing selected, no icons are loaded and only a toast is shown.
        if (mList.size > 0) {
            loadAppIcons(mList) {
                // Runs after every load has reported back. Copies whose load failed still have a
                // null icon and are dropped here.
                ShortcutsManager.setPendingBeans(mList.filter { it.icon != null })
            }
        } else {
            ToastUtils.showShort(
                StringDecoderFacade.decodeString("")
            )
        }
    }

    private fun toggleSelectAll() {
        try {
            // With an empty list, the method returns before flipping allSelected, so the flag and
            // the image stay unchanged.
            if (adapter.data.size <= 0) {
                return
            }
            if (allSelected) {
                allSelected = false
                requireView().findViewById<ImageView>(R.id.tvAllSelectImage)
                    .setBackgroundResource(
                        R.mipmap.ic_decorate_choose_no
                    )
            } else {
                allSelected = true
                requireView().findViewById<ImageView>(R.id.tvAllSelectImage)
                    .setBackgroundResource(
                        R.mipmap.ic_decorate_choose_yes
                    )
            }
            adapter.data.forEach {
                // Apps that are not installed are forced to unselected on every toggle, so
                // select-all never picks them.
                if (it.enable2Set) {
                    it.select = allSelected
                } else {
                    it.select = false
                }
            }
            adapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Returns copies rather than the adapter's items, so the icons set later in loadAppIcons do
     * not land on the list shown on screen.
     */
    private fun getSelectedApps(): List<AppInfoBean> {
        val array = ArrayList<AppInfoBean>()
        adapter.data.forEach {
            if (it.select) {
                // 通过 JSON 复制一份，避免改动列表中的原对象
                array.add(
                    GsonUtils.fromJson(GsonUtils.toJson(it), AppInfoBean::class.java)
                )
            }
        }
        return array
    }

    /**
     * 预加载选中应用的图标，全部加载完成（或失败）后回调
     */
    private fun loadAppIcons(list: List<AppInfoBean>, call: ResultCallback<Int>) {
        // Shared by all targets and bumped on both success and failure. For example, with 3 apps
        // where one fails, the count reaches 3 on the last result, and the callback then fires
        // with 200.
        var mProcess = 0
        val total = list.size
        list.forEach { app ->
            ImageLoader.with(requireContext()).asDrawable().load(app.url).into(object :
                CustomTarget<Drawable>() {
                // Stores the drawable on the copied bean; this is what the filter in
                // installSelectedIcons checks.
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    mProcess++
                    app.icon = resource
                    if (mProcess >= total) {
                        call.call(200)
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }

                // A failure counts toward the total without setting an icon, so the callback still
                // fires after every item has reported back.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    mProcess++
                    if (mProcess >= total) {
                        call.call(200)
                    }
                }
            })
        }
    }
}
