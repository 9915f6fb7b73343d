package unnamed

import com.dalritro.pipi.wallpaper.theme.shortcuts.customize.CustomizeQuickBean

interface CustomizeQuickListener {
    fun onItemChanged(position: Int, newItem: CustomizeQuickBean)
    fun onItemRemoved(position: Int)
}
