/*
 * Gson model wrapping one header string from the play_header list.
 */
package com.obtaria.uk.model.pojo.header

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PlayHeader {
    @SerializedName("header")
    @Expose
    var header: String? = null

}
