/*
 * Shows the VIP purchase page: a horizontal product list, a pay-type picker, an optional banner
 * and the user's name, avatar and VIP date, then starts a payment for the chosen product.
 * setupViews, bindClickListeners, initData and postData split the work between binding views,
 * wiring clicks, creating payTypeHelper and aliPayHelper, and requesting products, banner items
 * and user info. Every product selection goes through bindProductInfo, which toggles the info
 * text, agreement checkbox and renew link and passes the product to payTypeHelper. A grant tap is
 * debounced and checked for a product, a network connection and, when required, a login, and then
 * startPurchase hands a configured VipPurchaseController to PayManager. Back presses are reported
 * and then pageState chooses whether to close normally, close as paid, or stay.
 */
package com.dalritro.pipi.wallpaper.vip

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ABType
import com.dalritro.pipi.wallpaper.base.AliPayHelper
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.vip.helper.Detain4ClickBackScene
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.AbTestHelper
import unnamed.JsonRequests
import unnamed.CloseEvent
import unnamed.DialogHelper
import unnamed.EventReporter
import unnamed.EventTracker
import unnamed.ImageLoader4
import unnamed.LaunchRouter
import unnamed.MainConfigHelper
import unnamed.NewUserGiftHelper
import unnamed.PageIntentFactory
import unnamed.PageState
import unnamed.PayCallback
import unnamed.PayLoginConfig
import unnamed.Profile
import unnamed.SceneState
import unnamed.StringDecoderFacade
import unnamed.VipPurchaseController

/**
 * 授权绑定会员的页面
 */
class GrantVipAct : BaseVipActivity() {
    /**
     * Shared by onGrantClick, which reports every pay tap to it, and onBackPressed, which asks it
     * for the back-press scene.
     */
    var pageState = PageState(this)
    /**
     * Assigned only in initData; code that may run before that reads it through
     * getSelectedPayType, because reading an unassigned lateinit throws.
     */
    lateinit var payTypeHelper: PayTypeViewHelper

    /**
     * Holds the product list and selectedPosition, which together decide the product that
     * onGrantClick buys.
     */
    val adapter by lazy {
        VipProductAdapter()
    }
    /**
     * Starts with an empty list and gets its items only when loadBannerItems succeeds.
     */
    val vipBannerAdapter by lazy {
        VipBannerAdapter(this, ArrayList())
    }

    /**
     * Bound to this activity and released in onDestroy.
     */
    private val aliPayHelper = AliPayHelper(this)

    override fun getLayoutId(): Int {
        return R.layout.activity_grant_vip
    }

