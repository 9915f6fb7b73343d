package com.dalritro.pipi.wallpaper.make.dialog

/** Why MakePermissionDialog shows: to ask for the storage permission, or after the user refused it. */
enum class PermissionDialogType {
    request,
    reject
}
