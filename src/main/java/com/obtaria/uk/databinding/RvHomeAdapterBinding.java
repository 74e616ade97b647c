/*
 * Exposes the image and text views of the rv_home_adapter layout and holds the HomeAdapterVM that
 * supplies their data. The inflate overloads inflate the layout and return its binding, while bind
 * wraps a view already inflated from this layout. Concrete subclasses implement setHomeAdapterVM
 * to store a model, and getHomeAdapterVM returns the stored one.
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
import com.obtaria.uk.viewmodel.adapterviewmodel.HomeAdapterVM;

public abstract class RvHomeAdapterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  /**
   * Protected so a subclass setter can store the model; reads return null until one is set.
   */
  @Bindable
  protected HomeAdapterVM mHomeAdapterVM;

  protected RvHomeAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  @NonNull
  public static RvHomeAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component and passes the call to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RvHomeAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the binding for it; root is the optional
    // parent, and attachToRoot decides whether the view is added to it.
    return ViewDataBinding.<RvHomeAdapterBinding>inflateInternal(inflater, R.layout.rv_home_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static RvHomeAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RvHomeAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and does not attach, so the caller adds the root view where it
    // belongs.
    return ViewDataBinding.<RvHomeAdapterBinding>inflateInternal(inflater, R.layout.rv_home_adapter, null, false, component);
  }

  public static RvHomeAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvHomeAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds view under this layout id and casts the result to this class.
    return (RvHomeAdapterBinding)bind(component, view, R.layout.rv_home_adapter);
  }
}
