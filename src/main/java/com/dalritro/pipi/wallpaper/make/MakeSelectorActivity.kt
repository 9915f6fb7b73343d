/*
 * Shows six wallpaper-making tiles and sends each tap through a permission check, a media selector
 * and then the matching editing screen. bindItems styles each tile's background, icon and label,
 * and bindClickListeners wires the tiles and the close button to handlers. A tile handler calls
 * MakeNavigator only after PermissionRequester reports the permission granted. It passes the
 * destination activity class and a callback from buildNavigationCallback. That callback feeds the
 * scene code, class and chosen media into onResult, which packs each item into
 * MakeWallpaperParameters and starts the destination. All view lookups go through viewCache.
 */
package com.dalritro.pipi.wallpaper.make

import android.content.Intent
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.PermissionUtils
import com.luck.picture.lib.entity.LocalMedia
import com.pipi.wallpaper.base.DeviceInformation
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.make.chargeo.MakeChargeoActivity
import com.dalritro.pipi.wallpaper.make.landing.MakeLandingActivity
import com.dalritro.pipi.wallpaper.make.magic.MakeMagicActivity
import com.dalritro.pipi.wallpaper.make.picture.MakePictureActivity
import com.dalritro.pipi.wallpaper.make.util.OnResultCallbackListener
import com.dalritro.pipi.wallpaper.make.video.MakeVideoActivity
import com.dalritro.pipi.wallpaper.make.wechat.MakeWeChatActivity

import unnamed.Callback3
import unnamed.EventTracker
import unnamed.MakeNavigator
import unnamed.MediaRequestCodes
import unnamed.PermissionRequester
import unnamed.StringDecoderFacade

class MakeSelectorActivity : OnResultCallbackListener<Any>() {

    /**
     * Maps view ids to views already found, kept in insertion order. Only findCachedView adds
     * entries and clearFindViewCache removes them. Ids whose lookup returned null are never
     * stored, so a missing id is searched again on every call.
     */
    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun getLayoutId() = R.layout.activity_make_selector

    /**
     * Each !! throws NullPointerException if the layout lacks that id. The close button's cast
     * fails the same way on null, and it also fails if the view is not an ImageView.
     */
    override fun bindClickListeners() {
        findCachedView(R.id.makeVideo)!!.setOnClickListener { v -> onVideoClick(this, v) }
        findCachedView(R.id.makePicture)!!.setOnClickListener { v -> onPictureClick(this, v) }
        findCachedView(R.id.makeCharge)!!.setOnClickListener { v -> onChargeClick(this, v) }
        findCachedView(R.id.makeWeChat)!!.setOnClickListener { v -> onWeChatClick(this, v) }
        findCachedView(R.id.makeMagic)!!.setOnClickListener { v -> onMagicClick(this, v) }
        findCachedView(R.id.makeLanding)!!.setOnClickListener { v -> onLandingClick(this, v) }
        (findCachedView(R.id.makeClose) as ImageView).setOnClickListener { v ->
            onCloseClick(this, v)
        }
    }

