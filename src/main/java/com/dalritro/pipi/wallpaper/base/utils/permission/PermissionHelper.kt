/*
 * Runs two runtime permission flows through PermissionUtils: a single-permission one in
 * requestPermission4Camera and a two-permission one in requestPermission4RW. Each flow returns at
 * once when the permission is already granted. Otherwise it reads a denial count persisted in
 * SPUtils. At or above maxDenyCount it skips the system prompt and shows a rationale dialog whose
 * positive button opens a settings screen through openAppSettings, tagged with the flow's request
 * code. Below that it shows the pre-request dialog (skipped when not logged in), then a hint
 * dialog tracked in hintDialogRef while the system request runs, dismissing it on either outcome
 * and adding one to the count on denial.
 */
package com.dalritro.pipi.wallpaper.base.utils.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.Keep
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.lxj.xpopup.enums.PopupAnimation
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.dialog.PermissionHintDialog
import com.dalritro.pipi.wallpaper.base.enum_class.FunctionScene
import java.lang.ref.WeakReference
import unnamed.DialogHelper
import unnamed.MainConfigHelper
import unnamed.StringDecoderFacade

/**
 * 封装读写权限与相机权限的申请逻辑，支持前置弹窗、解释弹窗和系统设置跳转。
 */
object PermissionHelper {


    /**
     * With a value of 1, a single recorded denial is enough to send every later request straight
     * to the rationale dialog instead of the system prompt.
     */
    private const val maxDenyCount = 1

    /**
     * SPUtils key under which the RW denial count is persisted, so the count survives process
     * restarts.
     */
    @JvmField
    val rwDenyCountKey = StringDecoderFacade.decodeString(
        ""
    )
    /**
     * SPUtils key for the camera denial count, kept separate from rwDenyCountKey so the two flows
     * are limited independently.
     */
    @JvmField
    val cameraDenyCountKey = StringDecoderFacade.decodeString(
        ""
    )


    /**
     * Holds the hint dialog weakly, so this singleton object does not keep the dialog or its
     * context alive; showHintDialogInternal replaces it and dismissHintDialogInternal reads it.
     */
    private var hintDialogRef: WeakReference<PermissionHintDialog>? = null

    // 请求码，用于 startActivityForResult
    object RequestCodes {
        /**
         * Passed to openAppSettings as the startActivityForResult request code, so the activity
         * result from the settings launch is tagged with the flow that opened it.
         */
        var rwRequestCode = 0x10001
        /**
         * Differs from rwRequestCode so results of the two settings launches can be told apart.
         */
        var cameraRequestCode = 0x10002
    }

    /**
     * 请求权限的参数
     *
     * @param scene              权限使用场景
     * @param fromPage           请求权限的页面
     */
    @Keep
    data class Params(

        val scene: FunctionScene,
        var fromPage: PageTag
    )


    /**
     * Reads the stored count with 0 as default, so a fresh install or cleared preferences start
     * from zero denials.
     */
    val rwDenyCount: Int
        /**
         * 获取读写权限拒绝次数
         *
         * @return 拒绝次数
         */
        get() = SPUtils.getInstance().getInt(
            rwDenyCountKey, 0
        )


    /**
     * 增加读写权限拒绝次数
     */
    fun incrementRwDenyCount() {
        // Read-then-write: the new value is the stored count plus one, e.g. 0 becomes 1 after the
        // first denial.
        val denyCount = rwDenyCount + 1
        SPUtils.getInstance().put(
            rwDenyCountKey, denyCount
        )
    }

    /**
     * 获取相机权限拒绝次数
     *
     * @return 拒绝次数
     */
    val cameraDenyCount: Int
        get() = SPUtils.getInstance().getInt(
            cameraDenyCountKey, 0
        )

    /**
     * 增加相机权限拒绝次数
     */
    fun incrementCameraDenyCount() {
        val denyCount = cameraDenyCount + 1
        SPUtils.getInstance().put(
            cameraDenyCountKey, denyCount
        )
    }

