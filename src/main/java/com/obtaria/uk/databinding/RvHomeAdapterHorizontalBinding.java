/*
 * Base type for the horizontal home item binding: it exposes the image and text views and stores
 * the HomeAdapterVM that the subclass's setter binds. The getter returns the last stored model, or
 * null before one is set.
 */
package com.obtaria.uk.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obtaria.uk.viewmodel.adapterviewmodel.HomeAdapterVM;

public abstract class RvHomeAdapterHorizontalBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @Bindable
  protected HomeAdapterVM mHomeAdapterVM;

  /**
   * Both views are final and assigned once here, before the subclass clears their tags.
   */
  protected RvHomeAdapterHorizontalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.textView = textView;
  }

  public abstract void setHomeAdapterVM(@Nullable HomeAdapterVM homeAdapterVM);

  @Nullable
  public HomeAdapterVM getHomeAdapterVM() {
    return mHomeAdapterVM;
  }
}
