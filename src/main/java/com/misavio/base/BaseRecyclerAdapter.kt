package com.misavio.base

import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter base that reports two events to the registered listeners: a click on an item
 * (onItemClick) and a request for the next page (onLoadMore). Each listener object is registered
 * once, and every event reaches each of its callbacks once; a screen overrides the callback it
 * needs and the others keep their empty default.
 */
abstract class BaseRecyclerAdapter : RecyclerView.Adapter<BindingViewHolder>() {

    interface BaseListener

    /**
     * Implemented by BaseFragment, so every fragment can be registered.
     */
    interface ResultListener : BaseListener {
        /** Load-more event. */
        fun onRefresh(vararg itemData: Any) {}

        /** Click event. */
        fun onItemAction(vararg itemData: Any) {}
    }

    interface ItemListener : BaseListener {
        /** Click event. */
        fun <T : Any> onItemClick(vararg itemData: T) {}

        /** Load-more event. */
        fun <T> onLoadMore(vararg itemData: T) {}

        /** Click event. */
        fun onItemClick2(vararg itemData: Any?) {}

        /** Click event. */
        fun onItemClick4(vararg args: Any?) {}

        /** Load-more event. */
        fun onRetry(vararg args: Any?) {}
    }

    interface OnItemActionListener : BaseListener {
        /** Click event. */
        fun onItemClick3(vararg itemData: Any) {}

        /** Load-more event. */
        fun onReload(vararg itemData: Any) {}
    }

    private val listeners = LinkedHashSet<BaseListener>()

    fun setItemListener(listener: BaseListener) {
        listeners.add(listener)
    }

    /**
     * Reports a click; itemData is what the adapter passes, e.g. the item, or a code and a position.
     */
    fun onItemClick(vararg itemData: Any) {
        for (listener in listeners.toList()) {
            if (listener is ItemListener) {
                listener.onItemClick(*itemData)
                listener.onItemClick2(*itemData)
                listener.onItemClick4(*itemData)
            }
            if (listener is OnItemActionListener) listener.onItemClick3(*itemData)
            if (listener is ResultListener) listener.onItemAction(*itemData)
        }
    }

    /**
     * Asks the listeners for the next page, usually when the last row is bound.
     */
    fun onLoadMore(vararg itemData: Any) {
        for (listener in listeners.toList()) {
            if (listener is ItemListener) {
                listener.onLoadMore(*itemData)
                listener.onRetry(*itemData)
            }
            if (listener is OnItemActionListener) listener.onReload(*itemData)
            if (listener is ResultListener) listener.onRefresh(*itemData)
        }
    }
}
