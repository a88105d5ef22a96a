package com.misavio.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize carries every constructor property, private ones too, so a parcelled copy keeps all
 * fields. Only createdOn, title and points are readable outside, and every field defaults to null.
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
    private val id: Int? = null,
    @com.google.gson.annotations.SerializedName("state_id")
    private val stateId: Int? = null,
    @com.google.gson.annotations.SerializedName("created_by_id")
    private val createdById: Int? = null,
    @com.google.gson.annotations.SerializedName("title")
    val title: String? = null,
    @com.google.gson.annotations.SerializedName("points")
    val points: Int? = null,
    @com.google.gson.annotations.SerializedName("start_date")
    private val startDate: String? = null

) : Parcelable {


}
