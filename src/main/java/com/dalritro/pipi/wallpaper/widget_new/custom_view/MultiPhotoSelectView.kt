/*
 * Shows a vertical list of photo groups, each with a horizontal strip of thumbnails led by an add
 * button, and keeps the bound EditConfig.MultiPhotoSelect in step with edits. bindSelect stores
 * the config and hands its groups to MultiPhotoSelectAdapter, whose convert builds a
 * PhotoSelectAdapter for each row. Deleting a thumbnail or picking images updates the strip and
 * the count text, then changes the matching group's photo list through removePhoto or addPhotos,
 * then notifies selectedListener. bindSelect must run before any edit, because both helpers return
 * early while currentSelect is null.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.MultiPhotoBean
import com.dalritro.pipi.wallpaper.widget_new.bean.MultiPhotoListBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.ImageLoader
import unnamed.StringDecoderFacade
import unnamed.WidgetHelper

class MultiPhotoSelectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val multiPhotoAdapter = MultiPhotoSelectAdapter()
    private var currentSelect: EditConfig.MultiPhotoSelect? = null
    var selectedListener: MultiPhotoSelectListener? = null
    @JvmField
    val cachedViews = mutableMapOf<Int, View>()
    /**
     * Entry i gives the crop width and height that openPicker passes for group i; groups past the
     * end of the list use 1:1.
     */
    var aspectRatios = mutableListOf<Size>()

    /**
     * Position is the outer group position; values outside the group list, such as
     * RecyclerView.NO_POSITION (-1) from a detached row, are ignored.
     */
    private fun removePhoto(position: Int, photo: MultiPhotoBean) {
        val selected = currentSelect ?: return
        if (position in selected.photos.indices) {
            // remove drops only the first element equal to photo.
            selected.photos[position].photos.remove(photo)
        }
    }

    private fun addPhotos(position: Int, photos: List<MultiPhotoBean>) {
        val selected = currentSelect ?: return
        if (position in selected.photos.indices) {
            selected.photos[position].photos.addAll(photos)
        }
    }

    /**
     * Refills the existing list in place rather than replacing it, so the list object stays the
     * same.
     */
    fun updateAspectRatios(ratios: List<Size>) {
        aspectRatios.clear()
        aspectRatios.addAll(ratios)
    }

    init {
        // Inflates into this view itself, so rvMultiPhotos can be found among its children right
        // after.
        LayoutInflater.from(context).inflate(R.layout.widget_detail_mutli_photo_select, this)
        findViewById<RecyclerView>(R.id.rvMultiPhotos).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            this.adapter = multiPhotoAdapter
        }
    }

    fun bindSelect(select: EditConfig.MultiPhotoSelect) {
        currentSelect = select
        // The adapter's setList override rebuilds its titles from the group count before taking
        // the list.
        multiPhotoAdapter.setList(select.photos)
    }

    fun clearCache() {
        cachedViews.clear()
    }

    /**
     * Checks the cache first and falls back to findViewById; a null result is not stored, so a
     * missing id is searched again on every call.
     */
    fun getCachedView(viewId: Int): View? {
        var view = cachedViews[viewId]
        if (view == null) {
            view = findViewById(viewId)
            if (view != null) {
                cachedViews[viewId] = view
            }
        }
        return view
    }

    /**
     * Positions are outer group positions; selectIndex counts photos in the strip without the add
     * button. onPhotoDeleted is called after both deletions and additions.
     */
    interface MultiPhotoSelectListener {
        fun onPhotoDeleted(position: Int)
        fun onPhotoClicked(position: Int, selectIndex: Int)
    }

    inner class MultiPhotoSelectAdapter :
        BaseQuickAdapter<MultiPhotoListBean, BaseViewHolder>(R.layout.item_widget_detail_mutli_photo_select_list) {
        /**
         * One right-hand title per group, filled only when there are exactly two or three groups;
         * for any other count the list stays empty.
         */
        private val titles = mutableListOf<String>()

        override fun setList(list: Collection<MultiPhotoListBean>?) {
            titles.clear()
            // Titles are rebuilt before super.setList so they are in place when rows bind.
            if (list?.size == 3) {
                titles.add(StringDecoderFacade.decode(""))
                titles.add(StringDecoderFacade.decode(""))
                titles.add(StringDecoderFacade.decode(""))
            } else if (list?.size == 2) {
                titles.add(StringDecoderFacade.decode(""))
                titles.add(StringDecoderFacade.decode(""))
            }
            super.setList(list)
        }

        override fun convert(holder: BaseViewHolder, item: MultiPhotoListBean) {
            val tvTitle = holder.getView<TextView>(R.id.tvTitle)
            val tvRightTitle = holder.getView<TextView>(R.id.tvRightTitle)

            // A row whose position is not below titles.size gets an empty right title.
            val rightTitle =
                if (holder.bindingAdapterPosition < titles.size) titles[holder.bindingAdapterPosition] else ""

            tvTitle.text = StringDecoderFacade.decode("")
            tvRightTitle.text = rightTitle

            val tvSubTitle = holder.getView<TextView>(R.id.tvSubTitle)
            val rvItemList = holder.getView<RecyclerView>(R.id.rvItemList)
            rvItemList.layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // A new strip adapter is made on every bind, so the listeners below capture this row's
            // item, holder and subtitle view.
            val photoSelectAdapter = PhotoSelectAdapter()
            rvItemList.adapter = photoSelectAdapter
            photoSelectAdapter.setOnItemClickListener { _, _, position ->
                val photo = photoSelectAdapter.getItem(position) as? MultiPhotoBean ?: return@setOnItemClickListener
                // The add button (itemType 1) sits at index 0, so photo indexes are shifted by
                // one: tapping strip position 1 reports selectIndex 0.
                if (photo.itemType == 1) {
                    openPicker(tvSubTitle, holder.bindingAdapterPosition, item, photoSelectAdapter)
                } else {
                    this@MultiPhotoSelectView.selectedListener?.onPhotoClicked(holder.bindingAdapterPosition, position - 1)
                }
            }
            photoSelectAdapter.deleteListener = object : PhotoSelectAdapter.ItemDeleteListener {
                override fun onItemDelete(adapter: BaseQuickAdapter<*, *>, position: Int) {
                    // A stale position from a removed or recycled holder may be out of range, so
                    // it is ignored.
                    if (position !in 0 until adapter.data.size) {
                        return
                    }
                    val deletedItem = adapter.getItem(position) as? MultiPhotoBean ?: return
                    adapter.removeAt(position)
                    updateCountText(tvSubTitle, item, photoSelectAdapter)
                    // The outer position is read at delete time, not at bind time, so it reflects
                    // where the row is now.
                    val currentPosition = holder.bindingAdapterPosition
                    this@MultiPhotoSelectView.removePhoto(currentPosition, deletedItem)
                    this@MultiPhotoSelectView.selectedListener?.onPhotoDeleted(currentPosition)
                }
            }
            // The first entry is the "add photo" button, followed by the selected photos
            val photos = mutableListOf(MultiPhotoBean(itemType = 1))
            photos.addAll(item.photos)
            photoSelectAdapter.setList(photos)
            updateCountText(tvSubTitle, item, photoSelectAdapter)
        }

        private fun updateCountText(
            tvSubTitle: TextView,
            item: MultiPhotoListBean,
            photoAdapter: PhotoSelectAdapter
        ) {
            // The count leaves out the add button: the add button plus 3 photos with maxNum 5
            // reads "3/5"; an empty data list would give -1, which shows as 0.
            tvSubTitle.text = "${
                if ((photoAdapter.data.size - 1) in 0..Int.MAX_VALUE) (photoAdapter.data.size - 1) else 0
            }/${item.maxNum}"
        }

        private fun openPicker(
            tvSubTitle: TextView,
            position: Int,
            group: MultiPhotoListBean,
            photoSelectAdapter: PhotoSelectAdapter
        ) {
            // Free slots: maxNum 5 with the add button plus 2 photos gives 5 - 2 = 3; zero or less
            // means the group is full, so no picker opens.
            val max = group.maxNum - (photoSelectAdapter.data.size - 1)
            if (max <= 0) {
                return
            }
            if (photoSelectAdapter.data.size >= group.maxNum + 1) {
                return
            }
            val ratioX: Float; val ratioY: Float
            if (aspectRatios.size > position) {
                val ratio = aspectRatios[position]
                ratioX = ratio.width.toFloat()
                ratioY = ratio.height.toFloat()
            } else {
                ratioX = 1f; ratioY = 1f
            }
            WidgetHelper.pickImage(
                context, max, ratioX, ratioY,
                object : WidgetHelper.PathListCallback {
                    override fun onPathsSelected(paths: List<String>) {
                        // Each returned path becomes a MultiPhotoBean appended to the end of both
                        // the strip and the bound group, in the order returned.
                        val newPaths = paths.map { MultiPhotoBean(it) }
                        photoSelectAdapter.addData(newPaths)
                        updateCountText(tvSubTitle, group, photoSelectAdapter)
                        // position is the group position captured when the picker opened.
                        this@MultiPhotoSelectView.addPhotos(position, newPaths)
                        this@MultiPhotoSelectView.selectedListener?.onPhotoDeleted(position)
                    }
                },
            )
        }
    }

    /**
     * Strip adapter with two item types: 0 is a photo with a delete button and 1 is the add
     * button, which convert leaves as inflated.
     */
    class PhotoSelectAdapter :
        BaseMultiItemQuickAdapter<MultiPhotoBean, BaseViewHolder>() {
        var deleteListener: ItemDeleteListener? = null

        init {
            addItemType(0, R.layout.item_widget_detail_multi_photo_selected)
            addItemType(
                1,
                R.layout.item_widget_detail_multi_photo_selected_add
            )
        }

        override fun convert(holder: BaseViewHolder, item: MultiPhotoBean) {
            if (item.itemType == 0) {
                val ivPhoto: ImageView = holder.getView(R.id.ivPhoto)
                ImageLoader.with(context).load(item.fileUrl).into(ivPhoto)
                holder.getView<ImageView>(R.id.ivDelete).apply {
                    setOnClickListener {
                        // The position is read at click time, so earlier removals in the strip do
                        // not point it at the wrong item; the listener still checks its range.
                        deleteListener?.onItemDelete(this@PhotoSelectAdapter, holder.bindingAdapterPosition)
                    }
                }
            }
        }

        interface ItemDeleteListener {
            fun onItemDelete(adapter: BaseQuickAdapter<*, *>, position: Int)
        }
    }
}
