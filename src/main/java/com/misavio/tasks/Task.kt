/*
 * Models a task parsed from JSON, with each property bound to a snake_case or camelCase key
 * through SerializedName. It parcels itself by round-tripping through GsonHelper.instance:
 * writeToParcel stores the whole model as one JSON string, and TaskCreator parses that string back
 * into a new Task. Both sides therefore rely on the same helper and the same keys. Several Int?
 * fields take their defaults from the property declared before them, which works because Kotlin
 * runs property initializers in declaration order.
 */
package com.misavio.tasks

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.misavio.utils.GsonHelper

class Task() : Parcelable {

    @SerializedName("is_read")
    @Expose
    val isRead: Boolean? = null

    @SerializedName("task_timer_count")
    @Expose
    private val taskTimerCount: String = ""

    @SerializedName("id")
    @Expose
    val id: Int? = 0
    /**
     * With the no-argument constructor, id is 0, so projectId, targetCount, reward, stateId,
     * typeId, isArchived and createdById each resolve to 0 in that order. Gson then replaces only
     * the fields whose keys appear in the JSON.
     */
    @SerializedName("project_id")
    @Expose
     val projectId: Int? = id
    @SerializedName("title")
    @Expose
     val title: String = ""

    @SerializedName("url")
    @Expose
     private val url: String = ""

    @SerializedName("state")
    @Expose
     val state: String = ""

    @SerializedName("taskTime")
    @Expose
     val taskTimeText: String = ""

    @SerializedName("description")
    @Expose
     val description: String= ""

    @SerializedName("target_count")
    @Expose
     private val targetCount: Int? = projectId

    @SerializedName("target_time")
    @Expose
     private val targetTime: String = ""

    @SerializedName("task_time")
    @Expose
     private val taskTime: String= ""

    @SerializedName("expired_time")
    @Expose
     private val expiredTime: String = ""

    @SerializedName("reward")
    @Expose
     val reward: Int? = targetCount

    @SerializedName("location")
    @Expose
     private val location: String = ""

    @SerializedName("state_id")
    @Expose
     val stateId: Int? = reward

    @SerializedName("type_id")
    @Expose
     private val typeId: Int? = stateId

    @SerializedName("is_archived")
    @Expose
     private val isArchived: Int? = typeId

    @SerializedName("start_date")
    @Expose
     private val startDate: String= ""

    @SerializedName("end_date")
    @Expose
     val endDate: String = ""

    @SerializedName("created_on")
    @Expose
     val createdOn: String = ""

    @SerializedName("created_by_id")
    @Expose
     private val createdById: Int? = isArchived

    override fun describeContents(): Int {
        return 0
    }

    // The fields are parcelled as the model's JSON.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(GsonHelper.instance.toJson(this))
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Task> = TaskCreator()
    }

    class TaskCreator : Parcelable.Creator<Task> {
        override fun createFromParcel(parcel: Parcel): Task {
            // Reads back the single string that writeToParcel wrote and decodes it into a new
            // Task.
            return GsonHelper.instance.fromJson(parcel.readString(), Task::class.java)
        }

        override fun newArray(size: Int): Array<Task?> {
            return arrayOfNulls(size)
        }
    }

}