    companion object {

        /**
         * Kept in the companion, so the flag is shared by all instances and outlives any one page.
         */
        private var isVipGranted = false
        fun getVipGranted(): Boolean {
            return isVipGranted
        }

        fun setVipGranted(isVipGranted: Boolean) {
            this.isVipGranted = isVipGranted
        }

        /**
         * Starts the page with a plain intent that carries no extras.
         */
        fun start2(activity: Context) {
            val intent = Intent(activity, GrantVipAct::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Runs after a successful payment, either from the controller callback or from the
     * PAY_SUCCESSFUL scene, and refreshes the gift state, dismisses any popup still referenced and
     * posts SceneState before leaving.
     */
    override fun closeActivity(
        id: Int,
    ) {
        NewUserGiftHelper.refreshGift()
        WallPaperModuleHelper.getPopupRef()?.get()?.dismiss()
        EventBus.getDefault().post(SceneState())
        // CloseEvent is posted only when the source page equals one fixed decoded tag; all other
        // sources get SceneState alone.
        if (accessor.eventHelper?.fromPage == StringDecoderFacade.decodeString("")) {
            EventBus.getDefault().post(CloseEvent())
        }
        // Leaves through handleIntentBack rather than this class's onBackPressed, so closing
        // neither reports another back event nor passes through pageState again.
        handleIntentBack()
    }

    override fun setupViews() {
        super.setupViews()
        // The grant button shows the agreement text from PayManager instead of a fixed label.
        findViewById<TextView>(R.id.tvVipGrant).text = PayManager.getProxyAgreeText()
        //绑定用户头像和昵称
        bindWallpaperInfo((MainConfigHelper.loadWallpaperInfo()))
        //产品列表
        val listVip = findViewById<RecyclerView>(R.id.listVip)
        // Horizontal layout, so the products scroll sideways.
        listVip.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        listVip.adapter = adapter
    }

    override fun bindClickListeners() {
        super.bindClickListeners()

        // 关闭按钮
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { view -> this.onCloseClick(view) }
        // 产品选择
        adapter.setOnItemClickListener { adapter, view, position -> this.onProductItemClick(adapter, view, position) }

        // 立即开通按钮
        findViewById<TextView>(R.id.tvVipGrant).setOnClickListener { view -> this.onGrantClick(view) }
        // 用户协议
        findViewById<TextView>(R.id.tvVipAgreement).setOnClickListener { view -> this.onAgreementClick(view) }

        // 续费
        findViewById<TextView>(R.id.tvVipRenew).setOnClickListener { view -> this.openRenewPage(view) }

        // 代扣协议
        findViewById<CheckBox>(R.id.cbAgree).setOnCheckedChangeListener { buttonView, isChecked ->
            this.onAgreeCheckedChanged(buttonView, isChecked)
        }
    }

    override fun initData() {
        super.initData()
        // 支付
        payTypeHelper = PayTypeViewHelper(findViewById(R.id.rlPayRoot)).apply { execute() }

        // The back listener goes through this class's onBackPressed, so a back action from the
        // Alipay flow is still reported and checked by pageState.
        aliPayHelper.setPayInfo(accessor.eventHelper)
        aliPayHelper.setOnBackListener {
            onBackPressed()
        }
        // The banner request is asynchronous; the banner only becomes visible once items arrive.
        loadBannerItems()
    }

    override fun postData() {
        super.postData()
        // The product callback may arrive after the user has already looked at the page; an empty
        // list leaves the current adapter state untouched.
        PayManager.requestProductList { list -> performProductInfo(list) }
        refreshVipDate()
    }

    /**
     * Passes the list and the current pay type to adapter.selectProduct, whose callback runs
     * bindProductInfo for the product it picks, so the views match the default selection.
     */
    fun performProductInfo(list: ArrayList<VipProductBean>) {
        if (list.size == 0) {
            return
        }
        adapter.selectProduct(list, getSelectedPayType()) { bindProductInfo(it) }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so coming back from another screen reports the page view again.
        EventTracker.report(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildEvent(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                execId = accessor.eventHelper?.bean?.execId ?: "",
                fl1 = StringDecoderFacade.decodeString(""),
                fromPage = accessor.eventHelper?.fromPage ?: "",
            )
        )
    }

    /**
     * Called once per successful banner load, after the adapter has its items;
     * addBannerLifecycleObserver ties the banner's playback to this activity's lifecycle.
     */
    private fun initBanner() {
        findViewById<Banner<OpenVipBannerItemBean, VipBannerAdapter>>(R.id.openVipBanner).visibility =
            View.VISIBLE
        findViewById<Banner<OpenVipBannerItemBean, VipBannerAdapter>>(R.id.openVipBanner)
            .addBannerLifecycleObserver(
                this
            ).setAdapter(vipBannerAdapter)
            .setOrientation(Banner.VERTICAL)
            .setIndicator(CircleIndicator(this), false).start()
    }

    private fun loadBannerItems() {
        // On a null result, an unparsable field or missing lamps, initBanner never runs; failures
        // are ignored the same way.
        EventReporter().requestBannerList(object : JsonRequests.JsonCallback {
            override fun onSuccess(result: JSONObject?) {
                val bannerItem = result?.run {
                    GsonUtils.fromJson(
                        optString(StringDecoderFacade.decodeString("")),
                        OpenVipBannerItemBeanGroup::class.java
                    )
                }
                bannerItem?.lamps?.let {
                    vipBannerAdapter.appendItems(it)
                    initBanner()
                }
            }

            override fun onFailure(error: JSONObject?) {
            }
        })
    }


    /**
     * The name comes from code and the avatar URL from title; the branch after ?: sets a fixed
     * decoded name whenever the chain on its left evaluates to null.
     */
    private fun bindWallpaperInfo(wallpaper: Profile?) {
        wallpaper?.detail?.let {
            val avatar = it.title
            findViewById<TextView>(R.id.tvName).text = it.code ?: ""
            avatar?.let { url ->
                ImageLoader4.with(this).load(url).into(findViewById<CircleImageView>(R.id.imgPhoto))
            }
        } ?: let {
            findViewById<TextView>(R.id.tvName).text = StringDecoderFacade.decodeString("")
        }
    }

    /**
     * Binds the tapped item first, then moves selectedPosition and refreshes the whole list so the
     * highlight follows; onGrantClick reads the same selectedPosition.
     */
    private fun onProductItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // 更新选择
        val item = this.adapter.data[position]
        bindProductInfo(item)
        this.adapter.selectedPosition = position
        this.adapter.notifyDataSetChanged()
    }

    private fun onGrantClick(view: View) {
        // The pay tap is passed to pageState before the debounce check, so even rejected rapid
        // taps are counted there.
        pageState.onPayClick()
        // With a 1000 ms window, a second tap 400 ms after the first returns here.
        if (!DebouncingUtils.isValid(findViewById<TextView>(R.id.tvVipGrant), 1000L)) {
            return
        }
        var selectedProduct: VipProductBean? = null
        val productList = adapter.data
        // Example: with an empty list and selectedPosition 0, 0 < 0 is false, so selectedProduct
        // stays null; the click is still reported with an empty goods name and the method then
        // stops at the null check.
        if (adapter.selectedPosition < productList.size) {
            selectedProduct = productList[adapter.selectedPosition]
        }
        EventTracker.report(
            StringDecoderFacade.decodeString(""), EventTracker.buildEvent(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                selectedProduct?.showGoodsName ?: "",
                accessor.eventHelper?.bean?.execId ?: "",
                payMode = payTypeHelper.selectedPayType.code,
                fromPage = accessor.eventHelper?.fromPage ?: "",
            )
        )
        if (selectedProduct == null) {
            return
        }
        // Offline: a short toast is shown and nothing is bought.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(StringDecoderFacade.decodeString(""))
            return
        }
        // 需要登录且未登录时先弹出登录框，登录后再支付
        if (PayLoginConfig.isLoginRequired() && !MainConfigHelper.isLoggedIn()) {
            // The login dialog cannot be dismissed, and the purchase continues only from its
            // success callback; selectedProduct was already checked for null and is not
            // reassigned, so the !! holds.
            DialogHelper.Builder(this)
                .setDismissible(false)
                .asCustom(LoginDialog(this).withLoginSuccessCallBack(object : LoginDialog.LoginSuccessCallBack {
                    override fun onLoginSuccess() {
                        startPurchase(selectedProduct!!)
                    }
                }))
                .show()
        } else {
            startPurchase(selectedProduct!!)
        }
    }

    /**
     * Example: for an auto-renew product with the CHECK_IS_AGREE_PROXY test off, the checkbox is
     * GONE but the renew link is VISIBLE; for a non-renewing product both are GONE.
     */
    private fun bindProductInfo(item: VipProductBean) {
        //显示套餐的附加说明
        val goodsExtDoc = item.goodsExtDoc
        if (!TextUtils.isEmpty(goodsExtDoc)) {
            findViewById<TextView>(R.id.tvProductInfo).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvProductInfo).text = goodsExtDoc
        } else {
            findViewById<TextView>(R.id.tvProductInfo).visibility = View.GONE
        }
        //代扣
        if (PayManager.isAutoRenewProduct(item)
            && AbTestHelper.isEnabled(ABType.CHECK_IS_AGREE_PROXY, 1)
        ) {
            findViewById<CheckBox>(R.id.cbAgree).visibility = View.VISIBLE
        } else {
            findViewById<CheckBox>(R.id.cbAgree).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tvVipRenew).visibility =
            if (PayManager.isAutoRenewProduct(item)) View.VISIBLE else View.GONE
        // Runs last, after the visibility changes, so payTypeHelper always gets the product whose
        // details are showing.
        payTypeHelper.updateProduct(item)
    }

