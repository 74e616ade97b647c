/*
 * Exposes the image and text views of the adapter_media_listing layout and keeps the
 * MediaListAdapterVM that drives them. An inflate overload creates the views and the binding
 * together, while bind attaches a binding to a view already inflated from this layout. The
 * subclass implements setHomeAdapterVM, and getHomeAdapterVM returns whatever that setter stored.
 */
package com.obtaria.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obtaria.uk.R;
import com.obtaria.uk.viewmodel.adapterviewmodel.MediaListAdapterVM;

public abstract class AdapterMediaListingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  /**
   * Written by the subclass setter and null until a model is assigned.
   */
  @Bindable
  protected MediaListAdapterVM mHomeAdapterVM;

  protected AdapterMediaListingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.textView = textView;
  }

  public abstract void setHomeAdapterVM(@Nullable MediaListAdapterVM homeAdapterVM);

  @Nullable
  public MediaListAdapterVM getHomeAdapterVM() {
    return mHomeAdapterVM;
  }

  @NonNull
  public static AdapterMediaListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterMediaListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns its binding; when attachToRoot is true the
    // new view is added to root.
    return ViewDataBinding.<AdapterMediaListingBinding>inflateInternal(inflater, R.layout.adapter_media_listing, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterMediaListingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterMediaListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller places the returned root view itself.
    return ViewDataBinding.<AdapterMediaListingBinding>inflateInternal(inflater, R.layout.adapter_media_listing, null, false, component);
  }

  public static AdapterMediaListingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterMediaListingBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or builds the binding for view under this layout id and casts it to this class.
    return (AdapterMediaListingBinding)bind(component, view, R.layout.adapter_media_listing);
  }
}
