/*
 * Runs a VIP purchase screen: it shows products in a horizontal list, lets the user pick one and a
 * payment method, and pays through VipPurchaseController when the grant button is tapped. Setup
 * happens in overridden BaseVipActivity hooks, each of which calls super first. Products arrive
 * from PayManager.queryProducts into showProducts, where the adapter picks a selection and
 * applyProductInfo refreshes the description, the renewal label and the payment selector. The
 * companion's private click handlers take the activity as a parameter and treat the adapter's
 * selectedPosition as the current product. EventBus registration in initData is paired with
 * unregistering, and releasing aliPayHelper, in onDestroy.
 */
package com.dalritro.pipi.wallpaper.nature

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.noober.background.view.BLTextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AliPayHelper
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.PayTypeViewHelper
import com.dalritro.pipi.wallpaper.vip.VipBannerAdapter
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DeviceRegistrar
import unnamed.DialogHelper
import unnamed.EventTracker
import unnamed.LaunchRouter
import unnamed.MainConfigHelper
import unnamed.PayCallback
import unnamed.StringDecoderFacade
import unnamed.UserInfoEvent
import unnamed.UserInfoEvent2
import unnamed.VipPurchaseController
import unnamed.WallpaperInfo

/**
 * 描述:  自然风格开通会员界面 [BaseVipActivity]
 */
class NatureGrantVipAct : BaseVipActivity() {

    /** 支付宝支付帮助类 */
    private val aliPayHelper = AliPayHelper(this)

    /** 界面轮播图适配器 */
    val bannerAdapter: VipBannerAdapter by lazy {
        VipBannerAdapter(this, ArrayList())
    }

    /** 商品开通及续费列表适配器 */
    @get:JvmName("productAdapterValue")
    private val productAdapter: NatureVipProductAdapter by lazy {
        // Created on the first getProductAdapter call, this one instance is shared by
        // initRecyclerView, bindClickListeners, showProducts and the click handlers, so its data
        // and selectedPosition are the single source of the chosen product.
        NatureVipProductAdapter()
    }

    /**
     * 描述: 商品开通及续费列表适配器
     */
    fun getProductAdapter(): NatureVipProductAdapter = productAdapter

    /** 支付方式帮助类 */
    lateinit var payTypeHelper: PayTypeViewHelper

    /**
     * 描述: 绑定布局文件
     */
    override fun getLayoutId(): Int = R.layout.activity_grant_vip_nature

    /**
     * 描述: 全局数据初始化
     */
    override fun initData() {
        // The base setup runs first, so the views and the accessor's eventHelper used below are
        // whatever the base class prepared.
        super.initData()

        // region注册EventBus框架
        EventBus.getDefault().register(this)
        // endregion

        // region根据会员状态决定是否展示无会员提示
        findViewById<TextView>(R.id.tv_no_vip_tip).visibility =
            if (MainConfigHelper.hasAnyVipFlag()) View.GONE
            else View.VISIBLE
        // endregion

        MainConfigHelper.removeProgressBar()

        // region读取本地缓存的用户信息，若有直接进行显示
        restoreCachedUser()
        // endregion

        // region初始化支付方式栏目
        val paySelectViewHelper = PayTypeViewHelper(findViewById(R.id.rlPayRoot))
        paySelectViewHelper.setStyle(PayTypeViewHelper.Style.NATURE)
        paySelectViewHelper.execute()
        // The helper is stored only after setStyle and execute have finished, so if either throws,
        // payTypeHelper stays uninitialized and selectedPayType falls back to PayType.ALI.
        payTypeHelper = paySelectViewHelper
        // endregion

        // region初始化支付宝支付帮助类
        aliPayHelper.apply {
            // Shares the base activity's event helper with the Alipay helper, so both report
            // against the same helper instance.
            bindEventHelper(BaseVipActivity.accessor.eventHelper)
            // When the Alipay helper asks to go back, the screen handles it like the back key.
            setOnBackListener {
                onBackPressed()
            }
        }
        // endregion


    }

    /**
     * 描述: 初始化会员商品列表 [RecyclerView] 的横向布局及适配器
     */
    override fun initRecyclerView() {
        super.initRecyclerView()
        val info = MainConfigHelper.getUserInfo()
        val detail = info?.wallpaperVipDto?.wallpaperVipList
        findViewById<RecyclerView>(R.id.listVip).run {
            // Horizontal and not reversed, so products scroll left to right in list order.
            layoutManager = LinearLayoutManager(this@NatureGrantVipAct, LinearLayoutManager.HORIZONTAL, false)
            adapter = getProductAdapter()
        }
    }

    /**
     * 描述: 查询商品列表，结果交由 [showProducts] 展示
     */
    override fun loadProducts() {
        super.loadProducts()
        // The query result goes straight to showProducts; an empty result is ignored there.
        PayManager.queryProducts {
            showProducts(it)
        }
    }

