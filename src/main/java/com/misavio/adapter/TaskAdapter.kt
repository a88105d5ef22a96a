/*
 * Binds Task rows showing the state, title, end date and reward, colouring the state label by
 * stateId and cycling the accent image by position. Card taps pass the task to onItemClick.
 * Binding the last row of a list longer than seven asks for another page through onLoadMore, with
 * no argument.
 */
package com.misavio.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.misavio.R
import com.misavio.base.BaseActivity
import com.misavio.base.BaseRecyclerAdapter
import com.misavio.base.BindingViewHolder as BaseViewHolder
import com.misavio.databinding.AdapterTaskBinding
import com.misavio.tasks.Task

/**
 * Binds Task rows. The state label is coloured by stateId, and the accent image cycles by row
 * position, not by task.
 */
class TaskAdapter(private val baseActivity: BaseActivity, private val arrayList: ArrayList<Task>)
    : BaseRecyclerAdapter() {

    private val statusColors = intArrayOf(
            R.color.pending,
            R.color.pending,
            R.color.pending,
            R.color.in_review,
            R.color.complete,
            R.color.canceled,
            R.color.expired
    )

    @SuppressLint("SetTextI18n","NewApi")
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val binding = holder.binding as AdapterTaskBinding

        val task = arrayList[position]
        binding.expiryText.text = task.state

        // Only stateIds 0, 3, 4, 5 and 6 set a colour; any other value, including null, leaves
        // whatever colour the recycled view already had.
        when (task.stateId) {
            4 -> {
                binding.expiryText.setTextColor(
                    ContextCompat.getColor(baseActivity, R.color.green))
            }
            0 -> {
                binding.expiryText.setTextColor(
                    ContextCompat.getColor(baseActivity, R.color.DarkGray))
            }
            5 -> {
                binding.expiryText.setTextColor(
                    ContextCompat.getColor(baseActivity, R.color.light_orange))
            }
            6 -> {
                binding.expiryText.setTextColor(
                    ContextCompat.getColor(baseActivity, R.color.Red))
            }
            3 -> {
                binding.expiryText.setTextColor(
                    ContextCompat.getColor(baseActivity, R.color.cust_blue))
            }

        }
        // Same six-row image cycle as in ExpiringTaskAdapter: position 7 gives remainder 1 and so
        // shows rectangle2.
        when (position % 6) {
            0 -> binding.pointsImage.setImageResource(R.mipmap.rectangle3)
            1 -> binding.pointsImage.setImageResource(R.mipmap.rectangle2)
            2 -> binding.pointsImage.setImageResource(R.mipmap.rectangle21)
            3 -> binding.pointsImage.setImageResource(R.mipmap.rectangle31)
            4 -> binding.pointsImage.setImageResource(R.mipmap.rectangle32)
            5 -> binding.pointsImage.setImageResource(R.mipmap.rectangle34)
        }

        binding.titleText.text = task.title
        // Here the date shown is the end date, whereas ExpiringTaskAdapter shows the creation
        // date.
        binding.dateText.text = baseActivity.formatDate(task.endDate, "yyyy-MM-dd hh:mm:ss", "d MMM yyyy")


        binding.pointsText.text = task.reward.toString()

        // Storing the position on the card lets the shared listener find the task when it is
        // tapped.
        binding.cardView.tag = position
        binding.cardView.setOnClickListener {
            val index = it.tag as Int
            onItemClick(arrayList[index])
        }

        // request the next page once the last item of a longer list is bound
        if (arrayList.size > 7) {
            // adapterPosition is the holder's current place, so this fires only when the bound row
            // is the last one in the list.
            if (holder.adapterPosition+1 == arrayList.size) {
                onLoadMore()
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
