/*
 * Gives Activity, Fragment and Dialog typed access to the keywords layout's title, refresh layout
 * and list by view id. Each read runs a new findViewById. The Fragment forms go through view!!,
 * which throws NullPointerException when the fragment has no view, such as before onCreateView or
 * after onDestroyView.
 */
package kotlinx.android.synthetic.main.activity_keywords

// Accessors as the kotlin-android-extensions plugin generates them for layout/activity_keywords.xml.

import com.dalritro.pipi.wallpaper.R

val android.app.Activity.tvTitle: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvTitle)
val androidx.fragment.app.Fragment.tvTitle: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(R.id.tvTitle)
/**
 * The Dialog form looks inside the dialog's own window, not the activity's.
 */
val android.app.Dialog.tvTitle: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.tvTitle)
/**
 * This is the com.scwang.smart.refresh.layout SmartRefreshLayout, which is in a different package
 * from the one the gravity accessors use.
 */
val android.app.Activity.srlWallPaperList: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.srlWallPaperList)
val androidx.fragment.app.Fragment.srlWallPaperList: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = view!!.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.srlWallPaperList)
val android.app.Dialog.srlWallPaperList: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.srlWallPaperList)
val android.app.Activity.keywordsRecyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.keywordsRecyclerView)
val androidx.fragment.app.Fragment.keywordsRecyclerView: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.keywordsRecyclerView)
val android.app.Dialog.keywordsRecyclerView: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.keywordsRecyclerView)
