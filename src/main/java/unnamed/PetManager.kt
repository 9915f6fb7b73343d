/*
 * Keeps floating desktop pets on screen by binding to PetService and sending show, hide, add,
 * remove and replace requests to its binder, which is held only weakly. init must run first: it
 * binds the service, and once the connection arrives the pet list saved as JSON in
 * SharedPreferences is loaded back, while savePets writes it. Adding a pet checks the overlay
 * permission on API 23 and above, then shows the pet directly or opens a dialog depending on how
 * many are already out. Cache paths for pet Lottie files and fixed screen dimensions are built
 * here too.
 */
package unnamed

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.text.TextUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.elment.RequestFloatPermissionDialog
import com.dalritro.pipi.wallpaper.pet.AddPet4DoubleDialog
import com.dalritro.pipi.wallpaper.pet.AddPet4SingleDialog
import com.dalritro.pipi.wallpaper.pet.PetAnimLottie
import com.dalritro.pipi.wallpaper.pet.PetBean
import com.dalritro.pipi.wallpaper.pet.PetService
import com.dalritro.pipi.wallpaper.pet.PetView4Float
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.lang.ref.WeakReference

object PetManager {
    val dimens = PetDimens()
    var appContextRef: WeakReference<Context>? = null
    /**
     * Set in onServiceConnected; while it is null every binder call here is skipped without error.
     */
    var binderRef: WeakReference<PetService.PetBinder>? = null
    val petListKey: String = StringEncryptFacade.decrypt("")
    /**
     * Set to true by resume, show and replace and cleared by hidePets; it records the last
     * request, not what the service reports.
     */
    var petShowing = false
    private fun bindPetService(application: Application) {
        application.bindService(Intent(application, PetService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
    }

    fun savePets(petViews: List<PetView4Float>) {
        // An empty list stores an empty string rather than an empty JSON array, which restorePets
        // treats as nothing saved.
        if (petViews.size <= 0) {
            SPUtils.getInstance().put(petListKey, "")
            return
        }
        val beans: MutableList<PetBean> = ArrayList()
        for (pet in petViews) {
            beans.add(pet.petBean)
        }
        // Only each view's PetBean is serialised, in view order.
        val javaStr = GsonUtils.toJson(beans)
        SPUtils.getInstance().put(petListKey, javaStr)
    }

    private val currentBinder: PetService.PetBinder?
        get() {
            // Returns null both before the service connects and after the weak reference has been
            // cleared.
            val binderRef: WeakReference<PetService.PetBinder> = binderRef ?: return null
            return binderRef.get()
        }

    fun init(application: Application) {
        appContextRef = WeakReference(application)
        bindPetService(application)
    }

    fun resumePets() {
        petShowing = true
        // Without a binder nothing is refreshed, but petShowing has still become true.
        currentBinder?.refreshAllPets() ?: return
    }

    /**
     * A fresh empty list is returned when no binder exists, so callers see zero pets before the
     * service connects.
     */
    val petViews: List<PetView4Float>
        get() = currentBinder?.getPetViews() ?: ArrayList()

    fun addPetChecked(context: Context, petBean: PetBean, callback3: Callback3<Int>? = null) {
        // Below API 23 overlay windows need no runtime grant, so the pet is added directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.isGrantedDrawOverlays()) {
                addPetInternal(context, petBean, callback3)
            } else {
                DialogHelper.Builder(context)
                    .dialog(RequestFloatPermissionDialog(context, object : RequestFloatPermissionDialog.RequestFloatPermissionCallback {
                        override fun onConfirm() {
                            // Called before the system overlay permission screen is requested.
                            ForegroundAdTracker.enableLaunchAd()
                            PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                                override fun onGranted() {
                                    EventTracker.track(
                                        StringEncryptFacade.decrypt(""),
                                        EventTracker.buildParams(
                                            StringEncryptFacade.decrypt(""),
                                            StringEncryptFacade.decrypt(""),
                                            StringEncryptFacade.decrypt(""),
                                            StringEncryptFacade.decrypt("")
                                        )
                                    )
                                    // After a grant the same add path runs as if permission had
                                    // been held; on denial only a toast appears and the callback
                                    // is never called.
                                    addPetInternal(context, petBean, callback3)
                                }

                                override fun onDenied() {
                                    ToastUtils.showShort(StringEncryptFacade.decrypt(""))
                                }
                            })
                        }
                    }, 0))
                    .show()
            }
        } else {
            addPetInternal(context, petBean, callback3)
        }
    }

    /** The pets out on the desktop now. */
    fun getBattlePets(): List<PetView4Float> = petViews

    fun isPetShowing(): Boolean = petShowing

    fun hidePets() {
        petShowing = false
        currentBinder?.stopAllPets()
    }

    fun removePet(id: PetBean) {
        currentBinder?.removePet(id)
    }

    fun replacePet(oldPet: PetBean, newPet: PetBean) {
        petShowing = true
        currentBinder?.replacePet(oldPet, newPet)
    }

    fun getPetFile(petBean: PetBean, lottieState: PetAnimLottie): File {
        // The result is the pet's cache directory joined with the animation's file name.
        return File(getPetCacheDir(petBean) + getLottieFileName(lottieState))
    }

    fun getPetCacheDir(pet: PetBean): String {
        // Each pet gets its own directory under the external cache, keyed by its id, and the path
        // ends with a separator so a file name can be appended directly.
        return MainApplication.getAppInstance()?.applicationContext?.externalCacheDir?.absolutePath + File.separator + StringEncryptFacade.decrypt("") +
                File.separator + pet.id + StringEncryptFacade.decrypt("") + File.separator
    }

    fun restorePets() {
        try {
            // Runs on every service connection, so a reconnect reloads the saved list.
            val data: String = SPUtils.getInstance().getString(petListKey)
            if (TextUtils.isEmpty(data)) {
                return
            }
            // Gson parses into a PetBean list via the list type; a malformed string throws, the
            // catch below swallows it, and no pets are loaded.
            val list: ArrayList<PetBean>? =
                GsonUtils.fromJson<Any>(data, GsonUtils.getListType(PetBean::class.java)) as ArrayList<PetBean>?
            if (list != null && list.size > 0) {
                currentBinder?.loadPets(list)
                // The sticky event is posted whenever at least one pet was stored, even if the
                // binder was null and nothing was loaded.
                EventBus.getDefault().postSticky(PetListEvent2())
            }
        } catch (ignore: Exception) {
        }
    }

    private fun addPetInternal(context: Context, petBean: PetBean, callback: Callback3<Int>? = null) {
        // A pet whose id is already out is rejected with a toast before any count logic runs.
        if (containsPet(petBean)) {
            ToastUtils.showShort(StringEncryptFacade.decrypt(""))
            return
        }
        // With no pet out the new one is shown at once and the callback gets 1; with one or two
        // out a dialog takes over and receives the callback; with three or more nothing happens.
        when (petViews.size) {
            0 -> {
                showPet(petBean)
                if (callback != null) {
                    callback.call(1)
                }
            }
            1 -> DialogHelper.Builder(context)
                .dialog(AddPet4SingleDialog(context, petBean, callback))
                .show()
            2 -> DialogHelper.Builder(context)
                .dialog(AddPet4DoubleDialog(context, petBean, callback))
                .show()
        }
    }

    fun containsPet(petBean: PetBean): Boolean {
        var hasPet = false
        // Scans every view without stopping early; the result is true when any id matches.
        for (petView in petViews) {
            if (petView.petBean.id == petBean.id) {
                hasPet = true
            }
        }
        return hasPet
    }

    fun showPet(petBean: PetBean) {
        petShowing = true
        currentBinder?.addPet(petBean)
    }

    /**
     * 宠物动画资源管理
     */
    fun getLottieFileName(lottieState: PetAnimLottie): String {
        val lottieName: String
        // The val must be assigned on every path, so this when covers every PetAnimLottie constant
        // and a new constant needs a branch here.
        when (lottieState) {
            PetAnimLottie.DOWN_ANIM -> {
                lottieName = StringEncryptFacade.decrypt("")
            }
            PetAnimLottie.UP_ANIM -> {
                lottieName = StringEncryptFacade.decrypt("")
            }
            PetAnimLottie.LEFT_ANIM -> {
                lottieName = StringEncryptFacade.decrypt("")
            }
            PetAnimLottie.RIGHT_ANIM -> {
                lottieName = StringEncryptFacade.decrypt("")
            }
        }
        return lottieName
    }

    /**
     * Pixel sizes computed once when PetManager is first used, from dp at the density of that
     * moment; at density 3 the 130 dp pet is 390 px square.
     */
    class PetDimens {
        val navBarHeight = BarUtils.getNavBarHeight()
        val horizontalMargin: Int = ConvertUtils.dp2px(80f)
        val verticalMargin: Int = ConvertUtils.dp2px(50f)
        val petWidth: Int = ConvertUtils.dp2px(130f)
        val petHeight: Int = ConvertUtils.dp2px(130f)
        val width: Int get() = petWidth
        val height: Int get() = petHeight
        val topMargin: Int get() = verticalMargin
        val bottomMargin: Int get() = verticalMargin
        val top: Int get() = verticalMargin
        /**
         * The bottom limit adds the navigation bar height so pets stay above it; at density 3 a 50
         * dp margin (150 px) plus a 126 px bar gives 276.
         */
        val bottom: Int get() = verticalMargin + navBarHeight
    }

    private var serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Tag.logAndToast(StringEncryptFacade.decrypt(""))
            // The cast expects the in-process PetBinder; restoring right after means saved pets
            // reappear as soon as the binder exists.
            binderRef = WeakReference(service as PetService.PetBinder)
            restorePets()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Only logs; binderRef keeps its current value.
            Tag.logAndToast(StringEncryptFacade.decrypt(""))
        }
    }
}
