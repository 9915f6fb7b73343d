/*
 * Shows a VIP purchase page: a user header, a horizontal list of products, a pay-type picker and a
 * purchase button that can route through a login dialog before paying. onCreate builds the views
 * first and then calls initData, because initData's product callback and the list's click handler
 * both use payTypeHelper, which setupViews creates. selectPosition is shared by the click handler,
 * the row binder and the purchase button, so the highlighted item is always the one that gets
 * bought. EventBus registration in initData is paired with unregistration in onDestroy. Login
 * changes arrive as UserInfoEvent2 and refresh the header.
 */
package com.dalritro.pipi.wallpaper.nature

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.noober.background.drawable.DrawableCreator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AliPayHelper
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.databinding.ActivityVipNatureBinding
import com.dalritro.pipi.wallpaper.databinding.FingertipItemVipCommodityBinding
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.PayTypeViewHelper
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CloseEvent
import unnamed.DeviceRegistrar
import unnamed.DialogHelper
import unnamed.EventTracker
import unnamed.NewUserGiftHelper
import unnamed.PayCallback
import unnamed.Profile
import unnamed.StringDecoderFacade
import unnamed.TencentX5Util
import unnamed.UserInfoEvent2
import unnamed.VipPurchaseController
import unnamed.WPI
import unnamed.dpToPx
import unnamed.dpToPxFloat
import unnamed.max2MinLoad

class FingerTipVipActivity: AppCompatActivity() {
    //屏幕选中的position
    private var selectPosition = 0
    lateinit var binding: ActivityVipNatureBinding
    lateinit var payTypeHelper: PayTypeViewHelper
    /**
     * Created with the activity, so setupViews can attach its event helper and finish handler
     * before any payment starts.
     */
    private val aliPayHelper = AliPayHelper(this)

    //设置用户信息
    private fun setUserInfo(data: Profile.ProfileDetail?) {
        // A null profile leaves the header unchanged instead of clearing it.
        data?.let {
            binding.ivAvatar.max2MinLoad(it.code, 100.dpToPx(this))
            binding.tvNickname.text = it.title
        }
    }

    /**
     * Must run after setupViews, because the product callback writes to binding.rvList and calls
     * payTypeHelper.
     */
    private fun initData() {
        // 注册
        EventBus.getDefault().register(this)
        WPI.requestUserInfo()
        PayManager.loadSinglePayProducts { goods ->
            if (goods.size == 0) return@loadSinglePayProducts
            // Despite its name, this list gets only the products for which isAutoRenewProduct
            // returns false.
            val autoRenewProducts = ArrayList<VipProductBean>()
            goods.forEach {
                if (!PayManager.isAutoRenewProduct(it)) {
                    autoRenewProducts.add(it)
                }
            }
            binding.rvList.models = autoRenewProducts
            if (autoRenewProducts.isNotEmpty()) {
                payTypeHelper.setSelectedProduct(autoRenewProducts.first())
            }
        }
    }

    private fun showLogin() {
        // Does nothing when wallpaper info already exists, so tapping the header only opens the
        // dialog for a user who is not logged in.
        if (WPI.hasWallpaperInfo()) return
        DialogHelper.DialogBuilder(this)
            .setContent(LoginDialog(this))
            .show()
    }

    private fun getPayType(): PayType {
        // Falls back to ALI if payTypeHelper throws while reading its selection.
        return try {
            payTypeHelper.getPayType()
        } catch (e: Exception) {
            PayType.ALI
        }
    }

    //开始vip支付
    private fun startPay(product: VipProductBean) {
        //自动续费商品需绑定到 aliPayHelper
        if (PayManager.isAutoRenewProduct(product)) {
            aliPayHelper.setProduct(product)
        }

        // 启动支付
        val payCtr = VipPurchaseController(this, product)
        payCtr.setProgressListener(object : PayCallback<Int, Int> {
            override fun onSuccess(result: Int) {
                // On success the page closes through finishPayFlow. A failure keeps the page open
                // so the user can retry.
                finishPayFlow(0)
            }

            override fun onFailure(result: Int) {
            }
        })
        // The pay type is set before it is read back on the next lines, so the tracked payMode
        // matches the one actually used.
        payCtr.setPayType(getPayType())
        val eventHelper = BaseVipActivity.eventHelper
        eventHelper?.payMode = payCtr.getPayType()
        payCtr.setEventHelper(eventHelper)
        payCtr.setAliPayHelper(aliPayHelper)
        PayManager.startPay(payCtr)
    }

