/*
 * Runs the profile tab: it shows the user's name, avatar and VIP texts, and sends each tap to
 * another screen, a tracking call or the login dialog. On start it binds any profile held by
 * MainConfigHelper and then registers with EventBus. On every resume it calls requestUserInfo. The
 * screen changes again only when UserInfoEvent2 or UserInfoEvent arrive on the main thread. A
 * successful profile event is bound and also saved to SPUtils as JSON. A failed one clears
 * MainConfigHelper, removes that saved entry and shows the default user.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.act.DeskAct
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.LinkType
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.bean.InnerAdConfigBean
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.expand.setOnClickListeners
import com.dalritro.pipi.wallpaper.decorate.AppSwitchActivity
import com.dalritro.pipi.wallpaper.make.history.MakeHistoryListActivity
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DialogHelper
import unnamed.EventDispatcher2
import unnamed.EventTracker
import unnamed.FragmentCallbacks
import unnamed.GroupJoinHelper
import unnamed.ImageLoader
import unnamed.MainConfigHelper
import unnamed.Profile
import unnamed.StringDecoderFacade
import unnamed.UserEvent
import unnamed.UserInfoEvent
import unnamed.UserInfoEvent2

/**
 * Gets its lifecycle hooks, click wiring and layout id from BaseFragment, and its selection
 * callback from FragmentCallbacks. Every view is found through requireView(), so these hooks must
 * run only while the view exists.
 */
class MineFragment : BaseFragment(), FragmentCallbacks {
    /**
     * Releases the EventBus registration made in onFragmentStart. EventBus keeps a strong
     * reference to each subscriber, so without this the fragment would leak and could still
     * receive events after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN mode runs the handler on the UI thread whatever thread posted the event, so it can
     * touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(e: UserInfoEvent2) {
        if (e.success) {
            val profile = e.profile
            // The profile is shown first and then serialized with Gson. The JSON goes to the log
            // and into SPUtils, so the stored copy matches what is on screen.
            bindUserInfo(profile)
            val jsonUserInfo = GsonUtils.toJson(profile)
            Tag.logAndToastWithDefaults(StringDecoderFacade.decode("") + jsonUserInfo)
            SPUtils.getInstance().put(StringDecoderFacade.decode(""), jsonUserInfo)
        } else {
            // On failure the held info is cleared with a null and the saved preference entry is
            // removed before the UI resets. This stops a later start from binding stale data from
            // MainConfigHelper.
            MainConfigHelper.setWallpaperInfo(null)
            SPUtils.getInstance().remove(StringDecoderFacade.decode(""))
            showDefaultUser()
            ToastUtils.showShort(StringDecoderFacade.decode(""))
        }
    }

    /**
     * Binds the held profile before registering, so the header fills in from what is already held
     * without waiting for an event. If nothing is held, the layout's own defaults stay in place.
     */
    override fun onFragmentStart() {
        super.onFragmentStart()
        loadUserInfo()
        EventBus.getDefault().register(this)
    }

    /**
     * Sends one tracking event for this page each time the fragment pauses.
     */
    override fun onFragmentPause() {
        super.onFragmentPause()
        EventTracker.trackEvent(
            StringDecoderFacade.decode(""),
            EventTracker.createEvent(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                page = StringDecoderFacade.decode("")
            )
        )
    }