    private fun startPurchase(bean: VipProductBean) {
        // Uses the guarded getter, so an unassigned payTypeHelper falls back to ALI instead of
        // throwing.
        val payType = getSelectedPayType()
        EventTracker.report(
            StringDecoderFacade.decodeString(""), EventTracker.buildEvent(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                bean.showGoodsName ?: "",
                accessor.eventHelper?.bean?.execId ?: "",
                payMode = payType.code,
                fromPage = accessor.eventHelper?.fromPage ?: "",
            )
        )
        // Only auto-renew products are given to aliPayHelper.
        if (PayManager.isAutoRenewProduct(bean)) {
            aliPayHelper.setProduct(bean)
        }
        val controller = VipPurchaseController(this@GrantVipAct, bean)
        controller.setProgressListener(object : PayCallback<Int, Int> {
            // Success closes the page through closeActivity; a failure is ignored and the page
            // stays open for another try.
            override fun onSuccess(result: Int) {
                //关闭页面
                closeActivity(0)
            }

            override fun onFailure(result: Int) {
            }
        })
        controller.setPayType(payType)
        // also sets payMode on the shared eventHelper object itself, so any later code that reads
        // it sees this pay type.
        controller.setEventHelper(accessor.eventHelper?.also { it.payMode = payType })
        controller.setAliPayHelper(aliPayHelper)
        // The agreement checkbox is passed even when bindProductInfo has hidden it.
        controller.setCheckBox(findViewById(R.id.cbAgree))
        PayManager.startPay(controller)
    }

