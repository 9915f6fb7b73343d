/*
 * Shows a centered hint popup whose message is built as styled text from decoded strings, with the
 * middle segment picked by textType and drawn in a separate color. The popup is 64dp narrower than
 * the screen. Only the right button reports back to the caller, through callBack with the value 1;
 * the close icon and the left button just dismiss.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import kotlinx.android.synthetic.main.dialog_layout_hint.view.*
import unnamed.Callback3
import unnamed.StringDecoderFacade

class HintDialog constructor(
    var mContext: Context,
    var textType: Int = 0,
    var callBack: Callback3<Int>? = null
) : BaseCenterPopupView(mContext) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_layout_hint
    }

    /**
     * Leaves 32dp on each side; for example a 1080px screen at density 3 gives 1080 - 192 = 888px,
     * and getPopupWidth returns the same value.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun bindListeners() {
        super.bindListeners()
        // The text is built in a posted Runnable, so it is set on a later pass of the main-thread
        // queue rather than during listener binding.
        tvContext.post {
            val ssb = SpanUtils.with(tvContext)
                .append(StringDecoderFacade.decodeString(""))
            // The highlighted middle part depends on the text type
            when(textType){
                // Types 0, 1 and 2 each get their own segment; any other value, negative numbers
                // included, falls to the else branch.
                0->{
                    ssb.append(StringDecoderFacade.decodeString(""))
                }
                1->{
                    ssb.append(StringDecoderFacade.decodeString(""))
                }
                2->{
                    ssb.append(StringDecoderFacade.decodeString(""))
                }
                else->{
                    ssb.append(StringDecoderFacade.decodeString(""))
                }
            }
            // SpanUtils applies the color to the segment appended just before it, so only the
            // type-dependent middle is colored; create() then writes the result into tvContext.
            ssb.setForegroundColor(Color.parseColor(StringDecoderFacade.decodeString("")))
                .append(StringDecoderFacade.decodeString(""))
                .create()
        }

        imgClose.setOnClickListener {
            dismiss()
        }

        // Dismisses without invoking callBack, so the caller cannot tell this from the close icon.
        tvLeft.setOnClickListener {
            dismiss()
        }
        tvRight.setOnClickListener {
            // The callback runs before dismiss(), and 1 is the only value this dialog ever passes.
            callBack?.call(1)
            dismiss()
        }
    }

}
