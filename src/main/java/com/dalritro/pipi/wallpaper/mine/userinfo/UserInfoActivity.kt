/*
 * Runs the user profile screen, with rows for avatar, name, age and gender. initListeners gives
 * each row a dialog, then fills the row titles and the name and avatar rows. initData registers
 * the activity with EventBus and attaches it to a HomePresenter, which reports back through
 * onUserInfoChanged or showUserInfoError. Those results fill the ageDescList and genderType
 * fields, which the age and gender dialogs then read. A login event from EventBus fills the name
 * and avatar rows and turns off the name row's click.
 */
package com.dalritro.pipi.wallpaper.mine.userinfo

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.UserInfoBean
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AgeListener
import unnamed.DialogHelper
import unnamed.EventTracker
import unnamed.GenderListener
import unnamed.ImageLoader4
import unnamed.MainConfigHelper
import unnamed.TextMatcher
import unnamed.UserInfoListener

class UserInfoActivity : BaseActivity(), UserInfoListener {

    /**
     * Results from loadUserInfo come back through the UserInfoListener callbacks, once initData
     * has attached this activity.
     */
    private var presenter = HomePresenter()

    /**
     * Stays 0 until onUserInfoChanged or a gender pick sets it to 1 or 2. GenderDialog gets it as
     * the current choice.
     */
    private var genderType = 0

    /**
     * Null means no presenter result has arrived yet, and showAgeDialog checks for that before
     * opening its dialog.
     */
    private var ageDescList: ArrayList<String>? = null

    private fun findView(id: Int): View = findViewById(id)

    override fun getLayoutId(): Int {
        return R.layout.layout_user_info_activity
    }

    override fun initListeners() {
        super.initListeners()
        findView(R.id.userInfoGenderInclude).setOnClickListener {
            showGenderDialog(this, it)
        }
        findView(R.id.userInfoAgeInclude).setOnClickListener {
            showAgeDialog(this, it)
        }
        findView(R.id.userInfoNameInclude).setOnClickListener {
            showLoginDialog(this, it)
        }
        // Runs after the listeners are set because setOnClickListener makes a view clickable.
        // Setting the name row to not clickable only holds if it happens afterwards.
        initUserInfoViews()
    }

    private fun initUserInfoViews() {
        ((findView(R.id.tvTitle) as TextView).apply {
            text = unnamed.StringDecoderFacade.decodeString("")
            // Hides the rulerId image inside the avatar row.
            findView(R.id.userInfoAvatarInclude).findViewById<ImageView>(R.id.rulerId).visibility =
                View.GONE
            findView(R.id.userInfoAvatarInclude).findViewById<TextView>(R.id.title).text = unnamed.StringDecoderFacade.decodeString("")
            findView(R.id.userInfoAgeInclude).findViewById<TextView>(R.id.title).text = unnamed.StringDecoderFacade.decodeString("")
            findView(R.id.userInfoGenderInclude).findViewById<TextView>(R.id.title).text = unnamed.StringDecoderFacade.decodeString("")
            findView(R.id.userInfoNameInclude).findViewById<TextView>(R.id.title).text = unnamed.StringDecoderFacade.decodeString("")
            // When wallpaper info is stored, the name row shows its note and the avatar loads its
            // link. Otherwise the avatar gets a placeholder and the row stays tappable for login.
            if (MainConfigHelper.hasWallpaperInfo()) {
                findView(R.id.userInfoNameInclude).apply {
                    // With clicking off, tapping the name row no longer opens the login dialog.
                    isClickable = false
                    findViewById<TextView>(R.id.info).text =
                        MainConfigHelper.getWallpaperInfo()?.detail?.note
                    ImageLoader4.with(this@UserInfoActivity).load(
                        MainConfigHelper.getWallpaperInfo()?.detail?.link
                    ).into(findView(R.id.userInfoAvatarInclude).findViewById<ImageView>(R.id.userInfoAvatar))
                }
            } else {
                findView(R.id.userInfoNameInclude).findViewById<TextView>(R.id.info).text = unnamed.StringDecoderFacade.decodeString("")
                // Turns clicking back on so the listener set in initListeners can open the login
                // dialog.
                findView(R.id.userInfoNameInclude).isClickable = true
                ImageLoader4.with(this@UserInfoActivity).placeholder(R.mipmap.ic_head_w44)
                    .into(findView(R.id.userInfoAvatarInclude).findViewById<ImageView>(R.id.userInfoAvatar))
            }
        })
    }

    private fun showLoginDialog(context: UserInfoActivity, v: View) {
        DialogHelper.DialogBuilder(context).setDialog(LoginDialog(context)).show()
    }

