/*
 * Gson fills this movies section with a base string and the entries under movies_list; either
 * stays null if its key is absent.
 */
package com.obtaria.uk.model.pojo.media_listing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class Movies {

    @SerializedName("base") @Expose
    var base: String? = null

    @SerializedName("movies_list") @Expose
    var movies_list: ArrayList<MoviesList>? = null
}
