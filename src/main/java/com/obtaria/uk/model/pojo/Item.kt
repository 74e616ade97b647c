/*
 * Gson model for one entry with title, page and image URLs, load type, header path and optional
 * country and action.
 */
package com.obtaria.uk.model.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Item {
    @SerializedName("title")
    @Expose
    var title = ""

    @SerializedName("webUrl")
    @Expose
    var webUrl = ""

    @SerializedName("loadType")
    @Expose
    var loadType = ""

    @SerializedName("imageUrl")
    @Expose
    var imageUrl = ""

    /**
     * JSON key header_path maps to the property header.
     */
    @SerializedName("header_path")
    @Expose
    var header = ""

    @SerializedName("country")
    @Expose
    var country: String? = ""

    @SerializedName("action")
    @Expose
    var action: String? = ""
}
