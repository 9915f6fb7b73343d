/*
 * Renders one earbud-and-case status card whose look is chosen by a widget code. setWidgetCode
 * clears the frame, inflates a single layout and picks an AirpodsStyleEnum. It then starts loading
 * that style's Lottie animation and applies style-specific images and text colours. setBattery and
 * setName fill that same layout and do nothing until setWidgetCode has stored rootView. Calling
 * setWidgetCode again rebuilds everything, so battery and name must be set again afterwards.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.airpods

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsStyleEnum
import kotlin.jvm.JvmOverloads
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import unnamed.StringDecoderFacade

class AirpodsView @JvmOverloads constructor(
    context: Context, 
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Holds the inflated content; it is null before the first setWidgetCode, which makes
     * setBattery and setName do nothing until then.
     */
    private var rootView: View? = null

    /**
     * 设置 Lottie 动画（抽离出来的方法）
     */
    private fun setupLottie(
        animationView: LottieAnimationView,
        airpodsStyle: AirpodsStyleEnum,
        composition: LottieComposition
    ) {
        animationView.apply {
            // The image folder is built from the style's resName, so the composition uses frames
            // from the same style as the asset chosen in setWidgetCode.
            imageAssetsFolder = StringDecoderFacade.decode("") + airpodsStyle.resName + StringDecoderFacade.decode("")
            setComposition(composition)
            // Resetting progress to 0 before playAnimation makes each newly set composition start
            // from its first frame.
            progress = 0f
            playAnimation()
        }
    }

    /**
     * 设置电量与充电状态
     */
    fun setBattery(battery: Int, isCharging: Boolean) {
        rootView?.apply {
            // Drawable levels run from 0 to 10000, so the percentage is scaled by 100: battery 45
            // gives level 4500, and 100 gives the full 10000. Values outside 0..100 are not
            // clamped here.
            val realBattery = battery * 100
            // Left, right and case share one battery value, one label text and one charging-icon
            // visibility.
            val chargeVisibility = if (isCharging) View.VISIBLE else View.GONE
            val textBattery = "$battery%"
            findViewById<ImageView>(R.id.ivLeftBattery).drawable.setLevel(realBattery)
            findViewById<ImageView>(R.id.ivRightBattery).drawable.setLevel(realBattery)
            findViewById<ImageView>(R.id.ivCaseBattery).drawable.setLevel(realBattery)
            findViewById<TextView>(R.id.tvLeftBattery).text = textBattery
            findViewById<TextView>(R.id.tvRightBattery).text = textBattery
            findViewById<TextView>(R.id.tvCaseBattery).text = textBattery
            findViewById<ImageView>(R.id.ivLeftCharge).visibility = chargeVisibility
            findViewById<ImageView>(R.id.ivRightCharge).visibility = chargeVisibility
            findViewById<ImageView>(R.id.ivCaseCharge).visibility = chargeVisibility
        }
    }

    /**
     * 设置耳机名称
     */
    fun setName(name: String) {
        rootView?.apply {
            findViewById<TextView>(R.id.tvName).text = name
        }
    }

    fun setWidgetCode(widgetCode: String) {
        // 清除所有子View
        this.removeAllViews()

        // An unknown widget code falls back to the Xiao style.
        val airpodsStyle = AirpodsStyleEnum.values().find { it.widgetCode == widgetCode } ?: AirpodsStyleEnum.Xiao
        // With a parent given and attach on, inflate returns the parent, so this rootView is this
        // view itself and later lookups search all its children.
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_airpods_style_1, this)
        val animationView: LottieAnimationView = rootView.findViewById(R.id.animationView)
        // Loading is asynchronous, so setupLottie runs only once the composition is ready,
        // possibly after this method has returned, on the animationView captured from this
        // inflation.
        LottieCompositionFactory.fromAsset(context, StringDecoderFacade.decode("") + airpodsStyle.resName + StringDecoderFacade.decode("")).addListener { composition ->
            setupLottie(animationView, airpodsStyle, composition)
        }
        // Only Xiao and Taikongren swap images and colours; any other style keeps whatever the
        // layout defines.
        when (airpodsStyle) {
            AirpodsStyleEnum.Xiao -> {
                rootView.apply {
                    findViewById<ImageView>(R.id.ivLeft).setImageResource(R.mipmap.ic_airpods_style_xiao_l)
                    findViewById<ImageView>(R.id.ivRight).setImageResource(R.mipmap.ic_airpods_style_xiao_r)
                    findViewById<ImageView>(R.id.ivCase).setImageResource(R.mipmap.ic_airpods_style_xiao_case)
                    findViewById<ImageView>(R.id.ivLeftBattery).setImageResource(R.drawable.bg_airpods_style_xiao_battery)
                    findViewById<ImageView>(R.id.ivRightBattery).setImageResource(R.drawable.bg_airpods_style_xiao_battery)
                    findViewById<ImageView>(R.id.ivCaseBattery).setImageResource(R.drawable.bg_airpods_style_xiao_battery)
                    findViewById<ImageView>(R.id.ivLeftCharge).setImageResource(R.mipmap.ic_airpods_style_xiao_battery_charge)
                    findViewById<ImageView>(R.id.ivRightCharge).setImageResource(R.mipmap.ic_airpods_style_xiao_battery_charge)
                    findViewById<ImageView>(R.id.ivCaseCharge).setImageResource(R.mipmap.ic_airpods_style_xiao_battery_charge)
                    // One colour is applied to all three battery labels, while the name is set to
                    // white.
                    val batteryTextColor: Int = Color.parseColor(StringDecoderFacade.decode(""))
                    findViewById<TextView>(R.id.tvLeftBattery).setTextColor(batteryTextColor)
                    findViewById<TextView>(R.id.tvRightBattery).setTextColor(batteryTextColor)
                    findViewById<TextView>(R.id.tvCaseBattery).setTextColor(batteryTextColor)
                    findViewById<TextView>(R.id.tvName).setTextColor(Color.WHITE)
                }
            }
            AirpodsStyleEnum.Taikongren -> {
                rootView.apply {
                    findViewById<ImageView>(R.id.ivLeft).setImageResource(R.mipmap.ic_airpods_style_taikongren_l)
                    findViewById<ImageView>(R.id.ivRight).setImageResource(R.mipmap.ic_airpods_style_taikongren_r)
                    findViewById<ImageView>(R.id.ivCase).setImageResource(R.mipmap.ic_airpods_style_taikongren_case)
                    findViewById<ImageView>(R.id.ivLeftBattery).setImageResource(R.drawable.bg_airpods_style_taikongren_battery)
                    findViewById<ImageView>(R.id.ivRightBattery).setImageResource(R.drawable.bg_airpods_style_taikongren_battery)
                    findViewById<ImageView>(R.id.ivCaseBattery).setImageResource(R.drawable.bg_airpods_style_taikongren_battery)
                    findViewById<ImageView>(R.id.ivLeftCharge).setImageResource(R.mipmap.ic_airpods_style_taikongren_battery_charge)
                    findViewById<ImageView>(R.id.ivRightCharge).setImageResource(R.mipmap.ic_airpods_style_taikongren_battery_charge)
                    findViewById<ImageView>(R.id.ivCaseCharge).setImageResource(R.mipmap.ic_airpods_style_taikongren_battery_charge)
                    val batteryTextColor: Int =  Color.parseColor(StringDecoderFacade.decode(""))
                    findViewById<TextView>(R.id.tvLeftBattery).setTextColor(batteryTextColor)
                    findViewById<TextView>(R.id.tvRightBattery).setTextColor(batteryTextColor)
                    findViewById<TextView>(R.id.tvCaseBattery).setTextColor(batteryTextColor)
                    findViewById<TextView>(R.id.tvName).setTextColor(Color.WHITE)
                }
            }
            else -> {}
        }

        // Stored only after styling, so the setters reach content that is fully set up.
        this.rootView = rootView
    }

    /**
     * 子View缓存
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * setWidgetCode removes the children without clearing this cache, so ids cached earlier keep
     * pointing at detached views until this is called.
     */
    fun clearViewCache() = viewCache.clear()

    /**
     * 获取指定id的子View，有缓存
     */
    fun findCachedViewById(id: Int): View? {
        // Misses are not cached: a null result is returned and the id is searched for again on the
        // next call.
        return viewCache[id] ?: (findViewById<View>(id) ?: return null).also { viewCache[id] = it }
    }
}
