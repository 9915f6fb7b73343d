package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.enum_class.PayScene
import com.dalritro.pipi.wallpaper.base.enum_class.PayType
import unnamed.ExecInfoProvider

/**
 * What a gated action (set, download, unlock, pay) is about, carried from the page that starts it to the pay,
 * unlock and report dialogs: the item ([bean]), the page ([fromPage]), the action ([actionType]) and, once a
 * purchase starts, its channel and scene. The callers read some values as properties and some through getters,
 * so both are here.
 */
class EventHelper {
    @get:JvmName("bean")
    @set:JvmName("bean")
    var bean: ExecInfoProvider? = null

    @set:JvmName("fromPage")
    var fromPage: String = ""
    var eventName: String = ""
    var activityType: String = ""

    @get:JvmName("actionType")
    @set:JvmName("actionType")
    var actionType: Int = 0

    @set:JvmName("beanType")
    var beanType: String = ""
    var payMode: PayType? = null
    var payScene: PayScene? = null

    @get:JvmName("objectId")
    @set:JvmName("objectId")
    var objectId: String = ""

    /** Whether the detail page's VIP detain dialog may show for this action. */
    private var detainForDetailVip = true

    fun getBean(): ExecInfoProvider? = bean

    fun setBean(item: ExecInfoProvider?) {
        bean = item
    }

    fun setActionType(type: Int) {
        actionType = type
    }

    fun setBeanType(type: String) {
        beanType = type
    }

    fun setFromPage(page: String) {
        fromPage = page
    }

    fun getActionType(): Int = actionType

    /** The reported object: the id set by the page, else the item's id. */
    fun getObjectId(): String = objectId.ifEmpty { bean?.execId ?: "" }

    fun setDetain4DetailVip(detain: Boolean) {
        detainForDetailVip = detain
    }
}
