package unnamed

/** Answer of a confirm dialog. */
interface DialogCallBack<T> {
    fun onConfirm()
    fun onCancel()
}
