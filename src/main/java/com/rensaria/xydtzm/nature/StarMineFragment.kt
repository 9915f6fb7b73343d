/*
 * Shows the user's "mine" page, with avatar, nickname and VIP entry, plus items that open device
 * info, app switching and customer service. initView registers the fragment with the default
 * EventBus, fills the header from the profile held by MainConfigHelper (or resets it when there is
 * none) and wires the click listeners. Two main-thread subscribers then keep the header current. A
 * UserInfoEvent2 either fills the header and saves the profile as JSON in SPUtils, or clears
 * everything on logout. A UserInfoEvent toggles the VIP entry and the nickname colour from its vip
 * field.
 */
package com.rensaria.xydtzm.nature

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModel

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.base.BaseVBFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.LinkType
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.databinding.StarFragmentMineBinding
import com.dalritro.pipi.wallpaper.decorate.AppSwitchActivity
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.DeviceInfoReporter
import unnamed.DialogHelper
import unnamed.EventDispatcher2
import unnamed.GroupJoinHelper
import unnamed.ImageLoader3
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade
import unnamed.UserInfoEvent
import unnamed.UserInfoEvent2
import unnamed.VipLabels
import unnamed.Profile
import unnamed.WallpaperBean
import unnamed.intDpToPx

class StarMineFragment : BaseVBFragment<StarFragmentMineBinding, ViewModel>() {
    /**
     * 登录事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(r: UserInfoEvent2) {
        // A login event pushes the profile detail into the header and persists the whole bean as
        // JSON; any other event is handled as logout.
        if ( r.isLogin) {
            val profile: WallpaperBean? = r.data
            updateUserInfo(profile?.detail)
            val profileJson = GsonUtils.toJson(profile)
            Tag.log(StringDecoderFacade.decodeString("") + profileJson)
            SPUtils.getInstance().put(StringDecoderFacade.decodeString(""), profileJson)
        } else { // 退出登陆
            // On logout the profile held by MainConfigHelper is cleared, its saved SPUtils copy is
            // removed and the header falls back to default text and avatar.
            MainConfigHelper.setWallpaperInfo(null)
            SPUtils.getInstance().remove(StringDecoderFacade.decodeString(""))
            resetUserInfo()
            ToastUtils.showShort(StringDecoderFacade.decodeString(""))
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): StarFragmentMineBinding {
        return StarFragmentMineBinding.inflate(inflater, parent, false)
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        // A stored profile with a detail fills the header. The profile is then read again, and
        // when it has no detail the header gets default values, so with an unchanged stored
        // profile one of the two branches runs.
        var userProfile = MainConfigHelper.loadWallpaperInfo()
        if (userProfile?.detail != null) {
            updateUserInfo(userProfile.detail!!)
        }
        // 先默认初始化用户信息
        userProfile = MainConfigHelper.loadWallpaperInfo()
        if (userProfile?.detail == null) {
            resetUserInfo()
        }
        // The VIP entry hands EventDispatcher2 an EventHelper tagged with a source page name.
        binding.vipEntry.setOnClickListener {
            EventDispatcher2.launch(requireContext(), EventHelper().apply { setFromPage(StringDecoderFacade.decodeString("")) })
        }
        // The avatar and the nickname both open the login dialog, which showLoginDialog suppresses
        // once a profile is present.
        binding.ivAvatar.setOnClickListener {
            showLoginDialog()
        }
        binding.tvNickname.setOnClickListener {
            showLoginDialog()
        }
        binding.itemDeviceInfo.setOnClickListener {
            DeviceInfoReporter.reportBasicInfo(requireContext())
        }
        binding.itemAppSwitch.setOnClickListener {
            startActivity(Intent(requireContext(), AppSwitchActivity::class.java))
        }
        binding.itemCustomerService.setOnClickListener {
            GroupJoinHelper.openLink(requireActivity(), LinkType.QQ_CUSTOMER_SERVICES)
        }
        // The label is chosen once here from isVipWithCompany; neither event handler below changes
        // it.
        binding.tvVipLabel.setText(if (MainConfigHelper.isVipWithCompany()) VipLabels.vipLabel() else VipLabels.normalLabel())
    }

    private fun showLoginDialog() {
        // Returns early when a profile exists, so for a logged-in user a tap on the header does
        // nothing.
        if (MainConfigHelper.hasWallpaperInfo()) return
        DialogHelper.DialogBuilder(requireContext())
            .asCustom(LoginDialog(requireContext()))
            .show()
    }

    /**
     * A null detail leaves the header as it is; the empty state comes only from resetUserInfo.
     */
    private fun updateUserInfo(profile: Profile.ProfileDetail?) {
        if (profile != null) {
            binding.tvNickname.visibility = View.VISIBLE
            // The avatar is loaded from the detail's title at 100 dp converted to pixels for this
            // context, and the nickname text comes from its code.
            ImageLoader3.loadImage(binding.ivAvatar, profile.title, intDpToPx(100, requireContext()))
            binding.tvNickname.text = profile.code
            // The nickname uses a decoded colour string when any VIP flag is set, and black
            // otherwise.
            binding.tvNickname.setTextColor(if ( MainConfigHelper.hasAnyVipFlag()) Color.parseColor(StringDecoderFacade.decodeString("")) else Color.BLACK)
        }
    }

    private fun resetUserInfo() {
        binding.tvNickname.text = StringDecoderFacade.decodeString("")
        binding.tvNickname.setTextColor(Color.BLACK)
        binding.ivAvatar.setImageResource(R.mipmap.nl9gai)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(s: UserInfoEvent) {
        // A null payload is ignored. A vip value of 0 shows the VIP entry with a black nickname;
        // any other value, e.g. 1, hides the entry and switches the nickname to the decoded
        // colour.
        val profileUpdate: DevicesUserInfo? = s.data
        if (profileUpdate != null) {
            if (profileUpdate.vip == 0) { // 未解锁
                binding.vipEntry.visibility = View.VISIBLE
                binding.tvNickname.setTextColor(Color.BLACK)
            } else { // 解锁
                binding.vipEntry.visibility = View.GONE
                binding.tvNickname.setTextColor(Color.parseColor(StringDecoderFacade.decodeString("")))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
