/*
 * Shows one reward's details and its comment thread, and lets the user post a new comment. The
 * reward arrives as the "data" argument in onCreate and is bound to the views in onViewCreated.
 * Its id keys both the get-comment and post-comment calls, which go through the activity's auth
 * session. Both results come back to onResponse, which tells them apart by URL. A successful post
 * clears the input and reloads the thread, and a successful load refills the shared comments list
 * and refreshes the adapter.
 */
package com.misavio.reward.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.misavio.R
import com.misavio.activity.MainActivity
import com.misavio.adapter.CommentAdapter
import com.misavio.base.BaseFragment
import com.misavio.databinding.FragmentRewardDetailsBinding
import com.misavio.model.task.TaskComment
import com.misavio.user.Reward
import java.net.HttpURLConnection
import org.json.JSONException
import org.json.JSONObject

class RewardDetailsFragment : BaseFragment() {

    /**
     * The same list instance is handed to CommentAdapter, so clearing and refilling it in
     * onResponse changes what the adapter shows once it is notified.
     */
    private val comments = ArrayList<TaskComment>()
    private var commentAdapter: CommentAdapter? = null
    private var rewardData: Reward? = null
    private var binding: FragmentRewardDetailsBinding? = null

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setStatusButton(state: Int) {
        // Maps the reward's state id to a label and background; any value other than 0, 1 or 2
        // matches no branch and leaves the text view as it was.
        when (state) {
            0 -> {
                binding!!.stateText.setText(R.string.pending)
                binding!!.stateText.background = ContextCompat.getDrawable(baseActivity!!, R.drawable.red_stroke_button)
            }
            1 -> {
                binding!!.stateText.setText(R.string.complete)
                binding!!.stateText.background = ContextCompat.getDrawable(baseActivity!!, R.drawable.button_bg_blue)
            }
            2 -> {
                binding!!.stateText.setText(R.string.canceled)
                binding!!.stateText.background = ContextCompat.getDrawable(baseActivity!!, R.drawable.red_stroke_button)
            }
        }
    }

    private fun loadComments() {
        val call = apiService!!.getComment(rewardData!!.id)
        baseActivity?.authSession?.execute(call, this)
    }

    private fun sendComment() {
        // Trims every character at or below a space from both ends, so surrounding blanks and
        // control characters are not posted.
        val message = binding!!.commentText.text.toString().trim { it <= ' ' }
        val call = apiService!!.postComment(rewardData!!.id, message)
        baseActivity?.authSession?.execute(call, this)
    }

    private fun updateCommentList() {
        // The first load creates the adapter over comments and attaches it; later loads only
        // notify it, since it already wraps the same list.
        if (commentAdapter == null) {
            commentAdapter = CommentAdapter(baseActivity!!, comments)
            binding!!.commentsList.adapter = commentAdapter
        } else {
            commentAdapter!!.notifyDataSetChanged()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindRewardDetails() {
        val data = rewardData!!.reward!!
        binding!!.titleText.text = data.title
        // The prefix string and createdOn are joined with nothing between them.
        binding!!.validText.text = baseActivity!!.getString(R.string.created_on_) + data.createdOn
        // The tier ranges below together cover every Int, so exactly one background is set; for
        // example, 12 points falls in 10..14 and gets ic_dullblue.
        binding!!.pointsText.text = data.points.toString()
        // Background colour by points tier
        when (data.points!!) {
            in Int.MIN_VALUE..3 -> {
                binding!!.pointsLayout.background = ContextCompat.getDrawable(baseActivity!!, R.mipmap.ic_red)
            }
            in 4..9 -> {
                binding!!.pointsLayout.background = ContextCompat.getDrawable(baseActivity!!, R.mipmap.ic_orange)
            }
            in 10..14 -> {
                binding!!.pointsLayout.background = ContextCompat.getDrawable(baseActivity!!, R.mipmap.ic_dullblue)
            }
            in 15..19 -> {
                binding!!.pointsLayout.background = ContextCompat.getDrawable(baseActivity!!, R.mipmap.ic_darkblue)
            }
            in 20..Int.MAX_VALUE -> {
                binding!!.pointsLayout.background = ContextCompat.getDrawable(baseActivity!!, R.mipmap.ic_green)
            }
        }
        // stateId is read with !!, so a reward without a state fails here.
        setStatusButton(rewardData!!.stateId!!)
    }

    override fun onResponse(
        responseCode: Int,
        responseMessage: String,
        responseUrl: String,
        result: String?
    ) {
        super.onResponse(responseCode, responseMessage, responseUrl, result)
        try {
            // A body that is not valid JSON, or a list response without a "detail" array, ends in
            // the JSONException handler, which only logs it.
            val json = JSONObject(result!!)
            // Neither URL fragment contains the other, so a post-comment response and a
            // get-comment response each match only their own branch.
            if (responseUrl.contains("api/rewards/comment")) {
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // The input is cleared and confirmed before the thread is fetched again, so
                    // the new comment appears from the server's list.
                    binding!!.commentText.text!!.clear()
                    showDialog(getString(R.string.comment_send_successfully))
                    loadComments()
                } else {
                    showError(json)
                }
            } else if (responseUrl.contains("api/rewards/get-comment")) {
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    // Clearing first makes a reload replace the thread instead of appending
                    // duplicates; each array element is then parsed with Gson into a TaskComment.
                    comments.clear()
                    val jsonArray = json.getJSONArray("detail")
                    for (i in 0 until jsonArray.length()) {
                        val obj = jsonArray.getJSONObject(i)
                        val comment = Gson().fromJson(obj.toString(), TaskComment::class.java)
                        comments.add(comment)
                    }
                    updateCommentList()
                } else {
                    showError(json)
                }
            }
        } catch (e: JSONException) {
            baseActivity!!.logCrash(e)
        }
    }

    /**
     * Sends the typed comment when the send icon is clicked.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.sendIV -> {
                // This uses the same trim as sendComment, so input made only of blanks is rejected
                // with a snackbar before any request is made.
                val commentText = binding!!.commentText.text.toString().trim { it <= ' ' }
                if (commentText.isEmpty()) {
                    showSnackbar(getString(R.string.pease_enter_comment))
                    return
                }
                sendComment()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The key must match the one the caller used; if it is absent, rewardData stays null
            // and the later !! reads of it throw.
            rewardData = it.getParcelable("data")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        (baseActivity as MainActivity).setToolbarTitle(getString(R.string.toolbar_reward))

        // The other methods read binding with !!, so they can run only after this assignment.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_reward_details, container, false)

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadComments()

        binding!!.sendImage.setOnClickListener(this)

        binding!!.commentsList.layoutManager = LinearLayoutManager(baseActivity, RecyclerView.VERTICAL, false)
        // Back from the back stack the view is new, while the adapter kept from the first load is not.
        binding!!.commentsList.adapter = commentAdapter

        bindRewardDetails()
    }

}
