/*
 * A Room entity describing one widget type: its code, display name, category, a JSON config string
 * and two status integers, with Gson helpers to read and write the config as an object. It exposes
 * code and vipStatus under ExecInfoProvider's names, execId and execVipFeatures. It also carries
 * myWidgetId and updateTime outside the primary constructor.
 */
package unnamed

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.blankj.utilcode.util.GsonUtils

// 小部件信息数据类
@Entity
data class WidgetInfo(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var code: String = "",
    var name: String = "",
    var category: String = "",
    var config: String = "",
    var vipStatus: Int = StatusCodes.STATUS_HIGH,
    var status: Int = StatusCodes.STATUS_LOW
) : ExecInfoProvider {

    // Room 使用主构造函数，忽略无参构造
    @Ignore
    constructor() : this(0)

    /** The home-screen record RoomEntityDao and NewAppWidgetManager build: the app widget id, the WidgetEntity it shows, when it was saved. */
    constructor(id: Int, myWidgetId: Int, updateTime: Long) : this(id) {
        this.myWidgetId = myWidgetId
        this.updateTime = updateTime
    }

    /**
     * Declared in the body, so the data-class equals, hashCode, copy and toString ignore it, and
     * updateTime as well.
     */
    var myWidgetId: Int = 0
    var updateTime: Long = 0L
    /**
     * widgetId and appWidgetId both read the primary key id.
     */
    val widgetId: Int get() = id
    val appWidgetId: Int get() = id
    val entityId: Int get() = myWidgetId
    val time: Long get() = updateTime

    // 实现接口方法
    override val execId: String
        get() = code

    override val execVipFeatures: Int
        get() = vipStatus

    // 检查是否有配置
    fun hasConfig(): Boolean {
        return config != StringDecoder.decodeString("")
    }

    // 解析配置JSON
    fun <T> parseConfig(type: Class<T>): T? = try {
        // Any exception here is printed and mapped to null.
        GsonUtils.fromJson(config, type)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    // 设置配置对象
    fun <T> setConfigJson(obj: T) {
        // Replaces the whole config string with obj serialised by Gson.
        config = GsonUtils.toJson(obj)
    }

    // 状态码常量
    object StatusCodes {
        /**
         * vipStatus defaults to STATUS_HIGH (2) and status to STATUS_LOW (0).
         */
        const val STATUS_HIGH = 2
        const val STATUS_MID = 1
        const val STATUS_LOW = 0
    }

    // 字符串常量
    object StringConstants {
        @JvmField
        val EMPTY_TEXT_A = StringDecoder.decodeString("")
        @JvmField
        val EMPTY_TEXT_B = StringDecoder.decodeString("")
        @JvmField
        val EMPTY_TEXT_C = StringDecoder.decodeString("")
        @JvmField
        val EMPTY_TEXT_D = StringDecoder.decodeString("")
        @JvmField
        val EMPTY_TEXT_E = StringDecoder.decodeString("")
        @JvmField
        val EMPTY_TEXT_F = StringDecoder.decodeString("")
        @JvmField
        val EMPTY_TEXT_G = StringDecoder.decodeString("")
    }
}
