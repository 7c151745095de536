package com.cynefen.install.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A property of the smart-home cloud. Units are properties too: their parentId is their
 * property's id; a top-level property has none.
 */
data class Property(
    @SerializedName("id") val id: Int?,
    @SerializedName("parent_id") val parentId: Int?,
    @SerializedName("name") val name: String?,
    @SerializedName("address1") val address1: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("state") val state: String?,
    @SerializedName("zipcode") val zipcode: String?,
    @SerializedName("master_code") val masterCode: String?,
    @SerializedName("company_id") val companyId: Int?
) : Serializable
