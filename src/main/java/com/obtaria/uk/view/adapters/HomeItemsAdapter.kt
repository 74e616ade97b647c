/*
 * Shows home screen items either as a vertical list or as a horizontal row, chosen once per
 * adapter by rvType: 0 inflates rv_home_adapter, and any other value inflates
 * rv_home_adapter_horizontal. The caller fills itemsList directly and must notify the adapter.
 * Each holder keeps its binding untyped and tells the two layouts apart at bind time, attaching
 * one HomeAdapterVM per holder. Every bind passes the item and the adapter's shared InterstitialAd
 * to that view model.
 */
package com.obtaria.uk.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.InterstitialAd
import com.obtaria.uk.R
import com.obtaria.uk.databinding.RvHomeAdapterBinding
import com.obtaria.uk.databinding.RvHomeAdapterHorizontalBinding
import com.obtaria.uk.model.pojo.Item
import com.obtaria.uk.viewmodel.adapterviewmodel.HomeAdapterVM

/**
 * Rows are inflated with the stored context, not the parent's, and every row shares the one
 * interstitial ad object.
 */
class HomeItemsAdapter(var context: Context, var rvType: Int,var mInterstitialAdForHomeAdapter: InterstitialAd) :
    RecyclerView.Adapter<HomeItemsAdapter.ItemsViewHolder>() {
    var itemsList: ArrayList<Item> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemsViewHolder {
        return if (rvType == 0) {
            val adapterHomeBinding = DataBindingUtil.inflate<RvHomeAdapterBinding>(
                LayoutInflater.from(context),
                R.layout.rv_home_adapter,
                parent,
                false
            )
            ItemsViewHolder(adapterHomeBinding.root, adapterHomeBinding)
        } else {
            val adapterHomeBinding = DataBindingUtil.inflate<RvHomeAdapterHorizontalBinding>(
                LayoutInflater.from(context),
                R.layout.rv_home_adapter_horizontal,
                parent,
                false
            )
            ItemsViewHolder(adapterHomeBinding.root, adapterHomeBinding)
        }
    }

    override fun getItemCount(): Int {
        return itemsList.size
    }

    override fun onBindViewHolder(holder: ItemsViewHolder, position: Int) {
        val item = itemsList[position]
        holder.itemBind(item, rvType, mInterstitialAdForHomeAdapter)
    }


    /**
     * adapterBinding is one of the two generated binding types; an object of any other type leaves
     * the row unbound.
     */
    class ItemsViewHolder(itemView: View, var adapterBinding: Any) :
        RecyclerView.ViewHolder(itemView) {

        var homeAdapterVM = HomeAdapterVM()

        fun itemBind(data: Item, rvType: Int, mInterstitialAdForHomeAdapter: InterstitialAd) {


            if (adapterBinding is RvHomeAdapterBinding) {
                // The view model goes on the binding only on the first bind; later binds reuse it
                // and only replace its item and ad.
                if ((adapterBinding as RvHomeAdapterBinding).homeAdapterVM == null) {
                    (adapterBinding as RvHomeAdapterBinding).homeAdapterVM = homeAdapterVM
                    homeAdapterVM.setHomeItems(data, mInterstitialAdForHomeAdapter)
                } else {
                    homeAdapterVM.setHomeItems(data, mInterstitialAdForHomeAdapter)
                }
            } else if (adapterBinding is RvHomeAdapterHorizontalBinding) {
                if ((adapterBinding as RvHomeAdapterHorizontalBinding).homeAdapterVM == null) {
                    (adapterBinding as RvHomeAdapterHorizontalBinding).homeAdapterVM =
                        homeAdapterVM
                    homeAdapterVM.setHomeItems(data, mInterstitialAdForHomeAdapter)
                } else {
                    homeAdapterVM.setHomeItems(data, mInterstitialAdForHomeAdapter)
                }
            }
        }
    }
}
