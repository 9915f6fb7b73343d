package com.dalritro.pipi.wallpaper.lock.secret

/** The secret-protection questions the user picks one of; [key] is what the list shows and what is stored. */
enum class IssuesEnum(val key: String) {
    issues_1("issues_1"),
    issues_2("issues_2"),
    issues_3("issues_3"),
    issues_4("issues_4"),
    issues_5("issues_5"),
    issues_6("issues_6")
}
