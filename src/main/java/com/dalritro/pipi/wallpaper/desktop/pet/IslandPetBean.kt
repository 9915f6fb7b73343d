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
    }

    override fun getExecId(): String {
        return pet.getPetIconId().toString()
    }

    override fun getExecAuthorPhoto(): AuthorBean? {
        return null
    }

    override fun getExecVipFeatures(): Int {
        return 0
    }

}
