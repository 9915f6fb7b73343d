/*
 * A RelativeLayout that either records a security question with its answer or checks a typed
 * answer against the stored pair, depending on a boolean layout attribute. Each constructor reads
 * that attribute, inflates the layout and then wires the listeners, in that order, because the
 * wiring branches on the mode. The chosen question is kept as an IssuesEnum on the tag of the
 * issues TextView, and a popup changes it. Results go to a single host listener, and every confirm
 * or close press sends a tracking event through showHintText.
 */
package com.dalritro.pipi.wallpaper.lock.secret

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import kotlin.jvm.JvmOverloads
import unnamed.DialogHelper
import unnamed.EventTracker
import unnamed.StringDecoderFacade

class TextLockSecretProtectionView : RelativeLayout {
    
    // true: 验证密保；false: 设置密保
    private var verifyMode = false
    
    private var secretProtectionListener: SecretProtectionListener? = null
    private var hostContext: Context? = null
    
    /**
     * JvmOverloads produces the one, two and three argument constructors that XML inflation needs;
     * readAttributes must come before initIssues, or the default set mode would always be wired.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        //内容初始化对应构造方法回调
        hostContext = context
        readAttributes(attrs)
        inflateLayout()
        initIssues()
    }
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        //内容初始化对应构造方法回调
        hostContext = context
        readAttributes(attrs)
        inflateLayout()
        initIssues()
    }

    
    private fun initIssues() {
        val issuesPopLayout:IssuesPopLayout = findViewById(R.id.issuesPopLayout)
        issuesPopLayout.setListener(object : IssuesPopLayout.IssuesPopLayoutListener {
            // The tag, not the displayed text, is what confirm reads, so both are updated
            // together.
            override fun onIssueSelected(issuesEnum: IssuesEnum) {
                val issuesTextView:TextView = findViewById(R.id.issues)
                issuesTextView.text = issuesEnum.key
                issuesTextView.tag = issuesEnum
                
                issuesPopLayout.visibility = GONE
            }
            
            override fun onClose() {
                issuesPopLayout.visibility = GONE
            }
        })
    
        // A default question goes on the tag up front, so the IssuesEnum casts in the confirm
        // handlers never see a null tag, even if the user never opens the popup.
        findViewById<TextView>(R.id.issues).text = IssuesEnum.issues_1.key
        findViewById<TextView>(R.id.issues).tag = IssuesEnum.issues_1
        findViewById<TextView>(R.id.issues).setOnClickListener {
            // 显示密保问题选择框
            findViewById<IssuesPopLayout>(R.id.issuesPopLayout).visibility = VISIBLE
        }
    
        if (verifyMode) {
            findViewById<TextView>(R.id.confirm).setOnClickListener(View.OnClickListener {
                // 开始验证该密保问题
                val issuesTextView:TextView = findViewById(R.id.issues)
        
                val issuesEnum: IssuesEnum = issuesTextView.tag as IssuesEnum
    
                val answerET:EditText = findViewById(R.id.answer)
                // Only space characters are stripped, so an answer typed as "a b" is compared as
                // "ab", while tabs and other whitespace stay.
                val answer = answerET.text.toString().replace(" ", "")
        
                // An answer that is empty after stripping never reaches the comparison; it only
                // sends a tracking event and shows a toast.
                if (TextUtils.isEmpty(answer)) {
                    showHintText(StringDecoderFacade.decodeString(""), button2 = StringDecoderFacade.decodeString(""))
                    ToastUtils.showLong(StringDecoderFacade.decodeString(""))
                } else {
                    showHintText(StringDecoderFacade.decodeString(""), button2 = StringDecoderFacade.decodeString(""))
                    // Both values are compared exactly and case-sensitively against what
                    // TextLockManager stored: the question key and the stripped answer must each
                    // match.
                    val isPackageEquals = issuesEnum.key == TextLockManager.getPackage() && answer == TextLockManager.getLabel()
                    if (isPackageEquals) {
                        // 密保问题和答案正确
                        if (secretProtectionListener != null) {
                            secretProtectionListener?.onSuccess()
                        }
                    } else {
                        ToastUtils.showLong(StringDecoderFacade.decodeString(""))
                    }
                }
            })
            // In verify mode, closing goes straight to the listener with no confirmation dialog.
            findViewById<ImageView>(R.id.close).setOnClickListener(OnClickListener {
                if (secretProtectionListener != null) {
                    secretProtectionListener?.onClose()
                }
            })
        } else {
            findViewById<TextView>(R.id.confirm).setOnClickListener {
                // 确认 设置该密保问题
                val answerET:EditText = findViewById(R.id.answer)
                val answer = answerET.text.toString().replace(" ", "")
                val issuesTextView:TextView = findViewById(R.id.issues)
    
                val issuesEnum: IssuesEnum = issuesTextView.tag as IssuesEnum
    
                // In set mode a non-empty answer is saved with the question key before the
                // tracking event and onSuccess, so the pair is already stored when the host is
                // notified.
                if (TextUtils.isEmpty(answer)) {
                    showHintText(StringDecoderFacade.decodeString(""), button2 = StringDecoderFacade.decodeString(""))
                    ToastUtils.showLong(StringDecoderFacade.decodeString(""))
                } else {
                    // 保存密保问题和答案
                    TextLockManager.savePackageAndLabel(issuesEnum.key, answer)
                    showHintText(StringDecoderFacade.decodeString(""), button2 = StringDecoderFacade.decodeString(""))
                    if (secretProtectionListener != null) {
                        secretProtectionListener?.onSuccess()
                    }
                }
            }
            // The keyboard is hidden before the dialog opens. The dialog cannot be cancelled, and
            // onClose only fires through its callback.
            findViewById<ImageView>(R.id.close).setOnClickListener(OnClickListener {
                // 提示框
                KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.answer))
                val builder = DialogHelper.DialogBuilder(context)
                builder.setCancelable(false).setCanceledOnTouchOutside(false)
                    .setCustomDialog(TextLockSecretProtectionHintDialog(ActivityUtils.getTopActivity()) {
                        // 关闭密保
                        closeSecretProtection()
                    }).show()
            })
        }
        // Sends the visibility tracking event when the view is already visible at construction,
        // since later changes go through the setVisibility override.
        if (visibility == VISIBLE) {
            showHintText("", StringDecoderFacade.decodeString(""))
        }
    }
    
    private fun closeSecretProtection() {
        showHintText(StringDecoderFacade.decodeString(""))
        secretProtectionListener?.onClose()
    }
    
    /**
     * Builds one EventTracker event with button1 as the label, hint as the content and button2 as
     * the UTM source, then tracks it; it puts nothing on screen.
     */
    private fun showHintText(button1:String, hint:String = StringDecoderFacade.decodeString(""), button2:String = "") {
        EventTracker.track(StringDecoderFacade.decodeString(""), EventTracker.buildEvent(eventCategory = StringDecoderFacade.decodeString(""), eventAction = StringDecoderFacade.decodeString(""), eventLabel = button1, eventContent = hint, utmSource = button2))
    }

    
    /**读取布局属性*/
    private fun readAttributes(attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.SecretProtectionView)
        // Index 0 is the first attribute of the SecretProtectionView styleable; when it is absent
        // the view defaults to set mode.
        verifyMode = array.getBoolean(0, false)
    }
    
    /**
     * Only one listener is held, and a new call replaces it. Until one is set, success and close
     * results are dropped.
     */
    fun setSecretProtectionListener(listener: SecretProtectionListener) {
        secretProtectionListener = listener
    }
    
    /**
     * Each call with VISIBLE sends a tracking event, including repeated calls while the view is
     * already visible.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE) showHintText("", StringDecoderFacade.decodeString(""))
    }
    
    /**
     * 创建视图
     */
    fun inflateLayout(){
        // Attaching to this view as root makes the layout's children findable through
        // findViewById, which initIssues depends on.
        LayoutInflater.from(context).inflate(R.layout.layout_text_lock_secret_protection, this, true) //进行关联
    }
    
    /**
     * onSuccess fires after a matching answer in verify mode or after saving in set mode; onClose
     * fires for both modes' close paths.
     */
    interface SecretProtectionListener {
        fun onClose()
        fun onSuccess()
    }
}