    /**
     * All six tiles share the child ids makeIcon and makeName, so the same two lookups work inside
     * each one. Only the background drawable, the icon and the decoded label change from tile to
     * tile.
     */
    override fun bindItems() {
        findCachedView(R.id.makeVideo)!!.let {
            it.background = applicationContext.getDrawable(R.drawable.bg_fffcea04_c12)
            it.findViewById<ImageView>(R.id.makeIcon)
                    .setBackgroundResource(R.mipmap.make_video_logo)
            it.findViewById<TextView>(R.id.makeName)
                    .text = StringDecoderFacade.decode("")
        }
        findCachedView(R.id.makeLanding)!!.let {
            it.background = applicationContext.getDrawable(R.drawable.bg_fffdf2ee_c12)
            it.findViewById<ImageView>(R.id.makeIcon)
                    .setBackgroundResource(R.mipmap.make_landing_logo)
            it.findViewById<TextView>(R.id.makeName)
                    .text = StringDecoderFacade.decode("")
        }
        findCachedView(R.id.makeMagic)!!.let {
            it.background = applicationContext.getDrawable(R.drawable.bg_fff9edfa_c12)
            it.findViewById<ImageView>(R.id.makeIcon)
                    .setBackgroundResource(R.mipmap.make_magic_logo)
            it.findViewById<TextView>(R.id.makeName)
                    .text = StringDecoderFacade.decode("")
        }
        findCachedView(R.id.makeWeChat)!!.let {
            it.background = applicationContext.getDrawable(R.drawable.bg_ffe7ffe5_c12)
            it.findViewById<ImageView>(R.id.makeIcon)
                    .setBackgroundResource(R.mipmap.make_wechat_logo)
            it.findViewById<TextView>(R.id.makeName)
                    .text = StringDecoderFacade.decode("")
        }
        findCachedView(R.id.makeCharge)!!.let {
            it.background = applicationContext.getDrawable(R.drawable.bg_ffe7f1fe_c12)
            it.findViewById<ImageView>(R.id.makeIcon)
                    .setBackgroundResource(R.mipmap.make_charge_logo)
            it.findViewById<TextView>(R.id.makeName)
                    .text = StringDecoderFacade.decode("")
        }
        findCachedView(R.id.makePicture)!!.let {
            it.background = applicationContext.getDrawable(R.drawable.bg_fff7f1e6_c12)
            it.findViewById<ImageView>(R.id.makeIcon)
                    .setBackgroundResource(R.mipmap.make_picture_logo)
            it.findViewById<TextView>(R.id.makeName)
                    .text = StringDecoderFacade.decode("")
        }
    }

