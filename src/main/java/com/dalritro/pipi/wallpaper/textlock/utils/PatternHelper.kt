/*
 * Handles pattern setup and unlock checks, where a pattern is the list of selected cell ids turned
 * into a string. Setup needs two matching draws before the value is encrypted with PatternCipher
 * and stored in SPUtils. Checking compares a draw against the decrypted stored value and counts
 * failures. Callers read tip and the flags after each validate call, and reset clears the session
 * state.
 */
package com.dalritro.pipi.wallpaper.textlock.utils

import android.text.TextUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewState
import unnamed.PatternCipher
import unnamed.StringDecoderFacade

/**
 * --------- 验证密码的工具类 ----------
 */
open class PatternHelper {

    companion object {

        // 存放图案的key
        private val PATTERN_KEY = StringDecoderFacade.decode("")

        // 最小连线的点的个数
        const val MIN_POINTS = 2
        
        // 最大尝试次数
        const val MAX_ATTEMPTS = 5
    }

    // 存储的值
    private var storedPattern: String? = null

    // 第一次画的值
    private var firstPattern: String? = null

    // 密码错误的次数
    private var failCount = 0

    /**
     * Replaced on every validate call that reaches a branch. It holds the message the caller
     * should show.
     */
    var tip: String? = null
        private set

    var isFirstDrawDone = false
        private set

    var isConfirmed = false
        private set

    // 是否解锁成功
    var isUnlockSuccess = false
    var isUnlockDone = false


    /**
     * 从SP中获取存储的图案
     * 
     * @return 解密后的图案字符串
     */
    private fun loadStoredPattern(): String? {
        return SPUtils.getInstance()?.getString(PATTERN_KEY)?.let {
            PatternCipher.decryptString(it)
        }
    }

    /**
     * 保存（加密）图案值
     * 
     * @param value 要保存的图案值
     */
    private fun saveStoredPattern(value: String?) {
        SPUtils.getInstance().put(PATTERN_KEY, PatternCipher.encryptString(value!!))
    }

    /**
     * 将用户选中的图案点位置转为字符串
     * 
     * @param selectedIds 图案点ID列表
     * @return 图案字符串表示
     */
    private fun toPatternString(selectedIds: List<Int>): String {
        // Produces text such as "[0, 4, 8]", so order matters: [8, 4, 0] is a different pattern.
        return selectedIds.toString()
    }

    /**
     * 用户设置图案 - 验证图案
     * 
     * @param selectedIds 用户选择的图案点列表
     * @param callback 状态回调函数
     */
    fun validateForSetting(
        selectedIds: List<Int>?,
        callback: (LockViewState) -> Unit = {}
    ) {
        // Cleared on entry so that a rejected draw leaves both flags false.
        isFirstDrawDone = false
        isConfirmed = false
        // Fewer than MIN_POINTS ids only sets the tip. No callback fires, and firstPattern is
        // untouched.
        if (selectedIds == null || selectedIds.size < MIN_POINTS) {
            tip = tipTooShort
            return
        }

        // A null value (the initial state) or "" (after reset) both mean this draw is the first
        // one.
        if (TextUtils.isEmpty(firstPattern)) {
            // 用户第一次设置
            firstPattern = toPatternString(selectedIds)
            tip = tipFirstDraw
            isFirstDrawDone = true
            callback(LockViewState.FINISH_DRAW_LINE_FOR_FIRST)
            return
        }

        // 用户第二次设置
        if (firstPattern == toPatternString(selectedIds)) {
            // 第二次设置和第一次一样
            tip = tipSecondDraw
            // Storage is written only here. firstPattern is kept, so a later identical draw would
            // confirm again.
            saveStoredPattern(firstPattern)
            isFirstDrawDone = true
            isConfirmed = true
            callback(LockViewState.FINISH_DRAW_LINE_FOR_SECOND)
        } else {
            // On a mismatch firstPattern is kept, so the next draw is compared to the same first
            // pattern.
            tip = tipMismatch
            callback(LockViewState.ERROR_DRAW_LINE_FOR_SECOND)
        }
    }

    /**
     * 重置状态
     */
    fun reset() {
        failCount = 0
        firstPattern = ""
        isFirstDrawDone = false
        isConfirmed = false
        isUnlockSuccess = false
        isUnlockDone = false
    }

    // 固定的提示语
    private val tipFirstDraw = StringDecoderFacade.decode("")
    private val tipSecondDraw = StringDecoderFacade.decode("")
    private val tipUnlock = StringDecoderFacade.decode("")
    /**
     * Formatted once when the instance is built, with MIN_POINTS filled in.
     */
    private val tipTooShort = String.format(StringDecoderFacade.decode(""), MIN_POINTS)
    private val tipMismatch = StringDecoderFacade.decode("")

    /**
     * 解锁时验证图案
     * @param selectedIds 绘制的图案
     * @param callback 状态回调函数
     */
    fun validateForChecking(
        selectedIds: List<Int>?,
        callback: (LockViewState) -> Unit = {}
    ) {
        isUnlockSuccess = false
        if (selectedIds == null || selectedIds.size < MIN_POINTS) {
            // 累计输错达到2次时置为true
            isUnlockDone = ++failCount >= 2
            tip = formatRemainingTip()
            return
        }
        // 从 SP 获得“已存的值”
        storedPattern = loadStoredPattern()

        // A missing or empty stored pattern never matches, so unlocking fails until a pattern has
        // been saved.
        if (!TextUtils.isEmpty(storedPattern)
            && storedPattern == toPatternString(selectedIds)
        ) {
            tip = tipUnlock
            isUnlockSuccess = true
            isUnlockDone = true
            callback(LockViewState.FINISH_UNLOCK)
        } else {
            // 累计输错达到2次时置为true
            isUnlockDone = ++failCount >= 2
            tip = formatRemainingTip()
            callback(LockViewState.ERROR_UNLOCK)
        }
    }
    
    /**
     * 格式化剩余尝试次数提示文本
     * 
     * @return 提示文本
     */
    private fun formatRemainingTip(): String {
        return String.format(StringDecoderFacade.decode(""), getRemainingAttempts())
    }
    
    /**
     * 获取当前剩余尝试次数
     * 
     * @return 剩余尝试次数
     */
    private fun getRemainingAttempts(): Int {
        // Clamped at zero. For example, failCount 2 gives 3, and failCount 7 gives 0.
        return if (failCount < MAX_ATTEMPTS) MAX_ATTEMPTS - failCount else 0
    }
}