    /**
     * MAIN thread mode makes the view updates run on the UI thread. Events only arrive after
     * initData has registered the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: unnamed.UserInfoEvent2) {
        // Events without a login are ignored. A login repeats the filled-in branch of
        // initUserInfoViews.
        if (event.isLogin) {
            findView(R.id.userInfoNameInclude).findViewById<TextView>(R.id.info).text =
                MainConfigHelper.getWallpaperInfo()?.detail?.note
            ImageLoader4.with(this).load(
                MainConfigHelper.getWallpaperInfo()?.detail?.link
            ).into(findView(R.id.userInfoAvatarInclude).findViewById<ImageView>(R.id.userInfoAvatar))
            findView(R.id.userInfoNameInclude).isClickable = false
        }
    }

    private fun showAgeDialog(context: UserInfoActivity, v: View) {
        // Age options come only from the presenter. Until they arrive, a tap shows a toast and
        // asks the presenter to load them instead of opening an empty dialog.
        if (ageDescList == null) {
            Toast.makeText(applicationContext, unnamed.StringDecoderFacade.decodeString(""), Toast.LENGTH_SHORT).show()
            loadUserInfo()
        } else {
            EventTracker.reportEvent(unnamed.StringDecoderFacade.decodeString(""), EventTracker.buildParams(unnamed.StringDecoderFacade.decodeString(""), unnamed.StringDecoderFacade.decodeString(""), unnamed.StringDecoderFacade.decodeString(""), unnamed.StringDecoderFacade.decodeString("")))
            DialogHelper.DialogBuilder(context).setDialog(
                AgeDialog(
                    context, ageDescList!!, object : AgeListener {
                        override fun onSelected(s: String?) {
                            // A null pick leaves the age row as it was.
                            if (s == null) return
                            findView(R.id.userInfoAgeInclude).findViewById<TextView>(R.id.info).text = s
                        }
                    })).show()
        }

    }

    private fun showGenderDialog(context: UserInfoActivity, v: View) {
        EventTracker.reportEvent(unnamed.StringDecoderFacade.decodeString(""), EventTracker.buildParams(unnamed.StringDecoderFacade.decodeString(""), unnamed.StringDecoderFacade.decodeString(""), unnamed.StringDecoderFacade.decodeString(""), unnamed.StringDecoderFacade.decodeString("")))
        DialogHelper.DialogBuilder(context).setDialog(
            GenderDialog(context, genderType, object : GenderListener {
                override fun onSelected(s: String?) {
                    if (s == null) return
                    // If s matches the first string, genderType becomes 2, and if it matches the
                    // second, 1. Any other s leaves genderType as it was, though the row still
                    // shows s.
                    when (s) {
                        unnamed.StringDecoderFacade.decodeString("") -> genderType = 2
                        unnamed.StringDecoderFacade.decodeString("") -> genderType = 1
                    }
                    findView(R.id.userInfoGenderInclude).findViewById<TextView>(R.id.info).text = s
                }
            })).show()
    }

    override fun loadUserInfo() {
        presenter.loadUserInfo()
    }

    override fun onUserInfoChanged(bean: UserInfoBean) {
        findView(R.id.userInfoGenderInclude).findViewById<TextView>(R.id.info).text = bean.sexDesc
        findView(R.id.userInfoAgeInclude).findViewById<TextView>(R.id.info).text = bean.ageDesc
        // Saving the list makes later age taps open the dialog instead of reloading.
        ageDescList = bean.ageDescList

        // A sexDesc that matches the decoded string gives 2 and any other value gives 1, so after
        // the first result genderType is never 0.
        genderType = if(TextMatcher.isSame(bean.sexDesc,unnamed.StringDecoderFacade.decodeString(""))){
            2
        }else{
            1
        }

    }

    /**
     * Only the gender and age text is reset. ageDescList is left as it was, so if no result has
     * arrived yet, age taps keep showing the toast.
     */
    override fun showUserInfoError(code: Int) {
        findView(R.id.userInfoGenderInclude).findViewById<TextView>(R.id.info).text = unnamed.StringDecoderFacade.decodeString("")
        findView(R.id.userInfoAgeInclude).findViewById<TextView>(R.id.info).text = unnamed.StringDecoderFacade.decodeString("")
    }

    override fun initData() {
        super.initData()
        // Registering here is what lets onMessageEvent receive login events.
        EventBus.getDefault().register(this)
        // Attaching gives the presenter this activity as its listener for the callbacks.
        presenter.attachView(this)
        EventTracker.reportEvent(unnamed.StringDecoderFacade.decodeString(""), EventTracker.buildParams(unnamed.StringDecoderFacade.decodeString(""), unnamed.StringDecoderFacade.decodeString(""), action = unnamed.StringDecoderFacade.decodeString("")))
    }
}
