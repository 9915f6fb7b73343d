/*
 * Callback that receives the loaded list of pet items.
 */
package unnamed

import com.dalritro.pipi.wallpaper.pet.PetBean

/**
 * 桌宠列表回调接口
 */
interface PetListCallback : BaseCallback {
    fun onPetsLoaded(pets: ArrayList<PetBean>)
}
