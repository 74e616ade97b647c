/*
 * Gson model of one listing entry: each nullable String property is read from the JSON key of the
 * same name, orgin and header included, and stays null when that key is missing.
 */
package com.obtaria.uk.model.pojo.media_listing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class JioN21 {

    @SerializedName("id") @Expose
    var id: String? = null

    @SerializedName("name") @Expose
    var name: String? = null

    @SerializedName("img") @Expose
    var img: String? = null

    @SerializedName("cat") @Expose
    var cat: String? = null

    @SerializedName("lang") @Expose
    var lang: String? = null

    @SerializedName("orgin") @Expose
    var orgin: String? = null

    @SerializedName("header") @Expose
    var header: String? = null
}
