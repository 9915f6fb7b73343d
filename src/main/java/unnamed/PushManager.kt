/*
 * Wraps the JPush SDK. It starts the SDK with data collection allowed and reports the device
 * registration ID through EventReporter unless a stored AppPrefs flag says not to. It can also
 * request tags from that backend, add tags through JPush, and turn collection off. The report flag
 * is read in initPush and written in the report's success callback.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import cn.jiguang.api.JCoreInterface
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONObject

/**
 * 极光推送管理
 */
object PushManager {

    /**
     * 初始化
     */
    fun initPush(context: Context) {
        // Collection authorization is granted before init so the SDK starts with it enabled. The
        // core's LBS setting is switched off.
        JCollectionAuth.setAuth(context, true)
        JCoreInterface.setImLBSEnable(context, false)
        JPushInterface.setDebugMode(AppHelper.isTestMode())
        JPushInterface.init(context.applicationContext)
        // The ID can be empty, for example before the device has registered. In that case this
        // call sends no report, though the badge is still cleared.
        val devId = JPushInterface.getRegistrationID(context)
        val isReported = AppPrefs.getPrefs().getBoolean(StringDecoderFacade.decodeString(""), false)
        Tag.log(StringDecoderFacade.decodeString("") + devId)
        JPushInterface.setBadgeNumber(context.applicationContext, 0)
        if (!TextUtils.isEmpty(devId) && !isReported)
            reportEvent(devId)
    }

    /**
     * 获取标签
     */
    fun fetchTags(context: Context, listener: (Set<String>) -> Unit) {
        // Without a registration ID the method returns early and the listener is never called.
        val id = JPushInterface.getRegistrationID(context)
        if (TextUtils.isEmpty(id))
            return
        val reporter = EventReporter()
        reporter.requestTags(object : JsonRequests.JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                Tag.log(StringDecoderFacade.decodeString(""))
                listener.invoke(LinkedHashSet<String>())
            }

            override fun onFailure(response: JSONObject?) {
            }
        })
    }

    /**
     * 添加标签
     */
    fun addTags(context: Context, tags: Set<String>) {
        // The fixed value 1 is the sequence number JPush attaches to this tag operation. addTag
        // passes the same value.
        JPushInterface.addTags(context, 1, tags)
    }

    /**
     * 添加标签
     */
    fun addTag(context: Context, tag: String) {
        val tags = LinkedHashSet<String>()
        tags.add(tag)
        JPushInterface.addTags(context, 1, tags)
    }

    /**
     * 上报事件
     */
    fun reportEvent(id: String, tag: String = "") {
        // Builds a two-field JSON body holding the registration ID and the tag, which defaults to
        // an empty string.
        val params = JSONObject()
        params.put(StringDecoderFacade.decodeString(""), id)
        params.put(StringDecoderFacade.decodeString(""), tag)
        val reporter = EventReporter()
        reporter.sendEvent(params, object : JsonRequests.JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                Tag.log(StringDecoderFacade.decodeString(""))
                // The flag is written only on success, so a failed report leaves this preference
                // unchanged.
                AppPrefs.getPrefs().put(StringDecoderFacade.decodeString(""), true)
            }

            override fun onFailure(response: JSONObject?) {
            }
        })
    }

    /**
     * 禁用推送
     */
    fun disablePush(context: Context) {
        // Withdraws collection authorization and disables automatic wakeup. A later initPush
        // grants authorization again.
        JCollectionAuth.setAuth(context, false)
        JCollectionAuth.enableAutoWakeup(context, false)
    }
}
