/*
 * Turns one GravityBean into two JSON objects whose keys come from StringDecoderFacade. The main
 * object mixes fixed values with the bean's id, depth and mask settings. The detail object carries
 * depth, fm, mb, the source type and a list array. Both builders catch any exception, print it,
 * and return the object filled up to the failing put, so callers get a partial object instead of
 * an error.
 */
package unnamed

import android.text.TextUtils
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import org.json.JSONArray
import org.json.JSONObject

class GravityJsonBuilder(val bean: GravityBean) {

    private fun getTypeLabel(): String {
        return StringDecoderFacade.decodeString("")
    }

    private fun putMaskFlags(obj: JSONObject) {
        // 配置遮罩
        if (bean.sourceType == 1) {
            // Runs only for sourceType 1, where imageGroup must be non-null or the !! throws into
            // the caller's catch. Only the first three groups are checked. Each one with a
            // non-empty maskUrl puts its flag as true, and this method puts nothing for the other
            // groups.
            for (index in bean.imageGroup!!.indices) {
                val group = bean.imageGroup?.get(index) // 取出相应的组
                if (index == 0 && !TextUtils.isEmpty(group?.maskUrl)) { //设置第一组遮罩
                    obj.put(StringDecoderFacade.decodeString(""), true)
                } else if (index == 1 && !TextUtils.isEmpty(group?.maskUrl)) { //设置第二组遮罩
                    obj.put(StringDecoderFacade.decodeString(""), true)
                } else if (index == 2 && !TextUtils.isEmpty(group?.maskUrl)) { //设置第三组遮罩
                    obj.put(StringDecoderFacade.decodeString(""), true)
                }
            }
        }
    }

    fun buildMainJson(): JSONObject {
        val mainJson = JSONObject()
        try {
            mainJson.put(StringDecoderFacade.decodeString(""), bean.id)
            mainJson.put(StringDecoderFacade.decodeString(""), false)
            mainJson.put(StringDecoderFacade.decodeString(""), false)
            mainJson.put(StringDecoderFacade.decodeString(""), 9)
            mainJson.put(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
            mainJson.put(StringDecoderFacade.decodeString(""), 1)
            mainJson.put(StringDecoderFacade.decodeString(""), 1653649935574)
            // Depth drives two flags. Depth 3 or more sets this flag and the next one true, depth
            // 2 sets only the next one, and lower depths set both false.
            mainJson.put(StringDecoderFacade.decodeString(""), bean.depth >= 3)
            mainJson.put(StringDecoderFacade.decodeString(""), bean.depth >= 2)
            mainJson.put(StringDecoderFacade.decodeString(""), false)
            mainJson.put(StringDecoderFacade.decodeString(""), false)
            mainJson.put(StringDecoderFacade.decodeString(""), bean.id.toString() + StringDecoderFacade.decodeString(""))
            mainJson.put(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
            mainJson.put(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
            mainJson.put(StringDecoderFacade.decodeString(""), false)
            mainJson.put(StringDecoderFacade.decodeString(""), 0)
            // Runs last, so mask flags go in after the fixed fields and replace any earlier value
            // stored under the same key.
            putMaskFlags(mainJson)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return mainJson
    }

    fun buildDetailJson(): JSONObject {
        val detailJson = JSONObject()
        try {
            detailJson.put(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
            detailJson.put(StringDecoderFacade.decodeString(""), bean.depth)

            detailJson.put(StringDecoderFacade.decodeString(""), "")
            detailJson.put(StringDecoderFacade.decodeString(""), "")
            detailJson.put(StringDecoderFacade.decodeString(""), "")
            detailJson.put(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString(""))
            detailJson.put(StringDecoderFacade.decodeString(""), bean.fm)
            detailJson.put(StringDecoderFacade.decodeString(""), bean.mb)
            detailJson.put(StringDecoderFacade.decodeString(""), bean.sourceType == 1)
            detailJson.put(StringDecoderFacade.decodeString(""), true)
            detailJson.put(StringDecoderFacade.decodeString(""), "")
            detailJson.put(StringDecoderFacade.decodeString(""), 1)

            if (bean.sourceType==1){
                // The bean's xlist is turned into text by the string template and parsed as a JSON
                // array. Text that is not a valid array throws, the catch below handles it, and
                // the list key stays unset.
                detailJson.put(StringDecoderFacade.decodeString(""), JSONArray("${bean.xlist}"))
            }else{
                // Other source types parse the decoded text from getTypeLabel instead.
                detailJson.put(StringDecoderFacade.decodeString(""), JSONArray(getTypeLabel()))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return detailJson
    }
}
