package com.misavio.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A redeem record: its own id and stateId (0 pending, 1 complete, 2 canceled) and the redeemed
 * reward, whose createdOn, title and points are shown. Parcelize carries every constructor property,
 * private ones too, so a parcelled copy keeps all fields; every field defaults to null.
 */
@Parcelize
data class Reward(

    @com.google.gson.annotations.SerializedName("end_date")
    private val endDate: String? = null,
    @com.google.gson.annotations.SerializedName("created_on")
    val createdOn: String? = null,
    @com.google.gson.annotations.SerializedName("type_id")
    private val typeId: Int? = null,
    @com.google.gson.annotations.SerializedName("description")
    private val description: String? = null,
    @com.google.gson.annotations.SerializedName("id")
    val id: Int? = null,
    @com.google.gson.annotations.SerializedName("state_id")
    val stateId: Int? = null,
    @com.google.gson.annotations.SerializedName("created_by_id")
    private val createdById: Int? = null,
    @com.google.gson.annotations.SerializedName("title")
    val title: String? = null,
    @com.google.gson.annotations.SerializedName("points")
    val points: Int? = null,
    @com.google.gson.annotations.SerializedName("start_date")
    private val startDate: String? = null,
    @com.google.gson.annotations.SerializedName("reward")
    val reward: Reward? = null

) : Parcelable {


}
