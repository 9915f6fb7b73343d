/*
 * Shows one pet's detail screen and lets the user add that pet, with a support dialog and a reward
 * ad in front of the add when ads apply. The pet is handed over through the companion's static
 * currentPet, which launch sets before the activity starts and onDestroy clears. loadPetData
 * downloads the pet's resources into the preview view and sets the open button from whether
 * PetManager already holds the pet. A click on the open button either unlocks at once or goes
 * through showRewardAd, whose ad callbacks unlock. Unlocking saves a per-pet flag and runs
 * reportOpenEvent, which adds the pet, presents it and requests a second ad.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import unnamed.ActionCallback
import unnamed.AdEventListener
import unnamed.AdSlot2
import unnamed.AdSlotState
import unnamed.AppPrefs
import unnamed.Callback3
import unnamed.ReportEventSender
import unnamed.EventTracker
import unnamed.MainConfigHelper
import unnamed.PageSource
import unnamed.PageTagHelper
import unnamed.PairCallback
import unnamed.PetDownloader
import unnamed.PetManager
import unnamed.PetPresenter
import unnamed.ReportEvent
import unnamed.ReportSource
import unnamed.StringDecoderFacade

class PetDetailAct : BaseActivity() {

    // Set once the pet resources have been downloaded
    private var petLoaded = false
    // False while the pet is already added, so the open button is disabled
    private var openEnabled = false

    override fun getLayoutId() = R.layout.activity_pet_detail

    companion object {
        /**
         * Every method here reads the pet from this static field instead of from intent extras, so
         * it is null unless launch ran first, and onDestroy sets it back to null.
         */
        var currentPet: PetBean? = null

        /**
         * Stores bean before starting the activity so the new screen finds it already set; tag is
         * attached to the intent through PageTagHelper and defaults to PageTag.UNKNOWN.
         */
        fun launch(context: Context, bean: PetBean, tag: PageTag = PageTag.UNKNOWN) {
            currentPet = bean

            val intent = Intent(context, PetDetailAct::class.java)
            PageTagHelper.putPageTag(intent, tag)

            context.startActivity(intent)
        }
    }

    /**
     * Runs on every start, including a return from the background, so the view event and the
     * RESOURCES_CHANNEL report are sent each time; with no pet the wallpaper name and the id fall
     * back to empty.
     */
    override fun onStart() {
        super.onStart()

        EventTracker.track(
            StringDecoderFacade.decodeString(""),
            EventTracker.buildParams(
                StringDecoderFacade.decodeString(""),
                StringDecoderFacade.decodeString(""),
                fromPage = StringDecoderFacade.decodeString(""),
                wallpaperId = currentPet?.wallpaperName ?: "",
                pageInfo = pageInfo().info
            )
        )

        ReportEventSender.reportEvent(ReportEvent(
            (currentPet?.id ?: "").toString(),
                PageSource.getSource(),
                ReportSource.RESOURCES_CHANNEL
            ).also {
                // firstDayFlag and sex are copied onto the event as strings, the same way in every
                // report on this screen.
                it.firstDayFlag = MainConfigHelper.getFirstDayFlag().toString()
                it.sex = MainConfigHelper.sex.toString()
            }
        )
    }

    override fun initView() {
        super.initView()
    }

    override fun initListeners() {
        super.initListeners()

        // Both guards must pass: openEnabled is false while PetManager already holds the pet or
        // right after it was added, and petLoaded stays false until the download succeeds, so
        // earlier taps and taps after a failed download do nothing.
        findViewById<TextView>(R.id.tvOpenPet).setOnClickListener {
            if (!openEnabled) return@setOnClickListener
            if (!petLoaded) return@setOnClickListener

            EventTracker.track(
                StringDecoderFacade.decodeString(""),
                EventTracker.buildParams(
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    StringDecoderFacade.decodeString(""),
                    (currentPet?.wallpaperName ?: ""),
                    pageInfo = pageInfo().info
                )
            )

            // A reward ad is shown only when ads are enabled, the user is not exempt and the pet is not unlocked yet
            if (!AdManager.canShowAd() || MainConfigHelper.isVipTypeOne() || hasUnlockedPet()) {
                // This path skips the dialog and the ad and goes straight to saving the unlock and
                // adding the pet.
                unlockOnUiThread()
            } else {
                showRewardAd()
            }
        }

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            finish()
        }
    }

    /**
     * Reads a per-pet flag whose key is a decoded prefix joined with the pet id; it is false for a
     * pet never unlocked, and saveUnlockedPet writes true under the same key so later taps skip
     * the ad.
     */
    private fun hasUnlockedPet(): Boolean {
        return AppPrefs.spUtils.getBoolean(
            StringDecoderFacade.decodeString("") + currentPet?.id,
            false
        )
    }

    /**
     * The key must be built exactly as in hasUnlockedPet, or the saved unlock would not be found.
     */
    private fun saveUnlockedPet() {
        AppPrefs.spUtils.put(
            StringDecoderFacade.decodeString("") + currentPet?.id,
            true
        )
    }

    /**
     * runOnUiThread makes the save and reportOpenEvent run on the main thread whatever thread the
     * ad listener calls from.
     */
    private fun unlockOnUiThread() {
        runOnUiThread {
            saveUnlockedPet()
            reportOpenEvent()
        }
    }

    /**
     * Only the dialog's onAction starts loading ad AD_44020, which shows itself once loaded
     * because of setAutoShow; nothing here unlocks the pet unless onAction runs.
     */
    private fun showRewardAd() {
        WallPaperModuleHelper.showSupportAuthorDialog(
            this,
            EventHelper().also {
                it.bean = currentPet
                it.actionType = 10
                it.setFromPage(StringDecoderFacade.decodeString(""))
            },
            object : ActionCallback {
                override fun onAction() {
                    // The progress bar stays up from here until the ad fails, shows or closes.
                    MainConfigHelper.showProgressBar(StringDecoderFacade.decodeString(""), 1)

                    AdSlot2.AdSlotBuilder(AdTag.AD_44020)
                        .setAutoShow()
                        .setContainer(AdSlotState())
                        .setListener(object : AdEventListener() {
                            // A failed ad still unlocks, so the user gets the pet when no ad can
                            // be loaded.
                            override fun onAdFailed(adSlot: AdSlot2) {
                                MainConfigHelper.removeProgressBar()
                                unlockOnUiThread()
                            }

                            override fun onAdShown(adSlot: AdSlot2) {
                                MainConfigHelper.removeProgressBar()
                            }

                            // Closing the ad also unlocks, so the pet is added whether or not the
                            // reward was earned.
                            override fun onAdClosed(adSlot: AdSlot2) {
                                MainConfigHelper.removeProgressBar()
                                unlockOnUiThread()
                            }

                            // Tracks the reward and unlocks; the unlock does not hinge on this
                            // callback, since failed and closed ads unlock as well.
                            override fun onAdRewarded(adSlot: AdSlot2) {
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

                                unlockOnUiThread()
                            }

                            override fun onAdClicked(adSlot: AdSlot2) {
                                EventTracker.track(
                                    StringDecoderFacade.decodeString(""),
                                    EventTracker.buildParams(
                                        StringDecoderFacade.decodeString(""),
                                        StringDecoderFacade.decodeString(""),
                                        fromPage = StringDecoderFacade.decodeString(""),
                                        wallpaperId = StringDecoderFacade.decodeString("")
                                    )
                                )
                            }
                        })
                        .build()
                        .loadAd(this@PetDetailAct)
                }
            }
        )
    }

    /**
     * Loads and auto-shows ad AD_22012 once the pet has been applied; all four listener callbacks
     * are empty, so the ad's outcome changes nothing on this screen.
     */
    private fun requestRewardAd() {
        AdSlot2.AdSlotBuilder(AdTag.AD_22012)
            .setAutoShow()
            .setContainer(AdSlotState())
            .setListener(object : AdEventListener() {
                override fun onAdRewarded(adSlot: AdSlot2) {
                }

                override fun onAdFailed(adSlot: AdSlot2) {
                }

                override fun onAdShown(adSlot: AdSlot2) {
                }

                override fun onAdClosed(adSlot: AdSlot2) {
                }
            })
            .build()
            .loadAd(this)
    }

    /**
     * Sends the RESOURCES_TYPE report first; everything after the add runs only when addPetChecked
     * calls back.
     */
    private fun reportOpenEvent() {
        ReportEventSender.reportEvent(ReportEvent(
            (currentPet?.id ?: "").toString(), PageSource.getSource(), ReportSource.RESOURCES_TYPE,
            ).also {
                it.firstDayFlag = MainConfigHelper.getFirstDayFlag().toString()
                it.sex = MainConfigHelper.sex.toString()
            }
        )

        currentPet?.let {
            PetManager.addPetChecked(this, it, object : Callback3<Int> {
                // Inside this callback it still means the pet from the let block, except within
                // the also blocks, where it is the ReportEvent.
                override fun call(all: Int) {
                    EventTracker.track(
                        StringDecoderFacade.decodeString(""),
                        EventTracker.buildParams(
                            StringDecoderFacade.decodeString(""),
                            StringDecoderFacade.decodeString(""),
                            StringDecoderFacade.decodeString(""),
                            StringDecoderFacade.decodeString(""),
                            currentPet?.wallpaperName ?: "",
                            pageInfo = pageInfo().info
                        )
                    )

                    ReportEventSender.reportEvent(
                        ReportEvent(
                            (currentPet?.id ?: "").toString(), PageSource.getSource(), ReportSource.RESOURCES_APPLIED,
                        ).also {
                            it.firstDayFlag = MainConfigHelper.getFirstDayFlag().toString()
                            it.sex = MainConfigHelper.sex.toString()
                        }
                    )

                    // Disabling the button before presenting stops a second tap from adding the
                    // same pet, matching the state loadPetData sets for a pet already held.
                    disableOpenButton()
                    PetPresenter.present(it)

                    requestRewardAd()
                }
            })
        }
    }

    /**
     * openEnabled and the background image change together, so the button's look matches whether a
     * tap is acted on.
     */
    private fun enableOpenButton() {
        openEnabled = true
        findViewById<TextView>(R.id.tvOpenPet).setBackgroundResource(R.mipmap.img_open_pet)
    }

    private fun disableOpenButton() {
        openEnabled = false
        findViewById<TextView>(R.id.tvOpenPet).setBackgroundResource(R.mipmap.button_open_pet_disable)
    }

    /**
     * The open button is set right away from PetManager.containsPet without waiting for the
     * download; with no pet nothing runs, leaving openEnabled and petLoaded false.
     */
    override fun loadPetData() {
        super.loadPetData()

        currentPet?.let {
            MainConfigHelper.showProgressBar(StringDecoderFacade.decodeString(""))

            PetDownloader(
                it,
                object : PairCallback<PetBean, PetBean> {
                    override fun onSuccess(result: PetBean) {
                        MainConfigHelper.removeProgressBar()

                        // This is the only place petLoaded turns true, which the open button needs
                        // before it does anything.
                        petLoaded = true

                        // Posting to petView defers showing it and binding the downloaded bean
                        // until the view's message queue runs the block.
                        findViewById<PetView4Act>(R.id.petView).post {
                            findViewById<PetView4Act>(R.id.petView).visibility = View.VISIBLE
                            findViewById<PetView4Act>(R.id.petView).setPetBean(result)
                        }
                    }

                    // petLoaded stays false here, so the open button stays inert for the rest of
                    // this screen.
                    override fun onFailure(t: PetBean) {
                        MainConfigHelper.removeProgressBar()

                        ToastUtils.showShort(StringDecoderFacade.decodeString(""))
                    }
                }).start()

            if (PetManager.containsPet(it)) {
                disableOpenButton()
            } else {
                enableOpenButton()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the static reference releases the pet once the screen is gone; a later launch
        // sets it again.
        currentPet = null
    }

}