    /**
     * 打开系统设置页面，引导用户手动开启被拒绝的权限
     */
    fun openAppSettings(
        activity: Activity,

        requestCode: Int
    ) {
        // Any exception while building or launching the intent, such as no activity handling it,
        // is printed and swallowed, so callers get no signal that nothing opened.
        try {
            val intent = Intent(
                StringDecoderFacade.decodeString(
                    ""
                )
            )
            // The URI carries this app's package name as its scheme-specific part, so the launched
            // screen receives which package it concerns.
            val uri = Uri.fromParts(
                StringDecoderFacade.decodeString(
                    ""
                ), activity.packageName, null
            )
            intent.data = uri
            // Launched for result so the user's return arrives in the activity's result handling
            // tagged with requestCode.
            activity.startActivityForResult(
                intent, requestCode
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 权限请求结果回调，用于通知业务层权限是否被授予或拒绝
     */
    interface PermissionCallback {
        /**
         * Called once the permission is held, either already or after the system request.
         */
        fun onGranted()
        /**
         * Called from the rationale dialog's negative button and from the denial branches of the
         * two flows; the settings path never calls it.
         */
        fun onDenied()
    }


    /**
     * 显示预解释提示弹窗，提示用户后续系统请求权限的原因。
     * 若 [MainConfigHelper.isLoggedIn] 为 false，则不显示弹窗，直接回调 true。
     */
    private fun doBefore2RequestPermission(
        activity: Activity,

        title: String,

        message: String,

        callback: (Boolean) -> Unit
    ) {
        // Not logged in: the dialog is skipped and the continuation runs immediately with true.
        if (!MainConfigHelper.isLoggedIn()) {
            callback.invoke(true)
            return
        }

        // Logged in: the continuation is handed to Before2RequestPermissionDialog, which decides
        // when and with what value to invoke it.
        DialogHelper.DialogBuilder(
            activity
        ).asCustom(
            Before2RequestPermissionDialog(
                activity,
                title,
                message,
                callback
            )
        ).show()
    }

    /** 显示权限解释弹窗，若用户拒绝后再次提示 */
    private fun showRationaleDialog(

        activity: Activity,

        title: String,

        message: String,

        requestCode: Int,

        callback: PermissionCallback
    ) {
        // Wraps the business callback in RationaleCallback so the dialog's two buttons map to
        // opening settings or reporting denial.
        RequestPermissionDialog.show(
            activity,
            title,
            message, RationaleCallback(
                callback,
                activity,
                requestCode
            )
        )
    }

    /** 针对拒绝权限后显示的交互回调 */
    private class RationaleCallback(
        private val callback: PermissionCallback,
        private val activity: Activity,
        private val requestCode: Int
    ) : RequestPermissionDialog.Callback {
        /**
         * Opens settings for result; the business callback is not invoked here, so nothing on this
         * path reports granted or denied to it.
         */
        override fun onPositiveClicked() {
            openAppSettings(
                activity, requestCode
            )
        }

        /**
         * Reports denial and leaves the stored deny count unchanged.
         */
        override fun onNegativeClicked() {
            callback.onDenied()
        }
    }

    /**
     * 显示一个提示性对话框（HintDialog），用于在权限请求过程中向用户展示必要说明信息。
     *
     * 特点：
     * - 防止重复弹出：会检查已显示的弹窗引用并主动关闭避免叠加。
     * - 弱引用管理：使用 [WeakReference] 持有弹窗实例。
     * - 支持自定义消息内容显示。
     *
     * @param context 用于显示弹窗的上下文（通常是 Activity）
     * @param message 要显示的提示信息内容
     */
    private fun showHintDialogInternal(context: Context, message: String) {
        // 如果之前已有弹窗实例，尝试将其关闭，防止多个提示弹窗同时存在
        if (hintDialogRef?.get() != null) {
            // Dismisses the previous dialog before the reference is overwritten, so two hint
            // dialogs do not stack when requests overlap.
            hintDialogRef!!.get()?.dismiss()
        }

        // 创建新的权限提示弹窗，并保存为弱引用
        hintDialogRef = WeakReference(PermissionHintDialog(context, message))

        // 构建无动画弹窗并显示
        DialogHelper.DialogBuilder(context).setMaxWidth(0)
            .setPopupAnimation(PopupAnimation.NoAnimation) // 禁用动画效果
            .asCustom(hintDialogRef!!.get()!!) // 绑定自定义视图
            .show()
    }

    /**
     * 内部逻辑：关闭由 [showHintDialogInternal] 显示的提示框。
     *
     * - 使用弱引用检查是否仍然存在。
     * - 如果存在则调用 dismiss() 关闭弹窗。
     */
    private fun dismissHintDialogInternal() {
        // Does nothing when no dialog was shown or it has already been collected; called from both
        // outcomes of each system request.
        if (hintDialogRef?.get() != null) {
            hintDialogRef!!.get()?.dismiss()
        }
    }


    /**
     * 请求相机权限，自动处理流程：
     * 1. 已授权则直接回调
     * 2. 未授权则检查是否已多次拒绝
     * 3. 正常弹出预说明对话框并请求权限
     */
    fun requestPermission4Camera(

        mActivity: Activity,
        params: Params,

        callback: PermissionCallback
    ) {


        // 已授权，直接回调
        if (PermissionUtils.isGranted(
                StringDecoderFacade.decodeString(
                    ""
                )
            )
        ) {
            // Already granted: no dialog is shown and the deny count is not touched.
            callback.onGranted()
            return
        }

        // 拒绝次数达到上限，直接显示解释弹窗
        if (cameraDenyCount >= maxDenyCount) {
            // Once a denial is recorded the system prompt is not shown again from here; the
            // rationale dialog's positive button opens settings with cameraRequestCode.
            showRationaleDialog(
                mActivity,
                StringDecoderFacade.decodeString(
                    ""
                ),
                StringDecoderFacade.decodeString(
                    ""
                ),
                RequestCodes.cameraRequestCode,
                callback
            )
            return
        }

        // The trailing block is the continuation for doBefore2RequestPermission; it does not read
        // the Boolean, so it proceeds whenever that continuation is invoked.
        doBefore2RequestPermission(
            mActivity,

            StringDecoderFacade.decodeString(
                ""
            ),
            StringDecoderFacade.decodeString(
                ""
            )
        ) {
            // 展示弹窗
            showHintDialogInternal(
                mActivity, StringDecoderFacade.decodeString("")
            )


            // System request for the same permission checked above; the hint dialog stays up until
            // one of the two callbacks dismisses it.
            PermissionUtils.permission(
                StringDecoderFacade.decodeString(
                    ""
                )
            ).callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    // 隐藏弹窗
                    dismissHintDialogInternal()

                    // 授权成功，回调
                    callback.onGranted()
                }

                override fun onDenied() {
                    // 隐藏弹窗
                    dismissHintDialogInternal()

                    // Incremented before the check below, so the check sees the new value.
                    incrementCameraDenyCount()
                    // 拒绝次数为 0 或 1 时回调拒绝，否则弹出解释引导
                    if (cameraDenyCount == 0 || cameraDenyCount == 1) {
                        // Worked case: from a stored 0 the first denial makes the count 1, so this
                        // branch reports onDenied; the next call then hits the maxDenyCount check
                        // and goes to the rationale dialog.
                        callback.onDenied()
                    } else {
                        showRationaleDialog(
                            mActivity,
                            StringDecoderFacade.decodeString(
                                ""
                            ),
                            StringDecoderFacade.decodeString(
                                ""
                            ),
                            RequestCodes.cameraRequestCode,
                            callback
                        )
                    }
                }
            }).request()
        }
    }

