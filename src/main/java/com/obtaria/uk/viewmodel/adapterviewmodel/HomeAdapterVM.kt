/*
 * Backs one home list cell: setHomeItems stores an Item and an InterstitialAd and shows the item's
 * title, and a click hands the Item to MainActivity. Repo.SetTitle callbacks store two URLs chosen
 * by index. A binding attribute loads the image URL with Glide, falling back to a default account
 * icon.
 */
package com.obtaria.uk.viewmodel.adapterviewmodel

import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.databinding.BaseObservable
import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableField
import com.bumptech.glide.Glide
import com.google.android.gms.ads.InterstitialAd
import com.obtaria.uk.R
import com.obtaria.uk.model.Repo
import com.obtaria.uk.model.pojo.Item
import com.obtaria.uk.view.MainActivity
import android.text.TextUtils

class HomeAdapterVM : BaseObservable(),Repo.SetTitle {
    var categoryUrl: String = ""
    var newAddedUrl: String = ""
    var imageUrl = ObservableField<String>()
    var title = ObservableField<String>()
    lateinit var mInterstitialAdForHomeAdapter: InterstitialAd

    lateinit var data: Item
    /**
     * Must run before setItemImage or onClickItem, which read the lateinit data.
     */
    fun setHomeItems(data: Item, mInterstitialAdForHomeAdapter: InterstitialAd) {
        title.set(data.title)
        this.data = data
        this.mInterstitialAdForHomeAdapter = mInterstitialAdForHomeAdapter

    }

    fun setItemImage(): String? {
        return data.imageUrl
    }


    fun onClickItem(view: View) {

        Log.d("TAG", "onClickItem: ")
        // Clicks from any other host context are ignored.
        if (view.context is MainActivity) {


            Log.d("TAG", "onClickItem: ")

            (view.context as MainActivity).handleHomeAdapterClick(data)


        }


    }


    override fun onTitleUpdate(index: Int, title: String) {
        // Index 2 fills categoryUrl and index 3 fills newAddedUrl; for example, onTitleUpdate(3,
        // "x") sets newAddedUrl to "x", and other indexes change nothing.
        when (index) {
            2 -> {
                categoryUrl = title
            }
            3 -> {
                newAddedUrl =  title
            }


        }

    }


}

@BindingAdapter("bind:setItemImage")
fun setItemImage(imageView: ImageView, imageUrl: String?) {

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
