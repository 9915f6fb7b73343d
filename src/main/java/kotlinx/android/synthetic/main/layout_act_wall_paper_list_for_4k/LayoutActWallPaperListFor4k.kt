/*
 * Gives Activity, Fragment and Dialog receivers the same three typed lookups by id: title text,
 * refresh layout and list. Activity and Dialog search their windows, while Fragment goes through
 * its view with !!, so it throws NullPointerException whenever the fragment has no view. Nothing
 * is cached, and every read repeats the search.
 */
package kotlinx.android.synthetic.main.layout_act_wall_paper_list_for_4k

// Accessors as the kotlin-android-extensions plugin generates them for layout/layout_act_wall_paper_list_for_4k.xml.

import com.dalritro.pipi.wallpaper.R

val android.app.Activity.tvTitle: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvTitle)
/**
 * Usable only between onCreateView and onDestroyView; outside that span view is null and the !!
 * throws.
 */
val androidx.fragment.app.Fragment.tvTitle: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(R.id.tvTitle)
/**
 * Finds views only once the dialog's content view has been set.
 */
val android.app.Dialog.tvTitle: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvTitle)
val android.app.Activity.srlWallPaperList: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.srlWallPaperList)
val androidx.fragment.app.Fragment.srlWallPaperList: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = view!!.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.srlWallPaperList)
val android.app.Dialog.srlWallPaperList: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.srlWallPaperList)
val android.app.Activity.listWallPaperListAct: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.listWallPaperListAct)
val androidx.fragment.app.Fragment.listWallPaperListAct: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.listWallPaperListAct)
val android.app.Dialog.listWallPaperListAct: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.listWallPaperListAct)
