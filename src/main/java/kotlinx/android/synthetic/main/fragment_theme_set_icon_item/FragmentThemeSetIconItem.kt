// Accessors as kotlinx.android.synthetic generates them for layout/fragment_theme_set_icon_item.xml (only the ids the sources use).
package kotlinx.android.synthetic.main.fragment_theme_set_icon_item

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R

/**
 * Each getter dereferences the fragment's view with !!, so reading it before onCreateView returns
 * or after onDestroyView throws NullPointerException.
 */
val Fragment.rcvList: RecyclerView get() = view!!.findViewById(R.id.rcvList)
val Fragment.tvGuide: TextView get() = view!!.findViewById(R.id.tvGuide)
/**
 * Typed ImageView despite the tv prefix.
 */
val Fragment.tvAllSelectImage: ImageView get() = view!!.findViewById(R.id.tvAllSelectImage)
val Fragment.tvInstallIcon: TextView get() = view!!.findViewById(R.id.tvInstallIcon)
/**
 * Setting visibility on this Group changes every view it references.
 */
val Fragment.gpAllSelect: Group get() = view!!.findViewById(R.id.gpAllSelect)
