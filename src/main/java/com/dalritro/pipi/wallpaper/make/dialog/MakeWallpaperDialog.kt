/*
 * Shows a bottom popup listing six wallpaper-making types in a three-column grid. Tapping a type
 * asks for permissions first. Once they are granted, the item's label picks a navigator call,
 * which receives an editor Activity class and a fresh MakeEventListener. When the navigator
 * reports back with a request code, a target class and the chosen media, each media item is packed
 * into MakeWallpaperParameters and launched as its own Activity. The dialog is then dismissed.
 */
package com.dalritro.pipi.wallpaper.make.dialog

import android.app.Activity
import android.content.Intent
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.PermissionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.pipi.wallpaper.base.DeviceInformation
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.make.MakeWallpaperParameters
import com.dalritro.pipi.wallpaper.make.chargeo.MakeChargeoActivity
import com.dalritro.pipi.wallpaper.make.landing.MakeLandingActivity
import com.dalritro.pipi.wallpaper.make.magic.MakeMagicActivity
import com.dalritro.pipi.wallpaper.make.picture.MakePictureActivity
import com.dalritro.pipi.wallpaper.make.video.MakeVideoActivity
import com.dalritro.pipi.wallpaper.make.wechat.MakeWeChatActivity
import unnamed.Callback3
import unnamed.MakeNavigator
import unnamed.MakeNavigator.NavigationResult
import unnamed.MediaRequestCodes
import unnamed.PermissionRequester
import unnamed.StringDecoderFacade.decodeString

/**
 * The passed Activity is reused as the host for the permission request, for navigation and for
 * every Intent this dialog starts.
 */
class MakeWallpaperDialog(var activity: Activity) : BaseBottomPopupView(activity) {

