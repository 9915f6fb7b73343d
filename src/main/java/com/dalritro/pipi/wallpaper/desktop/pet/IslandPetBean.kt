/*
 * Serializable record of one island pet choice, its ad-unlock flag and optional widget info,
 * exposing the pet's icon resource id as its exec id.
 */
package com.dalritro.pipi.wallpaper.desktop.pet

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.home.bean.AuthorBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import unnamed.ExecInfoProvider
import java.io.Serializable

@Keep
class IslandPetBean : Serializable, ExecInfoProvider {

    var pet: IslandPetEnum = IslandPetEnum.Null
    var petAdUnlock: Boolean = false
    var widgetInfoBean: WidgetInfoBean? = null

    companion object {
        fun createDefault(): IslandPetBean {
            return IslandPetBean().apply {
                pet = IslandPetEnum.Null
            }
        }

        /** The "no pet" entry that heads the island's pet list. */
        fun defaultPet(): IslandPetBean = createDefault()
    }

    /**
     * The id is the decimal string of the icon resource id, so pets that share an icon also share
     * an exec id.
     */
    override val execId: String get() {
        return pet.getPetIconId().toString()
    }

    override fun getExecAuthorPhoto(): AuthorBean? {
        return null
    }

    /**
     * Always reports zero VIP features.
     */
    override val execVipFeatures: Int get() {
        return 0
    }

}
