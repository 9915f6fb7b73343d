/*
 * Turns paging arguments into a JSON request body, sends it through a fresh EventReporter, and on
 * success parses a string field of the response with Gson into a list of beans that goes to the
 * view. Every request reports failure the same way, through view.showState(). The shared view must
 * also implement the interface each loader casts to: two loaders cast without checking, while the
 * by-type and tag-group loaders skip delivery when the view lacks that interface.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.json.JSONObject

/**
 * view is mutable and is read inside each callback, so the type checks and casts apply to whatever
 * view is set when the response arrives, not when the request was sent.
 */
class WallpaperListPresenter(var view: BaseCallback) {

    /**
     * Sends req, row and od as three integer fields; od defaults to 0 when omitted.
     */
    fun loadWallpapers(req: Int, row: Int, od: Int = 0) {
        val jsonObject = JSONObject()

        jsonObject.put(StringDecoderFacade.decodeString(""), req)
        jsonObject.put(StringDecoderFacade.decodeString(""), row)
        jsonObject.put(StringDecoderFacade.decodeString(""), od)
        EventReporter().requestWallpapers(jsonObject, object : JsonRequests.JsonCallback {
            override fun onError(errorMsg: JSONObject?) {
                view.showState()
            }

            override fun onSuccess(s: JSONObject?) {
                // A null response leaves playlist null; the next line asserts non-null, so
                // delivery needs a response object.
                val playlist = s?.let { GsonUtils.fromJson<ArrayList<WallPaperBean>>(it.optString(StringDecoderFacade.decodeString("")), GsonUtils.getListType(WallPaperBean::class.java)) }
                (view as WallpaperListView).showWallpapers(playlist!!)
            }

        })
    }

    fun loadGravities(req: Int, row: Int, od: Int = 0) {
        val jsonObject = JSONObject()
        jsonObject.put(StringDecoderFacade.decodeString(""), req)
        jsonObject.put(StringDecoderFacade.decodeString(""), row)
        jsonObject.put(StringDecoderFacade.decodeString(""), od)

        EventReporter().requestGravities(jsonObject, object : JsonRequests.JsonCallback {
            override fun onError(errorMsg: JSONObject?) {
                view.showState()
            }

            override fun onSuccess(s: JSONObject?) {
                val helpPlaylist = s?.let { GsonUtils.fromJson<ArrayList<GravityBean>>(it.optString(StringDecoderFacade.decodeString("")), GsonUtils.getListType(GravityBean::class.java)) }
                (view as GravityListView).showGravities(helpPlaylist!!)
            }

        })
    }

    /**
     * Unlike the other loaders, the second field carries wall_type (default 10) rather than a row
     * count, and the mapped type travels as a separate argument to the request.
     */
    fun loadWallpapersByType(req: Int, typeId: String, wall_type: Int = 10, od: Int = 0) {
        // Maps the given type id to the request type; unknown ids use the default
        val type= when(typeId) {
            StringDecoderFacade.decodeString("") -> {
                StringDecoderFacade.decodeString("")
            }
            StringDecoderFacade.decodeString("") -> {
                StringDecoderFacade.decodeString("")
            }
            StringDecoderFacade.decodeString("") -> {
                StringDecoderFacade.decodeString("")
            }
            StringDecoderFacade.decodeString("") -> {
                StringDecoderFacade.decodeString("")
            }
            else -> {
                StringDecoderFacade.decodeString("")
            }
        }
        val jsonObject = JSONObject()
        jsonObject.put(StringDecoderFacade.decodeString(""), req)
        jsonObject.put(StringDecoderFacade.decodeString(""), wall_type)
        jsonObject.put(StringDecoderFacade.decodeString(""), od)

        // type is passed alongside the body, so it is never part of jsonObject itself.
        EventReporter().requestWallpapersByType(jsonObject, type ,object : JsonRequests.JsonCallback {
            override fun onError(errorMsg: JSONObject?) {
                view.showState()
            }

            override fun onSuccess(s: JSONObject?) {
                val helpPlaylist = s?.let { GsonUtils.fromJson<ArrayList<WallPaperBean>>(it.optString(StringDecoderFacade.decodeString("")), GsonUtils.getListType(WallPaperBean::class.java)) }
                // Checked with is before casting, so a view that is not a TypeWallpaperView
                // receives nothing.
                if (view is TypeWallpaperView) {
                    (view as TypeWallpaperView).showWallpapersByType(helpPlaylist!!)
                }

            }

        })
    }

    fun loadTagGroups(req: Int, row: Int, od: Int = 0) {
        val jsonObject = JSONObject()
        jsonObject.put(StringDecoderFacade.decodeString(""), req)
        jsonObject.put(StringDecoderFacade.decodeString(""), row)
        jsonObject.put(StringDecoderFacade.decodeString(""), od)
        EventReporter().requestTagGroups(jsonObject, object : JsonRequests.JsonCallback {
            override fun onError(errorMsg: JSONObject?) {
                view.showState()
            }

            override fun onSuccess(s: JSONObject?) {
                // Unlike the other loaders, the possibly null list is passed on without a non-null
                // assertion, so showTagGroups must accept null.
                val tagGroupBeanlist = s?.let { GsonUtils.fromJson<ArrayList<TagGroupBean>>(it.optString(StringDecoderFacade.decodeString("")), GsonUtils.getListType(TagGroupBean::class.java)) }
                if (view is MyAttentionSubjectView) {
                    (view as MyAttentionSubjectView).showTagGroups(tagGroupBeanlist)
                }

            }

        })
    }
}
