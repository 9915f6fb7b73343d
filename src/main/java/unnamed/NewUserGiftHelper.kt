/*
 * Each method forwards one call to NewUserGiftManage, and the names differ from their targets:
 * refreshGift dismisses the float view, dismissGift starts its animation, and onGiftClicked calls
 * onGiftClosed.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.main.give.NewUserGiftManage

object NewUserGiftHelper {
    fun attachRecyclerView(recyclerView: RecyclerView) {
        NewUserGiftManage.attachScrollListener(recyclerView)
    }

    fun refreshGift() {
        NewUserGiftManage.dismissFloatView()
    }

    fun dismissGift() {
        NewUserGiftManage.startFloatAnimation()
    }

    fun bindGiftView(view: View) {
        NewUserGiftManage.showHomeFloatView(view)
    }

    fun onGiftClicked() {
        NewUserGiftManage.onGiftClosed()
    }
}