    /**
     * Both request-code branches build identical parameters and start one destination activity per
     * media item, so choosing three files opens three screens in turn. A request code matching
     * neither branch does nothing, and an empty list starts nothing.
     */
    override fun onResult(requestCode: Int, targetCls: Class<out Any>, list: ArrayList<LocalMedia>) {
        if (requestCode == MediaRequestCodes.primaryCode()) {
            for (media in list) {
                val parameters = MakeWallpaperParameters().apply {
                    id = media.id.toString()
                    path = media.realPath
                    // An unmapped mime type gives null here, and StringBuffer appends that as the
                    // text null.
                    var nameSuffix = MimeTypeMap.getSingleton().getExtensionFromMimeType(media.mimeType)
                    // Joins the media id and an underscore, the device info, a decoded piece, the
                    // current time in milliseconds, another decoded piece and the extension. For
                    // example, id 42 with mime type image/png gives a name that begins with 42_
                    // and ends with png. The timestamp keeps names for the same item from
                    // repeating across picks.
                    name = StringBuffer().apply {
                        append("${media.id}_")
                        append(DeviceInformation.getDeviceInfo())
                        append(StringDecoderFacade.decode(""))
                        append(System.currentTimeMillis())
                        append(StringDecoderFacade.decode(""))
                        append(nameSuffix)
                    }.toString()
                    size = media.size
                    mimeType = media.mimeType
                }
                // targetCls comes from the selection result, so the screen opened is the class the
                // tapped tile handed to MakeNavigator. The parameters travel as an extra under a
                // decoded key.
                startActivity(Intent(this@MakeSelectorActivity, targetCls).apply {
                    putExtra(StringDecoderFacade.decode(""), parameters)
                })
            }
        } else if (requestCode == MediaRequestCodes.secondaryCode()) {
            for (media in list) {
                val parameters = MakeWallpaperParameters().apply {
                    id = media.id.toString()
                    path = media.realPath
                    var nameSuffix = MimeTypeMap.getSingleton().getExtensionFromMimeType(media.mimeType)
                    name = StringBuffer().apply {
                        append("${media.id}_")
                        append(DeviceInformation.getDeviceInfo())
                        append(StringDecoderFacade.decode(""))
                        append(System.currentTimeMillis())
                        append(StringDecoderFacade.decode(""))
                        append(nameSuffix)
                    }.toString()
                    size = media.size
                    mimeType = media.mimeType
                }
                startActivity(Intent(this@MakeSelectorActivity, targetCls).apply {
                    putExtra(StringDecoderFacade.decode(""), parameters)
                })
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so it also logs when the user comes back from an editing screen
        // started by onResult.
        EventTracker.trackEvent(StringDecoderFacade.decode(""), EventTracker.buildEvent(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                actionType = StringDecoderFacade.decode("")))
    }

    override fun onCancel() {
    }

    /**
     * After this, the next findCachedView call searches the view hierarchy again. Without it,
     * views that have been replaced would still be served from stale cached entries.
     */
    override fun clearFindViewCache() {
        viewCache.clear()
    }

    // Looks a view up once and keeps it for later calls with the same id.
    override fun findCachedView(id: Int): View? {
        // For example, the first call for R.id.makeVideo runs findViewById and stores the result,
        // and any later call for that id skips the search.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * Turns MakeNavigator's selection result into an onResult call, using its scene as the request
     * code. Each tile handler builds a fresh instance around the same activity.
     */
    private fun buildNavigationCallback(activity: MakeSelectorActivity) =
            object : Callback3<MakeNavigator.SelectionResult> {
                override fun call(callback: MakeNavigator.SelectionResult) {
                    activity.onResult(callback.getScene(), callback.getCls(), callback.getArrayList())
                }
            }

    /**
     * This is the pattern shared by every tile handler: the selector opens only inside onGranted.
     * The video, WeChat and charge tiles use openVideoSelector, while picture, landing and magic
     * use openPictureSelector.
     */
    private fun onVideoClick(activity: MakeSelectorActivity, v: View) {
        PermissionRequester.request(activity, object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                MakeNavigator.openVideoSelector(StringDecoderFacade.decode(""), activity,
                        MakeVideoActivity::class.java, buildNavigationCallback(activity))
            }

            // A denial leaves the screen as it was: no selector opens and no message is shown.
            override fun onDenied() {
            }
        })
    }

    /**
     * Same flow as onVideoClick, but it opens the picture selector with MakePictureActivity as the
     * destination.
     */
    private fun onPictureClick(activity: MakeSelectorActivity, v: View) {
        PermissionRequester.request(activity, object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                MakeNavigator.openPictureSelector(StringDecoderFacade.decode(""), activity,
                        MakePictureActivity::class.java, buildNavigationCallback(activity))
            }

            override fun onDenied() {
            }
        })
    }

    /**
     * Landing and magic reuse the picture selector. Only the destination class that later reaches
     * onResult differs.
     */
    private fun onLandingClick(activity: MakeSelectorActivity, v: View) {
        PermissionRequester.request(activity, object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                MakeNavigator.openPictureSelector(StringDecoderFacade.decode(""), activity,
                        MakeLandingActivity::class.java, buildNavigationCallback(activity))
            }

            override fun onDenied() {
            }
        })
    }

    private fun onMagicClick(activity: MakeSelectorActivity, v: View) {
        PermissionRequester.request(activity, object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                MakeNavigator.openPictureSelector(StringDecoderFacade.decode(""), activity,
                        MakeMagicActivity::class.java, buildNavigationCallback(activity))
            }

            override fun onDenied() {
            }
        })
    }

    /**
     * WeChat and charge reuse the video selector, each with its own destination class.
     */
    private fun onWeChatClick(activity: MakeSelectorActivity, v: View) {
        PermissionRequester.request(activity, object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                MakeNavigator.openVideoSelector(StringDecoderFacade.decode(""), activity,
                        MakeWeChatActivity::class.java, buildNavigationCallback(activity))
            }

            override fun onDenied() {
            }
        })
    }

    private fun onChargeClick(activity: MakeSelectorActivity, v: View) {
        PermissionRequester.request(activity, object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                MakeNavigator.openVideoSelector(StringDecoderFacade.decode(""), activity,
                        MakeChargeoActivity::class.java, buildNavigationCallback(activity))
            }

            override fun onDenied() {
            }
        })
    }

    /**
     * finish only schedules the teardown, so the tracking call below still runs during this click
     * even though it comes after finish.
     */
    private fun onCloseClick(activity: MakeSelectorActivity, v: View) {
        activity.finish()

        EventTracker.trackEvent(StringDecoderFacade.decode(""), EventTracker.buildEvent(
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""),
                StringDecoderFacade.decode("")))
    }
}
