/*
 * Gson maps the top-level listing into this object, and each section field stays null when its key
 * is missing from the JSON.
 */
package com.obtaria.uk.model.pojo.media_listing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MediaListingPojo {

    @SerializedName("header_path")
    @Expose
    var headerPath: String? = null

    @SerializedName("jio")
    @Expose
    var jio: Jio? = null

    @SerializedName("sun")
    @Expose
    var sun: Sun? = null



    @SerializedName("movies")
    @Expose
    var movies: Movies? = null



}