    /**
     * The lazy delegate delays setList until the first access in onCreate. By then dataList, which
     * is declared further down, has already been assigned, so the adapter never reads it
     * uninitialized.
     */
    val adapter by lazy {
        Adapter().apply {
            setList(dataList)
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_wallpaper
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
        findViewById<RecyclerView>(R.id.rcvList).apply {
            // Three columns, so the six entries of dataList fill two rows in list order.
            layoutManager = GridLayoutManager(context, 3)
            adapter = this@MakeWallpaperDialog.adapter
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            try {
                // The clicked entry is looked up by position in the adapter's own data, so the
                // grid and this lookup stay consistent as long as both come from dataList.
                val typeEntity = adapter.data[position] as Adapter.MakeTypeItem
                requestMakePermission(typeEntity)

            } catch (e: Exception) {

            }
        }
    }

    //请求动态权限
    private fun requestMakePermission(typeEntity: Adapter.MakeTypeItem) {
        // The editor is opened only from the grant callback, so no navigation happens until the
        // permission request succeeds.
        PermissionRequester.requestPermission(
            activity, object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    openMakeEditor(typeEntity)
                }

                override fun onDenied() {

                }
            })
    }

    //点击了制作类型
    private fun openMakeEditor(typeEntity: Adapter.MakeTypeItem) {
        // Kotlin takes the first branch whose decoded key equals the item's label. If no key
        // matches, nothing is started and the dialog stays open. The first three branches call
        // navigateTo and the last three call navigateWith, each with a new listener.
        when (typeEntity.label) {
            decodeString("") -> {
                MakeNavigator.navigateTo(
                    decodeString(""),
                    activity,
                    MakeVideoActivity::class.java,
                    MakeEventListener()
                    )
            }

            decodeString("") -> {
                MakeNavigator.navigateTo(
                    decodeString(""),
                    activity,
                    MakeChargeoActivity::class.java,
                    MakeEventListener()
                )

            }
            decodeString("") -> {
                MakeNavigator.navigateTo(
                    decodeString(""),
                    activity,
                    MakeWeChatActivity::class.java,
                    MakeEventListener()
                    )
            }

            decodeString("") -> {
                MakeNavigator.navigateWith(
                    decodeString(""),
                    activity,
                    MakeMagicActivity::class.java,
                    MakeEventListener()
                )
            }

            decodeString("") -> {
                MakeNavigator.navigateWith(
                    decodeString(""),
                    activity,
                    MakeLandingActivity::class.java,
                    MakeEventListener()
                )
            }

            decodeString("") -> {
                MakeNavigator.navigateWith(
                    decodeString(""),
                    activity,
                    MakePictureActivity::class.java,
                    MakeEventListener()
                )
            }

        }
    }

    /**
     * Entry order sets grid position. Labels are matched by equality against the branch keys in
     * openMakeEditor, so a label changed here must be changed there too.
     */
    var dataList: List<Adapter.MakeTypeItem> = ArrayList<Adapter.MakeTypeItem>().apply {
        add(
            Adapter.MakeTypeItem(decodeString(""), R.mipmap.ic_make_dongtai)
        )
        add(
            Adapter.MakeTypeItem(decodeString(""), R.mipmap.ic_make_qq)
        )
        add(
            Adapter.MakeTypeItem(decodeString(""), R.mipmap.ic_make_jingtai)
        )
        add(
            Adapter.MakeTypeItem(decodeString(""), R.mipmap.ic_make_gravity)
        )
        add(
            Adapter.MakeTypeItem(decodeString(""), R.mipmap.ic_make_finger)
        )

        add(
            Adapter.MakeTypeItem(decodeString(""), R.mipmap.ic_make_battery)
        )

    }

    /**
     * Binds each item's icon resource and label into the row layout.
     */
    class Adapter :
        BaseQuickAdapter<Adapter.MakeTypeItem, BaseViewHolder>(R.layout.item_make_wallpaper_dialog_list) {

        override fun convert(holder: BaseViewHolder, item: MakeTypeItem) {
            holder.itemView.apply {
                findViewById<ImageView>(R.id.imgIcon).setImageResource(item.iconResId)
                findViewById<TextView>(R.id.tvDes).text = item.label
            }
        }

        /**
         * As a data class, two items with the same label and icon compare equal.
         */
        data class MakeTypeItem(
            var label: String,
            var iconResId: Int
        )
    }

    /**
     * Declared inner so the callback can reach the dialog's activity and startMakeActivities.
     */
    inner class MakeEventListener : Callback3<NavigationResult> {
        override fun call(result: NavigationResult) {
            startMakeActivities(result.requestCode, result.targetClass, result.mediaList)
        }
    }

    /**
     * Only the video and image request codes start anything, and each media item gets its own
     * startActivity. For example, three selected images give three Activity launches. Any other
     * request code starts none.
     */
    private fun startMakeActivities(requestCode: Int, targetClass: Class<*>, mediaList: ArrayList<LocalMedia>) {
        when (requestCode) {
            MediaRequestCodes.videoRequest -> {
                mediaList.forEach {
                    val item = MakeWallpaperParameters().apply {
                        // LocalMedia's numeric id is stored as a string in the parameters object.
                        id = it.id.toString()
                        path = it.path
                        name = buildFileName(it.id, it.mimeType)
                        size = it.size
                        mimeType = it.mimeType
                    }
                    val intent = Intent(activity, targetClass)
                    // A non-primitive extra like this goes through the Parcelable or Serializable
                    // putExtra overload, so MakeWallpaperParameters must fit one of them.
                    intent.putExtra(decodeString(""), item)
                    activity.startActivity(intent)
                }
            }

            MediaRequestCodes.imageRequest -> {
                mediaList.forEach {
                    val item = MakeWallpaperParameters().apply {
                        id = it.id.toString()
                        path = it.path
                        name = buildFileName(it.id, it.mimeType)
                        size = it.size
                        mimeType = it.mimeType
                    }
                    val intent = Intent(activity, targetClass)
                    intent.putExtra(decodeString(""), item)
                    activity.startActivity(intent)
                }
            }
        }
        // Runs after either branch, and also for unmatched request codes, so the popup always
        // closes once the navigator reports back.
        dismiss()
    }

    /**
     * Joins the media id, an underscore, the device id, a decoded separator, the current time in
     * milliseconds, another decoded separator and the extension. For id 42 with "image/jpeg", the
     * extension is "jpg". The timestamp makes repeated calls for the same id yield different
     * names. getExtensionFromMimeType returns null for unknown types, and StringBuffer then
     * appends the text "null".
     */
    private fun buildFileName(id: Long, mimeType: String): String {
        val mimeTypeMap = MimeTypeMap.getSingleton()
        val videoSuffix = mimeTypeMap.getExtensionFromMimeType(mimeType)
        return StringBuffer().append(id)
            .append("_").append(DeviceInformation.deviceId)
            .append(decodeString(""))
            .append(System.currentTimeMillis())
            .append(decodeString(""))
            .append(videoSuffix).toString()
    }


}
