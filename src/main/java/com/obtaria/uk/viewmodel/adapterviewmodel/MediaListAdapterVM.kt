/*
 * Backs one media listing cell: setHomeItems stores a MediaListCombined and shows its name,
 * setItemImage returns its image URL, and a click passes the item to MediaListingActivity. A
 * binding attribute loads the URL into an ImageView with Glide, using a default account icon when
 * it is empty or fails.
 */
package com.obtaria.uk.viewmodel.adapterviewmodel

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableField
import com.bumptech.glide.Glide
import com.obtaria.uk.R
import com.obtaria.uk.model.pojo.media_listing.MediaListCombined
import com.obtaria.uk.view.listing_activity.MediaListingActivity

class MediaListAdapterVM {
    lateinit var data: MediaListCombined
    var categoryUrl: String = ""
    var newAddedUrl: String = ""
    var imageUrl = ObservableField<String>()
    var title = ObservableField<String>()

    fun setHomeItems(data: MediaListCombined) {
        title.set(data.name)
        this.data = data

    }

    /**
     * Throws if setHomeItems has not run or if the item's img is null.
     */
    fun setItemImage() = data.img!!

    //onItemClick
    fun onClickMediaItem(view: View) {

        // Clicks from other host contexts are ignored.
        if (view.context is MediaListingActivity) {
            val activity = view.context as MediaListingActivity
            activity.handleAdapterClicks(data)


        }

    }
}
@BindingAdapter("bind:setMediaItemImage")
fun setMediaItemImage(imageView: ImageView, imageUrl: String?) {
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
