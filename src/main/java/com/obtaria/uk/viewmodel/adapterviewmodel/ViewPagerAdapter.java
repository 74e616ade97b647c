/*
 * Shows a list of Item images as RecyclerView pages, each loaded from its URL by Glide into the
 * image view of viewpager_item. setItems swaps in the caller's list but does not notify the
 * adapter itself. onCreateViewHolder stores the parent's context, which each holder then uses for
 * its Glide request.
 */
package com.obtaria.uk.viewmodel.adapterviewmodel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obtaria.uk.R;
import com.obtaria.uk.model.pojo.Item;

import java.util.ArrayList;

public class ViewPagerAdapter extends RecyclerView.Adapter<ViewPagerAdapter.ImageSliderViewHolder> {

    private ArrayList<Item> items = new ArrayList<>();
    private Context context;

    public void setItems(ArrayList<Item> items) {
        // Keeps the caller's list itself, so later changes to it appear on the next bind or
        // refresh.
        this.items = items;
    }
    @Override
    public ImageSliderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holders read this context in setImageView, so it is set before any holder is bound.
        context = parent.getContext();
        return new ImageSliderViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.viewpager_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ImageSliderViewHolder holder, int position) {
        holder.setImageView(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    class ImageSliderViewHolder extends RecyclerView.ViewHolder{

        private ImageView imageView;

        ImageSliderViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView2);
        }
        /**
         * AUTOMATIC lets Glide pick what to cache on disk, centerCrop fills the view and trims the
         * overflow, and PREFER_RGB_565 decodes at two bytes per pixel instead of four where the
         * image allows.
         */
        void setImageView(Item item) {

            RequestOptions requestOptions = new RequestOptions();
            requestOptions = requestOptions
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .centerCrop()
                    .priority(Priority.HIGH)
                    .format(DecodeFormat.PREFER_RGB_565);

            // The options apply to this slider image's request alone.
            // thumbnail(0.4f) first shows a copy at 40% of the target size.
            Glide.with(context)
                    .load(item.getImageUrl())
                    .apply(requestOptions)
                    .thumbnail(0.4f)
                    .into(imageView);
        }
    }
}