    /**
     * 描述: 绑定点击事件，用于处理按钮点击，跳转等事件
     */
    override fun bindClickListeners() {
        // Each view listener forwards to a private companion function with this activity as its
        // first argument; the product listener is set on the shared adapter, which
        // onProductItemClick later casts back.
        super.bindClickListeners()

        //关闭按钮
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { onCloseClick(this, it) }

        //商品列表点击
        getProductAdapter().setOnItemClickListener { adapter, view, position ->
            onProductItemClick(this, adapter, view, position)
        }

        //开通/续费会员按钮点击
        findViewById<BLTextView>(R.id.tvVipGrant).setOnClickListener { onGrantClick(this, it) }

        //查看协议按钮点击
        findViewById<TextView>(R.id.tvVipAgreement).setOnClickListener { onAgreementClick(this, it) }

        //未登录时点击用户信息栏目触发登录
        findViewById<ConstraintLayout>(R.id.clUserInfo).setOnClickListener { onLoginClick(this, it) }
    }

    /**
     * 描述: 收到用户信息事件且有效时刷新会员昵称
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: UserInfoEvent2) {
        // Invalid events are dropped, so the nickname keeps its last value.
        if (message.isValid())
            updateVipNickname(message.profile)
    }

    /**
     * 描述: 收到设备用户信息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: UserInfoEvent) {
        message.userInfo?.vip?.apply {
        }
    }

    /**
     * 描述: 设置商品列表数据到选择器 [productAdapter] 中
     *
     * @param goods
     *   商品列表
     */
    fun showProducts(goods: ArrayList<VipProductBean>) {
        // An empty list returns early, leaving the adapter data and the detail views as they were.
        if (goods.size == 0) return
        // The adapter gets the goods and the currently selected pay type, then hands the product
        // it chose to applyProductInfo.
        getProductAdapter().selectProduct(goods, selectedPayType()) {
            applyProductInfo(it)
        }
    }

    /**
     * 描述: 商品解释显示及自动续费按钮显示，支付选择器栏目显示及设置
     *
     * @param bean
     *   选中的商品数据
     */
    private fun applyProductInfo(bean: VipProductBean) {
        val goodsExtDoc = bean.goodsExtDoc
        // A null or empty description hides the info view instead of showing blank text.
        if (!TextUtils.isEmpty(goodsExtDoc)) {
            findViewById<TextView>(R.id.tvProductInfo).run {
                visibility = View.VISIBLE
                text = goodsExtDoc
            }
        } else {
            findViewById<TextView>(R.id.tvProductInfo).visibility = View.GONE
        }
        bean.also {
            // The renewal label follows PayManager.isAutoRenewProduct for the chosen product.
            findViewById<TextView>(R.id.tvVipRenew).visibility =
                if (PayManager.isAutoRenewProduct(it)) View.VISIBLE
                else View.GONE
            // Passing the product on lets the payment selector adjust to it; this needs
            // payTypeHelper to have been set in initData.
            payTypeHelper.setProduct(it)
        }
    }

    /**
     * 描述: 显示会员昵称
     *
     * @param userInfo
     *   用户信息
     */
    private fun updateVipNickname(userInfo: WallpaperInfo?) {
        // Any null along userInfo, detail or code gives an empty nickname.
        findViewById<TextView>(R.id.tvVipNickName).text = userInfo?.detail?.code ?: ""
    }

    /**
     * 描述: 开始执行支付逻辑
     *
     * @param goods
     *   选中的商品数据 [VipProductBean]
     */
    private fun startPayment(goods: VipProductBean) {
        val vpc = PayManager
        // Auto-renew products first prepare the Alipay helper, before the purchase controller is
        // built.
        if (vpc.isAutoRenewProduct(goods)) {
            aliPayHelper.prepareAutoRenew(goods)
        }
        VipPurchaseController(this@NatureGrantVipAct, goods).apply {
            progressListener = object : PayCallback<Int, Int> {
                override fun onSuccess(p: Int) {
                    // A successful payment closes this screen with 0.
                    this@NatureGrantVipAct.closeActivity(0)
                }

                override fun onFailure(p: Int) {
                }
            }
            // The pay type is read at payment time, so the method selected when the user confirms
            // is the one used.
            payType = selectedPayType()
            val helper = BaseVipActivity.accessor.eventHelper
            helper?.also {
                // When a shared event helper exists, its payMode is set to match this purchase
                // before it is attached to the controller.
                it.payMode = payType
            }
            eventHelper = helper
            aliPayHelper = this@NatureGrantVipAct.aliPayHelper
            // All controller fields are set before the controller is passed to
            // PayManager.startPay.
            vpc.startPay(this)
        }
    }

    /**
     * 描述: 恢复本地缓存用户
     */
    private fun restoreCachedUser() {
        val spUtils = SPUtils.getInstance()
        // Reads a cached JSON string from SPUtils; an empty or missing value skips the restore.
        val cachedInfo = spUtils.getString(StringDecoderFacade.decodeString(""))
        if (!TextUtils.isEmpty(cachedInfo)) {
            // The parsed info is logged, stored in MainConfigHelper and shown as the nickname, so
            // a later hasWallpaperInfo check sees it.
            val userInfo = GsonUtils.fromJson(cachedInfo, WallpaperInfo::class.java)
            Tag.logAndToastWithDefaults(StringDecoderFacade.decodeString("") + userInfo)
            MainConfigHelper.setWallpaperInfo(userInfo)
            updateVipNickname(userInfo)
        }
    }

