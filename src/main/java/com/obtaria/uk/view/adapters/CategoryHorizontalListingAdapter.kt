/*
 * Shows one language's media items in a horizontal row and opens the media listing screen when an
 * item's image is tapped. The parent CategoryListingAdapter fills it through setItems and then
 * calls notifyDataSetChanged itself, because setItems does not notify. Each holder keeps one
 * CategoryHorizontalVM attached to its binding, and every bind pushes the current item into that
 * view model.
 */
package com.obtaria.uk.view.adapters

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.obtaria.uk.R
import com.obtaria.uk.databinding.AdapterHorizontalItemLangBinding
import com.obtaria.uk.helper.AdmobIds
import com.obtaria.uk.model.pojo.media_listing.MediaListCombined
import com.obtaria.uk.view.listing_activity.CategoryListingActivity
import com.obtaria.uk.view.listing_activity.MediaListingActivity
import com.obtaria.uk.viewmodel.adapterviewmodel.CategoryHorizontalVM

class CategoryHorizontalListingAdapter : RecyclerView.Adapter<CategoryHorizontalListingAdapter.ViewHolder>() {
    /**
     * Backing list for the row; setItems replaces its contents in place, and every tap serializes
     * the whole list.
     */
    var itemsList: ArrayList<MediaListCombined> = arrayListOf()


    fun setItems(items: List<MediaListCombined>) {
        this.itemsList.clear()
        this.itemsList.addAll(items)
    }

    /**
     * Returning the position makes each position its own view type, so RecyclerView reuses a
     * holder only for the position it was created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return itemsList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val from = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<AdapterHorizontalItemLangBinding>(
            from,
            R.layout.adapter_horizontal_item_lang,
            parent,
            false
        )
        return ViewHolder(
            binding
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val items = itemsList[position]
        holder.itemBind(items)

        // The listener closes over the holder, so the context comes from the holder's root view at
        // tap time.
        holder.adapterHorizontalItemLangBinding.imageView.setOnClickListener {

            if (holder.adapterHorizontalItemLangBinding.root.context is CategoryListingActivity && AdmobIds.isAdmobEnabled) {
            }
            val intent = Intent(
                holder.adapterHorizontalItemLangBinding.root.context,
                MediaListingActivity::class.java
            )
            // With an empty list no bundle is added and the activity starts without the extra.
            // Otherwise the whole list goes in under the key ARRAYLIST, not just the tapped item.
            if (itemsList.isNotEmpty()) {
                val bundle = Bundle()
                bundle.putSerializable("ARRAYLIST", itemsList)
                intent.putExtra("BUNDLE", bundle)
            }
            holder.adapterHorizontalItemLangBinding.root.context.startActivity(intent)
        }

    }

    class ViewHolder(var adapterHorizontalItemLangBinding: AdapterHorizontalItemLangBinding) :
        RecyclerView.ViewHolder(adapterHorizontalItemLangBinding.root) {

        var categoryHorizontalVM = CategoryHorizontalVM()
        fun itemBind(item: MediaListCombined) {

            // The view model is attached to the binding only on the first bind; later binds reuse
            // it and just replace its item.
            if (adapterHorizontalItemLangBinding.categoryHorizontalVM == null) {
                adapterHorizontalItemLangBinding.categoryHorizontalVM = categoryHorizontalVM
                categoryHorizontalVM.setHomeItems(item)
            } else {
                categoryHorizontalVM.setHomeItems(item)
            }

        }
    }
}
