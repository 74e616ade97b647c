/*
 * Binds a home list item. The model's title observable fills the TextView, while the string from
 * the model's setItemImage() and its onClickItem handler go to the ImageView. Setting the model
 * marks bit 0x2 and a title change marks only 0x1. executeBindings takes and clears the flags
 * under the lock, then refreshes just the views the set bits cover, keeping the title observable
 * registered in slot 0.
 */
package com.obtaria.uk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obtaria.uk.viewmodel.adapterviewmodel.HomeAdapterVM;
import com.obtaria.uk.viewmodel.adapterviewmodel.HomeAdapterVMKt;

/**
 * Dirty bits: 0x1 the title observable, 0x2 the model, 0x4 a full rebind.
 */
public class RvHomeAdapterBindingImpl extends RvHomeAdapterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No ids are mapped, yet mapBindings still fills three slots: the root at 0, the ImageView
        // at 1 and the TextView at 2.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mHomeAdapterVMOnClickItemAndroidViewViewOnClickListener;

    public RvHomeAdapterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RvHomeAdapterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // imageView and textView are assigned by the base constructor, so they can be used only
        // once super has returned.
        this.imageView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x7 and 0x6 tests in executeBindings, so the first pass sets
                // the image, the listener and the text.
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
        // Id 3 is the model and is also the id sent by notifyPropertyChanged in the setter.
        if (3 == variableId) {
            setHomeAdapterVM((HomeAdapterVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHomeAdapterVM(@Nullable HomeAdapterVM HomeAdapterVM) {
        this.mHomeAdapterVM = HomeAdapterVM;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHomeAdapterVMTitle((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHomeAdapterVMTitle(ObservableField<java.lang.String> HomeAdapterVmTitle, int fieldId) {
        // Only id 0, sent for a whole-value change, marks the title bit; any other id returns
        // false and triggers no rebind.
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
            // Snapshot and clear under one lock, so a change during the pass sets new bits for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeAdapterVM homeAdapterVm = mHomeAdapterVM;
        java.lang.String homeAdapterVmTitleGet = null;
        java.lang.String homeAdapterVmImage = null;
        ObservableField<java.lang.String> homeAdapterVmTitle = null;
        OnClickListenerImpl homeAdapterVmOnClickItemAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x6L) != 0) {

                // A title-only change (0x1) skips this block, so setItemImage() is not called
                // again and the image stays as it was.
                if (homeAdapterVm != null) {
                    // read HomeAdapterVM.setItemImage()
                    homeAdapterVmImage = homeAdapterVm.setItemImage();
                    // read HomeAdapterVM::onClickItem
                    homeAdapterVmOnClickItemAndroidViewViewOnClickListener = (((mHomeAdapterVMOnClickItemAndroidViewViewOnClickListener == null) ? (mHomeAdapterVMOnClickItemAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHomeAdapterVMOnClickItemAndroidViewViewOnClickListener).setValue(homeAdapterVm));
                }
            }

                if (homeAdapterVm != null) {
                    // read HomeAdapterVM.title
                    homeAdapterVmTitle = homeAdapterVm.getTitle();
                }
                // Passing null when there is no model or no title unregisters the old observable,
                // so its changes stop reaching this binding.
                updateRegistration(0, homeAdapterVmTitle);

                if (homeAdapterVmTitle != null) {
                    homeAdapterVmTitleGet = homeAdapterVmTitle.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            this.imageView.setOnClickListener(homeAdapterVmOnClickItemAndroidViewViewOnClickListener);
            // Runs whenever the model or full bit is set, with a null string when there is no
            // model.
            HomeAdapterVMKt.setItemImage(this.imageView, homeAdapterVmImage);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.textView, homeAdapterVmTitleGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private HomeAdapterVM value;
        public OnClickListenerImpl setValue(HomeAdapterVM value) {
            this.value = value;
            // A null model yields a null listener, so the caller installs none.
            return value == null ? null: this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickItem(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): homeAdapterVM.title
        flag 1 (0x2L): homeAdapterVM
        flag 2 (0x4L): null
    flag mapping end*/
}
