package unnamed

/**
 * What a dialog or check asks its opener to do next. The screens mostly override [onAction]: the dialogs'
 * "play the ad" and "unlocked" hand on to it. Login and checks answer with [onSuccess], [onResult] and
 * [onFailure]. All do nothing unless overridden.
 */
interface ActionCallback {
    fun onAction() {}
    fun onPlayAd() = onAction()
    fun onUnlocked() = onAction()
    fun onConfirm() {}
    fun onClosed() {}
    fun onSuccess() {}
    fun onResult(code: Int) {}
    fun onFailure(code: Int) {}
}
