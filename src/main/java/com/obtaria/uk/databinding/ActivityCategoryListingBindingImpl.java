/*
 * Concrete binding for the category listing layout, built from a view tree that is already
 * inflated. A static table gives five view ids the bindings slots 1 to 5, and mapBindings fills
 * six slots, slot 0 being the root ConstraintLayout; the private constructor then hands the typed
 * slots to the parent. No expressions are bound here, so invalidateAll sets a single dirty bit,
 * executeBindings only clears the flags, and setting the view model stores it without scheduling a
 * rebind.
 */
package com.obtaria.uk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obtaria.uk.R;

public class ActivityCategoryListingBindingImpl extends ActivityCategoryListingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the ids
    // take slots 1 through 5.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.progressBar2, 1);
    sViewsWithIds.put(R.id.webViewCat, 2);
    sViewsWithIds.put(R.id.floatingActionButton, 3);
    sViewsWithIds.put(R.id.categoryListRV, 4);
    sViewsWithIds.put(R.id.adView, 5);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityCategoryListingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots cover the root plus the five ids listed in the table above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityCategoryListingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of zero means no observable is watched, which is why onFieldChange
    // always reports no change.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
        , (android.widget.ProgressBar) bindings[1]
        , (android.webkit.WebView) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Replaces the all-ones starting flags with 0x2 and requests the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 2 is accepted; any other id leaves the binding untouched and returns false,
    // so the caller can tell the variable was not taken.
    if (2 == variableId) {
      setCategoryListingVM((com.obtaria.uk.view.listing_activity.CategoryListingActivityVM) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setCategoryListingVM(@Nullable com.obtaria.uk.view.listing_activity.CategoryListingActivityVM CategoryListingVM) {
    // Stores the view model without setting a dirty bit or requesting a rebind, since
    // executeBindings reads nothing from it.
    this.mCategoryListingVM = CategoryListingVM;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // A pass only clears the flags, so hasPendingBindings returns false until the next
        // invalidateAll.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
