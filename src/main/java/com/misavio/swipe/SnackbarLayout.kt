package com.misavio.swipe

/**
 * Line modes of a Snackbar message.
 */
object SnackbarLayout {
    const val SINGLE_LINE = 1
    const val MULTI_LINE = 2
}
