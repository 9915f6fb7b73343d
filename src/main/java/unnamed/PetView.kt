package unnamed

import com.dalritro.pipi.wallpaper.pet.PetBean

/** The screen of my pets: shows the pets on the desktop. */
interface PetView {
    fun showPets(pets: ArrayList<PetBean>)
}
