/*
 * Shows a vertical list of five course entries, each pairing a display string with a CourseType,
 * and opens a video dialog for the tapped entry. The lazily created adapter is the shared piece:
 * initData fills it, initRecyclerView attaches it to rcvList, and initListeners reads its data
 * back by position on each click.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.CourseType
import com.dalritro.pipi.wallpaper.base.CourseVideoDialog

import unnamed.DialogHelper
import unnamed.StringDecoderFacade

class Course4DecorateAct : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_course_4_decorate

    /**
     * One lazy instance, so the list filled in initData is the same one the RecyclerView shows and
     * the click listener indexes.
     */
    val adapter: Adapter by lazy { Adapter() }

    override fun initData() {
        super.initData()
        adapter.apply {
            // setList replaces any existing items; list order fixes each entry's position, which
            // the click handler maps straight back to its CourseType.
            setList(
                arrayListOf(
                    CourseItem(
                        StringDecoderFacade.decodeString(""),
                        CourseType.PERMISSION_FOR_DECORATE_OPPO
                    ),
                    CourseItem(
                        StringDecoderFacade.decodeString(""),
                        CourseType.PERMISSION_FOR_DECORATE_VIVO
                    ),
                    CourseItem(
                        StringDecoderFacade.decodeString(""),
                        CourseType.PERMISSION_FOR_DECORATE_HW
                    ),
                    CourseItem(
                        StringDecoderFacade.decodeString(""),
                        CourseType.PERMISSION_FOR_DECORATE_HONOR
                    ),
                    CourseItem(
                        StringDecoderFacade.decodeString(""),
                        CourseType.PERMISSION_FOR_DECORATE_XM
                    )
                )
            )
        }
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        // Vertical and not reversed, so row index equals position in adapter.data.
        findViewById<RecyclerView>(R.id.rcvList).layoutManager = LinearLayoutManager(this,
            LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rcvList).adapter = adapter
    }

    override fun initListeners() {
        super.initListeners()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
        // Any exception from the lookup or from building and showing the dialog is caught and
        // dropped, so that tap simply opens nothing.
        adapter.setOnItemClickListener{_, _ ,position ->
            try {
                showVideoDialog(adapter.data[position])
            }catch (e: Exception){}
        }
    }

    /**
     * Only the item's type reaches the dialog; its info text is used solely for the list row.
     */
    private fun showVideoDialog(item: CourseItem){
        DialogHelper.DialogBuilder(this)
            .setDialog(CourseVideoDialog(this, item.type))
            .show()
    }

    data class CourseItem(var info: String, var type: CourseType)

    class Adapter : BaseQuickAdapter<CourseItem, BaseViewHolder>(R.layout.item_course_4_decorate_act_list) {
        override fun convert(holder: BaseViewHolder, item: CourseItem) {
            // Binds just the info string; the type is not shown in the row.
            holder.itemView.findViewById<TextView>(R.id.tvInfo).text = item.info

        }

    }

}
