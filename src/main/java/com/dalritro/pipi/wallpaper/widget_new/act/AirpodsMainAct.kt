/*
 * Lets the user pick an earbuds widget style from a horizontal list, give it a custom name,
 * preview it in two views and store the result as the saved earbuds config. Data flows from
 * loadData through the presenter, which holds this activity as its listener, back into
 * onWidgetsLoaded, which fills the adapter and calls selectStyle. selectStyle refreshes both
 * previews and the name, then recomputes tipText, selectedCode and vipTip. Those three fields are
 * shared: the permission dialog and every tracked event read them. Saving happens only through the
 * dialog callback, and after that loadConfig re-reads the stored config.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getDimensionPixelSizeOf
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.adapter.AirpodsStyleAdapter
import com.dalritro.pipi.wallpaper.widget_new.bean.AirpodsConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import com.dalritro.pipi.wallpaper.widget_new.custom_view.CustomEditText
import com.dalritro.pipi.wallpaper.widget_new.custom_view.WidgetScaleLayout
import com.dalritro.pipi.wallpaper.widget_new.custom_view.airpods.AirpodsPopView
import com.dalritro.pipi.wallpaper.widget_new.custom_view.airpods.AirpodsView
import com.dalritro.pipi.wallpaper.widget_new.dialog.AirpodsPermissionDialog
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsManager
import unnamed.AirpodsItem
import unnamed.AirpodsListener
import unnamed.AppNavigator
import unnamed.DialogHelper
import unnamed.EventTracker
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade
import unnamed.WidgetPresenter

class AirpodsMainAct : BaseWidgetActivity(), AirpodsListener {
    /**
     * Created on first use, so it is built when loadData or the add button first touches it. It
     * registers this activity as its listener, so its callbacks land in onWidgetsLoaded,
     * onLoadFailed and showPermissionDialog.
     */
    private val presenter by lazy {
        WidgetPresenter().also {
            it.setAirpodsListener(this)
        }
    }

    private val styleAdapter = AirpodsStyleAdapter()

    /**
     * These three fields are rewritten by updateTips on every selection. Every reportEvent call
     * and the permission dialog read whatever values they hold at that moment.
     */
    private var tipText = ""
    private var selectedCode = ""
    private var vipTip = ""

    override fun showPermissionDialog(vipStatus: Int) {
        // The dialog receives the current tip state. A callback result of 0 stores the config; any
        // other result leaves the stored config untouched.
        val dialog = AirpodsPermissionDialog(
            this, tipText, selectedCode, vipTip
        ) { res ->
            if (res == 0) {
                // 点击开启直接开启
                saveConfig()
            }
        }
        DialogHelper.DialogBuilder(this)
            .setDialog(dialog)
            .show()
    }

    override fun getLayoutId(): Int = R.layout.activity_airpods_main


    override fun initViews() {
        super.initViews()
        val size =getDimensionPixelSizeOf(this, R.dimen.pipi_dp_360)
        // The preview container gets a forced square size, with the same dimension used for width
        // and height.
        findViewById<WidgetScaleLayout>(R.id.wsAirpodsContainer).setForceWidgetSize(intArrayOf(size,size))
        // Runs before the adapter is attached: it restores the saved name into the edit field and
        // hands the saved widget code to the adapter.
        loadConfig()
        // 配置列表
        findViewById<RecyclerView>(R.id.rvStyle).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvStyle).adapter = styleAdapter

        // 设置带下划线的预览文字
        SpanUtils.with(findViewById(R.id.tvPreview))
            .append(StringDecoderFacade.decode(""))
            .setUnderline()
            .create()

        // Below Android 12 (API S) both help rows are hidden. On 12 and above, tvProblemD is built
        // from several coloured parts, and one clickable part opens problem help.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            findViewById<TextView>(R.id.tvProblem).visibility = View.GONE
            findViewById<TextView>(R.id.tvProblemD).visibility = View.GONE
        } else {

            SpanUtils.with(findViewById(R.id.tvProblemD))
                .append(StringDecoderFacade.decode(""))
                .setForegroundColor(Color.parseColor(StringDecoderFacade.decode("")))
                .append(StringDecoderFacade.decode(""))
                .setForegroundColor(Color.parseColor(StringDecoderFacade.decode("")))
                .append(StringDecoderFacade.decode(""))
                .setFontSize(14, true)
                .setClickSpan(Color.parseColor(StringDecoderFacade.decode("")), false) { v ->
                    AppNavigator.openProblemHelp(this)
                }
                .append(StringDecoderFacade.decode(""))
                .setForegroundColor(Color.parseColor(StringDecoderFacade.decode("")))
                .create()
        }
    }

    override fun bindListeners() {
        super.bindListeners()
        findViewById<ImageView>(R.id.close).setOnClickListener {
            finish()
        }
        this.findViewById<TextView>(R.id.tvPreview).setOnClickListener {
            reportEvent(StringDecoderFacade.decode(""))
            // The pop view is made visible before show(), and the dismiss listener below hides it
            // again.
            findViewById<AirpodsPopView>(R.id.airpodsPopView).setVisibility(View.VISIBLE)
            findViewById<AirpodsPopView>(R.id.airpodsPopView).show()
        }
        // 恢复默认：清除配置并刷新界面
        findViewById<TextView>(R.id.tvClose)
            .setOnClickListener {
                // Clearing is followed by loadConfig, so the name field, the adapter's code and
                // this button's own visibility all reflect the emptied store.
                AirpodsManager.instance.clearConfig()
                loadConfig()
            }
        findViewById<AddWidgetButton>(R.id.abSetting).setOnClickListener {
            reportEvent(StringDecoderFacade.decode(""))


            // The event above is reported before this check, so a click is tracked even when no
            // style is selected and nothing else happens.
            val style = styleAdapter .getSelectedItem() ?: return@setOnClickListener
            presenter.handleWidgetClick(this@AirpodsMainAct, widgetInfoBean = style.widgetInfo, loadType = 4)
        }
        findViewById<AirpodsPopView>(R.id.airpodsPopView)
            .onDismissListener = object : AirpodsPopView.OnDismissListener {
                override fun onDismiss() {
                    findViewById<AirpodsPopView>(R.id.airpodsPopView).setVisibility(View.GONE)
                }
            }
        // Tapping the item whose widgetCode matches the current selection returns early, so
        // nothing is redrawn and no event is sent.
        styleAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = styleAdapter.data[position] as AirpodsItem
            if (bean.widgetInfo.widgetCode == styleAdapter .getSelectedItem()?.widgetInfo?.widgetCode)
                return@setOnItemClickListener
            val style = styleAdapter.data[position].style
            findViewById<AirpodsView>(R.id.airpodsPreview).setWidgetCode(style.resName)
            selectStyle(position)
            reportEvent(StringDecoderFacade.decode(""), recordId = style.recordName)
        }
        // Each edit is shown live in both views. It is only persisted when saveConfig runs.
        findViewById<CustomEditText>(R.id.etName).setOnTextChangeListener(object :
            CustomEditText.TextChangeListener {
            override fun onTextChanged(text: String) {
                applyName(text)
            }
        })
    }

    /**
     * Every event carries vipTip, tipText and selectedCode, so a call only reflects a selection
     * once updateTips has run. In onWidgetsLoaded, for example, selectStyle runs before
     * reportEvent.
     */
    private fun reportEvent(
        type: String, action: String = StringDecoderFacade.decode(""), recordId: String = "", name: String = "",
        id: String = StringDecoderFacade.decode("")
    ) {
        EventTracker.track(
            StringDecoderFacade.decode(""), EventTracker.buildEvent(
                StringDecoderFacade.decode(""),
                id,
                type,
                action, recordId, vipTip, tipText = tipText, name = name, widgetCode = selectedCode
            )
        )
    }

    /**
     * Sets the selected position, then updates the button icon and both views, passing the code,
     * battery 100 and true to each. If the adapter yields no item, the views and tips keep their
     * previous state.
     */
    private fun selectStyle(position: Int) {
        styleAdapter .setSelectedPosition(position)
        val styleItem = styleAdapter .getSelectedItem()
        if (styleItem == null) {
            return
        }
        val widgetItem = styleItem.widgetInfo
        updateButtonIcon(widgetItem, findViewById(R.id.abSetting))
        // A null widget code is passed as an empty string.
        findViewById<AirpodsView>(R.id.airpodsPreview).setWidgetCode(styleItem.widgetInfo.widgetCode ?: "")
        findViewById<AirpodsView>(R.id.airpodsPreview).setBattery(100, true)
        findViewById<AirpodsPopView>(R.id.airpodsPopView).setWidgetCode(styleItem.widgetInfo.widgetCode ?: "")
        findViewById<AirpodsPopView>(R.id.airpodsPopView).setBattery(100, true)

        // The current text is re-applied so a newly chosen style shows the same name. An empty
        // field falls back to the default name in applyName.
        applyName(findViewById<CustomEditText>(R.id.etName).getText().toString())
        updateTips()
    }

    override fun loadData() {
        super.loadData()
        // This progress bar is removed in both onLoadFailed and onWidgetsLoaded.
        MainConfigHelper.showProgressBar(activity = this)
        presenter.loadWidgetList()
    }

    override fun onLoadFailed(code: Int) {
        MainConfigHelper.removeProgressBar(this)
    }

    override fun onWidgetsLoaded(widgetList: ArrayList<AirpodsItem>) {
        MainConfigHelper.removeProgressBar(this)
        // An empty result returns after the progress bar is removed, so the adapter keeps whatever
        // data it had.
        if (widgetList.isNullOrEmpty()) {
            return
        }
        styleAdapter .setNewData(widgetList)
        // 默认选中与传入编码一致的样式
        val selectCode = getCategory()
        // Picks the first style whose code equals the category. For codes [A, B, C] and category B
        // the index is 1. For category Z indexOfFirst gives -1, so index 0 is selected.
        val index = widgetList.indexOfFirst { it.widgetInfo.widgetCode == selectCode }
        selectStyle(if (index >= 0) index else 0)
        reportEvent(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""))
    }

    private fun saveConfig() {
        // With no selected item, nothing is saved, no toast appears and no event is sent.
        val currentItem = styleAdapter .getSelectedItem() ?: return
        // A null widget code and a null edit text are both stored as empty strings.
        val config = AirpodsConfig(
            widgetCode = currentItem.widgetInfo.widgetCode ?: "",
            customName = findViewById<CustomEditText>(R.id.etName).getText()?.toString() ?: ""
        )
        AirpodsManager.instance.saveConfig(config)
        ToastUtils.showShort(StringDecoderFacade.decode(""))
        // 保存完成后刷新界面
        loadConfig()
        reportEvent(
            "", StringDecoderFacade.decode(""), recordId = StringDecoderFacade.decode(""),
            name = StringDecoderFacade.decode(if (config.customName.length > 0) "" else "")
        )

    }

    private fun applyName(name: String) {
        // An empty name is replaced by a fixed default text, and both views always get the same
        // value.
        val reName = if (name.length == 0) StringDecoderFacade.decode("") else name
        findViewById<AirpodsPopView>(R.id.airpodsPopView).setName(reName)
        findViewById<AirpodsView>(R.id.airpodsPreview).setName(reName)
    }

    private fun updateCloseVisibility() {
        val has = AirpodsManager.instance.hasConfig()
        // The restore-default button is shown only while AirpodsManager reports a stored config.
        findViewById<TextView>(R.id.tvClose).visibility = if (has) View.VISIBLE else View.GONE
    }

    private fun loadConfig() {
        updateCloseVisibility()
        // 配置名称信息
        val config = AirpodsManager.instance.getConfig()
        findViewById<CustomEditText>(R.id.etName).setText(config.customName)
        styleAdapter .setWidgetCode(config.widgetCode)

    }

    private fun updateTips() {
        val item = styleAdapter .getSelectedItem() ?: return
        val name = item.widgetInfo.widgetCode ?: ""

        // The page title is compared against each branch in order, and the first match wins; no
        // match gives an empty tip. In the first branch, a selected code that differs from the
        // category gives prefix plus category, otherwise prefix plus subtitle.
        tipText = when (getPageTitle()) {
            StringDecoderFacade.decode("") -> {
                if (name != getCategory()) {
                    StringDecoderFacade.decode("") + getCategory()
                } else {
                    StringDecoderFacade.decode("") + getSubtitle()
                }
            }

            StringDecoderFacade.decode("") -> {
                StringDecoderFacade.decode("")
            }
            StringDecoderFacade.decode("") -> {
                StringDecoderFacade.decode("")
            }
            else -> ""
        }
        selectedCode = name
        // A null vipStatus counts as 2. A level of 2, or any VIP flag on the user, leads to the
        // fixed tip in the else branch. Without a flag, level 0 splits on
        // NewAppWidgetManager.isEnabled(), level 1 has its own text, and any other level, such as
        // 3, gives an empty tip.
        val vipLevel = item.widgetInfo.vipStatus ?: 2
        vipTip = if (!MainConfigHelper.hasAnyVipFlag() && vipLevel != 2) {
            when (vipLevel) {
                0 -> if (!NewAppWidgetManager.isEnabled()) {
                    StringDecoderFacade.decode("")
                } else {
                    StringDecoderFacade.decode("")
                }

                1 -> StringDecoderFacade.decode("")
                else -> ""
            }
        } else {
            StringDecoderFacade.decode("")
        }
    }

    companion object Launcher {
        /**
         * Only this entry adds FLAG_ACTIVITY_NEW_TASK, so it can be launched from a non-activity
         * context. startWithExtras is the only entry that also puts a title.
         */
        fun start(context: Context, widgetCode: String) {
            val intent = Intent(context, AirpodsMainAct::class.java)
            intent.putExtra(StringDecoderFacade.decode(""), widgetCode)
            intent.putExtra(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun startWithExtras(context: Context, widgetCode: String, title: String) {
            val intent = Intent(context, AirpodsMainAct::class.java)
            intent.putExtra(StringDecoderFacade.decode(""), title)
            intent.putExtra(StringDecoderFacade.decode(""), widgetCode)
            intent.putExtra(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""))
            context.startActivity(intent)
        }

        fun startWithCode(context: Context, widgetCode: String) {
            val intent = Intent(context, AirpodsMainAct::class.java)
            intent.putExtra(StringDecoderFacade.decode(""), widgetCode)
            intent.putExtra(StringDecoderFacade.decode(""), StringDecoderFacade.decode(""))
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the activity is recreated from saved state, every activity the helper tracks is
        // finished and the launcher activity is started with a boolean extra.
        if (savedInstanceState != null) {
            ActivityUtils.finishAllActivities()
            val intent = Intent(this, MyLauncherActivity::class.java)
            intent.putExtra(StringDecoderFacade.decode(""), true)
            startActivity(intent)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent only re-reads the stored config. It does not reload the list or reselect a
        // style from the new extras.
        loadConfig()
    }
}
