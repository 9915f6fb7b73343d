/*
 * Gives Activity, Fragment and Dialog a typed progressLaunch view for the launcher layout, found
 * by id on each read.
 */
package kotlinx.android.synthetic.main.activity_launcher

// Accessors as the kotlin-android-extensions plugin generates them for layout/activity_launcher.xml.

import com.dalritro.pipi.wallpaper.R

val android.app.Activity.progressLaunch: com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar get() = findViewById<com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar>(R.id.progressLaunch)
/**
 * Through view!!, this throws NullPointerException when the fragment has no view yet or has none
 * any more.
 */
val androidx.fragment.app.Fragment.progressLaunch: com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar get() = view!!.findViewById<com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar>(R.id.progressLaunch)
val android.app.Dialog.progressLaunch: com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar get() = findViewById<com.dalritro.pipi.wallpaper.launcher.elment.LaunchProgressBar>(R.id.progressLaunch)
