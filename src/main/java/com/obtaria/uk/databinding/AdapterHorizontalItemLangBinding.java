/*
 * Holds the image and text views of the adapter_horizontal_item_lang layout together with the
 * CategoryHorizontalVM that feeds them. Callers get an instance in one of two ways: an inflate
 * overload inflates the layout and builds the binding, and bind wraps a view already inflated from
 * it. The concrete subclass implements setCategoryHorizontalVM, and getCategoryHorizontalVM reads
 * the model that setter stored.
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
import com.obtaria.uk.viewmodel.adapterviewmodel.CategoryHorizontalVM;

public abstract class AdapterHorizontalItemLangBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  /**
   * Protected so the subclass setter can write it; getCategoryHorizontalVM returns null until a
   * model has been set.
   */
  @Bindable
  protected CategoryHorizontalVM mCategoryHorizontalVM;

  protected AdapterHorizontalItemLangBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.textView = textView;
  }

  public abstract void setCategoryHorizontalVM(@Nullable CategoryHorizontalVM categoryHorizontalVM);

  @Nullable
  public CategoryHorizontalVM getCategoryHorizontalVM() {
    return mCategoryHorizontalVM;
  }

  @NonNull
  public static AdapterHorizontalItemLangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and hands the work to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterHorizontalItemLangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns its binding; attachToRoot decides whether
    // the inflated view is added to root or root only supplies layout parameters.
    return ViewDataBinding.<AdapterHorizontalItemLangBinding>inflateInternal(inflater, R.layout.adapter_horizontal_item_lang, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterHorizontalItemLangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterHorizontalItemLangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the view comes back detached and the caller must add it
    // to a parent.
    return ViewDataBinding.<AdapterHorizontalItemLangBinding>inflateInternal(inflater, R.layout.adapter_horizontal_item_lang, null, false, component);
  }

  public static AdapterHorizontalItemLangBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterHorizontalItemLangBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds or looks up the binding for view against this layout id, then casts it to this class.
    return (AdapterHorizontalItemLangBinding)bind(component, view, R.layout.adapter_horizontal_item_lang);
  }
}
