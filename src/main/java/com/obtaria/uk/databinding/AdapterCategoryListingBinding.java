/*
 * Base type for a category list item binding: it exposes the horizontal RecyclerView and holds the
 * category model that the subclass's setter stores and binds. The getter returns the last stored
 * model, or null before one is set.
 */
package com.obtaria.uk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obtaria.uk.viewmodel.adapterviewmodel.CategoryListingVM;

public abstract class AdapterCategoryListingBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvCategoryHorizontal;

  @Bindable
  protected CategoryListingVM mCategoryListingVM;

  /**
   * The title TextView is kept by the subclass; only the RecyclerView is passed up to this class.
   */
  protected AdapterCategoryListingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvCategoryHorizontal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvCategoryHorizontal = rvCategoryHorizontal;
  }

  public abstract void setCategoryListingVM(@Nullable CategoryListingVM categoryListingVM);

  @Nullable
  public CategoryListingVM getCategoryListingVM() {
    return mCategoryListingVM;
  }
}
