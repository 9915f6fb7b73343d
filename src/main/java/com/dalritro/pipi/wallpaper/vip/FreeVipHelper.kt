/*
 * Tracks which content a user may use for free, from two separate sources. Unlocks fetched by
 * requestAdUnlock or added by recordUnlock live only in the in-memory unlockCache, which
 * isUnlocked checks using a "type_id" key. Ad-watch counts are kept as a JSON map of RecordBean
 * under one SPUtils key. Every save reads the whole map, replaces one entry and writes the whole
 * map back. The limit checks compare those counts with getAdUnlockCount.
 */
package com.dalritro.pipi.wallpaper.vip

import android.text.TextUtils
import androidx.annotation.Keep
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.internal.LinkedTreeMap
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONObject
import unnamed.JsonRequests
import unnamed.EventReporter
import unnamed.StringDecoderFacade

object FreeVipHelper {

    /**
     * The single preference key under which the entire record map is stored, covering all three
     * key builders.
     */
    private val StorageKey = StringDecoderFacade.decodeString("")

    /**
     * Keyed by "<type>_<configId>"; for example, type 1 with id "42" gives "1_42". A later bean
     * with the same key replaces the earlier one, and the map is lost when the process ends.
     */
    private var unlockCache = LinkedHashMap<String, UnlockBean>()

    /**
     * isFree is set only by updateRecord; saveVideoRecord and saveRecord always store false.
     */
    @Keep
    data class RecordBean(
        var id: String,
        var playVideoCount: Int = 0,
        var isFree: Boolean = false
    )

    /**
     * type holds a BeanType code. A null configId still forms a key, such as "2_null".
     */
    @Keep
    data class UnlockBean(
        var configId: String?,
        var type: Int
    )

    @Keep
    data class UnlockPostBean(
        var userUnlockList: ArrayList<UnlockBean>?
    )

    fun isSupportedType(type: Int): Boolean {
        return type == 0 || type == 1 || type == 2 || type == 5
    }

    fun isBeanUnlocked(bean: BaseBean): Boolean {
        return isUnlocked(bean.execId, bean.beanType.code)
    }

    fun canPlayVideo(execId: String): Boolean {
        val key = buildKey(execId)
        val map = loadRecords()
        val record = map[key]
        val playCount = record?.playVideoCount ?: 0
        val isFree = record?.isFree ?: false
        Tag.logAndToast(
            StringDecoderFacade.decodeString("") + execId +
                    StringDecoderFacade.decodeString("") + playCount +
                    StringDecoderFacade.decodeString("") + isFree
        )
        // A record counts as free through its stored flag or through its count reaching the
        // current limit. Example: with limit 3, count 2 and isFree false give false, while count 3
        // gives true. A missing record counts as 0 and not free.
        return isFree || playCount >= getAdUnlockCount()
    }

    fun isVideoLimitReached(configId: String): Boolean {
        // A missing entry counts as 0, so with the default limit of 3 this stays false until a
        // count of 3 is saved.
        val videoCount = loadRecords()[buildVideoKey(configId)]?.playVideoCount ?: 0
        return videoCount >= getAdUnlockCount()
    }

    fun isRecordLimitReached(configId: String): Boolean {
        val playCount = loadRecords()[buildRecordKey(configId)]?.playVideoCount ?: 0
        return playCount >= getAdUnlockCount()
    }

    fun hasPaidAccess(bean: BaseBean): Boolean {
        // Because && binds tighter than ||, this is true for a static or dynamic wallpaper when a
        // pending product exists, or for a theme when a current product exists. Every other type
        // gives false.
        return (bean.beanType == BeanType.WALLPAPER_DYNAMIC || bean.beanType == BeanType.WALLPAPER_STATIC) && PayManager.getPendingProduct() != null ||
                bean.beanType == BeanType.THEME && PayManager.getCurrentProduct() != null
    }

    fun getAdUnlockCount(): Int {
        // Falls back to 3 when the ad config or its field is null.
        return AdManager.adConfig?.adUnlockVipContent ?: 3
    }

