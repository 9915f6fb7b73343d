/*
 * Hosts the avatar screen: start launches it from any Context, and addFragment, after the base
 * setup, places one AvatarFragment in R.id.container.
 */
package com.dalritro.pipi.wallpaper.avatar

import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R

/*
 * @packageName：com.dalritro.pipi.wallpaper.avatar
 */
class AvatarAct : BaseActivity() {

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, AvatarAct::class.java))
        }
    }

    override fun getLayoutId() = com.dalritro.pipi.wallpaper.R.layout.activity_avatar_personalized

    override fun addFragment() {
        super.addFragment()
        // commitAllowingStateLoss lets the add go through even if the activity state was already
        // saved, instead of throwing.
        supportFragmentManager.beginTransaction()
            .add(R.id.container, AvatarFragment()).commitAllowingStateLoss()
    }
}
