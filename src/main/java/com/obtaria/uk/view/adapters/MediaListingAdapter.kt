/*
 * Shows a list of MediaListCombined items in a RecyclerView. Each row inflates
 * adapter_media_listing through data binding. Each view holder owns its own MediaListAdapterVM,
 * which is attached to the binding and given the row's item whenever the row is bound.
 */
package com.obtaria.uk.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.obtaria.uk.R
import com.obtaria.uk.databinding.AdapterMediaListingBinding
import com.obtaria.uk.model.pojo.media_listing.MediaListCombined
import com.obtaria.uk.viewmodel.adapterviewmodel.MediaListAdapterVM

class MediaListingAdapter(
    var context: Context
) :
    RecyclerView.Adapter<MediaListingAdapter.ItemsViewHolder>() {

    var mediaList: ArrayList<MediaListCombined> = arrayListOf()

    /**
     * Clears and refills the existing list rather than swapping the reference, so mediaList stays
     * the same instance that onBindViewHolder and getItemCount read.
     */
    fun setMediaList(mediaList: List<MediaListCombined>) {
        this.mediaList.clear()
        this.mediaList.addAll(mediaList)

    }

    class ItemsViewHolder(itemView: View, var mediaListingBinding: AdapterMediaListingBinding) : RecyclerView.ViewHolder(itemView) {
        /**
         * Created once with the holder and reused for every item this holder later binds.
         */
        var mediaAdapterVM: MediaListAdapterVM = MediaListAdapterVM()

        fun itemBind(media: MediaListCombined) {
            // The view model is attached to the binding before it receives the item.
            mediaListingBinding.homeAdapterVM = mediaAdapterVM
            mediaAdapterVM.setHomeItems(media)
        }

    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemsViewHolder {
        val homeAdapterBinding: AdapterMediaListingBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.adapter_media_listing, parent, false
            )
        return ItemsViewHolder(homeAdapterBinding.root, homeAdapterBinding)
    }

    override fun onBindViewHolder(holder: ItemsViewHolder, position: Int) {
        var media: MediaListCombined = mediaList[position]
        holder.itemBind(media)
    }

    override fun getItemCount() = mediaList.size

    override fun getItemId(position: Int) = position.toLong()

    /**
     * Returning the position makes every row its own view type, so RecyclerView only hands a
     * recycled holder back to the same index.
     */
    override fun getItemViewType(position: Int) = position
}
