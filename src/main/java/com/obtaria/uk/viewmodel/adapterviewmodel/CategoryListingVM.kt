/*
 * Builds a heading from a list of MediaListCombined items and, on click, opens
 * MediaListingActivity with that list.
 */
package com.obtaria.uk.viewmodel.adapterviewmodel

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ObservableField
import com.obtaria.uk.model.pojo.media_listing.MediaListCombined
import com.obtaria.uk.view.listing_activity.MediaListingActivity
import java.io.Serializable

class CategoryListingVM {
    var listItems: ArrayList<MediaListCombined> = arrayListOf()
    var title = ObservableField("")

    fun onClickLangItems(view: View) {
        val i = Intent(view.context, MediaListingActivity::class.java)
        if (listItems.isNotEmpty()) {
            val bundle = Bundle()
            // The list is sent as a Serializable under "ARRAYLIST" in a bundle keyed "BUNDLE";
            // with an empty list the activity starts without extras.
            bundle.putSerializable("ARRAYLIST", listItems as Serializable)
            i.putExtra("BUNDLE", bundle)
        }
        view.context.startActivity(i)
    }
    fun setListItems(list: List<MediaListCombined>,title:String){
        // list[0] throws on an empty list; the heading is the title, a space, then the first
        // item's type.
        this.title.set(title+" "+list[0].type)
        listItems.addAll(list)
    }
}
