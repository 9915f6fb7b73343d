/*
 * Serializable holder for a LandingBean list plus an int position; the methods and the listData
 * property share one backing field, and @Keep keeps the class from being stripped or renamed.
 */
package com.dalritro.pipi.wallpaper.landing.data

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.home.bean.LandingBean

import java.io.Serializable

@Keep
class LandingBeanList : Serializable {
    private var list: ArrayList<LandingBean>? = null
    var position: Int = 0

    fun getListData(): ArrayList<LandingBean>? {
        return list
    }

    fun setListData(list: ArrayList<LandingBean>) {
        this.list = list
    }

    /** The list under the property name the pages set it by. */
    var listData: ArrayList<LandingBean>?
        @JvmName("listDataValue") get() = list
        /**
         * The JvmName renames keep these accessors from clashing with getListData and setListData
         * on the JVM.
         */
        @JvmName("listDataAssign") set(value) {
            list = value
        }
}
