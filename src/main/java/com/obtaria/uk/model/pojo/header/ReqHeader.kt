/*
 * Gson model wrapping one header string from the req_header list.
 */
package com.obtaria.uk.model.pojo.header

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReqHeader {
    @SerializedName("header")
    @Expose
    var header: String? = null

}
