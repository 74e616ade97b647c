/*
 * Holds one MediaListCombined for a horizontal category cell and shows its name as an observable
 * title. A binding attribute loads an image URL into an ImageView with Glide, using a default
 * account icon as placeholder, on error, and when the URL is empty.
 */
package com.obtaria.uk.viewmodel.adapterviewmodel

import android.text.TextUtils
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableField
import com.bumptech.glide.Glide
import com.obtaria.uk.R
import com.obtaria.uk.model.pojo.media_listing.MediaListCombined

class CategoryHorizontalVM() {
    var categoryUrl: String = ""
    var newAddedUrl: String = ""
    var imageUrl = ObservableField("")
    var title = ObservableField("")
   /**
    * Set only by setHomeItems, so setItemImage throws if it is called first.
    */
   lateinit var data: MediaListCombined
    fun setHomeItems(data: MediaListCombined) {
        title.set(data.name)
        this.data = data

    }
    fun setItemImage() = data.img!!
}
@BindingAdapter("bind:setCategoryItemImage")
fun setCategoryItemImage(imageView: ImageView, imageUrl: String?) {
    if (TextUtils.isEmpty(imageUrl))
        imageView.setImageResource(R.drawable.ic_baseline_account_circle_24)
    else
        Glide
            .with(imageView.context)
            .load(imageUrl)
            .placeholder(R.drawable.ic_baseline_account_circle_24)
            .error(R.drawable.ic_baseline_account_circle_24)
            .into(imageView)
}
