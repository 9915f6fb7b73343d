/*
 * Serializable group of landing elements with a code, a name and an image URL.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import java.util.ArrayList

@Keep
class LandingElementGroupBean : java.io.Serializable {
    var elements = ArrayList<LandingElementBean>()
    /**
     * elementTotal is stored on its own and is not computed from elements.size.
     */
    var elementTotal = 0
    var groupCode: String? = null
    var groupName: String? = null
    var imgUrl: String? = null
}
