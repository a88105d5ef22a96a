/*
 * Holds a data binding and uses its root view as the row's view.
 */
package com.misavio.base

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

open class BindingViewHolder(val binding: ViewDataBinding?) :
    RecyclerView.ViewHolder(binding!!.root)
