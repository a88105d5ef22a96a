/*
 * Holds one notification as Gson parses it from JSON keys such as model_id and is_read, with every
 * field nullable and null by default. The Parcelable side is a matched pair: CREATOR's
 * createFromParcel reads exactly the one int that writeToParcel writes.
 */
package com.misavio.model.detail

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Notification() : Parcelable {
    @SerializedName("id")
    @Expose
    val id: Int? = null

    @SerializedName("title")
    @Expose
    val title: String? = null

    @SerializedName("description")
    @Expose
    val description: String? = null

    @SerializedName("model_id")
    @Expose
    val modelId: Int? = null

    @SerializedName("model_type")
    @Expose
    val modelType: String? = null

    /**
     * This is the only var in the class, so the read flag can be changed in place after parsing.
     */
    @SerializedName("is_read")
    @Expose
    var isRead: Int? = null

    @SerializedName("created_on")
    @Expose
    val createdOn: String? = null

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker value is parcelled; the fields are not carried over.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Notification> = NotificationCreator()
    }

    class NotificationCreator : Parcelable.Creator<Notification> {
        override fun createFromParcel(parcel: Parcel): Notification {
            // Reading the marker moves the parcel's position past this object; the returned
            // instance has every field null.
            parcel.readInt()
            return Notification()
        }

        override fun newArray(size: Int): Array<Notification?> {
            return arrayOfNulls(size)
        }
    }

}
