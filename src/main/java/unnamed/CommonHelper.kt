package unnamed

/** VIP state and the loading dialog, as the multi-class page asks for them. */
object CommonHelper {
    fun isVip(): Boolean = MainConfigHelper.hasAnyVipFlag()

    fun showLoading(text: String, type: Int) = LoadingDialogManager.showLoading()

    fun hideLoading() = LoadingDialogManager.dismiss()
}
