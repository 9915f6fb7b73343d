package com.dalritro.pipi.wallpaper.mine.userinfo

import android.content.Context
import android.widget.ImageView
import android.widget.Toast

import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView

import org.json.JSONObject

import unnamed.JsonRequests
import unnamed.EventReporter
import unnamed.EventTracker
import unnamed.GenderListener
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade

/**
 * Bottom popup where tapping the boy or girl image updates both images and posts that gender at
 * once, with no separate confirm step. selectedGender carries the outcome through the callbacks
 * into onDismiss, which picks its toast from it. The value is 1 or 2 after a pick, 3 after a
 * failed request, and 0 if the popup closes before any pick. The gender argument only sets the
 * starting image and never sets selectedGender. Tracking events are reported on creation, on each
 * tap and on dismissal.
 */
class GenderDialog(
    var mContext: Context,
    var gender: Int = 0,
    val listener: GenderListener? = null) : BaseBottomPopupView(mContext),
    JsonRequests.JsonCallback {



    /**
     * 记录选中的性别
     */
    private var selectedGender = 0

    /**
     * 当用户选择好性别后，向后端提交当前选择的性别
     */
    fun submitGender()
    {
        // Reads selectedGender, so it must be set first, as both click handlers do.
        var jsonParams = JSONObject()
        jsonParams.put(StringDecoderFacade.decode(""), selectedGender)
        EventReporter().postGender(jsonParams,this)
    }

    override fun onError(jsonObject: JSONObject?) {
        // Set to 3 so that onDismiss, run by the dismiss below, takes its third branch.
        selectedGender = 3
        listener?.onGenderSelected(null)
        dismiss()
    }
    override fun onSuccess(jsonObject: JSONObject?) {
        MainConfigHelper.requestUserInfo()
        // Value 1 gets one decoded label and anything else gets the other. The click handlers only
        // ever submit 1 or 2.
        if (selectedGender == 1) {
            listener?.onGenderSelected(StringDecoderFacade.decode(""))
        } else {
            listener?.onGenderSelected(StringDecoderFacade.decode(""))
        }
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        // Writes this preference as false each time the popup is created.
        SPUtils.getInstance().put(StringDecoderFacade.decode(""),false)
        EventTracker.reportEvent(StringDecoderFacade.decode(""),EventTracker.createEvent(
            categoryId = StringDecoderFacade.decode(""),
            productId = StringDecoderFacade.decode(""),
            eventStatus = StringDecoderFacade.decode("")
        ))

        // Any value other than 1 or 2 leaves both images as the layout draws them.
        when (gender) {
            //1-男  2-女
            1 -> {
                findViewById<ImageView>(R.id.boysImge).setImageResource(R.mipmap.bg_boy_checked)
            }
            2 -> {
                findViewById<ImageView>(R.id.girlImge).setImageResource(R.mipmap.bg_girl_checked)
            }
            else -> {

            }
        }

        findViewById<ImageView>(R.id.boysImge).setOnClickListener {
            EventTracker.reportEvent(StringDecoderFacade.decode(""),EventTracker.createEvent(
                categoryId = StringDecoderFacade.decode(""),
                productId = StringDecoderFacade.decode(""),
                eventName = StringDecoderFacade.decode(""),
                eventStatus = StringDecoderFacade.decode("")
            ))
            // Both images are reset so that switching between picks leaves only one marked.
            findViewById<ImageView>(R.id.girlImge).setImageResource(R.mipmap.bg_girl_unselected)
            findViewById<ImageView>(R.id.boysImge).setImageResource(R.mipmap.bg_boy_checked)
            selectedGender = 1
            // A tap submits at once; the popup is dismissed later, from the request callback.
            submitGender()

        }
        findViewById<ImageView>(R.id.girlImge).setOnClickListener {
            EventTracker.reportEvent(StringDecoderFacade.decode(""),EventTracker.createEvent(
                categoryId = StringDecoderFacade.decode(""),
                productId = StringDecoderFacade.decode(""),
                eventName = StringDecoderFacade.decode(""),
                eventStatus = StringDecoderFacade.decode("")
            ))
            findViewById<ImageView>(R.id.boysImge).setImageResource(R.mipmap.bg_boy_unselected)
            findViewById<ImageView>(R.id.girlImge).setImageResource(R.mipmap.bg_girl_checked)
            selectedGender = 2
          submitGender()
        }
        // 关闭按钮点击事件
        findViewById<ImageView>(R.id.close).setOnClickListener {
                // This toast appears first, and onDismiss then shows another toast chosen by
                // selectedGender.
                Toast.makeText(context, StringDecoderFacade.decode(""), Toast.LENGTH_SHORT).show()
            listener?.onGenderSelected(null)
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        EventTracker.reportEvent(StringDecoderFacade.decode(""),EventTracker.createEvent(
            categoryId = StringDecoderFacade.decode(""),
            productId = StringDecoderFacade.decode(""),
            eventName = StringDecoderFacade.decode(""),
            eventStatus = StringDecoderFacade.decode("")
        ))
        // 1 and 2 mean a gender was picked, 3 means the request failed, and 0 means the popup
        // closed before any pick.
        when(selectedGender){
            1 ->{
                Toast.makeText(context, StringDecoderFacade.decode(""), Toast.LENGTH_SHORT).show()
            }
            2 ->{
                Toast.makeText(context, StringDecoderFacade.decode(""), Toast.LENGTH_SHORT).show()
            }
            3 ->{
                Toast.makeText(context, StringDecoderFacade.decode(""), Toast.LENGTH_SHORT).show()
            }
            else ->{
                Toast.makeText(context, StringDecoderFacade.decode(""), Toast.LENGTH_SHORT).show()
            }
        }
    }
    override fun getImplLayoutId() = R.layout.dialog_gender

}
