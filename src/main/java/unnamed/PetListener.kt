package unnamed

import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetBean

/** Hears the desktop island's pet list load: started (with its load code), loaded, or failed. */
interface PetListener {
    fun onLoadStart(code: Int) {}
    fun onPetListLoaded(pets: ArrayList<IslandPetBean>) {}
    fun setState() {}

    /** The island's settings are saved once the pet's reward step is done (action code 3). */
    fun saveIslandSettings(actionCode: Int) {}

    fun onNotify(code: Int) {
        onLoadStart(code)
        saveIslandSettings(code)
    }
    fun onPetsLoaded(pets: MutableList<IslandPetBean>) = onPetListLoaded(ArrayList(pets))
}
