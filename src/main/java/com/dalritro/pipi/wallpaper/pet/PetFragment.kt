/*
 * Shows the desktop pet screen: a three-column grid of pets that can be picked, and a preview area
 * that plays the currently active pets next to an on/off switch. The grid is filled page by page.
 * loadData asks PetPresenter for a page, PetPresenter answers through onPetsLoaded, and the
 * load-more listener calls loadData again with the advanced page. The preview and the switch are
 * rebuilt from PetManager whenever a PetRefreshEvent or PetListEvent2 arrives over EventBus. The
 * fragment registers for these events in initEvent and unregisters in onDestroy.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.airbnb.lottie.LottieAnimationView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment

import java.io.FileInputStream

import kotlinx.android.synthetic.main.fragment_pet.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.EventTracker
import unnamed.GlideLoader
import unnamed.PetListCallback
import unnamed.PetListEvent2
import unnamed.PetManager
import unnamed.PetPresenter
import unnamed.PetRefreshEvent
import unnamed.StringDecoderFacade

class PetFragment : BaseFragment(), PetListCallback {
    /**
     * Mirrors the switch image. It is only assigned in updateSwitchView, so the field and the
     * picture stay in step.
     */
    var switchOn = false
    /**
     * The next page to request. Page 1 replaces the list, and the value only advances after a full
     * page arrives.
     */
    var page = 1

    /**
     * A page with at least this many items is taken as a sign that more pages may follow.
     */
    var pageSize = 10
    /**
     * Created on first use and bound to this fragment, which receives its onPetsLoaded callbacks.
     */
    private val petPresenter by lazy {
        PetPresenter()
            .setPresenter(this@PetFragment)
    }
    private var adapter = PetListAdapter()

    override fun onPetCount(count: Int) {

    }

    /**
     * 桌面宠物的播放动画
     * */
    private fun playPetAnimation(view: LottieAnimationView, bean: PetBean) {
        // Plays the left-facing Lottie file when it exists on disk; otherwise it shows the pet's
        // static preview image through Glide.
        val animFileLottie = PetManager.getPetFile(bean, PetAnimLottie.LEFT_ANIM)
        if (animFileLottie.exists()) {
            // Stops whatever this view was playing before the new composition is set.
            view.cancelAnimation()
            // The file's absolute path is passed as Lottie's cache key for the composition.
            view.setAnimation(FileInputStream(animFileLottie), animFileLottie.absolutePath)
            view.playAnimation()
        } else {
            GlideLoader.with(this@PetFragment)
                .load(bean.previewImage)
                .into(view)
        }
    }

    /**
     * 更新开关
     * */
    private fun updateSwitchView(open: Boolean) {
        switchOn = open
        val resId = if (open) R.mipmap.ic_switch_open_pet else R.mipmap.ic_switch_close_pet
        cbPetSwitch.setBackgroundResource(resId)
    }

    override fun loadData() {
        super.loadData()
        petPresenter.loadPets(page, pageSize)
    }

    /**
     * 刷新宠物视图
     */
    private fun refreshPetViews() {
        // All three slots are hidden first, so a change in count, say from two pets to one, leaves
        // no stale slot visible.
        imgSinglePet.visibility = View.GONE
        imgDoublePet1.visibility = View.GONE
        imgDoublePet2.visibility = View.GONE

        val petViews = PetManager.petViews

        // Only counts of one and two have a layout. Any other count, zero included, leaves every
        // slot hidden.
        when (petViews.size) {
            1 -> {
                imgSinglePet.visibility = View.VISIBLE
                val petView = petViews[0]
                playPetAnimation(imgSinglePet, petView.petBean)
            }

            2 -> {
                imgDoublePet1.visibility = View.VISIBLE
                imgDoublePet2.visibility = View.VISIBLE
                val petView1 = petViews[0]
                playPetAnimation(imgDoublePet1, petView1.petBean)
                val petView2 = petViews[1]
                playPetAnimation(imgDoublePet2, petView2.petBean)
            }
        }

        // With no active pets, the hint and the "open pet" image are shown. Otherwise the button
        // turns into a way to manage the pets.
        if (petViews.isEmpty()) {
            clNoPetHint.visibility = View.VISIBLE
            imgOpenPet.setImageResource(R.mipmap.img_open_pet)
        } else {
            clNoPetHint.visibility = View.GONE
            imgOpenPet.setImageResource(R.mipmap.button_manage_pet)
        }

        // The switch follows PetManager's real showing state, not the last local toggle.
        updateSwitchView(PetManager.isPetShowing())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PetRefreshEvent) {
        refreshPetViews()
    }

    /**
     * Because the event is sticky, it is delivered even when it was posted before registration.
     * Removing it right away means it is handled once and is not replayed on a later registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PetListEvent2) {
        EventBus.getDefault().removeStickyEvent(event)
        refreshPetViews()
    }

    override fun getLayoutId() = R.layout.fragment_pet

    override fun initView() {
        super.initView()
        petList.layoutManager = GridLayoutManager(requireContext(), 3)
        petList.adapter = adapter
    }

    override fun initListener() {
        super.initListener()
        imgOpenPet.setOnClickListener {
            // With active pets, the button opens MyPetAct. Without any, it opens the detail screen
            // of the first listed pet, and it does nothing while the list is still empty.
            if (PetManager.petViews.size > 0) {
                EventTracker.track(
                    StringDecoderFacade.decodeString(""),
                    EventTracker.buildParams(
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString("")
                    )
                )
                val intent = Intent(requireContext(), MyPetAct::class.java)
                startActivity(intent)
            } else {
                EventTracker.track(
                    StringDecoderFacade.decodeString(""),
                    EventTracker.buildParams(
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString("")
                    )
                )
                val dataList = adapter.data
                if (dataList.size > 0) {
                    PetDetailAct.launch(requireContext(), dataList[0])
                }
            }

        }

        cbPetSwitch.setOnClickListener {
            // The state is flipped first, so the branch below reads the new value: turning on
            // resumes the pets, turning off hides them.
            updateSwitchView(!switchOn)
            if (switchOn) {
                EventTracker.track(
                    StringDecoderFacade.decodeString(""),
                    EventTracker.buildParams(
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString("")
                    )
                )
                PetManager.resumePets()
            } else {
                EventTracker.track(
                    StringDecoderFacade.decodeString(""),
                    EventTracker.buildParams(
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString("")
                    )
                )
                PetManager.hidePets()
            }
        }

    }

    override fun initAdapterListener() {
        super.initAdapterListener()
        // Each item click sends a tracking event that carries the pet's wallpaperName, then opens
        // that pet's detail screen.
        adapter.setOnItemClickListener { _, view, position ->
            val petBean = adapter.data[position]
            EventTracker.track(
                StringDecoderFacade.decodeString(""),
                EventTracker.buildParams(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    petBean.wallpaperName
                )
            )
            PetDetailAct.launch(requireContext(), petBean)
        }

    }


    override fun onPetsLoaded(list: ArrayList<PetBean>) {
        // Page 1 replaces the adapter's contents and installs an empty view when nothing came
        // back. Later pages are appended.
        if (page == 1) {
            adapter.setNewInstance(list)
            if (list.size == 0) {
                val emptyView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = StringDecoderFacade.decodeString("")
                adapter.setEmptyView(emptyView)
            }
        } else {
            adapter.addData(list)
        }
        // Example with pageSize 10: page 1 returns 10 items, so loading completes and page becomes
        // 2. Page 2 then returns 4 items, so load-more ends and page stays 2.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun initEvent() {
        super.initEvent()
        EventBus.getDefault().register(this)
        // Load-more reuses loadData, which requests whatever page onPetsLoaded last advanced to.
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // The synthetic view lookups are read with safe calls because they may already be null
        // once the view has been destroyed.
        imgSinglePet?.cancelAnimation()
        imgDoublePet1?.cancelAnimation()
        imgDoublePet2?.cancelAnimation()
    }
}
