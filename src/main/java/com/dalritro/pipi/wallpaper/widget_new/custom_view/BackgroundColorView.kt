/*
 * A horizontal picker of widget background choices, built as a ConstraintLayout around a
 * RecyclerView whose multi-layout adapter shows a fixed list of 24 entries: one disabled entry,
 * one add-image entry, one text entry, five bundled images and sixteen color strings. The adapter
 * is created during construction, but the layout is inflated, the click handler attached and the
 * list bound only in a posted runnable. A click stores the row's position as the adapter's
 * selection, redraws every row, sends a tracking event and notifies the registered
 * ColorSelectListener. For the add-image entry this happens only after storage permission is
 * granted and a non-empty path comes back from the picker. applyAspectRatio sets the crop ratio
 * handed to that picker, and applyConfigColor restores a selection from an EditConfig.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.utils.permission.PermissionHelper
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.EventTracker
import unnamed.StringDecoderFacade
import unnamed.WidgetHelper

class BackgroundColorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    /**
     * Assigned at the end of init, after post is queued; the posted block runs later, so it always
     * sees an initialized adapter.
     */
    private val adapter: BackgroundColorAdapter

    /**
     * The first constructor argument runs 0 to 23 and equals each entry's list index; the second
     * matches the item types registered in the adapter (-1, 3, 2, 1, 0) and so picks the row
     * layout.
     */
    private val choices = ArrayList<BackgroundColorChoose>().apply {
        add(BackgroundColorChoose(0, -1)) // 禁用项
        add(BackgroundColorChoose(1, 3)) // 添加图片
        add(BackgroundColorChoose(2, 2))
        add(BackgroundColorChoose(3, 1).apply {
            resId = R.mipmap.bg_widget_backgroud_1
        })
        add(BackgroundColorChoose(4, 1).apply {
            resId = R.mipmap.bg_widget_backgroud_2
        })
        add(BackgroundColorChoose(5, 1).apply {
            resId = R.mipmap.bg_widget_backgroud_3
        })
        add(BackgroundColorChoose(6, 1).apply {
            resId = R.mipmap.bg_widget_backgroud_4
        })
        add(BackgroundColorChoose(7, 1).apply {
            resId = R.mipmap.bg_widget_backgroud_5
        })
        // Color entries are later passed to Color.parseColor in convert, so each decoded value
        // must be a format it accepts or binding the row throws IllegalArgumentException.
        add(BackgroundColorChoose(8, 0).apply {
            color = StringDecoderFacade.decode("")
        })
        add(BackgroundColorChoose(9, 0).apply {
            color = StringDecoderFacade.decode("")
        })
        add(BackgroundColorChoose(10, 0).apply {
            color = StringDecoderFacade.decode("")
        })
        add(BackgroundColorChoose(11, 0).apply {
            color = StringDecoderFacade.decode("")
        })
        add(BackgroundColorChoose(12, 0).apply {
            color = StringDecoderFacade.decode("")
        })
        add(BackgroundColorChoose(13, 0).apply {
            color = StringDecoderFacade.decode("")
        })
        add(BackgroundColorChoose(14, 0).apply {
            color = StringDecoderFacade.decode("")
        })
        add(BackgroundColorChoose(15, 0).apply {
            color = StringDecoderFacade.decode("")
        })
        add(BackgroundColorChoose(16, 0).apply {
            color = StringDecoderFacade.decode("")
        })
        add(BackgroundColorChoose(17, 0).apply {
            color = StringDecoderFacade.decode("")
        })
        add(BackgroundColorChoose(18, 0).apply {
            color = StringDecoderFacade.decode("")
        })
        add(BackgroundColorChoose(19, 0).apply {
            color = StringDecoderFacade.decode("")
        })
        add(BackgroundColorChoose(20, 0).apply {
            color = StringDecoderFacade.decode("")
        })
        add(BackgroundColorChoose(21, 0).apply {
            color = StringDecoderFacade.decode("")
        })
        add(BackgroundColorChoose(22, 0).apply {
            color = StringDecoderFacade.decode("")
        })
        add(BackgroundColorChoose(23, 0).apply {
            color = StringDecoderFacade.decode("")
        })
    }
    /**
     * Passed as float width and height to WidgetHelper.pickImage; with the default 1x1, a picked
     * image is requested at a square ratio.
     */
    var aspectRatio: Size = Size(1, 1)  // 宽高比
    private var listener: ColorSelectListener? = null // 颜色选择监听器

    init {
        // 延后执行初始化
        post {
            // Until this runs there is no inflated child layout, so findViewById for the list
            // would find nothing; the three steps must keep this order because bindChoices fills
            // the adapter that inflateContent attaches.
            inflateContent()
            initEvent()
            bindChoices()
        }

        adapter = BackgroundColorAdapter()
    }

    /**
     * 给予排版参数
     */
    private fun getMyLayoutParams(): RelativeLayout.LayoutParams {
        // Width fills the parent; height is the pixel value of pipi_dp_102 from getLayoutHeight.
        return RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            getLayoutHeight()
        )
    }

    /**
     * 选择图片（带权限检查）
     */
    private fun pickImageWithPermission(callback: (String) -> Unit) {
        // The permission request is tied to whatever activity ActivityUtils reports as topmost,
        // not to this view's context.
        val activity: Activity = ActivityUtils.getTopActivity()
        PermissionHelper.requestStoragePermission(
            activity,
            object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    // One image is requested; only the first returned path reaches the callback,
                    // and an empty list means the click has no effect at all.
                    WidgetHelper.pickImage(context, 1, aspectRatio.width.toFloat(), aspectRatio.height.toFloat(), object : WidgetHelper.PathListCallback {
                        override fun onPathsSelected(paths: List<String>) {
                            if (paths.isNotEmpty()) {
                                callback.invoke(paths[0])
                            }
                        }
                    })
                }

                override fun onDenied() {
                    // On denial only a toast is shown; the callback never runs, so the selection
                    // and the listener stay untouched.
                    ToastUtils.showShort(StringDecoderFacade.decode(""))
                }
            }
        )
    }

    /**
     * 加载布局并设置列表
     */
    private fun inflateContent() {
        // Inflated with a null root, so the layout's own root parameters are dropped and
        // getMyLayoutParams supplies them instead.
        addView(
            LayoutInflater.from(context).inflate(
                R.layout.widget_detail_customization_background_color,
                null
            ), getMyLayoutParams()
        )

        val layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )

        findViewById<RecyclerView>(R.id.recyclerView)
            .setLayoutManager(layoutManager)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    /**
     * 绑定条目点击事件
     */
    private fun initEvent() {
        adapter.setOnItemClickListener { _, _, position ->
            val choose = adapter.data[position]
            // Type 3 is the add-image entry: selection is applied asynchronously, only once a
            // non-empty path returns, and the path is stored on the shared entry before the
            // listener receives it.
            if (choose.itemType == 3) {
                // 添加图片项 通过相册选择自定义背景
                // 权限检查并打开相册
                pickImageWithPermission { path ->
                    if (!TextUtils.isEmpty(path)) {
                        Tag.log(StringDecoderFacade.decode("") + path)
                        choose.filePath = path
                        adapter.selectedPosition = position
                        adapter.notifyDataSetChanged()
                        reportColorSelected(choose)
                        listener?.onColorChosen(choose)
                    }
                }
            } else {
                // Every other type, including the disabled (-1) and text (2) entries, is selected
                // at once. Example: tapping row 5 sets selectedPosition to 5, and the full redraw
                // hides the mark on the previously selected row.
                adapter.selectedPosition = position
                adapter.notifyDataSetChanged()

                reportColorSelected(choose)
                listener?.onColorChosen(choose)
            }
        }
    }

    /**
     * 设置列表数据
     */
    fun bindChoices() {
        // Also called from the posted init block; it hands the adapter the same choices list.
        adapter.setList(choices)
    }

    /**
     *  数据追踪上报
     */
    private fun reportColorSelected(choose: BackgroundColorChoose) {
        EventTracker.track(
            StringDecoderFacade.decode(""),
            EventTracker.buildEvent(
                eventPage = StringDecoderFacade.decode(""),
                pageId = StringDecoderFacade.decode(""),
                eventCurrentRank = StringDecoderFacade.decode(""),
                eventRank = StringDecoderFacade.decode(""),
                contentType = when (choose.itemType) {
                    // Type 2 and type 3 each get their own content label; types -1, 0 and 1 share
                    // the fallback label.
                    2 -> StringDecoderFacade.decode("")
                    3 -> StringDecoderFacade.decode("")
                    else -> StringDecoderFacade.decode("")
                },
                lockUIMode = WidgetDetailAct.getCurrentState()
                    ?.weakAct
                    ?.get()
                    ?.getModeText()
                    ?: "",
                themeId = WidgetDetailAct.getCurrentState()?.currentWidgetCode ?: ""
            )
        )
    }

    /**
     * 获取控件高度
     */
    fun getLayoutHeight(): Int {
        // getDimensionPixelOffset truncates the converted dimension to a whole pixel count.
        return context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_102)
    }

    /**
     * 添加颜色选择监听器
     */
    fun setListeners(listener: ColorSelectListener) {
        this.listener = listener
    }

    /**
     * 设置宽高比
     */
    fun applyAspectRatio(size: Size?) {
        // A null size is ignored and the previous ratio, initially 1x1, stays in force.
        if (size == null) {
            return
        }
        aspectRatio = size
    }

    // 颜色选择监听器接口
    interface ColorSelectListener {
        // 选择颜色时调用
        fun onColorChosen(choice: BackgroundColorChoose)
    }

    /**
     * 应用配置颜色
     */
    fun applyConfigColor(color: EditConfig.BackgroundColor) {
        val index = color.backgroundColor.index
        // The configured index is used directly as a row position, so it must equal the entry's
        // list index. Example: index 10 marks row 10, a color entry; index -3 becomes -1, which
        // matches no row; an index above 23 also marks nothing.
        if (index >= 0) {
            adapter.selectedPosition = index
            adapter.notifyDataSetChanged()
        } else {
            adapter.selectedPosition = -1
            adapter.notifyDataSetChanged()
        }
    }

    // 背景颜色适配器 继承自 BaseMultiItemQuickAdapter 根据颜色类型的多布局
    inner class BackgroundColorAdapter : BaseMultiItemQuickAdapter<BackgroundColorChoose, BaseViewHolder>(null) {
        /**
         * -1000 matches no layoutPosition, so no row is marked until a click or applyConfigColor.
         */
        var selectedPosition = -1000

        /**
         * 初始化
         * 颜色的多布局 ：
         * - 禁用布局 -1
         * - 颜色布局 0
         * - 文字布局 2
         * - 背景图布局 1
         * - 添加图片布局 3
         */
        init {
            // Each registered type maps an entry's itemType to its row layout; entries rely on
            // these five codes.
            addItemType(
                -1, // 禁用布局
                R.layout.item_widget_config_for_backgroud_color_list_disable
            )
            addItemType(
                0, // 颜色布局
                R.layout.item_widget_config_for_backgroud_color_list_type0
            )
            addItemType(
                1, // 背景图布局
                R.layout.item_widget_config_for_backgroud_color_list_type1
            )
            addItemType(
                2, // 文字布局
                R.layout.item_widget_config_for_backgroud_color_list_type2
            )
            addItemType(
                3, // 添加图片布局
                R.layout.item_widget_config_for_backgroud_color_list_type3
            )
        }

        /**
         * 根据条目类型绑定视图
         */
        override fun convert(holder: BaseViewHolder, choose: BackgroundColorChoose) {
            // Only types 0 and 1 draw a selection mark; rows of types -1, 2 and 3 look the same
            // whether selected or not, and type -1 binds nothing here.
            when (choose.itemType) {
                0 -> { // 颜色
                    holder.itemView
                        .findViewById<ImageView>(R.id.colorImageView)
                        .setBackgroundColor(Color.parseColor(choose.color))
                    // Comparing against layoutPosition is enough because every selection change
                    // calls notifyDataSetChanged, which rebinds all visible rows.
                    if (selectedPosition == holder.layoutPosition) {
                        holder.itemView.findViewById<ImageView>(R.id.colorSelectlabel).visibility =
                            View.VISIBLE
                    } else {
                        holder.itemView.findViewById<ImageView>(R.id.colorSelectlabel).visibility =
                            View.GONE
                    }
                }

                1 -> { // 背景图
                    holder.itemView
                        .findViewById<ImageView>(R.id.colorImageView)
                        .setBackgroundResource(choose.resId)

                    if (selectedPosition == holder.layoutPosition) {
                        holder.itemView.findViewById<ImageView>(R.id.colorSelectlabel).visibility =
                            View.VISIBLE
                    } else {
                        holder.itemView.findViewById<ImageView>(R.id.colorSelectlabel).visibility =
                            View.GONE
                    }
                }

                2 -> { // 文字
                    holder.itemView
                        .findViewById<TextView>(R.id.tvColor)
                        .text = StringDecoderFacade.decode("")
                }

                3 -> { // 添加图片
                    // The add-image row always hides its preview and resets its label and
                    // background on each bind, so a picked file is never shown in this row.
                    holder.itemView.findViewById<ImageView>(R.id.imgPreView).visibility =
                        View.GONE
                    holder.itemView
                        .findViewById<TextView>(R.id.tvColor)
                        .text = StringDecoderFacade.decode("")
                    holder.itemView
                        .findViewById<TextView>(R.id.tvColor)
                        .background = ContextCompat.getDrawable(
                        context,
                        R.drawable.bg_white_s1_black_c204
                    )
                }
            }

        }
    }
}
