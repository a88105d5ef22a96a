/*
 * Lists reward history in a RecyclerView, one row per Reward, showing its title, creation date,
 * points and a status badge. Rows are bound through RewardViewHolder, which keeps the bound Reward
 * so a click can hand it to the host. Binding the last row calls onLoadMore so more items can be
 * fetched. Rows are clickable only when the host fragment is a RewardsHomeFragment.
 */
package com.misavio.adapter

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.misavio.R
import com.misavio.base.BaseActivity
import com.misavio.base.BaseRecyclerAdapter
import com.misavio.base.BindingViewHolder
import com.misavio.databinding.AdapterRewardHistoryBinding
import com.misavio.user.Reward
import com.misavio.reward.home.RewardsHomeFragment
import java.util.ArrayList

class RewardHistoryAdapter(
    private val baseActivity: BaseActivity,
    private val historyData: ArrayList<Reward>,
    private val fragment: Fragment
) : BaseRecyclerAdapter() {
    /**
     * Maps stateId to a label and background: 0 is pending and 2 is canceled, both red, and 1 is
     * complete, green. Any other value leaves the label and background unchanged.
     */
    private fun setStatusStyle(status: Int, binding: AdapterRewardHistoryBinding) {
        when (status) {
            0 -> {
                binding.stateTV.setText(R.string.pending)
                binding.stateTV.background =
                    baseActivity.resources.getDrawable(R.drawable.red_button_background)
            }
            1 -> {
                binding.stateTV.setText(R.string.complete)
                binding.stateTV.background =
                    baseActivity.resources.getDrawable(R.drawable.green_button_background)
            }
            2 -> {
                binding.stateTV.setText(R.string.canceled)
                binding.stateTV.background =
                    baseActivity.resources.getDrawable(R.drawable.red_button_background)
            }
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val myViewHolder = holder as RewardViewHolder
        myViewHolder.item = historyData.get(holder.adapterPosition)
        val binding = myViewHolder.myBinding
        val data = myViewHolder.item!!
        // Both reward and stateId must be non-null; a null throws while binding.
        val reward = data.reward!!
        binding.titleTaskTV.setText(reward.title)

        binding.validTV.setText(baseActivity.getString(R.string.created_on_) + reward.createdOn)
        binding.pointsTV.setText(reward.points.toString())
        setStatusStyle(data.stateId!!, binding)


        // With 20 items, binding position 19 calls onLoadMore; it fires again each time that last
        // row is rebound.
        if (holder.adapterPosition + 1 == historyData.size) {
            onLoadMore()
        }

        // Only a RewardsHomeFragment host gets clickable rows; other hosts get no listener.
        if (fragment is RewardsHomeFragment) {
            binding.root.setOnClickListener({ view -> onRewardClick(myViewHolder, view) })
        }
    }

    private fun onRewardClick(holder: RewardViewHolder, view: View) {
        (fragment as RewardsHomeFragment).openRewardDetail(holder.item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardViewHolder {
        val binding = DataBindingUtil.inflate<AdapterRewardHistoryBinding>(
            baseActivity.layoutInflater,
            R.layout.adapter_reward_history,
            parent,
            false
        )
        return RewardViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return historyData.size
    }

    /**
     * Holder that keeps the Reward last bound to it, read by onRewardClick when its row is tapped.
     */
    inner class RewardViewHolder(val myBinding: AdapterRewardHistoryBinding) :
        BindingViewHolder(myBinding) {
        var item: Reward? = null
    }
}
