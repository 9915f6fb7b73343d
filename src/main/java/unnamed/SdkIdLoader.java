package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

/**
 * SDK标识加载器
 * <p>
 * 职责：
 * 1. 异步加载设备标识
 * 2. 处理超时机制
 * 3. 管理主标识和辅助标识
 * 4. 提供统一的回调接口
 * <p>
 * 工作流程：
 * 1. 初始化SDK并设置超时
 * 2. 并行请求多个标识源
 * 3. 优先返回主标识，备选辅助标识
 * 4. 通过回调通知结果
 */
public class SdkIdLoader {

    /** 标识获取失败时的错误码 */
    public static final int FAILURE_CODE = -1;

    /** 超时时回调的错误码 */
    public static final int CLEANUP_DELAY_MS = 500;

    /** SDK标识获取超时时间（毫秒） */
    private static final long TIMEOUT_MS = 3 * 1000;

    /** 标识尚未返回时的占位值 */
    private static final String EMPTY_ID = StringDecoderFacade.decodeString("");

    /** 初始化延迟时间（毫秒） */
    public static final int INIT_DELAY_MS = 200;

    /** 超时回调处理器 */
    private Handler handler;

    /** 超时任务 */
    private Runnable timeoutRunnable;

    /** 标识获取回调接口 */
    private Callback2 callback;

    /** 是否使用华为移动服务（HMS）平台 */
    private boolean useHms = false;

    /** 主标识 */
    private String primaryId = StringDecoderFacade.decodeString("");

    /** 辅助标识 */
    private String secondaryId = StringDecoderFacade.decodeString("");

    /**
     * 构造器
     *
     * @param callback 标识获取结果回调
     */
    public SdkIdLoader(Callback2 callback) {
        this.callback = callback;
    }

    public static String setPrimaryId(SdkIdLoader loader, String id) {
        loader.primaryId = id;
        return id;
    }

    public static void deliver(SdkIdLoader loader) {
        loader.deliverResult();
    }

    public static boolean setUseHms(SdkIdLoader loader, boolean useHms) {
        loader.useHms = useHms;
        return useHms;
    }

    public static String setSecondaryId(SdkIdLoader loader, String id) {
        loader.secondaryId = id;
        return id;
    }

    /**
     * 超时回调
     */
    private void onTimeout() {
        if (callback == null) {
            return;
        }

        callback.onFailure(CLEANUP_DELAY_MS);
        DebugLog.log(null, StringDecoderFacade.decodeString(""));
        callback = null;
    }

    /**
     * 结果交付逻辑
     * <p>
     * 处理逻辑：
     * 1. 优先选择主标识作为最终标识
     * 2. 在HMS环境下，检查辅助标识
     * 3. 根据结果触发成功/失败回调
     * 4. 清理超时处理器
     */
    private void deliverResult() {
        // 主标识尚未返回时继续等待
        if (EMPTY_ID.equals(primaryId)) {
            return;
        }

        // 在HMS环境下，辅助标识尚未返回时继续等待
        if (useHms && EMPTY_ID.equals(secondaryId)) {
            return;
        }

        // 选择最终使用的标识（优先使用主标识，其次辅助标识）
        String finalId = primaryId;
        if (isEmptyId(finalId) && useHms && !isEmptyId(secondaryId)) {
            finalId = secondaryId;
        }

        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
            handler = null;
        }

        if (isEmptyId(finalId)) {
            DebugLog.log(null,
                    StringDecoderFacade.decodeString("") + finalId);

            if (callback != null) {
                callback.onFailure(FAILURE_CODE);
            }
        } else {
            DebugLog.log(null,
                    StringDecoderFacade.decodeString("") + finalId);

            if (callback != null) {
                callback.onSuccess(finalId);
            }
        }
    }

    /**
     * 判断标识是否为空或无效值
     *
     * @return true表示标识不可用
     */
    private boolean isEmptyId(String s) {
        return TextUtils.isEmpty(s) ||
                StringDecoderFacade.decodeString("").equals(s) ||
                StringDecoderFacade.decodeString("").equals(s) ||
                StringDecoderFacade.decodeString("").equals(s);
    }

    /**
     * 初始化标识加载流程
     * <p>
     * 执行步骤：
     * 1. 设置超时机制
     * 2. 配置SDK参数
     * 3. 异步加载标识
     * 4. 在HMS环境下同时获取辅助标识
     *
     * @param context   应用上下文
     * @param productId 产品ID
     */
    public void init(Context context, String productId) {
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(timeoutRunnable = this::onTimeout, TIMEOUT_MS);

        // 初始化SDK
        Main.init(context, productId);

        // 设置SDK配置
        Main.setConfig(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString("")
        );
        Main.setConfig(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString("")
        );

        // 异步执行标识获取（带延迟）
        TaskRunner.runDelayed(new Runnable() {
            @Override
            public void run() {
                primaryId = StringDecoderFacade.decodeString("");
                secondaryId = StringDecoderFacade.decodeString("");

                // 检查设备是否需要使用HMS获取标识
                useHms = DeviceInfoUtils.isManufacturerMissing();

                if (useHms) {
                    // 通过HMS接口获取辅助标识
                    Main.getHMSOpenAnmsID(context, new Listener() {
                        @Override
                        public void handler(String hmsAnmsId) {
                            secondaryId = hmsAnmsId;
                            SdkIdLoader.deliver(SdkIdLoader.this);
                        }
                    });
                } else {
                    // 不使用HMS
                    useHms = false;
                }

                // 总是尝试获取主标识
                Main.getOpenAnmsID(context, new Listener() {
                    @Override
                    public void handler(String anmsId) {
                        primaryId = anmsId;
                        SdkIdLoader.deliver(SdkIdLoader.this);
                    }
                });
            }
        }, INIT_DELAY_MS);
    }

    /**
     * 标识获取回调接口
     */
    public interface Callback2 {
        /**
         * 获取成功回调
         *
         * @param sdkId SDK标识
         */
        void onSuccess(@NonNull String sdkId);

        /**
         * 获取失败回调
         *
         * @param errorCode 错误码
         */
        void onFailure(int errorCode);
    }
}