    private fun resetUserInfo() {
        binding.tvNickname.text = StringDecoderFacade.decode("")
        binding.ivAvatar.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.fingertip_img_default_avatar)
    }

    /**
     * savedInstanceState is accepted here but not read.
     */
    private fun setupViews(savedInstanceState: Bundle?) {
        binding.ivAvatar.setOnClickListener {
            showLogin()
        }
        binding.tvNickname.setOnClickListener {
            showLogin()
        }

        val user = WPI.getWallpaperInfo()
        user?.detail?.let {
            setUserInfo(it)
        }

        binding.btnBack.setOnClickListener { finish() }

        // Must be assigned before setupList and initData run, since both reach it; it is lateinit
        // and would throw if used earlier.
        payTypeHelper =
            PayTypeViewHelper(rootView = binding.layoutPayType.root)
        payTypeHelper.style = PayTypeViewHelper.Style.NATURE
        payTypeHelper.execute()
        // 设置支付宝辅助类
        aliPayHelper.eventHelper = BaseVipActivity.eventHelper
        // When the Alipay flow finishes, the page closes through the normal back handling.
        aliPayHelper.setOnFinish { onBackPressed() }

        binding.tvAgreement.setOnClickListener {
            val pageParam = StringDecoderFacade.decode("")
            val userId = WPI.getUserInfo()?.id
            TencentX5Util.openWeb(
                this,
                StringDecoderFacade.decode("") + userId + StringDecoderFacade.decode("") + pageParam + StringDecoderFacade.decode("")
            )
        }
        binding.btnPurchase.setOnClickListener {
            // Taps less than 1000 ms apart on this button are ignored.
            if (!DebouncingUtils.isValid(binding.btnPurchase, 1000)) return@setOnClickListener
            var selectedProduct: Any? = null
            val currentList = binding.rvList.models
            // The bounds check covers a list that never loaded or is shorter than selectPosition.
            if (currentList != null && selectPosition < currentList.size) {
                selectedProduct = currentList[selectPosition]
            }
            // The tracking event is sent before the null check, so a tap with no product is still
            // recorded, with an empty goods name.
            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.buildEvent(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    (selectedProduct as VipProductBean?)?.showGoodsName ?: "",
                    BaseVipActivity.eventHelper?.bean?.execId ?: "",
                    fromPage = BaseVipActivity.eventHelper?.fromPage ?: "",
                )
            )
            if (selectedProduct == null) return@setOnClickListener
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort(StringDecoderFacade.decode(""))
                return@setOnClickListener
            }
            // Login is required only on a registered device with no wallpaper info. On an
            // unregistered device, payment starts straight away.
            if (DeviceRegistrar.isRegistered() && !WPI.hasWallpaperInfo()) {
                // 未登录，先去登录，再发送支付
                DialogHelper.DialogBuilder(this)
                    .setCancelable(false)
                    .setContent(
                        LoginDialog(this).withLoginSuccessCallBack(object :
                            LoginDialog.LoginSuccessCallBack {
                            override fun onLoginSuccess() {
                                startPay(selectedProduct!! as VipProductBean)
                            }
                        })
                    )
                    .show()
            } else {
                startPay(selectedProduct!! as VipProductBean)
            }
        }

        setupList()
    }

    /**
     * 透明状态栏
     */
    private fun setStatusBar() {
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        BarUtils.setStatusBarLightMode(this, true)
    }

    /**
     * Hides the extra-text view when the product has none, then syncs payTypeHelper with the newly
     * chosen product.
     */
    private fun updateGoodsDoc(item: VipProductBean) {
        if (item.goodsExtDoc.isNullOrEmpty()) {
            binding.tvGoodsDoc.visibility = View.GONE
        } else {
            binding.tvGoodsDoc.visibility = View.VISIBLE
            binding.tvGoodsDoc.text = item.goodsExtDoc
        }
        payTypeHelper.setSelectedProduct(item)
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun setupList() {
        binding.rvList.linear(RecyclerView.HORIZONTAL).divider {
            orientation = DividerOrientation.HORIZONTAL
            setDivider(8.dpToPx(this@FingerTipVipActivity))
        }.setup {
            addType<VipProductBean>(R.layout.fingertip_item_vip_commodity)
            // Clicking stores the row position and rebinds every row, so the old highlight clears
            // and the new one appears.
            onClick(R.id.csl_root) {
                selectPosition = layoutPosition
                updateGoodsDoc(getModel())
                notifyDataSetChanged()
            }
            onBind {
                val item = getModel<VipProductBean>()
                val binding = FingertipItemVipCommodityBinding.bind(itemView)
                //商品项动态大小
                binding.clContainer.run {
                    val params = layoutParams as RecyclerView.LayoutParams
                    // Three items fit across the screen after 32 dp and 16 dp are taken off. For
                    // example, a 1080 px screen at density 3 loses 144 px, and 936 / 3 gives 312
                    // px per item.
                    params.width = (ScreenUtils.getScreenWidth() - 32.dpToPx(this@onBind.context) - 16.dpToPx(
                        this@onBind.context
                    )) / 3
                    layoutParams = params
                }
                binding.tvAmount.text = item.showAmount
                binding.tvName.text = item.showGoodsName

                // The selected row gets a 2 dp border and the others 1 dp, all with 10 dp corners,
                // and the text colours change to match.
                val isSelected = selectPosition == layoutPosition
                val stroke = DrawableCreator.Builder()
                    .setStrokeColor(Color.parseColor(StringDecoderFacade.decode(if(isSelected) "" else "")))
                    .setCornersRadius(10.dpToPxFloat(context)) //圆角
                    .setStrokeWidth((if(isSelected) 2 else 1).dpToPxFloat(context)) //边框宽度
                    .build()
                binding.root.background = stroke
                binding.tvName.setTextColor(Color.parseColor(StringDecoderFacade.decode(if(isSelected) "" else "")))
                binding.tvAmount.setTextColor(Color.parseColor(if(isSelected) StringDecoderFacade.decode("") else StringDecoderFacade.decode("")))
                binding.tvSubtitle.setTextColor(Color.parseColor(if(isSelected) StringDecoderFacade.decode("") else StringDecoderFacade.decode("")))
            }
        }
    }

    /**
     * Always called with 0 from startPay's success callback.
     */
    private fun finishPayFlow(payType: Int) {
        // Refreshes the new-user gift, then closes any popup that opened this page. The weak
        // reference may already be cleared, so get() can return null.
        NewUserGiftHelper.refreshGift()

        // 结束入口的弹窗
        val popRef = WallPaperModuleHelper.getPopupRef()
        if (popRef != null) {
            val popupWindow = popRef.get()
            popupWindow?.dismiss()
        }
        // 按来源页面通知关闭
        val eventHelper = BaseVipActivity.eventHelper
        // CloseEvent is posted only when the purchase came from the decoded source page, and the
        // activity closes in every case.
        if (eventHelper?.fromPage == StringDecoderFacade.decode("")) EventBus.getDefault()
            .post(CloseEvent())

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Portrait is forced on every SDK level except 26 (O). Any exception from setting the
            // orientation is caught and ignored.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        } catch (e: Exception) {
        }

        // The steps run in this order: inflate, set the content view, wire the views, style the
        // status bar, then load data.
        binding = ActivityVipNatureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews(savedInstanceState)
        setStatusBar()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 销毁
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so views can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(e: UserInfoEvent2) {
        if (e.isLogin) {
            val wallpaperInfo = e.wallpaperInfo
            setUserInfo(wallpaperInfo?.detail)
            // On login, the profile is serialized to JSON, logged and saved in SPUtils under a
            // decoded key. On logout, the in-memory info and the stored key are cleared, the
            // header resets and a toast is shown.
            val wpi = GsonUtils.toJson(wallpaperInfo)
            Tag.D(StringDecoderFacade.decode("") + wpi)
            SPUtils.getInstance().put(StringDecoderFacade.decode(""), wpi)
        } else {
            WPI.setWallpaperInfo(null)
            SPUtils.getInstance().remove(StringDecoderFacade.decode(""))
            resetUserInfo()
            ToastUtils.showShort(StringDecoderFacade.decode(""))
        }
    }

    companion object {
        /**
         * Launches the page from any Context; it takes no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, FingerTipVipActivity::class.java))
        }
    }
}
