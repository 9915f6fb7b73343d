package unnamed

import android.content.Context

/**
 * 模糊变换的带 Context 构造形式，模糊本身由 BlurTransformation 完成
 */
class BlurTransformation2(context: Context, radius: Int, sampling: Int) : BlurTransformation(radius, sampling)
