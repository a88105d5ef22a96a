/*
 * Shows task comments in a RecyclerView, one row per TaskComment, inflated from
 * adapter_comment_design through data binding. Each row shows the comment text as its title. It
 * labels the author as the current user or as admin by comparing the comment's creator id with the
 * logged-in user's id.
 */
package com.misavio.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.misavio.R
import com.misavio.base.BaseActivity
import com.misavio.base.BaseRecyclerAdapter
import com.misavio.base.BindingViewHolder
import com.misavio.databinding.TitleMessageBinding
import com.misavio.model.task.TaskComment
import java.util.ArrayList

class CommentAdapter(
    private val baseActivity: BaseActivity,
    private val arrayList: ArrayList<TaskComment>
) : BaseRecyclerAdapter() {
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val binding = holder.binding as TitleMessageBinding
        val createdById = arrayList[position].createdById
        // userData must be set before rows are bound; a null here throws while binding.
        val userId = baseActivity.userData!!.id as Int
        // A comment with no creator id, or with any other user's id, is labelled admin.
        if (createdById != null && createdById == userId) {
            binding.messageText.setText(baseActivity.getString(R.string.you))
        } else {
            binding.messageText.setText(baseActivity.getString(R.string.admin))
        }
        binding.titleText.setText(arrayList[position].comment)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding = DataBindingUtil.inflate<TitleMessageBinding>(
            LayoutInflater.from(parent.context),
            R.layout.adapter_comment_design,
            parent,
            false
        )
        return BindingViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }
}