    /**
     * 请求读写权限，自动处理流程：
     * 1. 已授权则直接回调
     * 2. 未授权则检查是否已多次拒绝
     * 3. 正常弹出预说明对话框并请求权限
     */
    /** Storage permission under the name the theme and gravity pages use. */
    fun requestStoragePermission(activity: Activity, callback: PermissionCallback) = requestPermission4RW(activity, callback)

    /**
     * Same staged flow as requestPermission4Camera, but two permissions are checked and requested
     * together, with its own counter and request code; requestStoragePermission forwards here
     * unchanged.
     */
    fun requestPermission4RW(
        mActivity: Activity,

        callback: PermissionCallback
    ) {
        // 已授权，直接回调
        if (PermissionUtils.isGranted(
                StringDecoderFacade.decodeString(
                    ""
                ), StringDecoderFacade.decodeString(
                    ""
                )
            )
        ) {
            // Taken only when both permissions are held, since isGranted is given both and
            // requires all of them.
            callback.onGranted()
            return
        }

        // 拒绝次数达到上限，直接显示解释弹窗
        if (rwDenyCount >= maxDenyCount) {
            showRationaleDialog(
                mActivity,
                StringDecoderFacade.decodeString(
                    ""
                ),

                StringDecoderFacade.decodeString(
                    ""
                ),
                RequestCodes.rwRequestCode,
                callback
            )
            return
        }

        // 显示预解释弹窗，并在确认后发起权限请求
        doBefore2RequestPermission(
            mActivity,
            StringDecoderFacade.decodeString(
                ""
            ),
            StringDecoderFacade.decodeString(
                ""
            )
        ) {
            // Shown before the system request and dismissed in both callbacks below.
            showHintDialogInternal(
                mActivity,
                StringDecoderFacade.decodeString(
                    ""
                )
            )

            // Both permissions go in one system request; SimpleCallback's onGranted fires only
            // when all are granted, otherwise onDenied.
            PermissionUtils.permission(
                StringDecoderFacade.decodeString(
                    ""
                ), StringDecoderFacade.decodeString(
                    ""
                )
            ).callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    dismissHintDialogInternal()
                    callback.onGranted()
                }

                override fun onDenied() {
                    dismissHintDialogInternal()
                    // Unlike the camera flow, the check below compares with maxDenyCount: with the
                    // limit of 1, the first denial (0 to 1) already reaches it and shows the
                    // rationale dialog instead of reporting onDenied.
                    incrementRwDenyCount()
                    // 拒绝次数达到上限，弹出解释引导
                    if (rwDenyCount >= maxDenyCount) {
                        showRationaleDialog(
                            mActivity,
                            StringDecoderFacade.decodeString(
                                ""
                            ),
                            StringDecoderFacade.decodeString(
                                ""
                            ),
                            RequestCodes.rwRequestCode,
                            callback
                        )

                    } else {
                        // Reached only while the incremented count stays below maxDenyCount.
                        callback.onDenied()
                    }
                }
            }).request()
        }
    }
}
