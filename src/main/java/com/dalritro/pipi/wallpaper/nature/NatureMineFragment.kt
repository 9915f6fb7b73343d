/*
 * Runs the profile tab: it shows the user's name, avatar and membership text, and routes taps to
 * login, settings, membership, app switching and group joining. On data init it restores a profile
 * cached as JSON in SharedPreferences and pushes it into MainConfigHelper. After that, the views
 * change only through the two EventBus handlers: a login event caches the profile, a logout event
 * clears it, and a device-info event rewrites the membership text. The EventBus registration made
 * in onInitData is released in onDestroy, so the handlers stay live across view recreation.
 */
package com.dalritro.pipi.wallpaper.nature

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.LinkType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.setOnClickListeners
import com.dalritro.pipi.wallpaper.decorate.AppSwitchActivity
import com.dalritro.pipi.wallpaper.main.adapter.ViewPagerFragmentAdapter
import com.dalritro.pipi.wallpaper.mine.SettingsActivity
import com.dalritro.pipi.wallpaper.mine.WallPaperListActivity
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import kotlinx.android.synthetic.main.layout_fragment_mine_nature.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppHelper
import unnamed.AppSettings
import unnamed.DialogHelper
import unnamed.EventDispatcher2
import unnamed.EventTracker
import unnamed.FragmentCallback
import unnamed.GroupJoinHelper
import unnamed.ImageLoader4
import unnamed.MainConfigHelper
import unnamed.Profile
import unnamed.StringDecoderFacade
import unnamed.UserInfoEvent
import unnamed.UserInfoEvent2