    /**
     * Asks for user info on every resume, not once. The fragment reads no return value here, so
     * any change reaches the view only through the subscribed handlers.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        MainConfigHelper.requestUserInfo()
    }

    override fun refreshDeskEntry() {
        super.refreshDeskEntry()
        val bean: InnerAdConfigBean? = AdManager.adConfig
        // the desk entry is shown only when the customer switch is on
        requireView().findViewById<ImageView>(R.id.imgMineDesk).visibility =
            if (bean != null && bean.customerSwitch == 1) View.VISIBLE else View.GONE
    }

    /**
     * Wires every tappable view in the layout. Most handlers send a tracking event first and then
     * navigate, so the event is recorded even if the next screen fails to open.
     */
    override fun bindClickListeners() {

        requireView().findViewById<Group>(R.id.gpMineLogin).setOnClickListeners {
            // The login tap acts only when hasWallpaperInfo() is false. With info present, the tap
            // does nothing.
            if (!MainConfigHelper.hasWallpaperInfo()) {
                EventTracker.trackEvent(
                    StringDecoderFacade.decode(""),
                    EventTracker.createEvent(
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode("")
                    )
                )
                showDialog()
            }
        }

        requireView().findViewById<TextView>(R.id.tvMineCollect).setOnClickListener {
            EventTracker.trackEvent(
                StringDecoderFacade.decode(""),
                EventTracker.createEvent(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode("")
                )
            )
            // Opens the wallpaper list with kind 1. The download tap below uses kind 3.
            startActivity(createWallPaperIntent(1))
        }

        requireView().findViewById<TextView>(R.id.tvMineDownload).setOnClickListener {
            EventTracker.trackEvent(
                StringDecoderFacade.decode(""),
                EventTracker.createEvent(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode("")
                )
            )
            startActivity(createWallPaperIntent(3))
        }

        requireView().findViewById<TextView>(R.id.tvMineAttention).setOnClickListener {
            // If the fragment is detached, context is null and the tap is ignored. The other
            // handlers use requireContext(), which throws in that state.
            context?.let {
                startActivity(Intent(it, MyAttentionSubjectAct::class.java))
            }
        }

        requireView().findViewById<ImageView>(R.id.imgMineSet).setOnClickListener {
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
        }

        // Tracks the tap, then hands an EventHelper whose fromPage is set to EventDispatcher2,
        // which decides where to go.
        requireView().findViewById<ImageView>(R.id.imgVip).setOnClickListener {
            EventTracker.trackEvent(
                StringDecoderFacade.decode(""),
                EventTracker.createEvent(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode("")
                )
            )
            EventDispatcher2.dispatch(
                requireContext(),
                EventHelper().apply { fromPage = StringDecoderFacade.decode("") }
            )
        }

        requireView().findViewById<ConstraintLayout>(R.id.clMineHistory).setOnClickListener {
            EventTracker.trackEvent(
                StringDecoderFacade.decode(""),
                EventTracker.createEvent(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode("")
                )
            )

            startActivity(
                Intent(
                    requireContext(),
                    HasSetHistoryActivity::class.java
                )
            )
        }

        requireView().findViewById<ConstraintLayout>(R.id.clSwitch).setOnClickListener {
            startActivity(
                Intent(
                    requireContext(),
                    AppSwitchActivity::class.java
                )
            )
        }

        requireView().findViewById<ConstraintLayout>(R.id.clMineMake).setOnClickListener {
            startActivity(
                Intent(
                    requireContext(),
                    MakeHistoryListActivity::class.java
                )
            )
        }


        requireView().findViewById<ConstraintLayout>(R.id.clMineQQ).setOnClickListener {
            EventTracker.trackEvent(
                StringDecoderFacade.decode(""),
                EventTracker.createEvent(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode("")
                )
            )
            // Each social entry passes its LinkType to the same helper. Only the QQ and Douyin
            // taps are tracked; the Kuaishou tap is not.
            GroupJoinHelper.joinGroup(requireActivity(), LinkType.QQ_GROUP)
        }

        requireView().findViewById<ConstraintLayout>(R.id.clMineDouYin).setOnClickListener {
            EventTracker.trackEvent(
                StringDecoderFacade.decode(""),
                EventTracker.createEvent(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode("")
                )
            )
            GroupJoinHelper.joinGroup(requireActivity(), LinkType.DOU_YIN)
        }

        requireView().findViewById<ConstraintLayout>(R.id.clMineKuaiShou).setOnClickListener {
            GroupJoinHelper.joinGroup(requireActivity(), LinkType.KUAI_SHOU)
        }

        requireView().findViewById<ImageView>(R.id.imgMineDesk).setOnClickListener {
            DeskAct.start(requireContext())
        }


    }

