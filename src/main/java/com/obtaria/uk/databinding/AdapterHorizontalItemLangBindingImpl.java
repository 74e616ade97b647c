/*
 * Keeps the horizontal category item in step with a CategoryHorizontalVM in both directions.
 * Setting the model, or a change in its title ObservableField, sets bits in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under the object lock and
 * pushes only the affected values: the image string goes to setCategoryItemImage and the title
 * goes to the text view. Edits typed into the text view flow back into title through the inverse
 * listener, which the first pass installs as a text watcher.
 */
package com.obtaria.uk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obtaria.uk.viewmodel.adapterviewmodel.CategoryHorizontalVM;
import com.obtaria.uk.viewmodel.adapterviewmodel.CategoryHorizontalVMKt;

public class AdapterHorizontalItemLangBindingImpl extends AdapterHorizontalItemLangBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener textViewandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: TextViewBindingAdapter.setText(textView, categoryHorizontalVM.title.get())
            //         is categoryHorizontalVM.title.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(textView);
            CategoryHorizontalVM categoryHorizontalVm = mCategoryHorizontalVM;
            // localize variables for thread safety
            // categoryHorizontalVm != null
            boolean categoryHorizontalVmJavaLangObjectNull = false;
            // categoryHorizontalVm.getTitle()
            ObservableField<java.lang.String> title = null;
            // categoryHorizontalVm
            categoryHorizontalVmJavaLangObjectNull = (categoryHorizontalVm) != (null);
            // categoryHorizontalVm != null ? categoryHorizontalVm.getTitle() : null
            title = (categoryHorizontalVmJavaLangObjectNull) ? (categoryHorizontalVm.getTitle()) : (null);



            if (categoryHorizontalVmJavaLangObjectNull && title != null) {
                // categoryHorizontalVm.getTitle().set((java.lang.String) callbackArg_0)
                title.set(((java.lang.String) callbackArg_0));
            }
        }
    };

    public AdapterHorizontalItemLangBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds the three bound views under root and returns them in the order the
        // private constructor reads them: 0 is the ConstraintLayout root, 1 the image, 2 the text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AdapterHorizontalItemLangBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observable slot, slot 0, which executeBindings fills
        // with the title field.
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.imageView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        // Ties this binding to root so that a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so only flag 2 is set. Every block in
                // executeBindings still runs, because 0x7, 0x6 and 0x4 all contain 0x4, so a full
                // invalidate refreshes the image, the text and the watcher.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has work left to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is this binding's model. Any other id changes nothing and returns
        // false, so the caller can tell it was not handled.
        if (1 == variableId) {
            setCategoryHorizontalVM((CategoryHorizontalVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCategoryHorizontalVM(@Nullable CategoryHorizontalVM CategoryHorizontalVM) {
        this.mCategoryHorizontalVM = CategoryHorizontalVM;
        synchronized(this) {
            // Flag 0x2 is included in both the 0x6 and 0x7 masks, so a new model refreshes both
            // the image and the title.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable. Any other id reports no change.
                return onChangeCategoryHorizontalVMTitle((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCategoryHorizontalVMTitle(ObservableField<java.lang.String> CategoryHorizontalVmTitle, int fieldId) {
        // A true result makes the base class request a rebind. The bit 0x1 it sets reaches only
        // the 0x7 blocks, so just the text is refreshed.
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
            // Reading and clearing the flags in one locked step means a change that arrives during
            // the pass sets new bits and gets its own rebind instead of being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field CategoryHorizontalVM
        CategoryHorizontalVM categoryHorizontalVm = mCategoryHorizontalVM;
        // field CategoryHorizontalVM.title
        ObservableField<java.lang.String> categoryHorizontalVmTitle = null;
        // CategoryHorizontalVM.title.get()
        java.lang.String categoryHorizontalVmTitleJavaLangObjectToString = null;
        // CategoryHorizontalVM.setItemImage()
        java.lang.String categoryHorizontalVmImageJavaLangObjectToString = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (categoryHorizontalVm != null) {
                    // read CategoryHorizontalVM.title
                    categoryHorizontalVmTitle = categoryHorizontalVm.getTitle();
                }
                // Moves the slot-0 listener to the current title, or to null when there is no
                // model, so later title.set calls mark flag 0x1 on this binding.
                updateRegistration(0, categoryHorizontalVmTitle);


                if (categoryHorizontalVmTitle != null) {
                    // read CategoryHorizontalVM.title.get()
                    categoryHorizontalVmTitleJavaLangObjectToString = categoryHorizontalVmTitle.get();
                }
        }

        // A title-only change skips this block, because 0x1 & 0x6 = 0, so setItemImage is not
        // called again when only the text changed.
        if ((dirtyFlags & 0x6L) != 0) {



                if (categoryHorizontalVm != null) {
                    // read CategoryHorizontalVM.setItemImage()
                    categoryHorizontalVmImageJavaLangObjectToString = categoryHorizontalVm.setItemImage();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // With no model, the image string passed here stays null.
            CategoryHorizontalVMKt.setCategoryItemImage(this.imageView, categoryHorizontalVmImageJavaLangObjectToString);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.textView, categoryHorizontalVmTitleJavaLangObjectToString);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // This runs only after a full invalidate. The constructor's invalidateAll triggers it
            // on the first pass, and setting a new model does not install the watcher again.
            TextViewBindingAdapter.setTextWatcher(this.textView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textViewandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): categoryHorizontalVM.title
        flag 1 (0x2L): categoryHorizontalVM
        flag 2 (0x4L): null
    flag mapping end*/
}
