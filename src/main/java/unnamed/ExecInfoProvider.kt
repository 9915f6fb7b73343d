package unnamed

import com.dalritro.pipi.wallpaper.home.bean.AuthorBean

/**
 * 提供执行信息的接口
 */
interface ExecInfoProvider {
    /**
     * 获取执行ID
     * @return 执行ID
     */
    val execId: String

    /**
     * 获取会员功能状态
     * @return 会员功能状态
     */
    val execVipFeatures: Int

    /**
     * 获取执行者图片（可选）
     * @return 执行者图片信息
     */
    fun getExecAuthorPhoto(): AuthorBean? = null
}
