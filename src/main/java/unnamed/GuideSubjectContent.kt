package unnamed

import com.blankj.utilcode.util.Utils
import com.lxj.xpopup.core.CenterPopupView

/**
 * The subject guide's empty content pop-up: MainPopHelper hands it to the dialog builder first, then puts the
 * guide dialog (GuideWallpaperSubjectDialog) in its place, so it is never shown itself.
 */
class GuideSubjectContent : CenterPopupView(Utils.getApp())
