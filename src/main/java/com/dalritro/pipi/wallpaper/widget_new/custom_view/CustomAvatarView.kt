/*
 * Shows a titled, horizontal list of avatar choices and writes the user's pick into the bound
 * EditConfig.CustomAvatar. bind stores that avatar, loads the list into AvatarAdapter and
 * highlights the row that matches its current customAvatarBean. A click changes that bean
 * according to the clicked item's type, moves the highlight and hands the same avatar object to
 * the listener. Picking a gallery picture opens an image picker sized by previewSize, so
 * updatePreviewSize should be called before such a click.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import kotlinx.android.synthetic.main.widget_detail_custom_avatar.view.*
import unnamed.ImageLoader4
import unnamed.WidgetHelper

class CustomAvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private val adapter = AvatarAdapter()
    private var selectedAvatar: EditConfig.CustomAvatar? = null
    /**
     * Stays 1x1 until updatePreviewSize is called, and is passed to the image picker as float
     * width and height.
     */
    private var previewSize: Size = Size(1, 1)


    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_custom_avatar, this)
        rvAvatar.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvAvatar.adapter = adapter
        // The position indexes adapter.data, so the clicked bean is read from the list that bind
        // loaded.
        adapter.setOnItemClickListener { clickedAdapter, view, position ->
            handleItemClick(clickedAdapter, view, position, adapter.data[position])
        }
    }

    fun updatePreviewSize(size: Size) {
        previewSize = size
    }

    /**
     * Does nothing until bind has set selectedAvatar, and the listener gets the same object the
     * click handler has just changed.
     */
    private fun dispatchChange() {
        selectedAvatar?.let {
            listener?.onAvatarChanged(it)
        }
    }

    // Item types: -1 = no avatar, 0 = picture picked from the gallery, 1 = bundled resource
    private fun handleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int, item: CustomAvatarBean) {
        when (item.itemType) {
            -1 -> {
                // Without a prior bind, selectedAvatar is null, so the bean is left alone and no
                // callback fires, but the highlight still moves.
                selectedAvatar?.customAvatarBean?.disable()
                this.adapter.setSelectedPosition(position)
                dispatchChange()
            }

            0 -> {
                // Requests one image and returns at once; the selection and callback happen only
                // when paths arrive, and an empty list leaves everything unchanged.
                WidgetHelper.pickImage(context, 1, previewSize.width.toFloat(), previewSize.height.toFloat(), object : WidgetHelper.PathListCallback {
                    override fun onPathsSelected(paths: List<String>) {
                        if (paths.isNotEmpty()) {
                            selectedAvatar?.customAvatarBean?.picture(paths[0])
                            this@CustomAvatarView.adapter.setSelectedPosition(position)
                            dispatchChange()
                        }
                    }
                })
            }

            1 -> {
                // The bundled resource is recorded by its name, not by a file path.
                selectedAvatar?.customAvatarBean?.otherResource(item.resName)
                this.adapter.setSelectedPosition(position)
                dispatchChange()
            }
        }
    }

    interface CustomAvatarListener {
        fun onAvatarChanged(avatar: EditConfig.CustomAvatar)
    }

    var listener: CustomAvatarListener? = null

    /**
     * Types -1 and 0 match any item of the same type, while type 1 also needs equal resName, so
     * beans of type 1 named "a" and "b" differ.
     */
    private fun isSameItem(bean1: CustomAvatarBean, bean2: CustomAvatarBean): Boolean {
        if (bean1.itemType == -1 && bean2.itemType == -1) {
            return true
        } else if (bean1.itemType == 0 && bean2.itemType == 0) {
            return true
        } else if (bean1.itemType == 1 && bean2.itemType == 1) {
            if (bean1.resName == bean2.resName) {
                return true
            }
        }
        return false
    }

    /**
     * With a non-empty list, a null avatar.customAvatarBean throws on the first comparison.
     */
    fun bind(avatar: EditConfig.CustomAvatar, list: ArrayList<CustomAvatarBean>) {
        this.selectedAvatar = avatar

        adapter.setNewData(list)

        var index = -1
        // The index < 0 check keeps the first match: for [-1, 0, 1 "a", 1 "a"] and a type 1 "a"
        // bean, index becomes 2.
        adapter.data.forEachIndexed { i, bean ->
            if (index < 0 && isSameItem(bean, avatar.customAvatarBean!!)) {
                index = i
            }
        }
        // When nothing matches, row 0 is highlighted.
        adapter.setSelectedPosition(if (index >= 0) index else 0)
        tvTitle.text = avatar.title
    }

    /**
     * Starts with no data; bind supplies it through setNewData.
     */
    class AvatarAdapter : BaseMultiItemQuickAdapter<CustomAvatarBean, BaseViewHolder>(null) {
        init {
            addItemType(-1, R.layout.item_widget_config_for_desktop_audio_avatar_disable)
            addItemType(0, R.layout.item_widget_config_for_desktop_audio_avatar_picture)
            addItemType(1, R.layout.item_widget_config_for_desktop_audio_avatar)
        }

        override fun convert(helper: BaseViewHolder, item: CustomAvatarBean) {
            when (item.itemType) {
                1 -> {
                    val ivAvatar = helper.itemView.findViewById<ImageView>(R.id.ivAvatar)
                    if (item.filePath.isNotEmpty()) {
                        ImageLoader4.with(context).load(item.filePath).into(ivAvatar)
                    } else if (item.resName.isNotEmpty()) {
                        ImageLoader4.with(context).load(item.resId).into(ivAvatar)
                    } else {
                        ivAvatar.setImageDrawable(null)
                    }

                    // Rows of types -1 and 0 are bound without any image or highlight changes
                    // here.
                    if (selectedPosition == helper.layoutPosition) {
                        helper.itemView.findViewById<View>(R.id.vSelected).visibility = View.VISIBLE
                        helper.itemView.findViewById<ImageView>(R.id.ivSelected).visibility = View.VISIBLE
                    } else {
                        helper.itemView.findViewById<View>(R.id.vSelected).visibility = View.GONE
                        helper.itemView.findViewById<ImageView>(R.id.ivSelected).visibility = View.GONE
                    }
                }
            }
        }

        /**
         * -1 means no row is highlighted.
         */
        private var selectedPosition = -1

        /**
         * Refreshes both the old and the new row so that only one shows the highlight, and skips
         * negative positions.
         */
        fun setSelectedPosition(position: Int) {
            val oldPosition = selectedPosition
            selectedPosition = position
            if (oldPosition >= 0) {
                notifyItemChanged(oldPosition)
            }
            if (position >= 0) {
                notifyItemChanged(position)
            }
        }
    }
}
