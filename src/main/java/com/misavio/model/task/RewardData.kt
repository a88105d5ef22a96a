package com.misavio.model.task

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson model of a reward; every field is null when its key is absent, and the dates stay as raw
 * strings.
 */
class RewardData() : Parcelable {
    @Expose
    @SerializedName("id")
    val id: Int? = null

    @Expose
    @SerializedName("title")
    val title: String? = null

    @Expose
    @SerializedName("description")
    val description: String? = null

    @Expose
    @SerializedName("points")
    val points: Int? = null

    @Expose
    @SerializedName("start_date")
    val startDate: String? = null

    @Expose
    @SerializedName("end_date")
    val endDate: String? = null


    override fun describeContents() = 0

    // Only a marker value is parcelled; the fields are not written.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RewardData> = RewardDataCreator()

        private class RewardDataCreator : Parcelable.Creator<RewardData> {
            override fun createFromParcel(source: Parcel): RewardData {
                // Consumes the one marker int; the result is a fresh RewardData with every field null.
                source.readInt()
                return RewardData()
            }

            override fun newArray(size: Int): Array<RewardData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
