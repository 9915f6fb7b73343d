/*
 * Shows a horizontal list of VIP products, lets the user pick one and a pay method, and starts the
 * purchase, asking the user to log in first when that is required. Products arrive through
 * loadData and PayManager.loadProducts, then go to showProducts and the adapter, whose selection
 * callback runs bindProductInfo to fill the detail text, the renewal hint and the pay-type views.
 * Tapping the grant button reads the adapter's selectedPosition, reports an event, checks the
 * network and the login state, and then startPay builds and starts a VipPurchaseController.
 * initData registers with EventBus and creates payTypeHelper, and onDestroy undoes both the
 * EventBus registration and the aliPayHelper.
 */
package com.rensaria.xydtzm.nature

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.base.AliPayHelper
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.PayTypeViewHelper
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import kotlinx.android.synthetic.main.star_activity_grant_vip.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DeviceRegistrar
import unnamed.DialogHelper
import unnamed.EventTracker
import unnamed.ImageLoader3
import unnamed.LaunchRouter
import unnamed.MainConfigHelper
import unnamed.PayCallback
import unnamed.Profile
import unnamed.StringDecoderFacade
import unnamed.UserInfoEvent
import unnamed.UserInfoEvent2
import unnamed.VipPurchaseController
import unnamed.intDpToPx

@Route(path = "/nature/VipActivity")
class StarGrantVipAct : BaseVipActivity() {

