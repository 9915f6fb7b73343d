// Stand-in for BRV (com.github.liangjingkanji:BRV, served only by JitPack): the divider orientations.
package com.drake.brv.annotaion

enum class DividerOrientation {
    VERTICAL,
    HORIZONTAL,
    GRID
}
