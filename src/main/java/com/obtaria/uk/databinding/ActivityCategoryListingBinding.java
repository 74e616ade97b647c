/*
 * Binds the category listing layout to a CategoryListingActivityVM variable and keeps final
 * references to five of its views. The static inflate and bind factories build an instance from
 * R.layout.activity_category_listing, either by inflating the layout or by wrapping a view that is
 * already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take one, and those call the
 * ViewDataBinding helpers. A concrete subclass supplies setCategoryListingVM.
 */
package com.obtaria.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obtaria.uk.R;
import com.obtaria.uk.view.listing_activity.CategoryListingActivityVM;

public abstract class ActivityCategoryListingBinding extends ViewDataBinding {
  /**
   * Holds the view model bound to this layout; the getter returns it as is, and the subclass's
   * setCategoryListingVM writes it.
   */
  @Bindable
  protected CategoryListingActivityVM mCategoryListingVM;

  public final ConstraintLayout adView;

  public final RecyclerView categoryListRV;

  public final FloatingActionButton floatingActionButton;

  public final ProgressBar progressBar2;

  public final WebView webViewCat;

  /**
   * Receives the five views the subclass has already located; each is stored once in a final
   * field, so a binding's view references stay fixed for its lifetime.
   */
  protected ActivityCategoryListingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout adView, RecyclerView categoryListRV, FloatingActionButton floatingActionButton,
      ProgressBar progressBar2, WebView webViewCat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.categoryListRV = categoryListRV;
    this.floatingActionButton = floatingActionButton;
    this.progressBar2 = progressBar2;
    this.webViewCat = webViewCat;
  }

  public abstract void setCategoryListingVM(CategoryListingActivityVM categoryListingVM);

  public CategoryListingActivityVM getCategoryListingVM() {
    return mCategoryListingVM;
  }

  public static ActivityCategoryListingBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component; the new view is added to root only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCategoryListingBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityCategoryListingBinding>inflateInternal(inflater, R.layout.activity_category_listing, root, attachToRoot, component);
  }

  public static ActivityCategoryListingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCategoryListingBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // view itself.
    return ViewDataBinding.<ActivityCategoryListingBinding>inflateInternal(inflater, R.layout.activity_category_listing, null, false, component);
  }

  public static ActivityCategoryListingBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCategoryListingBinding bind(View view, Object component) {
    // Ties an existing view to this layout's id and casts the result to this binding type.
    return (ActivityCategoryListingBinding)bind(component, view, R.layout.activity_category_listing);
  }
}