    /**
     * 描述: 获取支付选择器中选中的支付方式
     *
     * @return
     * 支付类型 [PayType]
     */
    private fun selectedPayType(): PayType {
        // Any exception, including reading payTypeHelper before initData assigned it, gives
        // PayType.ALI.
        return try {
            payTypeHelper.getPayType()
        } catch (e: Exception) {
            PayType.ALI
        }
    }

    /**
     * 描述: 界面关闭是回调
     */
    override fun onDestroy() {
        // Unregistering here matches the register call in initData, so no events arrive after the
        // screen is gone.
        super.onDestroy()

        // region解绑EventBus框架
        EventBus.getDefault().unregister(this)
        // endregion

        // region释放支付宝支付
        aliPayHelper.release()
        // endregion
    }

    /**
     * 描述: 启动本界面及各点击事件处理
     */
    companion object {

        /**
         * 描述:  启动界面
         */
        fun startActivity(context: Context) {
            context.startActivity(
                Intent(
                    context, NatureGrantVipAct::class.java
                )
            )
        }

        private fun onCloseClick(act: NatureGrantVipAct, view: View) {
            act.onBackPressed()
        }

        private fun onGrantClick(act: NatureGrantVipAct, view: View) {
            // Taps on the grant button within 1000 ms of the previous accepted tap are ignored.
            if (!DebouncingUtils.isValid(act.findViewById<BLTextView>(R.id.tvVipGrant), 1000)) {
                return
            }
            var selectBean: VipProductBean? = null
            val goods = act.getProductAdapter().data
            // Only the upper bound is checked: with 3 products, selectedPosition 3 leaves
            // selectBean null.
            if (act.getProductAdapter().selectedPosition < goods.size) {
                selectBean = goods[act.getProductAdapter().selectedPosition]
            }
            // The event is reported before the null check, so a tap with no valid selection is
            // still reported, with an empty product name.
            EventTracker.report(
                StringDecoderFacade.decodeString(""),
                EventTracker.buildEvent(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    selectBean?.showGoodsName ?: "",
                    BaseVipActivity.accessor.eventHelper?.bean?.execId ?: "",
                    fromType = BaseVipActivity.accessor.eventHelper?.fromPage.orEmpty()
                )
            )
            if (selectBean == null) {
                return
            }
            //判断是否有网
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort(StringDecoderFacade.decodeString(""))
                return
            }
            //满足条件且未登录时先弹出登录，登录成功后再支付
            if (DeviceRegistrar.isRegistered() && !MainConfigHelper.hasWallpaperInfo()) {
                //触发登录
                DialogHelper.DialogBuilder(act)
                    .setCancelable(false)
                    .setView(LoginDialog(act).withLoginSuccessCallBack(object :
                        LoginDialog.LoginSuccessCallBack {
                        override fun onLoginSuccess() {
                            // The captured selection is non-null here, because null returned
                            // earlier.
                            act.startPayment(selectBean!!)
                        }
                    }))
                    .show()
            } else {
                act.startPayment(selectBean!!)
            }
        }

        private fun onProductItemClick(
            act: NatureGrantVipAct,
            adapter: BaseQuickAdapter<*, *>,
            v: View,
            p: Int
        ) {
            // The cast holds because this handler is registered only on the
            // NatureVipProductAdapter in bindClickListeners.
            val listAdapter = adapter as NatureVipProductAdapter
            // The position is stored even when it is past the data, but the product info is
            // refreshed only for a valid index.
            listAdapter.selectedPosition = p
            val goods = listAdapter.data
            if (p < goods.size) {
                act.applyProductInfo(goods[p])
            }
            // Redraws the whole list so the old and new selections both update.
            listAdapter.notifyDataSetChanged()
        }

        private fun onAgreementClick(act: NatureGrantVipAct, view: View) {
            EventTracker.report(
                StringDecoderFacade.decodeString(""),
                EventTracker.buildEvent(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString("")
                )
            )
            // The target is built by joining decoded parts around the title text and the agreement
            // value, then handed to LaunchRouter.
            val agreement = StringDecoderFacade.decodeString("")
            val titleText = MainConfigHelper.getTitleText()
            val target = StringDecoderFacade.decodeString("") + titleText +
                    StringDecoderFacade.decodeString("") + agreement +
                    StringDecoderFacade.decodeString("")
            LaunchRouter.dispatchLaunch(act, target)
        }

        private fun onLoginClick(act: NatureGrantVipAct, view: View) {
            //触发登录
            if (!MainConfigHelper.hasWallpaperInfo()) {
                DialogHelper.DialogBuilder(act)
                    .setView(
                        LoginDialog(act)
                    )
                    .show()
            }
        }
    } //companion
}
