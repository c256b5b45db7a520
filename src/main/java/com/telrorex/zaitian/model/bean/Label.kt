/*
 * Gson reads the JSON names label_id and label_showname into these two fields.
 */
package com.telrorex.zaitian.model.bean

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Label(
    @Expose
    @SerializedName("label_id")
    val labelID: Long,
    @Expose
    @SerializedName("label_showname")
    val labelShowname: String
)
