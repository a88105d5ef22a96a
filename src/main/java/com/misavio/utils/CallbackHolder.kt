package com.misavio.utils

/**
 * Holds the screen that shows the redeem history, so it can be told to load again.
 */
class CallbackHolder private constructor() {

    interface Callback {
        fun onRefresh(vararg itemData: Any)
    }

    private var current: Callback? = null

    fun setCallback(callback: Callback?) {
        current = callback
    }

    companion object {
        private var holder: CallbackHolder? = null

        @JvmStatic
        fun getInstance(): CallbackHolder {
            if (holder == null) {
                holder = CallbackHolder()
            }
            return holder!!
        }
    }
}
