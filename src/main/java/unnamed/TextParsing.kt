package unnamed

import android.util.Size

// Number parsing and size lists in the forms the widget code calls them.
fun String?.parseDoubleOrNull(): Double? = this?.trim()?.toDoubleOrNull()

fun String?.parseIntOrNull(): Int? = this?.trim()?.toIntOrNull()

fun sizeListOf(vararg sizes: Size): List<Size> = sizes.toList()
