/*
 * Gson model of one task comment: its text and the id of its creator, both null when the key is
 * absent. Parcelling writes only a marker int, so a copy rebuilt through CREATOR has both fields
 * null.
 */
package com.misavio.model.task

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TaskComment() : Parcelable {
    @Expose
    @SerializedName("comment")
    val comment: String? = null

    @Expose
    @SerializedName("created_by_id")
    val createdById: Int? = null

    override fun describeContents() = 0

    // Only a marker value is parcelled; the fields are not written.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TaskComment> = CommentCreator()

        private class CommentCreator : Parcelable.Creator<TaskComment> {
            // Reading the marker keeps the parcel position in step with what writeToParcel wrote.
            override fun createFromParcel(source: Parcel): TaskComment {
                source.readInt()
                return TaskComment()
            }

            override fun newArray(size: Int): Array<TaskComment?> {
                return arrayOfNulls(size)
            }
        }
    }
}
