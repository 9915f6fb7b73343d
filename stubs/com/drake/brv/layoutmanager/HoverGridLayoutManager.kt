// Stand-in for BRV (com.github.liangjingkanji:BRV, served only by JitPack): its grid layout manager, here a
// plain GridLayoutManager (no hovering headers, which the app does not use).
package com.drake.brv.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class HoverGridLayoutManager(context: Context, spanCount: Int, orientation: Int, reverseLayout: Boolean) :
    GridLayoutManager(context, spanCount, orientation, reverseLayout)
