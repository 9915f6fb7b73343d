/*
 * Runs a five-column grid of island pets inside the given view and keeps the chosen index in step
 * with the adapter's highlighted position. Each selection is reported through a callback that
 * takes the position and a flag. The flag is true when the user taps an item and false when
 * replacePetsAndSelect swaps in a whole list and selects the entry that matches a widget code.
 * Tapping "see more" hides the mask and the button and stretches the host view to full width.
 */
package com.dalritro.pipi.wallpaper.desktop.pet

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R

class IslandMainPet(private val activity: Activity, private val petView: View) {

    private val adapter = IslandMainPetAdapter()
    /**
     * Kept in step with the adapter's selectedPosition by every setter except setCurrentIndex,
     * which moves only this index.
     */
    private var currentIndex = 0

    /**
     * Starts as a no-op, so selections made before setListener is called report to nothing.
     */
    private var listener: (Int, Boolean) -> Unit = { _, _ -> }

    init {
        initRecycler()
        bindListeners()
    }

    private fun initRecycler() {
        petView.findViewById<RecyclerView>(R.id.islandMainPetRecycler).apply {
            layoutManager = GridLayoutManager(petView.context, 5)
            adapter = this@IslandMainPet.adapter
        }
    }

    private fun bindListeners() {
        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.data[position] != null) {
                currentIndex = position
                adapter.setSelectedPosition(position)
                listener(position, true)
            }
        }
        // 展开全部：隐藏遮罩和“查看更多”，并铺满宽度
        petView.findViewById<FrameLayout>(R.id.seeMore).setOnClickListener {
            petView.findViewById<ImageView>(R.id.masks).visibility = View.GONE
            petView.findViewById<FrameLayout>(R.id.seeMore).visibility = View.GONE
            // Assigning layoutParams back to the view is what makes it lay out again with the new
            // size.
            petView.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }.let { petView.layoutParams = it }
        }
    }

    fun reset() {
        currentIndex = 0
        adapter.setList(arrayListOf())
        adapter.setSelectedPosition(0)
    }

    fun getPetView(): View = petView
    fun getAdapter(): IslandMainPetAdapter = adapter

    fun setCurrentIndex(index: Int) {
        currentIndex = index
    }

    fun getActivity(): Activity = activity

    fun getCurrentPet(): IslandPetBean? {
        // An index past the end returns null instead of throwing, for example index 0 after reset
        // has emptied the list.
        if(this.currentIndex>=adapter.data.size){
            return null
        }
        return adapter.data[currentIndex]
    }

    fun getCurrentIndex(): Int {
        return currentIndex
    }

    /**
     * If no pet matches, indexOfFirst returns -1 and the selection falls back to 0. For example,
     * codes [a, b, c] with "c" select 2.
     */
    fun replacePetsAndSelect(pets: ArrayList<IslandPetBean>, widgetCode: String) {
        // 查找所选组件的索引
        val foundIndex = pets.indexOfFirst { it.pet.getWidgetCode() == widgetCode }.takeIf { it >= 0 } ?: 0
        // 替换适配器中的所有数据
        adapter.setList(pets)
        // 更新当前索引和选中状态
        currentIndex = foundIndex
        adapter.setSelectedPosition(foundIndex)
        // 触发监听器回调
        listener(foundIndex, false)
    }


    fun setListener(function: (Int, Boolean) -> Unit) {
        this.listener = function
    }

}
