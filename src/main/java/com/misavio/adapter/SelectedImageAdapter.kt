/*
 * Shows a list of picked image files, each with a delete button. Glide loads each file with memory
 * and disk caching turned off, so every bind decodes the file from storage again.
 */
package com.misavio.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.misavio.base.BaseActivity
import com.misavio.base.BaseRecyclerAdapter
import com.misavio.base.BindingViewHolder as BaseViewHolder
import com.misavio.databinding.AdapterCompleteBinding
import java.io.File

class SelectedImageAdapter(
        private val baseActivity: BaseActivity,
        private val selectImageArrayList: ArrayList<File>
) : BaseRecyclerAdapter() {

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val binding = holder.binding as AdapterCompleteBinding

        if (selectImageArrayList[position] != null)
            Glide.with(baseActivity)
                    .load(selectImageArrayList[position])
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(binding.completeTaskImage)



        binding.deleteImage.setOnClickListener {
            // The constant 8795 is passed together with the position captured at this bind, not
            // the holder's current position.
            onItemClick(8795,position)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = AdapterCompleteBinding.inflate(LayoutInflater.from(baseActivity), parent, false)
        return BaseViewHolder(binding)
    }

    override fun getItemCount(): Int = selectImageArrayList.size
}