    fun getRecord(execId: String, beanType: Int): RecordBean? {
        // Only beanType 1 reads stored records; any other type returns null without touching
        // storage.
        return if (beanType == 1) {
            val key = buildKey(execId)
            val map = loadRecords()
            map[key]
        } else {
            null
        }
    }

    fun updateRecord(execId: String, playVideoCount: Int) {
        val map = loadRecords()
        // Freedom is decided against the limit in effect at save time and stored with the record,
        // so canPlayVideo keeps honouring it even if the limit later changes. Example: limit 3 and
        // count 3 store isFree true.
        val isFree = playVideoCount >= getAdUnlockCount()
        val key = buildKey(execId)
        map[key] = RecordBean(execId, playVideoCount, isFree)
        val json = GsonUtils.toJson(map)
        Tag.logAndToast(
            StringDecoderFacade.decodeString("") + execId +
                    StringDecoderFacade.decodeString("") + json
        )
        SPUtils.getInstance().put(StorageKey, json)
    }

    fun recordUnlock(execId: String, type: BeanType) {
        val bean = UnlockBean(execId, type.code)
        // Updates memory only; this unlock is neither persisted nor sent anywhere.
        unlockCache[bean.type.toString() + "_" + bean.configId] = bean
    }

    // 请求已解锁列表并缓存，完成后回调
    fun requestAdUnlock(function: () -> Unit) {
        EventReporter().fetchUnlockList(object : JsonRequests.JsonCallback {
            override fun onFailure(response: JSONObject?) {
                // The callback runs on failure too, so callers always continue. On failure the
                // cache keeps whatever it already held.
                function()
            }

            override fun onSuccess(response: JSONObject?) {
                val dataJson = response?.optString(StringDecoderFacade.decodeString(""))
                val unlockPostBean = if (dataJson != null) {
                    GsonUtils.fromJson(dataJson, UnlockPostBean::class.java)
                } else {
                    null
                }
                // New entries are merged into the cache and nothing is removed, so unlocks added
                // earlier by recordUnlock survive a refresh.
                unlockPostBean?.userUnlockList?.let { cacheUnlockBeans(it) }
                function()
            }
        })
    }

    private fun cacheUnlockBeans(beans: ArrayList<UnlockBean>?) {
        // Uses the same key format as recordUnlock, so entries from both sources are found by
        // isUnlocked.
        beans?.forEach { bean ->
            unlockCache[bean.type.toString() + "_" + bean.configId] = bean
        }
    }

    private fun buildKey(execId: String): String {
        return StringDecoderFacade.decodeString("") + execId
    }

    private fun buildRecordKey(execId: String): String {
        return StringDecoderFacade.decodeString("") + execId
    }

    private fun buildVideoKey(execId: String): String {
        return StringDecoderFacade.decodeString("") + execId
    }

    fun saveVideoRecord(execId: String, count: Int) {
        val map = loadRecords()
        val key = buildVideoKey(execId)
        // Stores the count with isFree false, so only the count affects the limit checks.
        map[key] = RecordBean(execId, count)
        val json = GsonUtils.toJson(map)
        SPUtils.getInstance().put(StorageKey, json)
    }

    fun saveRecord(execId: String, count: Int) {
        val map = loadRecords()
        val key = buildRecordKey(execId)
        map[key] = RecordBean(execId, count)
        val json = GsonUtils.toJson(map)
        SPUtils.getInstance().put(StorageKey, json)
    }

    private fun loadRecords(): LinkedTreeMap<String, RecordBean> {
        val json = SPUtils.getInstance().getString(StorageKey)
        // With no saved JSON a fresh empty map is returned, which the save methods then fill and
        // write back.
        if (TextUtils.isEmpty(json)) return LinkedTreeMap()
        val type = GsonUtils.getMapType(String::class.java, RecordBean::class.java)
        return GsonUtils.fromJson(json, type)
    }

    private fun isUnlocked(execId: String, type: Int): Boolean {
        Tag.logAndToast(
            StringDecoderFacade.decodeString("") + execId +
                    StringDecoderFacade.decodeString("") + type +
                    StringDecoderFacade.decodeString("") + unlockCache.keys
        )
        // The key is type first and id second, the same order used when the cache is filled;
        // reversing it would match no entry.
        return unlockCache.containsKey("${type}_${execId}")
    }
}
