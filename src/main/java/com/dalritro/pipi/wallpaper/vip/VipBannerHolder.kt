/*
 * Holds the name TextView and photo ImageView of one banner item, found by id once when the holder
 * is built so binding skips repeated lookups.
 */
package com.dalritro.pipi.wallpaper.vip

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import com.rensaria.xydtzm.R

class VipBannerHolder(@NonNull var rootView: View) : RecyclerView.ViewHolder(rootView) {
    var authorName: TextView = rootView.findViewById(R.id.tvAuthorName)
    var authorPhoto: ImageView = rootView.findViewById(R.id.imgAuthorPhoto)
}