    /**
     * Returns ALI when payTypeHelper has not been assigned yet or its getter throws.
     */
    private fun getSelectedPayType(): PayType {
        return try {
            payTypeHelper.selectedPayType
        } catch (e: Exception) {
            PayType.ALI
        }
    }

    /**
     * 更新会员时间
     */
    private fun refreshVipDate() {
        // The result code is not checked; the text is chosen from the cached user info once the
        // request returns.
        MainConfigHelper.requestUserInfo(object : MainConfigHelper.ResultCallback {
            override fun onResult(result: Int) {
                if (MainConfigHelper.isVipTypeOne()) {
                    // Every entry with vipType 1 overwrites tvDes, so the last matching entry's
                    // date is the one left showing.
                    MainConfigHelper.getUserInfo()?.wallpaperVipDto?.wallpaperVipList?.forEach {
                        if (it.vipType == 1) {
                            findViewById<TextView>(R.id.tvDes)?.text = it.vipDate ?: ""
                        }
                    }
                } else {
                    findViewById<TextView>(R.id.tvDes)?.text =
                        StringDecoderFacade.decodeString("")
                }
            }
        })
    }

    /**
     * With the flag extra, the app restarts with a tag and the page finishes 1000 ms later;
     * without it, the page finishes at once through the base class's back handling.
     */
    private fun handleIntentBack() {
        if (PageIntentFactory.hasFlagExtra(intent)) {
            MainConfigHelper.restartWithTag(StringDecoderFacade.decodeString(""), activity = this)
            // 延迟一秒再关闭页面
            Handler(Looper.getMainLooper()).postDelayed({
                finishAfterDelay()
            }, 1000)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Goes through onBackPressed so the close button is reported and checked by pageState just
     * like a hardware back.
     */
    private fun onCloseClick(view: View) {
        //点击关闭按钮
        onBackPressed()
    }

    private fun onAgreementClick(view: View) {
        //打开用户协议
        EventTracker.report(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildEvent(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
            )
        )
        // The launch target is built by joining fixed decoded pieces around the configured value
        // and the title; openRenewPage uses the same pattern with a different config value.
        val title = StringDecoderFacade.decodeString("")
        val url = MainConfigHelper.getTitleText()
        LaunchRouter.dispatchLaunch(this, StringDecoderFacade.decodeString("") + url + StringDecoderFacade.decodeString("") + title + StringDecoderFacade.decodeString(""))
    }

    private fun openRenewPage(view: View) {
        val title = StringDecoderFacade.decodeString("")
        val url = MainConfigHelper.getPrefFlagKey()
        LaunchRouter.dispatchLaunch(this, StringDecoderFacade.decodeString("") + url + StringDecoderFacade.decodeString("") + title + StringDecoderFacade.decodeString(""))
    }

    /**
     * Only reports the new state; the checkbox value itself is read by the purchase controller,
     * not stored here.
     */
    private fun onAgreeCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        EventTracker.report(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildEvent(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(if (isChecked) "" else "")
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the Alipay helper after the base class has finished its own teardown.
        aliPayHelper.release()
    }

    /**
     * Runs from the delayed post in handleIntentBack; it removes the progress bar before finishing
     * so the bar does not outlive the page.
     */
    private fun finishAfterDelay() {
        MainConfigHelper.removeProgressBar(this)
        super.onBackPressed()
    }

    override fun onBackPressed() {
        EventTracker.report(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildEvent(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                fromPage = accessor.eventHelper?.fromPage ?: "",
            )
        )
        // CLOSE finishes through the base class, PAY_SUCCESSFUL runs the full closeActivity
        // cleanup, and any other scene does nothing here, leaving the page open.
        pageState.handleScene(accessor.eventHelper) { scene ->
            when (scene) {
                Detain4ClickBackScene.CLOSE -> {
                    super.onBackPressed()
                }

                Detain4ClickBackScene.PAY_SUCCESSFUL -> {
                    closeActivity(0)
                }

                else -> {

                }
            }
        }
    }

}
