/*
 * Holds a user record as Gson parses it, with each property private, nullable and null by default.
 * Parcelize generates the Parcelable code from the constructor, so every property, private ones
 * included, is written and read back in declaration order. The properties typed @RawValue Any?
 * accept whatever JSON shape arrives. Gson's default handling turns a number into a Double, an
 * object into a map and an array into a list, so a country of 5 is held as 5.0.
 */
package com.misavio.user

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * RawValue makes Parcelize write those Any? values with Parcel.writeValue, so parcelling succeeds
 * only for value types that method supports. A String, Double, map or list produced by Gson
 * qualifies.
 */
@Parcelize
data class CreatedBy(
    @com.google.gson.annotations.SerializedName("country")
    private val country: @RawValue Any? = null,
    @com.google.gson.annotations.SerializedName("email_verified")
    private val emailVerified: Int? = null,
    @com.google.gson.annotations.SerializedName("gender")
    private val gender: Int? = null,
    @com.google.gson.annotations.SerializedName("city")
    private val city: @RawValue Any? = null,
    @com.google.gson.annotations.SerializedName("date_of_birth")
    private val dateOfBirth: @RawValue Any? = null,
    @com.google.gson.annotations.SerializedName("type_id")
    private val typeId: Int? = null,
    @com.google.gson.annotations.SerializedName("timezone")
    private val timezone: @RawValue Any? = null,
    @com.google.gson.annotations.SerializedName("language")
    private val language: @RawValue Any? = null,
    @com.google.gson.annotations.SerializedName("access-token")
    private val accessToken: String? = null,
    @com.google.gson.annotations.SerializedName("about_me")
    private val aboutMe: @RawValue Any? = null,
    @com.google.gson.annotations.SerializedName("points")
    private val points: Int? = null,
    @com.google.gson.annotations.SerializedName("zipcode")
    private val zipcode: @RawValue Any? = null,
    @com.google.gson.annotations.SerializedName("full_name")
    private val fullName: String? = null,
    @com.google.gson.annotations.SerializedName("push_enabled")
    private val pushEnabled: Int? = null,
    @com.google.gson.annotations.SerializedName("role_id")
    private val roleId: Int? = null,
    @com.google.gson.annotations.SerializedName("created_on")
    private val createdOn: String? = null,
    @com.google.gson.annotations.SerializedName("contact_no")
    private val contactNo: String? = null,
    @com.google.gson.annotations.SerializedName("tos")
    private val tos: @RawValue Any? = null,
    @com.google.gson.annotations.SerializedName("id")
    private val id: Int? = null,
    @com.google.gson.annotations.SerializedName("state_id")
    private val stateId: Int? = null,
    @com.google.gson.annotations.SerializedName("created_by_id")
    private val createdById: Int? = null,
    @com.google.gson.annotations.SerializedName("email")
    private val email: String? = null,
    @com.google.gson.annotations.SerializedName("profile_file")
    private val profileFile: String? = null
) : Parcelable {

}
