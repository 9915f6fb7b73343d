/*
 * Lists themes in three row types: type 0 is a theme card, and types 1 and 2 are ad rows that
 * share one ad layout. A card shows the cover, the author's avatar and name, the title, the usage
 * text and a VIP badge. An ad row clears its container and loads an ad for the tag matching its
 * type into flAd, keeping the bind-time position as extra data. That row is removed from the list
 * once the ad is shown or closed. The companion's creator builds ThemeBannerAdView for ad type 51
 * and is installed by createAdManager.
 */
package com.dalritro.pipi.wallpaper.theme

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.item_theme_list.view.vipLogo
import kotlinx.android.synthetic.main.item_theme_list_for_ad.view.flAd
import unnamed.AdEventListener
import unnamed.AdLimiter
import unnamed.AdResult
import unnamed.AdSlot2
import unnamed.AdSlotState
import unnamed.AdWrapper
import unnamed.ActivityTaskManager
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.ImageLoader4
import unnamed.ThemeBannerAdView

class ThemeListAdapter : BaseMultiItemQuickAdapter<ThemeBean, BaseViewHolder>(), LoadMoreModule {
  init {
    addItemType(0, R.layout.item_theme_list)
    addItemType(1, R.layout.item_theme_list_for_ad)
    addItemType(2, R.layout.item_theme_list_for_ad)
  }

  /**
   * Looked up once on first access. Later changes of the top activity are not seen here.
   */
  private val topActivity: Activity? by lazy {
    ActivityTaskManager.getInstance().topActivity
  }

  /**
   * The container is emptied first because view holders are reused, and a recycled ad row would
   * otherwise keep the previous row's ad.
   */
  private fun bindAdItem(adType: Int, helper: BaseViewHolder) {
    helper.itemView.flAd.removeAllViews()
    if (topActivity == null) return
    val adSlot2: AdSlot2
    // Type 1 maps to AD_33029 and type 2 to AD_33022. Any other type loads no ad.
    val adTag = when (adType) {
      1 -> AdTag.AD_33029
      2 -> AdTag.AD_33022
      else -> null
    }
    if (adTag != null) {
      adSlot2 = AdSlot2.AdSlotBuilder(adTag)
        .setExtra(helper.layoutPosition)
        .setContainer(AdLimiter.createSlotState(helper.itemView.flAd))
        .setAutoShow()
        .setListener(object : AdEventListener() {
          override fun onAdShown(adWrapper: AdSlot2) {
            try {
              // extraData holds the layoutPosition captured at bind time. A failed cast or an
              // index outside the list is caught and printed rather than thrown.
              removeItem(adWrapper.extraData as Int)
            } catch (e: Exception) {
              e.printStackTrace()
            }
          }

          override fun onAdClosed(adWrapper: AdSlot2) {
            try {
              removeItem(adWrapper.extraData as Int)
            } catch (e: Exception) {
              e.printStackTrace()
            }
          }
        })
        .build()
      // Not null here, since the lazy value was checked above and is never recomputed.
      adSlot2.loadAd(topActivity!!)
    }
  }

  override fun convert(helper: BaseViewHolder, item: ThemeBean) {
    when (item.itemType) {
      0 -> {
        helper.itemView.run {
          ImageLoader4
              .with(this@ThemeListAdapter.context)
              .load(item.coverImg)
              .into(findViewById<ImageView>(R.id.imgCover))
          item.author?.headUrl?.let { headUrl ->
            ImageLoader4.with(this@ThemeListAdapter.context)
                .load(headUrl)
                .placeholder(R.drawable.place_holder_c12)
                .into(findViewById<CircleImageView>(R.id.imgAuthor))
          }
          findViewById<TextView>(R.id.tvName).text = item.themeTitle ?: ""
          findViewById<TextView>(R.id.tvAuthor).text = item.author?.name ?: ""
          findViewById<TextView>(R.id.tvUseInfo).text = item.usedCountStr ?: ""

          // The badge is shown only when vipFeatures is exactly 1. Any other value hides it.
          if (item.vipFeatures == 1) {
            vipLogo.visibility = View.VISIBLE
          } else {
            vipLogo.visibility = View.GONE
          }
        }
      }
      1 -> {
        bindAdItem(1, helper)
      }
      2 -> {
        bindAdItem(2, helper)
      }
    }
  }

  /**
   * Notifying a single removal lets the rows after it shift up without rebinding the whole list.
   */
  private fun removeItem(position: Int) {
    data.removeAt(position)
    notifyItemRemoved(position)
  }

  companion object {
    /**
     * Returns null for every type except 51.
     */
    private fun createAdView(adType: Int, context: Context, parent: ViewGroup, ldManagerProxy: AdWrapper<*>): AdResult? {
      return when (adType) {
        51 -> {
          ThemeBannerAdView(context, parent)
        }
        else -> null
      }
    }
  }


  /**
   * Builds a slot state whose views come from createAdView and are placed in the given container.
   */
  private fun createAdManager(adPosContainer: ViewGroup) = AdSlotState().apply {
    setAdCreator(ThemeListAdapter.Companion::createAdView)
    setContainer(adPosContainer)
  }
}
