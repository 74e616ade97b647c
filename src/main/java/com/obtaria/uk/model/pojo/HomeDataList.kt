/*
 * Gson model for the body returned by ApiInterface.getAllList, holding update, maintenance, ad and
 * share settings plus a list of Data entries.
 */
package com.obtaria.uk.model.pojo

import com.google.gson.annotations.SerializedName

class HomeDataList {
    @SerializedName("previousPackage")
    var previousPackage = ""

    /**
     * Nullable Booleans stay null when the key is absent, so callers must tell missing from false.
     */
    @SerializedName("isUnderMaintenance")
    var isUnderMaintenance: Boolean? = null

    /**
     * The property name differs from the JSON key isForceUpdateRequired; Gson maps by the
     * annotation, so renaming the property does not break parsing.
     */
    @SerializedName("isForceUpdateRequired")
    var isUpdateRequired: Boolean? = null

    @SerializedName("currentVersion")
    var currentVersion: String? = null

    @SerializedName("updateUrl")
    var updateUrl = ""

    @SerializedName("update_title")
    var update_title = ""

    @SerializedName("update_des")
    var update_des = ""

    @SerializedName("admob_unit_id")
    var admob_unit_id = ""

    @SerializedName("banner_id")
    var banner_id = ""

    @SerializedName("fullscreen_id")
    var fullscreen_id = ""

    @SerializedName("admob")
    var admob = false

    @SerializedName("startapp")
    var startapp = false

    @SerializedName("startapp_id")
    var startapp_id: String? = null

    @SerializedName("webview_cache")
    var webview_cache = false

    @SerializedName("share_link")
    var share_link = ""

    @SerializedName("share_text")
    var share_text = ""

    @SerializedName("data")
    var dataList: ArrayList<Data> = ArrayList()
}
