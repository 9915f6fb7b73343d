package unnamed

import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.CustomizeQuickBean

interface CustomizeQuickListener {
    fun onItemChanged(position: Int, newItem: CustomizeQuickBean)
    fun onItemRemoved(position: Int)

    /** The adapter's clear button: the item is emptied as onItemRemoved does. */
    fun onItemCleared(position: Int) = onItemRemoved(position)
}