class NatureMineFragment : BaseFragment(), FragmentCallback {

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_mine_nature
    }


    var viewPagerAdapter: ViewPagerFragmentAdapter? = null


    override fun onTabSelected(tabTag: Int) {
    }


    /**
     * Each time the tab becomes visible it asks for fresh user info; no result is read here, so
     * any view update has to arrive through the subscribed handlers.
     */
    override fun onVisibleRefresh() {
        super.onVisibleRefresh()
        MainConfigHelper.requestUserInfo()
    }

    override fun setClickListeners() {
        super.setClickListeners()
        // The login dialog opens only while MainConfigHelper holds no profile; once a profile is
        // set, tapping this row does nothing.
        gpMineLogin.setOnClickListeners {

            // 判断是否登录
            if (!MainConfigHelper.hasWallpaperInfo()) {
                EventTracker.track(StringDecoderFacade.decode(""), EventTracker.createEvent(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode("")))

                DialogHelper.DialogBuilder(requireContext()).setView(LoginDialog(requireContext()))
                        .show()

            }

        }
        clSet.setOnClickListener {
            //设置界面
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
        }
        clMineVip.setOnClickListener {
            EventTracker.track(StringDecoderFacade.decode(""), EventTracker.createEvent(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode("")))
            EventDispatcher2.dispatch(requireContext(), EventHelper().apply { fromPage = StringDecoderFacade.decode("") })

        }
        clSwitch.setOnClickListener {

            startActivity(Intent(requireContext(), AppSwitchActivity::class.java))

        }
        clMineQQ.setOnClickListener {
            GroupJoinHelper.joinGroup(requireActivity(), LinkType.QQ_CUSTOMER_SERVICES)

        }


    }

    override fun initView() {
        super.initView()

        // The membership row is hidden when isVipWithCompany() is true and shown in every other
        // case.
        clMineVip.visibility = if (MainConfigHelper.isVipWithCompany()) View.GONE else View.VISIBLE
        // The label shows the OSS bucket when the APK channel equals the decoded value, and the
        // session token otherwise.
        tvCaseView.text = if (AppHelper.getApkChannel() == StringDecoderFacade.decode("")) AppSettings.getOssBucket() else AppSettings.getSessionToken()

    }

    override fun onInitData() {
        super.onInitData()
        loadLoginInfo()
        // Registration follows loadLoginInfo, so a cached profile is already on screen before any
        // event can arrive; EventBus throws if the same subscriber is registered twice without
        // unregistering.
        EventBus.getDefault().register(this)
    }

    /**
     * A missing or empty cached string leaves the views and MainConfigHelper untouched; otherwise
     * the JSON is parsed into a Profile, stored in MainConfigHelper and bound to the views. The
     * key comes from the same decode call as the put and remove in the login handler.
     */
    private fun loadLoginInfo() {
        var spUserInfo = SPUtils.getInstance().getString(StringDecoderFacade.decode(""))
        if (!TextUtils.isEmpty(spUserInfo)) {
            var newInfo = GsonUtils.fromJson(spUserInfo, Profile::class.java)
            Tag.logAndToast(StringDecoderFacade.decode("") + newInfo)
            MainConfigHelper.setWallpaperInfo(newInfo)
            updateUserView(newInfo)
        }
    }

    /**
     * The name falls back to an empty string when the profile or its detail is null; the avatar
     * loads only for a non-null title, so a null title keeps whatever image is already shown.
     */
    private fun updateUserView(newInfo: Profile?) {
        var newHeadPic = newInfo?.detail?.title
        val code = newInfo?.detail?.code
        tvMineName.text = code ?: ""
        newHeadPic?.let {
            ImageLoader4.with(requireContext()).load(it).into(imgMineHead)
        }
    }

    /**
     * Used on logout to put the default head placeholder and the decoded default name back in
     * place of the user's data.
     */
    private fun resetUserHead() {
        ImageLoader4.with(this).placeholder(R.mipmap.ic_mine_default_head_pic).into(imgMineHead)
        tvMineName.text = StringDecoderFacade.decode("")
    }

    /**
     * Login updates the views first, then writes the profile as JSON, so the next loadLoginInfo
     * can restore it. Logout clears MainConfigHelper, which re-enables the login dialog, removes
     * the cache, resets the avatar and shows a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserInfoEvent2) {
        if (event.isLoggedIn()) {
            val newInfo = event.getProfile()
            updateUserView(newInfo)
            val json = GsonUtils.toJson(newInfo)
            // 用户已登录，更新用户界面
            Tag.logAndToast(StringDecoderFacade.decode("") + json)
            SPUtils.getInstance().put(StringDecoderFacade.decode(""), json)
        } else {
            // 用户已登出，重置用户界面
            MainConfigHelper.setWallpaperInfo(null)
            SPUtils.getInstance().remove(StringDecoderFacade.decode(""))
            resetUserHead()
            ToastUtils.showShort(StringDecoderFacade.decode(""))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Unregistering here rather than in onDestroyView matches the registration in onInitData and
     * keeps events flowing while only the view is torn down.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Picks the title extra from tabType: values 0 to 3 each have their own branch, and any other
     * value, for example 7 or -1, falls into the else branch.
     */
    private fun createWallPaperListIntent(tabType: Int): Intent {
        val intent = Intent(context, WallPaperListActivity::class.java)
        val title = when (tabType) {
            0 -> (StringDecoderFacade.decode(""))
            1 -> (StringDecoderFacade.decode(""))
            2 -> (StringDecoderFacade.decode(""))
            3 -> (StringDecoderFacade.decode(""))
            else -> (StringDecoderFacade.decode(""))
        }
        intent.putExtra(StringDecoderFacade.decode(""), title)
        return intent
    }

    /**
     * 根据设备用户信息刷新会员信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserInfoEvent) {
        // A null device user info leaves the membership texts unchanged. A vip of 0 shows the
        // decoded non-member texts, and any other value shows the server-provided vipDoc.
        event.getDevicesUserInfo()?.let {
            if (it.vip == 0) {
                tvVipInfo.text = StringDecoderFacade.decode("")
                tvVipGuide.text = StringDecoderFacade.decode("")
            } else {
                tvVipInfo.text = it.vipDoc
                tvVipGuide.text = StringDecoderFacade.decode("")
            }


        }

    }
}
