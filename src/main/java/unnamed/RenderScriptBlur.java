/*
 * Blurs an ARGB_8888 bitmap in place with the RenderScript intrinsic Gaussian blur. The bitmap is
 * wrapped in an input allocation, blurred into a second allocation of the same type, and then
 * copied back over the original pixels. The RenderScript context, both allocations and the script
 * are released in the finally block whether or not the blur succeeds, and the caller gets back the
 * same Bitmap object it passed in.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * 使用RenderScript进行高斯模糊的工具类。
 */
@Deprecated
public class RenderScriptBlur {

    /**
     * 使用RenderScript库对传入的Bitmap进行高斯模糊处理。
     *
     * 注意：
     * - 仅支持ARGB_8888格式的Bitmap。
     *
     * @param context 应用上下文，用于创建RenderScript实例
     * @param bitmap  需要模糊处理的原始Bitmap
     * @param radius  模糊半径，范围为0~25
     * @return 返回原Bitmap，其内容已被模糊结果覆盖
     * @throws RSRuntimeException 如果RenderScript上下文创建或执行过程中出错，抛出异常
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) throws RSRuntimeException {
        // All four handles start as null so the finally block can tell which were created before a
        // failure; for example, if createTyped throws, only rs and input get released.
        RenderScript rs = null;
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur blur = null;
        try {
            // 创建RenderScript上下文
            rs = RenderScript.create(context);
            // 设置消息处理器
            rs.setMessageHandler(new RenderScript.RSMessageHandler());
            // 根据输入Bitmap创建输入Allocation，mipmap控制设为不生成
            input = Allocation.createFromBitmap(
                    rs, bitmap,
                    Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT
            );
            // 根据输入Allocation的类型创建输出Allocation
            output = Allocation.createTyped(rs, input.getType());
            // 创建高斯模糊的脚本对象，基于4字节RGBA格式
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            // The intrinsic reads from input and writes to output, so source and destination are
            // two separate allocations of identical type and size.
            blur.setInput(input);
            // 设置模糊半径，范围0~25
            blur.setRadius(radius);
            // 执行模糊操作，将结果写入输出Allocation
            blur.forEach(output);
            // 将模糊结果复制回原始Bitmap（注意，这里覆盖了原图）
            output.copyTo(bitmap);
        } catch (Throwable e) {
            // 捕获异常后重新抛出
            throw e;
        } finally {
            // 资源释放，API级别不同释放方式不同
            if (rs != null) {
                // From API 23 (M) the release goes through releaseAllContexts, which ends every
                // RenderScript context in the process, not only rs; below that level only this one
                // context is destroyed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    RenderScript.releaseAllContexts();
                } else {
                    rs.destroy();
                }
            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (blur != null) {
                blur.destroy();
            }
        }
        // This is the object that was passed in, now holding the blurred pixels.
        return bitmap;
    }
}
