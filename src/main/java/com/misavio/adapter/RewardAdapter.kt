/*
 * Binds RewardData rows and opens a mobile recharge screen when the user has enough points for the
 * tapped reward. Each bind shows the title, a one-line plain-text description followed by a
 * validity line, and the reward's point cost. Binding the last row requests more data through
 * onLoadMore.
 */
package com.misavio.adapter

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.misavio.R
import com.misavio.base.BaseActivity
import com.misavio.base.BaseRecyclerAdapter
import com.misavio.base.BindingViewHolder as BaseViewHolder
import com.misavio.databinding.AdapterRewardBinding
import com.misavio.rewards.recharge.MobileRechargeFragment
import com.misavio.model.task.RewardData

class RewardAdapter(private val fragment: Fragment, val baseActivity: BaseActivity,
                    val points: Int,
                    val rewardDataArrayList: ArrayList<RewardData>) :
        BaseRecyclerAdapter() {

    /**
     * The reward travels as a Parcelable under the key "rewardData", and the transaction is added
     * to the back stack so Back returns to this list.
     */
    private fun openRecharge(rewardData: RewardData) {
        val rechargeFragment: Fragment = MobileRechargeFragment()
        val bundle = Bundle()
        bundle.putParcelable("rewardData", rewardData)
        rechargeFragment.arguments = bundle
        baseActivity.supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, rechargeFragment)
                .addToBackStack(null)
                .commit()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val rewardData = rewardDataArrayList[position]

        val binding = holder.binding as AdapterRewardBinding

        binding.titleTaskTV.text = rewardData.title
        // Html.fromHtml strips the markup and the newlines are removed, so the description stays
        // on one line before the validity line is appended.
        binding.descTaskTV.text = Html.fromHtml(rewardData.description).toString().replace("\n", "")

        binding.pointsTV.text = rewardData.points.toString()

        // A second line under the description: the "valid till" string, then the start and end
        // dates joined by " - ".
        binding.descTaskTV.append(
                "\n" + baseActivity.getString(R.string.valid_till) + rewardData.startDate + " - " + rewardData.endDate)

        binding.rootLayout.tag = position

        binding.rootLayout.setOnClickListener {
            val pos = it.tag as Int
            // points is the value passed at construction: with points = 500, a 500-point reward
            // opens the recharge screen and a 501-point one shows the snackbar. A null cost
            // throws.
            if (points >= rewardDataArrayList[pos].points!!) {
                openRecharge(rewardDataArrayList[pos])
            } else {
                baseActivity.showSnackbar(
                        baseActivity.getString(R.string.your_points_are_not_sufficent_for_this_perticular_recharge))
            }
        }

        // There is no minimum list size here, so even a one-row list asks for more each time its
        // last row is bound.
        if (holder.adapterPosition + 1 == rewardDataArrayList.size) {
            onLoadMore()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = DataBindingUtil
                .inflate<AdapterRewardBinding>(LayoutInflater.from(parent.context), R.layout.adapter_reward, parent, false)
        return BaseViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return rewardDataArrayList.size
    }


}
