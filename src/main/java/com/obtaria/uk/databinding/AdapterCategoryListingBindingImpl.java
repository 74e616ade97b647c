/*
 * Binds a category row. The model's title observable supplies the TextView's text, and the model's
 * onClickLangItems handles clicks on that TextView. Setting the model marks bit 0x2, while a title
 * change comes in through onFieldChange and marks only 0x1. executeBindings takes and clears the
 * flags, rereads only what the set bits need, and keeps the title observable registered in slot 0,
 * reusing one cached click listener.
 */
package com.obtaria.uk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.obtaria.uk.R;
import com.obtaria.uk.viewmodel.adapterviewmodel.CategoryListingVM;

/**
 * Dirty bits: 0x1 the title observable, 0x2 the model, 0x4 a full rebind.
 */
public class AdapterCategoryListingBindingImpl extends AdapterCategoryListingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the RecyclerView is mapped by id; the TextView still takes slot 1, so the array has
        // three slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvCategoryHorizontal, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    // listeners
    private OnClickListenerImpl mCategoryListingVMOnClickLangItemsAndroidViewViewOnClickListener;

    public AdapterCategoryListingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AdapterCategoryListingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with the full-rebind bit rather than adding to them; 0x4
                // passes both the 0x7 and 0x6 tests in executeBindings, so every view is updated.
                mDirtyFlags = 0x4L;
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
        // Id 2 is the model, the same id the setter sends through notifyPropertyChanged.
        if (2 == variableId) {
            setCategoryListingVM((CategoryListingVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCategoryListingVM(@Nullable CategoryListingVM CategoryListingVM) {
        this.mCategoryListingVM = CategoryListingVM;
        synchronized(this) {
            // The lock keeps this bit from being lost while executeBindings is copying and
            // clearing the flags.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCategoryListingVMTitle((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCategoryListingVMTitle(ObservableField<java.lang.String> CategoryListingVMTitle, int fieldId) {
        // Only id 0, the one an observable sends for a whole-value change, marks the title dirty;
        // returning true has the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen together, so a change arriving mid-pass sets fresh bits for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CategoryListingVM categoryListingVm = mCategoryListingVM;
        ObservableField<java.lang.String> categoryListingVmTitle = null;
        java.lang.String categoryListingVmTitleGet = null;
        OnClickListenerImpl categoryListingVmOnClickLangItemsAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x7L) != 0) {

            // The listener is rebuilt only when the model or everything changed; a title-only
            // change (0x1) skips it and leaves the current listener in place.
            if ((dirtyFlags & 0x6L) != 0) {

                if (categoryListingVm != null) {
                    // read CategoryListingVM::onClickLangItems
                    categoryListingVmOnClickLangItemsAndroidViewViewOnClickListener = (((mCategoryListingVMOnClickLangItemsAndroidViewViewOnClickListener == null) ? (mCategoryListingVMOnClickLangItemsAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mCategoryListingVMOnClickLangItemsAndroidViewViewOnClickListener).setValue(categoryListingVm));
                }
            }

                if (categoryListingVm != null) {
                    // read CategoryListingVM.title
                    categoryListingVmTitle = categoryListingVm.getTitle();
                }
                // Called even with null, so moving to no model or to a null title drops the watch
                // on the old observable.
                updateRegistration(0, categoryListingVmTitle);

                if (categoryListingVmTitle != null) {
                    categoryListingVmTitleGet = categoryListingVmTitle.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // With a null model the listener stays null, which clears clicks on the title.
            this.mboundView1.setOnClickListener(categoryListingVmOnClickLangItemsAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: flags 0x1 skip the listener step above but still reach this line and show
            // the new title.
            TextViewBindingAdapter.setText(this.mboundView1, categoryListingVmTitleGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private CategoryListingVM value;
        public OnClickListenerImpl setValue(CategoryListingVM value) {
            this.value = value;
            // Returns null for a null model, so no listener is installed in that case.
            return value == null ? null: this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickLangItems(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): categoryListingVM.title
        flag 1 (0x2L): categoryListingVM
        flag 2 (0x4L): null
    flag mapping end*/
}
