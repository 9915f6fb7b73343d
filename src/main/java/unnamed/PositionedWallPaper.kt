/*
 * Pairs a wallpaper with a mutable list position.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

data class PositionedWallPaper(var position: Int, var wallPaper: WallPaperBean)
