/*
 * Reads rcvList from the fragment's view; view!! throws NullPointerException when that view is
 * absent.
 */
package kotlinx.android.synthetic.main.fragment_item_4_mine_has_set

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R

val Fragment.rcvList: RecyclerView get() = view!!.findViewById(R.id.rcvList)
