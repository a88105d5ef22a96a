package com.misavio.swipe

/**
 * Keeps the Snackbar that is on screen, so it can be dismissed from elsewhere.
 */
object SnackbarHelper {
    private var shownSnackbar: Snackbar? = null
    private var latestSnackbar: Snackbar? = null

    /**
     * Records snackbar as the latest one asked for and returns it. While another is on screen, of
     * the ones asked for only the latest replaces it.
     */
    @JvmStatic
    fun show(snackbar: Snackbar): Snackbar {
        latestSnackbar = snackbar
        return snackbar
    }

    /**
     * The Snackbar on screen, or null.
     */
    @JvmStatic
    fun current(): Snackbar? = shownSnackbar

    internal fun isLatest(snackbar: Snackbar) = latestSnackbar === snackbar

    internal fun shown(snackbar: Snackbar) {
        val previous = shownSnackbar
        shownSnackbar = snackbar
        if (previous != null && previous !== snackbar) {
            previous.dismiss()
        }
    }

    internal fun dismissed(snackbar: Snackbar) {
        if (shownSnackbar === snackbar) {
            shownSnackbar = null
        }
    }
}
