/*
 * Lists the user's pets in a grid, filled through PetPresenter, which answers via this activity's
 * PetView methods showPets or showNoNet. registerEvents attaches the presenter and subscribes to
 * EventBus, and onDestroy unsubscribes. loadData shows a progress bar that either presenter reply
 * removes. Tapping a pet logs its name and passes it to PetManager.addPetChecked. A PetListEvent
 * redraws the rows so that the in-use markers follow PetManager's state, and the no-network panel
 * doubles as a retry button.
 */
package com.dalritro.pipi.wallpaper.pet

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.DebouncingUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_my_pet.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.EventTracker
import unnamed.MainConfigHelper
import unnamed.PetListEvent
import unnamed.PetManager
import unnamed.PetPresenter
import unnamed.PetView
import unnamed.StringDecoderFacade

/**
 * 我的宠物列表
 */
class MyPetAct : BaseActivity(), PetView {


    override fun getLayoutId(): Int {
        return R.layout.activity_my_pet
    }

    var presenter: PetPresenter = PetPresenter()
    var adapter: MyPetAdapter = MyPetAdapter()

    override fun initViews() {
        super.initViews()
        // Three columns, so seven pets lay out as rows of 3, 3 and 1.
        rcvMyPetList.layoutManager = GridLayoutManager(this, 3)
        rcvMyPetList.adapter = adapter
    }

    override fun initListeners() {
        super.initListeners()

        imgClose.setOnClickListener {
            finish()
        }
        // position indexes adapter.data, which is the list last given to setList in showPets.
        adapter.setOnItemClickListener { _, _, position ->
            val petBean = adapter.data[position]
            EventTracker.trackEvent(
                StringDecoderFacade.decodeString(""),
                eventParams = EventTracker.createParams(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    petBean.wallpaperName
                )
            )
            PetManager.addPetChecked(
                this@MyPetAct,
                petBean
            )
        }
        clNoNetRoot.setOnClickListener {
            // Taps within 1000 ms of the last accepted one are ignored, so repeated taps do not
            // start overlapping loads.
            if (!DebouncingUtils.isValid(clNoNetRoot, 1000)) {
                return@setOnClickListener
            }
            loadData()
        }
    }

    override fun loadData() {
        super.loadData()
        // Removed again only in showPets or showNoNet; if the presenter calls neither, the bar
        // stays.
        MainConfigHelper.showProgressBar()
        presenter.getPetViews()
    }

    override fun onStart() {
        super.onStart()
        EventTracker.trackEvent(
            StringDecoderFacade.decodeString(""),
            eventParams = EventTracker.createParams(
                page = StringDecoderFacade.decodeString(""),
                action = StringDecoderFacade.decodeString(""),
                state = StringDecoderFacade.decodeString("")
            )
        )
    }

    override fun showPets(pets: ArrayList<PetBean>) {
        MainConfigHelper.removeProgressBar()
        // Hides the panel after a successful retry.
        clNoNetRoot.visibility = View.GONE
        // setList replaces the whole list rather than appending to it.
        adapter.setList(pets)

    }

    override fun showNoNet(type: Int) {
        MainConfigHelper.removeProgressBar()
        // The adapter's current list is left untouched; only the panel is shown over it.
        clNoNetRoot.visibility = View.VISIBLE
    }

    override fun registerEvents() {
        super.registerEvents()
        EventBus.getDefault().register(this)
        presenter.attach(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PetListEvent) {
        // Rebinds every row without refetching, so convert recomputes each in-use state from
        // PetManager.petViews.
        adapter.notifyDataSetChanged()
    }
}