    /**
     * Starts the screen with a bare intent that carries no extras, so the screen depends only on
     * shared state, not on launch arguments.
     */
    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, StarGrantVipAct::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.star_activity_grant_vip
    }

    /**
     * Assigned only in initData, so reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var payTypeHelper: PayTypeViewHelper


    val adapter: RenewalVipProductAdapter by lazy {
        RenewalVipProductAdapter()
    }

    /**
     * Built when the activity object is created, filled with a product in startPay only for
     * auto-renew products, and released in onDestroy.
     */
    private val aliPayHelper = AliPayHelper(this)

    override fun initView() {
        super.initView()
        listVip.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        listVip.adapter = adapter

        listVip.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Adds an 8dp gap to the right of every item, including the last one.
                outRect.set(0, 0, 8.intDpToPx(this@StarGrantVipAct), 0)
            }
        })
    }

    override fun initListener() {
        super.initListener()
        //返回
        iv_btn_back.setOnClickListener { onBackPressed() }

        adapter.setOnItemClickListener { adapter1, view, position ->
            (adapter1 as RenewalVipProductAdapter).apply {
                selectedPosition = position
                // selectedPosition is set before this bounds check, so an out-of-range position
                // still moves the highlight but leaves the details unchanged.
                if (position < data.size) {
                    bindProductInfo(data[position])
                }
                // Redraws every row so the old selection loses its highlight.
                notifyDataSetChanged()
            }
        }
        //点击登录
        tv_nickname.setOnClickListener {
            // Opens the login dialog only when no profile is stored yet; once a profile is stored,
            // the tap does nothing.
            if (!MainConfigHelper.hasWallpaperInfo()) {
                (DialogHelper.Builder(this)
                    .setContent(LoginDialog(this))
                    .show())
            }
        }

        //开通会员
        tvVipGrant.setOnClickListener {
            // Ignores a second tap on this view within 1000 ms, so one tap cannot start two
            // payments.
            if (!DebouncingUtils.isValid(tvVipGrant, 1000L)) return@setOnClickListener

            // Stays null when selectedPosition is past the end of data, for example before any
            // products have loaded.
            var bean: VipProductBean? = null
            adapter.apply {
                if (selectedPosition < data.size) {
                    bean = data[selectedPosition]
                }
            }

            //上报数据

            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.buildEvent(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    bean?.showGoodsName ?: "",
                    BaseVipActivity.getEventHelper()?.bean?.execId ?: "",
                    fromPage = BaseVipActivity.getEventHelper()?.fromPage ?: ""
                )
            )

            //如果商品为空 就不处理
            if (bean == null) {
                // This return comes after the tracking call, so a tap with no product is still
                // reported.
                return@setOnClickListener
            }

            // 没有联网
            if (!NetworkUtils.isConnected()) {
                // When offline, shows a toast and stops here; no dialog or payment starts.
                ToastUtils.showShort(StringDecoderFacade.decode(""))
                return@setOnClickListener
            }

            //需要登录时先登录再支付
            if (DeviceRegistrar.isRegistered() && !MainConfigHelper.hasWallpaperInfo()) {
                //执行登录
                (DialogHelper.Builder(this)
                    .setCancelable(false)
                    .setContent(LoginDialog(this)
                        .withLoginSuccessCallBack(object : LoginDialog.LoginSuccessCallBack {
                            override fun onLoginSuccess() {
                                // Payment resumes with the same captured product once login
                                // succeeds; the dialog is not cancelable, so it can't be dismissed
                                // by cancelling.
                                startPay(bean!!)
                            }
                        }))
                    .show())
            } else {
                // Reached when the device is not registered or a profile is already stored, so no
                // login is asked for.
                startPay(bean!!)
            }
        }
        //协议自动续费
        tvVipAgreement.setOnClickListener {
            //上报数据

            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.buildEvent(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode("")
                )
            )

            val urlPart = StringDecoderFacade.decode("")
            val srvName = MainConfigHelper.getTitleText()
            // The agreement address is built from decoded pieces with the configured title text in
            // the middle.
            LaunchRouter.dispatchLaunch(
                this,
                StringDecoderFacade.decode("") + srvName + StringDecoderFacade.decode("") + urlPart + StringDecoderFacade.decode("")
            )
        }
    }

    private fun startPay(bean: VipProductBean) {
        // Only auto-renew products are handed to aliPayHelper.
        if (PayManager.isAutoRenewProduct(bean)) {
            aliPayHelper.product = bean
        }
        val controller = VipPurchaseController(this, bean)
        controller.setProgressListener(object : PayCallback<Int, Int> {
            // On success the activity closes with code 0; failure does nothing, so the user stays
            // on this screen.
            override fun onSuccess(result: Int) { closeActivity(0) }
            override fun onFailure(result: Int) {}
        })

        // payType must be set before the event helper line below, because payMode copies it; if
        // getEventHelper returns null, null is passed on.
        controller.payType = currentPayType()
        controller.setEventHelper(BaseVipActivity.getEventHelper()?.apply {
            payMode = controller.payType
        })
        controller.setAliPayHelper(aliPayHelper)
        // The controller already holds its listener, pay type, event helper and aliPayHelper when
        // PayManager starts it.
        PayManager.startPay(controller)
    }

    //绑定产品信息
    private fun bindProductInfo(bean: VipProductBean) {
        // 获取商品详情
        var extDoc = bean.goodsExtDoc
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the detail text.
        if (TextUtils.isEmpty(extDoc)) {
            tvProductInfo.visibility = View.GONE
        } else {
            tvProductInfo.visibility = View.VISIBLE
            tvProductInfo.text = extDoc
        }

        //文本提示
        if (PayManager.isAutoRenewProduct(bean)) {
            tvVipRenew.visibility = View.VISIBLE
        } else {
            tvVipRenew.visibility = View.GONE
        }
        // Uses the lateinit payTypeHelper, so this method needs initData to have run first.
        payTypeHelper.bindProduct(bean)
    }

    /** 从本地获取 */
    private fun restoreUserFromCache() {
        val json = SPUtils.getInstance().getString(StringDecoderFacade.decode(""))
        // With no cached JSON, nothing is restored and the nickname and avatar keep whatever they
        // showed before.
        if (!TextUtils.isEmpty(json)) {
            var info = GsonUtils.fromJson<Profile>(
                json,
                Profile::class.java
            )
            Tag.logAndToast(StringDecoderFacade.decode("") + info)
            // The cached profile is stored in MainConfigHelper as well as shown, which is what
            // hasWallpaperInfo checks later.
            MainConfigHelper.setWallpaperInfo(info)
            showUserInfo(info)
        }
    }

    /** 展示用户信息 */
    private fun showUserInfo(profile: Profile?) {
        // A null profile or detail gives an empty nickname and an avatar load with an empty URL at
        // 100dp.
        val code = profile?.detail?.code

        tv_nickname.text = code ?: ""

        ImageLoader3.load(
            iv_avatar,
            profile?.detail?.title ?: "",
            100.intDpToPx(this)
        )
    }

    /** 当前选择的支付方式, 取不到时默认支付宝 */
    private fun currentPayType() = try {
        // Catches any exception, including the lateinit not being set yet, and falls back to
        // PayType.ALI.
        payTypeHelper.payType
    } catch (e: Exception) {
        PayType.ALI
    }


    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in initData, so this subscriber stops getting events after
        // destroy.
        EventBus.getDefault().unregister(this)
        aliPayHelper.release()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserInfoEvent2) {
        // Only login events update the header; other events of this type are ignored.
        if (event.isLogin) {
            showUserInfo(event.profile)
        }
    }

    override fun initData() {
        // Registers before requesting user info, so a reply posted as an event is not missed; the
        // cached profile is then shown at once.
        EventBus.getDefault().register(this)
        MainConfigHelper.requestUserInfo()
        restoreUserFromCache()

        // The no-VIP tip shows only when MainConfigHelper reports no VIP flag at all.
        tv_no_vip_tip.visibility = if (MainConfigHelper.hasAnyVipFlag()) View.GONE else View.VISIBLE

        payTypeHelper = PayTypeViewHelper(rlPayRoot).apply {
            style = PayTypeViewHelper.Style.NATURE
            // style is set inside apply before execute runs.
            execute()
        }

        aliPayHelper.setEventHelper(BaseVipActivity.getEventHelper())
        aliPayHelper.setBackCallback { onBackPressed() }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserInfoEvent) {
        try {
            // Refreshes the same tip as initData whenever user info changes; any exception is
            // swallowed and the tip keeps its old state.
            tv_no_vip_tip.visibility =
                if (MainConfigHelper.hasAnyVipFlag()) View.GONE else View.VISIBLE
        } catch (ex: java.lang.Exception) {

        }
    }

    override fun loadData() {
        super.loadData()
        // The products arrive through the callback, which hands them to showProducts.
        PayManager.loadProducts { list -> showProducts(list) }
    }

    fun showProducts(list: ArrayList<VipProductBean>) {
        // An empty list returns early, so the previous products and selection stay on screen.
        if (list.size == 0) return

        // The adapter gets the current pay type and calls bindProductInfo back with the product it
        // selects.
        adapter.selectProduct(
            list, currentPayType()
        ) { bean -> bindProductInfo(bean) }
    }


}
