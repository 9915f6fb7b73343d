/*
 * Holds the floating pet views in a Service and exposes them through a PetBinder made on each
 * onBind. Callers drive the pets through the binder. removePet and a successful addPet write the
 * list back with PetManager.savePets and announce it on the default EventBus. The binder also owns
 * one lazily made PetDialog.
 */
package com.dalritro.pipi.wallpaper.pet

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.view.WindowManager
import com.blankj.utilcode.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import unnamed.PairCallback
import unnamed.PetDownloader
import unnamed.PetListEvent
import unnamed.PetManager
import unnamed.PetRefreshEvent
import unnamed.StringDecoderFacade
import java.util.ArrayList
import java.util.Collections

class PetService : Service() {
    private var binder: PetBinder? = null

    inner class PetBinder : Binder() {
        private val windowManager: WindowManager by lazy {
            getSystemService(StringDecoderFacade.decodeString("")) as WindowManager
        }

        var dialog: PetDialog? = null

        private var pets = Collections.synchronizedList(ArrayList<PetView4Float>())

        fun getPetViews(): MutableList<PetView4Float> {
            return pets
        }

        fun release() {
        }

        fun stopAllPets() {
            pets.forEach {
                it.hide()
            }
        }

        /**
         * Replaces the list with new views built from the beans but does not show them;
         * refreshAllPets displays them, and nothing is saved or posted here.
         */
        fun loadPets(list: ArrayList<PetBean>) {
            pets.clear()
            list.forEach {
                pets.add(
                    PetView4Float(this@PetService, it)
                )
            }
        }

        fun refreshAllPets() {
            pets.forEach {
                it.show()
            }
        }

        /**
         * Every view with a matching id is hidden, but removal waits until after the loop because
         * removing inside forEach would break the iteration; with duplicate ids only the last
         * match leaves the list. The list is saved and a refresh posted even when nothing matched.
         */
        fun removePet(bean: PetBean) {
            var view: PetView4Float? = null
            pets.forEach {
                if (it.petBean.id == bean.id) {
                    it.hide()
                    view = it
                }
            }
            view?.let {
                pets.remove(it)
            }
            PetManager.savePets(pets)
            EventBus.getDefault().post(PetRefreshEvent())
        }

        fun closeDialog() {
            dialog?.dismiss()
        }

        /**
         * The list changes only in onSuccess: a view built from the bean passed in, not the
         * callback argument, is shown, added and saved, then list and refresh events are posted;
         * failure only shows a toast.
         */
        fun addPet(bean: PetBean) {
            refreshAllPets()
            PetDownloader(bean, object : PairCallback<PetBean, PetBean> {
                override fun onSuccess(downloaded: PetBean) {
                    PetView4Float(this@PetService, bean).show().let {
                        pets.add(it)
                    }
                    PetManager.savePets(pets)
                    EventBus.getDefault().post(PetListEvent())
                    EventBus.getDefault().post(PetRefreshEvent())
                }

                override fun onFailure(error: PetBean) {
                    ToastUtils.showShort(StringDecoderFacade.decodeString(""))
                }
            }).start()
        }

        fun showDialog(bean: PetBean) {
            if (dialog == null) {
                dialog = PetDialog(this@PetService)
            }
            dialog?.show(bean)
        }

        /**
         * The removal is saved and posted first, and the new pet appears only once addPet's
         * download succeeds.
         */
        fun replacePet(oldBean: PetBean, newBean: PetBean) {
            removePet(oldBean)
            refreshAllPets()
            addPet(newBean)
        }
    }

    /**
     * Each bind swaps in a binder with an empty pet list; onDestroy releases only the latest.
     */
    override fun onBind(intent: Intent): IBinder? {
        binder = PetBinder()
        return binder
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        binder?.release()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }
}
