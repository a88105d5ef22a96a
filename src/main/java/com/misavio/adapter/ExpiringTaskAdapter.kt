/*
 * Binds Task rows for a RecyclerView and labels each with how long remains until its end date.
 * onBindViewHolder picks an accent image and text colour from the row position, fills the title,
 * reward and creation date, and wires the card click to onItemClick with the task. getExpiryText
 * turns the end date into a days-left, expiring-today or expired label. Binding the last row of a
 * list longer than seven asks for another page through onLoadMore.
 */
package com.misavio.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.misavio.R
import com.misavio.base.BaseActivity
import com.misavio.base.BaseRecyclerAdapter
import com.misavio.base.BindingViewHolder as BaseViewHolder
import com.misavio.databinding.AdapterTaskBinding
import com.misavio.tasks.Task
import com.misavio.utils.ExpiryFormatter

class ExpiringTaskAdapter(
        private val baseActivity: BaseActivity,
        private val arrayList: ArrayList<Task>
) : BaseRecyclerAdapter() {

    /**
     * An empty, null or unparseable end date is reported as expired rather than throwing.
     */
    private fun getExpiryText(endDate: String?): String {
        if (endDate.isNullOrEmpty()) return baseActivity.getString(R.string.expired)

        val expiryDate = baseActivity.getStringToDate(endDate) ?: return baseActivity.getString(R.string.expired)
        // Milliseconds from now until expiry, which goes negative once the end date has passed.
        val diff = expiryDate.time - System.currentTimeMillis()

        return when {
            diff > 0 -> ExpiryFormatter.formatDaysLeft(diff)
            // 86400000 ms is one day, so an end date up to a day in the past still reads as
            // expiring today: diff = -3600000 (one hour ago) gives expiring today, while diff =
            // -90000000 gives expired.
            diff > -86400000 -> baseActivity.getString(R.string.expiring_today)
            else -> baseActivity.getString(R.string.expired)
        }
    }

    @SuppressLint("SetTextI18n", "NewApi")
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val binding = holder.binding as AdapterTaskBinding
        val task = arrayList[position]

        // The six cases cover every remainder, so the accent image and colour repeat every six
        // rows whatever the task is; the expiry text is the same call in each branch.
        when (position % 6) {
            0 -> {
                binding.pointsImage.setImageResource(R.mipmap.rectangle3)
                binding.expiryText.setTextColor(
                        ContextCompat.getColor(baseActivity, R.color.Red))
                binding.expiryText.text = getExpiryText(task.endDate)
            }
            1 -> {
                binding.pointsImage.setImageResource(R.mipmap.rectangle2)
                binding.expiryText.setTextColor(
                        ContextCompat.getColor(baseActivity, R.color.orange))
                binding.expiryText.text = getExpiryText(task.endDate)
            }
            2 -> {
                binding.pointsImage.setImageResource(R.mipmap.rectangle21)
                binding.expiryText.setTextColor(
                        ContextCompat.getColor(baseActivity, R.color.cust_blue))
                binding.expiryText.text = getExpiryText(task.endDate)
            }
            3 -> {
                binding.pointsImage.setImageResource(R.mipmap.rectangle31)
                binding.expiryText.setTextColor(
                        ContextCompat.getColor(baseActivity, R.color.dark_blue))
                binding.expiryText.text = getExpiryText(task.endDate)
            }
            4 -> {
                binding.pointsImage.setImageResource(R.mipmap.rectangle32)
                binding.expiryText.setTextColor(
                        ContextCompat.getColor(baseActivity, R.color.Black))
                binding.expiryText.text = getExpiryText(task.endDate)
            }
            5 -> {
                binding.pointsImage.setImageResource(R.mipmap.rectangle34)
                binding.expiryText.setTextColor(
                        ContextCompat.getColor(baseActivity, R.color.green))
                binding.expiryText.text = getExpiryText(task.endDate)
            }
        }

        // Comparing to true treats a null isRead as unread, which shows the unread marker.
        if (task.isRead == true) {
            binding.readImage.visibility = View.INVISIBLE
        } else {
            binding.readImage.visibility = View.VISIBLE
        }

        binding.titleText.text = task.title
        binding.pointsText.text = task.reward.toString()
        binding.dateText.text = baseActivity.formatDate(task.createdOn, "yyyy-MM-dd hh:mm:ss", "d MMM yyyy")

        // The position is stored on the card so the listener can read it back at click time and
        // look the task up in the list.
        binding.cardView.tag = position
        binding.cardView.setOnClickListener {
            val pos = it.tag as Int
            onItemClick(arrayList[pos])
        }

        // request the next page once the last item of a longer list is bound
        if (arrayList.size > 7) {
            if (holder.adapterPosition + 1 == arrayList.size) {
                onLoadMore(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = DataBindingUtil
                .inflate<AdapterTaskBinding>(LayoutInflater.from(parent.context), R.layout.adapter_task, parent, false)
        return BaseViewHolder(binding)
    }

    override fun getItemCount(): Int = arrayList.size
}
