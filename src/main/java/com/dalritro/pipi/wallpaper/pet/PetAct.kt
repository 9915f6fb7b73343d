/*
 * Shows a paged grid of pets from PetPresenter, a preview of the pets PetManager currently holds,
 * and a switch that resumes or hides those pets. initViews sets up the grid and draws the preview.
 * loadData asks the presenter for page pageNumber, and onPetsLoaded, the PetListCallback result,
 * replaces or appends the adapter data and moves the page forward. A PetRefreshEvent on the
 * default EventBus redraws the preview; the subscription starts in registerEvents and ends in
 * onDestroy. In this class, switchOn is written only by updateSwitchIcon, and the switch's click
 * handler reads it.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import java.io.FileInputStream
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventTracker
import unnamed.ImageLoader4
import unnamed.PetListCallback
import unnamed.PetManager
import unnamed.PetPresenter
import unnamed.PetRefreshEvent
import unnamed.StringDecoderFacade

class PetAct : BaseActivity(), PetListCallback {
    var switchOn = false
    var pageNumber = 1
    var pageSize = 10
    /**
     * Created and attached to this activity on first access, not at construction.
     */
    private val petPresenter by lazy { PetPresenter().attach(this) }
    private val petAdapter = PetListAdapter()

    override fun initViews() {
        super.initViews()
        findViewById<RecyclerView>(R.id.petList).run {
            // Three columns per row.
            layoutManager = GridLayoutManager(this@PetAct, 3)
            adapter = petAdapter
        }
        // Draws the preview from PetManager's current pets as soon as the views exist.
        refreshPets()
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.imgOpenPet).setOnClickListener {
            // Any active pet sends the user to the management page; otherwise the button acts as a
            // shortcut to the first listed pet.
            if (PetManager.petViews.size > 0) {
                //跳转我的宠物页面
                EventTracker.track(
                    StringDecoderFacade.decode(""),
                    EventTracker.buildParams(
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode("")
                    )
                )
                startActivity(Intent(this@PetAct, MyPetAct::class.java))
            } else {
                //打开列表中第一个宠物的详情页
                EventTracker.track(
                    StringDecoderFacade.decode(""),
                    EventTracker.buildParams(
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode("")
                    )
                )
                // Before the first page arrives the adapter is empty, so the click does nothing
                // then.
                if (petAdapter.data.size > 0) {
                    val petBean = petAdapter.data[0]
                    PetDetailAct.launch(this, petBean)
                }
            }
        }
        // The index is the adapter position, so it maps straight into petAdapter.data.
        petAdapter.setOnItemClickListener { _, _, index ->
            val petBean = petAdapter.data[index]
            EventTracker.track(
                StringDecoderFacade.decode(""),
                EventTracker.buildParams(
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    StringDecoderFacade.decode(""),
                    petBean.wallpaperName
                )
            )
            PetDetailAct.launch(this, petBean)
        }
        findViewById<TextView>(R.id.cbPetSwitch).setOnClickListener {
            // This local flips the field's current value without changing the field;
            // updateSwitchIcon then writes it back, so the next click flips it again.
            val switchOn = !switchOn
            updateSwitchIcon(switchOn)
            if (switchOn) {
                //开关点击打开
                EventTracker.track(
                    StringDecoderFacade.decode(""),
                    EventTracker.buildParams(
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode("")
                    )
                )
                PetManager.resumePets()
            } else {
                //开关点击暂停
                EventTracker.track(
                    StringDecoderFacade.decode(""),
                    EventTracker.buildParams(
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode(""),
                        StringDecoderFacade.decode("")
                    )
                )
                PetManager.hidePets()
            }
        }
    }

    override fun loadData() {
        super.loadData()
        // This also serves as the load-more callback, so each scroll to the end requests the page
        // number that onPetsLoaded left behind.
        petPresenter.loadPets(pageNumber, pageSize)
    }

    override fun registerEvents() {
        super.registerEvents()
        EventBus.getDefault().register(this)
        petAdapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pet
    }

    override fun onPetsLoaded(ary: ArrayList<PetBean>) {
        // Page 1 replaces all data, and the empty view is set only when that first page is empty;
        // later pages are appended.
        if (pageNumber == 1) {
            petAdapter.setNewData(ary)
            if (ary.size == 0) {
                val emptyView = LayoutInflater.from(this)
                    .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text =
                    StringDecoderFacade.decode("")
                petAdapter.setEmptyView(emptyView)
            }
        } else {
            petAdapter.addData(ary)
        }
        // A short page means there is no more data. With pageSize 10, a full first page of 10
        // gives pageNumber 2, and a second page of 4 is appended and ends loading with pageNumber
        // still 2.
        if (ary.size < pageSize) {
            petAdapter.loadMoreModule.loadMoreEnd()
        } else {
            petAdapter.loadMoreModule.loadMoreComplete()
            pageNumber++
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Nullable lookups, so a missing view is skipped instead of throwing.
        findViewById<LottieAnimationView?>(R.id.imgSinglePet)?.cancelAnimation()
        findViewById<LottieAnimationView?>(R.id.imgDoublePet1)?.cancelAnimation()
        findViewById<LottieAnimationView?>(R.id.imgDoublePet2)?.cancelAnimation()
    }

    /**
     * 显示暂无网络
     */
    override fun showNoNet(type: Int) {

    }

    /**
     * Delivered on the main thread because refreshPets changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PetRefreshEvent) {
        refreshPets()
    }

    /**
     * 刷新宠物列表
     */
    private fun refreshPets() {
        // All three animation views are hidden first, so a pet count that has dropped does not
        // leave an old animation on screen.
        findViewById<LottieAnimationView>(R.id.imgSinglePet).visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.imgDoublePet1).visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.imgDoublePet2).visibility = View.GONE
        val petList = PetManager.petViews
        // Only counts of 1 and 2 have a layout, so with three or more pets no animation view is
        // shown, though the hint is still hidden.
        when (petList.size) {
            1 -> {
                findViewById<LottieAnimationView>(R.id.imgSinglePet).visibility = View.VISIBLE
                val pet1 = petList[0]
                loadPetAnimation(findViewById(R.id.imgSinglePet), pet1.petBean)
            }
            2 -> {
                findViewById<LottieAnimationView>(R.id.imgDoublePet1).visibility = View.VISIBLE
                findViewById<LottieAnimationView>(R.id.imgDoublePet2).visibility = View.VISIBLE
                val pet1 = petList[0]
                loadPetAnimation(findViewById(R.id.imgDoublePet1), pet1.petBean)
                val pet2 = petList[1]
                loadPetAnimation(findViewById(R.id.imgDoublePet2), pet2.petBean)
            }
        }
        // With no pets, the hint shows and the button gets the open image; otherwise it gets the
        // manage image, matching the branch in its click handler.
        if (petList.size == 0) {
            findViewById<ConstraintLayout>(R.id.clNoPetHint).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.imgOpenPet).setImageResource(R.mipmap.img_open_pet)
        } else {
            findViewById<ConstraintLayout>(R.id.clNoPetHint).visibility = View.GONE
            findViewById<ImageView>(R.id.imgOpenPet).setImageResource(R.mipmap.button_manage_pet)
        }
        // Syncs the switch with PetManager's real state, since the pets may have been changed on
        // other screens.
        updateSwitchIcon(PetManager.isPetShowing())
    }

    override fun onStart() {
        super.onStart()
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildParams(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                action = StringDecoderFacade.decode("")
            )
        )
    }

    private fun loadPetAnimation(iv: LottieAnimationView, pet: PetBean) {
        val desFile = PetManager.getPetFile(pet, PetAnimLottie.LEFT_ANIM)
        // A downloaded left-facing Lottie file plays if present; otherwise the static preview
        // image is shown instead.
        if (desFile.exists()) {
            //加载本地动效
            iv.cancelAnimation()
            // The absolute path is passed as Lottie's cache key, so the same file is not parsed
            // twice.
            iv.setAnimation(FileInputStream(desFile), desFile.absolutePath)
            iv.playAnimation()
        } else {
            // Hands pet.previewImage to ImageLoader4 with this view as the target.
            ImageLoader4.with(this)
                .load(pet.previewImage)
                .into(iv)
        }
    }

    /**
     * 根据宠物状态更新开关图标
     */
    private fun updateSwitchIcon(switchOn: Boolean) {
        this.switchOn = switchOn
        // Chooses the open or closed background to match the new state.
        val resId = if (switchOn) {
            R.mipmap.ic_switch_open_pet
        } else {
            R.mipmap.ic_switch_close_pet
        }
        findViewById<TextView>(R.id.cbPetSwitch).setBackgroundResource(resId)
    }
}
