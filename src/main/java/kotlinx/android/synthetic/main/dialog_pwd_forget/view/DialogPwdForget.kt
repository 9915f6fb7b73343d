package kotlinx.android.synthetic.main.dialog_pwd_forget.view

// Accessors as the kotlin-android-extensions plugin generates them for layout/dialog_pwd_forget.xml.

import com.dalritro.pipi.wallpaper.R

val android.view.View.pwdProtectView: com.dalritro.pipi.wallpaper.lock.secret.TextLockSecretProtectionView get() = findViewById<com.dalritro.pipi.wallpaper.lock.secret.TextLockSecretProtectionView>(R.id.pwdProtectView)
