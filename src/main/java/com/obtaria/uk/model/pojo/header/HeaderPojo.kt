/*
 * Gson model of request and playback settings, holding lists of ReqHeader and PlayHeader entries
 * plus licence URL, mode and type strings; each field stays null when its key is absent.
 */
package com.obtaria.uk.model.pojo.header

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class HeaderPojo {
    @SerializedName("license_url")
    @Expose
    var licenseUrl: String? = null

    @SerializedName("mode")
    @Expose
    var mode: String? = null

    @SerializedName("play_header")
    @Expose
    var playHeader: List<PlayHeader>? = null

    @SerializedName("req_header")
    @Expose
    var reqHeader: List<ReqHeader>? = null

    @SerializedName("req_type")
    @Expose
    var reqType: String? = null

    @SerializedName("type")
    @Expose
    var type: String? = null

}
