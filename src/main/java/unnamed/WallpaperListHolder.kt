package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import java.util.ArrayList

// 壁纸列表持有者
class WallpaperListHolder {
    // 壁纸列表
    var wallpapers: ArrayList<WallPaperBean> = ArrayList()
    // 当前索引
    var index: Int = 0
}
