/*
 * Binds Notification rows and routes clicks back to the owning list fragment. Each bind sets the
 * unread marker, an icon chosen from keywords in the title, the title, the description and a
 * formatted creation date. Tapping the row passes the notification and its position to
 * onItemClick. The delete icon reads the holder's current position and hands that notification's
 * id to fragment.confirmDelete.
 */
package com.misavio.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.misavio.R
import com.misavio.base.BaseActivity
import com.misavio.base.BaseRecyclerAdapter
import com.misavio.base.BindingViewHolder as BaseViewHolder
import com.misavio.databinding.ItemRowBinding
import com.misavio.notification.NotificationListFragment
import com.misavio.model.detail.Notification

class NotificationAdapter(
        private val baseActivity: BaseActivity,
        private val notificationList: ArrayList<Notification>,
        private val fragment: NotificationListFragment
) : BaseRecyclerAdapter() {

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

        val notification = notificationList[position]
        val binding = holder.binding as ItemRowBinding
        // Only an isRead of exactly 0 shows the left marker; any other value hides it.
        if (notification.isRead == 0) {
            binding.actionText.setTypeface(null, Typeface.BOLD)
            binding.leftIcon.visibility = View.VISIBLE
        } else {
            binding.actionText.setTypeface(null, Typeface.BOLD)
            binding.leftIcon.visibility = View.INVISIBLE
        }
        // Keywords are tested in order and the first match wins, so a title such as "Review
        // Rejected" gets the Review icon; a null title throws on the first check.
        if (notification.title!!.contains("Congratulations")){
            binding.rightIcon.background = ContextCompat.getDrawable(baseActivity, R.mipmap.ic_sssssssss)
        } else if (notification.title!!.contains("assigned")){
            binding.rightIcon.background = ContextCompat.getDrawable(baseActivity, R.mipmap.ic_sssssssss)
        }else if (notification.title!!.contains("Review")){
            binding.rightIcon.background = ContextCompat.getDrawable(baseActivity, R.mipmap.ic_pppppppp)
        }else if (notification.title!!.contains("Rejected")){
            binding.rightIcon.background = ContextCompat.getDrawable(baseActivity, R.mipmap.ic_rrrrrrrrr)
        }else{
            binding.rightIcon.background = ContextCompat.getDrawable(baseActivity, R.mipmap.ic_pppppppp)
        }

        binding.actionText.text = notification.title
        binding.subtitleText.text = baseActivity.valueOrDefault(notification.description, "")
        binding.titleText.text = baseActivity.formatDate(notification.createdOn, "yyyy-MM-dd hh:mm:ss", "EEEE, d MMM yyyy")

        binding.root.setOnClickListener {
            onItemClick(notificationList[position], position)
        }

        // The holder, not the position, is stored on the icon, so the click uses adapterPosition
        // as it is at click time, after any rows have been removed or moved; a null id throws.
        binding.iconView.tag = holder
        binding.iconView.setOnClickListener {
            val holder = it.tag as BaseViewHolder
            val position = holder.adapterPosition
            val id = notificationList[position].id!!
            
            fragment.confirmDelete(id)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = DataBindingUtil
                .inflate<ItemRowBinding>(LayoutInflater.from(parent.context), R.layout.adapter_notification_list, parent, false)
        return BaseViewHolder(binding)
    }

    override fun getItemCount(): Int = notificationList.size
}
