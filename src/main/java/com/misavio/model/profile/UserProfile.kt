/*
 * Gson fills this model from the profile reply's "list" object. Because the class has a no-arg
 * constructor, the initial values (0 or "") stay wherever a key is absent, while a key sent as
 * JSON null sets null. Gson writes the vals by reflection, and the private fields are parsed but
 * not readable from outside. Parcelling writes only a marker int, so an instance rebuilt through
 * CREATOR holds the initial values, not the parsed ones.
 */
package com.misavio.model.profile

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserProfile() : Parcelable {

    /**
     * ProfileFragment passes this id to the profile request and fails if it is null.
     */
    @Expose
    @SerializedName("id")
    val id: Int? = 0

    @Expose
    @SerializedName("full_name")
    val fullName: String? = ""

    @Expose
    @SerializedName("email")
    val email: String? = ""

    @Expose
    @SerializedName("access-token")
    val accessToken: String? = ""

    @Expose
    @SerializedName("gender")
    private val gender: Int? = 0

    @Expose
    @SerializedName("about_me")
    private val aboutMe: String? = ""

    @Expose
    @SerializedName("contact_no")
    val contactNo: String? = ""

    @Expose
    @SerializedName("city")
    private val city: String? = ""

    @Expose
    @SerializedName("country")
    private val country: String? = ""

    @Expose
    @SerializedName("zipcode")
    private val zipcode: String? = ""

    @Expose
    @SerializedName("language")
    private val language: String? = ""

    /**
     * A path that is appended to the API base URL; an empty or null value shows the default image.
     */
    @Expose
    @SerializedName("profile_file")
    val profileFile: String? = ""

    @Expose
    @SerializedName("role_id")
    val roleId: Int? = 0

    @Expose
    @SerializedName("state_id")
    private val stateId: Int? = 0

    @Expose
    @SerializedName("email_verified")
    val emailVerified: Int? = 0

    @Expose
    @SerializedName("type_id")
    private val typeId: Int? = 0

    @Expose
    @SerializedName("points")
    val points: Int? = 0

    @Expose
    @SerializedName("timezone")
    private val timezone: String? = ""

    @Expose
    @SerializedName("created_on")
    private val createdOn: String? = ""

    @Expose
    @SerializedName("created_by_id")
    private val createdById: Int? = 0

    /**
     * The only var, so it is the one field that can change after parsing.
     */
    @Expose
    @SerializedName("push_enabled")
    var pushEnabled: Int? = 0


    override fun describeContents() = 0

    // Only a marker value is parcelled; the fields are not written.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UserProfile> = ProfileCreator()

        private class ProfileCreator : Parcelable.Creator<UserProfile> {
            override fun createFromParcel(source: Parcel): UserProfile {
                // Reads back the one marker int; none of the parsed values come across.
                source.readInt()
                return UserProfile()
            }

            override fun newArray(size: Int): Array<UserProfile?> {
                return arrayOfNulls(size)
            }
        }
    }
}
