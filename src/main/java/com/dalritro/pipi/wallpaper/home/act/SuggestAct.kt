/*
 * Takes a free-text suggestion of at most 50 characters and submits it through HomePresenter. A
 * text watcher trims longer input, updates the character counter and switches the submit button's
 * background. The submit click rejects empty text, and onSuggestSuccess closes the screen after a
 * toast.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter

import unnamed.ConcernListener
import unnamed.StringDecoderFacade

class SuggestAct : BaseActivity(), ConcernListener {
    /**
     * Assigned in initData; the submit listener reads it, so a click before initData runs would
     * throw for an uninitialised lateinit.
     */
    lateinit var presenter: HomePresenter

    override fun getLayoutId(): Int = R.layout.activity_suggest

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tvTitle)!!.text = StringDecoderFacade.decodeString("")
    }

    override fun initEvent() {
        super.initEvent()

        findViewById<EditText>(R.id.edtSuggestInput)!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val content = s.toString()
                // Pasting 60 characters keeps the first 50; setText re-enters this method with
                // those 50, which takes the else branch and shows 50 in the counter.
                if (content.length > 50) {
                    val sNum = content.subSequence(0, 50)
                    findViewById<EditText>(R.id.edtSuggestInput).setText(sNum.toString())
                    //设置新的光标所在位置
                    findViewById<EditText>(R.id.edtSuggestInput).setSelection(sNum.toString().length)
                } else {
                    findViewById<TextView>(R.id.tvSuggestNum).text = "${content.length}${StringDecoderFacade.decodeString("")}"
                }
                // Reads the field rather than s, so the background matches the text after any
                // trimming.
                setSubmitButtonBackground(findViewById<EditText>(R.id.edtSuggestInput).text.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        findViewById<TextView>(R.id.tvSuggestSubmit)!!.setOnClickListener {
            val text = findViewById<EditText>(R.id.edtSuggestInput).text.toString()
            // Only an empty string is rejected; text made only of spaces is submitted.
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showShort(StringDecoderFacade.decodeString(""))
            } else {
                presenter.submitSuggestion(text)
            }
        }
    }

    /**
     * 更新确定按钮的样式
     * @param content 内容
     */
    private fun setSubmitButtonBackground(content: String) {
        // The listener stays attached either way, so the background only changes the look and not
        // whether the button is clickable.
        if (content.isNotEmpty()) {
            findViewById<TextView>(R.id.tvSuggestSubmit)!!.setBackgroundResource(R.drawable.bg_common_button_c24)
        } else {
            findViewById<TextView>(R.id.tvSuggestSubmit)!!.setBackgroundResource(R.drawable.bg_e6e6e6_c24)
        }
    }

    override fun initData() {
        super.initData()
        presenter = HomePresenter(this)

    }

    /**
     * Empty, so a failed submission gives no feedback and the input stays as typed.
     */
    override fun onError(code: Int) {
    }

    override fun onSuggestSuccess() {
        Toast.makeText(this, StringDecoderFacade.decodeString(""), Toast.LENGTH_SHORT).show()
        // Runs only on the success callback, after the toast is shown.
        finish()
    }
}
