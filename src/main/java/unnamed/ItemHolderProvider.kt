package unnamed

/**
 * A video play list's rows by position ([itemHolders]) and the steps of playing the row the user faces: which
 * row that is, showing it playing (its cover hides) and the rows beside it stopped (their covers show again).
 */
interface ItemHolderProvider {
    val itemHolders: HashMap<Int, ItemHolder>

    fun getFirstVisiblePosition(): Int

    fun currentPosition(): Int = getFirstVisiblePosition()

    fun startCurrentPlay()

    fun updateAdjacentCovers()

    fun stopOtherPlayers() = updateAdjacentCovers()
}
