package unnamed

/** The user chose to turn on auto-renewal in the open-auto-renewal dialog. */
fun interface PayCallback3 {
    fun onOpenAutoRenewal()
}
