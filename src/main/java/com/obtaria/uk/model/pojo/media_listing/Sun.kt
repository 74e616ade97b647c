/*
 * Gson fills this section with a base string and the SunNxt entries, held as a java.util.List.
 */
package com.obtaria.uk.model.pojo.media_listing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.List

class Sun {

    @SerializedName("base") @Expose
    var base: String? = null

    @SerializedName("SunNxt") @Expose
    var sunNxt: List<SunNxt>? = null
}
