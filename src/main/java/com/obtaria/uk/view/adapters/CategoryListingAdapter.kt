/*
 * Builds the vertical list of language sections: createDynamicLanguageList splits a flat media
 * list into per-language groups, and each row shows one language's title with its items in a
 * nested horizontal list. The caller must call createDynamicLanguageList before binding and must
 * notify the adapter itself, because the method does not notify. On each bind the holder creates a
 * fresh CategoryListingVM and a fresh CategoryHorizontalListingAdapter, fills and notifies the
 * nested adapter, then hands the list and title to the view model.
 */
package com.obtaria.uk.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obtaria.uk.R
import com.obtaria.uk.databinding.AdapterCategoryListingBinding
import com.obtaria.uk.model.pojo.media_listing.MediaListCombined
import com.obtaria.uk.viewmodel.adapterviewmodel.CategoryListingVM

class CategoryListingAdapter : RecyclerView.Adapter<CategoryListingAdapter.ViewHolder>() {
    /**
     * Holds one inner list per language, at the same index as that language in languageList;
     * getItemCount follows its size.
     */
    var categoryList: ArrayList<ArrayList<MediaListCombined>> = arrayListOf()
    var languageList: ArrayList<String> = arrayListOf()

    // Groups the items by language: languageList holds the distinct languages,
    // categoryList the items of each language in the same order.
    fun createDynamicLanguageList(mediaList: ArrayList<MediaListCombined>) {
        // Both lists are cleared first, so a repeated call replaces the groups rather than
        // appending to them.
        categoryList.clear()
        languageList.clear()
        mediaList.forEach {
            // Keeps first-seen order: items with lang en, fr, en give languageList [en, fr] and
            // categoryList [[item0, item2], [item1]]. An item whose lang is null fails this check
            // and then throws a NullPointerException at the !! below.
            if (!languageList.contains(it.lang)) {
                languageList.add(it.lang!!)
            }
        }

        // Scans the whole media list once per language, so the cost grows with the number of
        // languages times the number of items.
        languageList.forEach { language ->
            val languageItems = arrayListOf<MediaListCombined>()
            mediaList.forEach {
                if (language == it.lang) {
                    languageItems.add(it)
                }
            }
            categoryList.add(languageItems)
        }
    }

    /**
     * Each position is its own view type, so a holder is never reused for a different section.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return categoryList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val from = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<AdapterCategoryListingBinding>(
            from,
            R.layout.adapter_category_listing,
            parent,
            false
        )
        return ViewHolder(
            binding
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val items = categoryList[position]
        // languageList and categoryList are built in step, so the same index gives a language and its
        // items.
        val title = languageList[position]
        holder.itemBind(items, title)
    }


    class ViewHolder(var adapterCategoryListingBinding: AdapterCategoryListingBinding) :
        RecyclerView.ViewHolder(adapterCategoryListingBinding.root) {

        fun itemBind(list: ArrayList<MediaListCombined>, title: String) {

            // Nothing is kept between binds: a rebound holder gets a new view model and a new
            // nested adapter, which replace the old ones.
            val categoryListingVM = CategoryListingVM()
            val categoryHorizontalAdapter = CategoryHorizontalListingAdapter()
            adapterCategoryListingBinding.rvCategoryHorizontal.layoutManager =
                LinearLayoutManager(
                    adapterCategoryListingBinding.root.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            adapterCategoryListingBinding.rvCategoryHorizontal.adapter = categoryHorizontalAdapter
            categoryHorizontalAdapter.setItems(list)
            // This call is needed because setItems only swaps the backing list without notifying.
            categoryHorizontalAdapter.notifyDataSetChanged()
            adapterCategoryListingBinding.categoryListingVM = categoryListingVM
            adapterCategoryListingBinding.categoryListingVM!!.setListItems(list, title)


        }
    }

}
