/*
 * Gson model of one section with a title, a url and its Item list; each property stays null when
 * its JSON key is absent.
 */
package com.obtaria.uk.model.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Data {
    @SerializedName("title")
    @Expose
    var title: String? = null

    @SerializedName("url")
    @Expose
    var url: String? = null

    @SerializedName("items")
    @Expose
    var items: ArrayList<Item>? = null
}