    /**
     * A null userInfo leaves both VIP texts as they were. When vip is 0, both labels get fixed
     * texts. Any other value, for example vip = 1, puts the server's vipDoc into tvVipInfo and a
     * fixed text into tvVipGuide.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(e: UserInfoEvent) {
        val info: DevicesUserInfo? = e.userInfo
        if (info != null) {
            if (info.vip == 0) {
                requireView().findViewById<TextView>(R.id.tvVipInfo).text =
                    StringDecoderFacade.decode("")
                requireView().findViewById<TextView>(R.id.tvVipGuide).text =
                    StringDecoderFacade.decode("")
            } else {
                requireView().findViewById<TextView>(R.id.tvVipInfo).text =
                    info.vipDoc
                requireView().findViewById<TextView>(R.id.tvVipGuide).text =
                    StringDecoderFacade.decode("")
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(e: UserEvent) {
    }

    override fun onSelectedChanged(position: Int) {
    }

    /**
     * Gives the layout whose views every requireView().findViewById call in this class looks up.
     */
    override fun getLayoutResId(): Int {
        return R.layout.layout_fragment_mine
    }

    /**
     * The avatar URL comes from detail.code and the name from detail.title. If the profile or its
     * detail is null, the name becomes empty and the avatar keeps whatever image it already had,
     * because loading is skipped.
     */
    private fun bindUserInfo(profile: Profile?) {
        val headPic = profile?.detail?.code
        val nikeName = profile?.detail?.title

        requireView().findViewById<TextView>(R.id.tvMineName).text = nikeName ?: ""
        if (headPic != null) {
            ImageLoader.with(requireContext())
                .load(headPic)
                .into(requireView().findViewById<CircleImageView>(R.id.imgMineHead))
        }
    }

    private fun loadUserInfo() {
        // When nothing is held, nothing is bound here.
        MainConfigHelper.loadWallpaperInfo()?.let {
            bindUserInfo(it)
        }

    }

    /**
     * Wraps a new LoginDialog in DialogHelper's builder and shows it at once. Each call builds a
     * fresh dialog.
     */
    private fun showDialog() {
        DialogHelper.DialogBuilder(requireContext())
            .setContentView(LoginDialog(requireContext()))
            .show()
    }

    /**
     * Resets the header after a failed profile event: the avatar gets the default head placeholder
     * and the name a fixed text. The image request here is tied to the fragment, while
     * bindUserInfo ties it to the context.
     */
    private fun showDefaultUser() {
        ImageLoader.with(this)
            .placeholder(R.mipmap.ic_mine_default_head_pic)
            .into(requireView().findViewById<CircleImageView>(R.id.imgMineHead))
        requireView().findViewById<TextView>(R.id.tvMineName).text = StringDecoderFacade.decode("")

    }

    /**
     * Builds the intent for the wallpaper list. The int chooses one of four values, and any other
     * number falls to the else branch. Callers in this class pass only 1 (collect) and 3
     * (download).
     */
    private fun createWallPaperIntent(collectedOrDownloaded: Int): Intent {
        return Intent(context, WallPaperListActivity::class.java).apply {
            // maps the list kind to the value passed on to the list screen
            val type = when (collectedOrDownloaded) {
                0 -> StringDecoderFacade.decode("")
                1 -> StringDecoderFacade.decode("")
                2 -> StringDecoderFacade.decode("")
                3 -> StringDecoderFacade.decode("")
                else -> StringDecoderFacade.decode("")
            }
            // The chosen value travels under one extra key, so the list screen reads a single
            // value for every kind.
            putExtra(StringDecoderFacade.decode(""), type)
        }

    }


}
