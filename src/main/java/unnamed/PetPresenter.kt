package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.pet.PetBean
import org.json.JSONObject

/**
 * Loads the pets for the pet screens: the list the server offers, page by page (to a [PetListCallback]), and the
 * pets now on the desktop (to a [PetView]).
 */
class PetPresenter {
    private var callback: PetListCallback? = null
    private var view: PetView? = null

    fun attach(callback: PetListCallback): PetPresenter = apply { this.callback = callback }

    fun attach(view: PetView): PetPresenter = apply { this.view = view }

    fun setPresenter(callback: PetListCallback): PetPresenter = attach(callback)

    fun loadPets(page: Int, pageSize: Int) {
        val params = JSONObject().put(KEY_PAGE, page).put(KEY_ROWS, pageSize)
        EventReporter().post(PATH_PETS, params, object : JsonRequests.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val list: ArrayList<PetBean>? = try {
                    GsonUtils.fromJson(json?.optString(KEY_LIST), GsonUtils.getListType(PetBean::class.java))
                } catch (e: Exception) {
                    null
                }
                callback?.onPetsLoaded(list ?: ArrayList())
            }

            override fun onError(json: JSONObject?) {
                callback?.showState()
            }
        })
    }

    /** Hands the pets on the desktop to the view. */
    fun getPetViews() {
        view?.showPets(ArrayList(PetManager.petViews.map { it.petBean }))
    }

    companion object {
        private const val PATH_PETS = "pet/list"
        private const val KEY_PAGE = "page"
        private const val KEY_ROWS = "rows"
        private const val KEY_LIST = "list"

        /** Shows the desktop's pets once [bean] has been put among them (the caller put it there; adding it again would double it). */
        fun present(bean: PetBean) {
            PetManager.resumePets()
        }
    }
}
