/*
 * Binds one media list item to a MediaListAdapterVM. The model supplies the image string and the
 * click handler for the image, and an observable title shows in the text view, which also writes
 * user edits back into it. A changed model or title sets bits in mDirtyFlags and schedules a
 * rebind. executeBindings consumes those bits under the lock and refreshes only the views they
 * cover. One OnClickListenerImpl is created on first need and reused, and it is repointed at each
 * new model.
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

import com.obtaria.uk.viewmodel.adapterviewmodel.MediaListAdapterVM;
import com.obtaria.uk.viewmodel.adapterviewmodel.MediaListAdapterVMKt;

public class AdapterMediaListingBindingImpl extends AdapterMediaListingBinding  {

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
    // listeners
    private OnClickListenerImpl mHomeAdapterVMOnClickMediaItemAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener textViewandroidTextAttrChanged = new InverseBindingListener() {
        // Called by the watcher installed on the first pass. It copies the text view's text into
        // the model's title when both the model and the title exist.
        @Override
        public void onChange() {
            // Inverse of: TextViewBindingAdapter.setText(textView, homeAdapterVM.title.get())
            //         is homeAdapterVM.title.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(textView);
            // localize variables for thread safety
            // homeAdapterVm
            MediaListAdapterVM homeAdapterVm = mHomeAdapterVM;
            // homeAdapterVm != null
            boolean homeAdapterVmJavaLangObjectNull = false;
            // homeAdapterVm != null ? homeAdapterVm.getTitle() : null
            ObservableField<java.lang.String> title = null;


            // homeAdapterVm != null
            homeAdapterVmJavaLangObjectNull = (homeAdapterVm) != (null);
            // homeAdapterVm != null ? homeAdapterVm.getTitle() : null
            title = (homeAdapterVmJavaLangObjectNull) ? (homeAdapterVm.getTitle()) : (null);



            if (homeAdapterVmJavaLangObjectNull && title != null) {
                // homeAdapterVm.getTitle().set((java.lang.String) callbackArg_0)
                title.set(((java.lang.String) callbackArg_0));
            }
        }
    };

    /**
     * mapBindings collects the three bound views in the index order used below: 0 the
     * ConstraintLayout, 1 the image, 2 the text.
     */
    public AdapterMediaListingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AdapterMediaListingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A single local field slot, slot 0, is reserved for the observable title.
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.imageView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        // Attaches this binding to root so bind can find it again.
        setRootTag(root);
        // Starts with a full invalidate so the first executeBindings sets every view and installs
        // the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set, yet the 0x6 and 0x7 checks both pass on it, so every view is
                // refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining dirty bit means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the only one this binding accepts; other ids return false and leave
        // state unchanged.
        if (3 == variableId) {
            setHomeAdapterVM((MediaListAdapterVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHomeAdapterVM(@Nullable MediaListAdapterVM HomeAdapterVM) {
        this.mHomeAdapterVM = HomeAdapterVM;
        synchronized(this) {
            // 0x2 falls in both the 0x6 and 0x7 masks, so a new model refreshes the image, the
            // click listener and the title.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that its model property changed before the rebind is
        // requested.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the title field. No other slot is registered, so any other id
                // reports no change.
                return onChangeHomeAdapterVMTitle((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHomeAdapterVMTitle(ObservableField<java.lang.String> HomeAdapterVmTitle, int fieldId) {
        // Returning true makes the base class request a rebind. Flag 0x1 reaches only the text
        // block, since 0x1 & 0x6 = 0.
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
            // Taking and clearing the bits under the lock keeps a change that arrives mid-pass for
            // the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field HomeAdapterVM
        MediaListAdapterVM homeAdapterVm = mHomeAdapterVM;
        // HomeAdapterVM.title.get()
        java.lang.String homeAdapterVmTitleGet = null;
        // HomeAdapterVM.setItemImage()
        java.lang.String homeAdapterVmImage = null;
        // HomeAdapterVM.title
        ObservableField<java.lang.String> homeAdapterVmTitle = null;
        // HomeAdapterVM::onClickMediaItem
        OnClickListenerImpl homeAdapterVmOnClickMediaItemAndroidViewViewOnClickListener = null;

        // Example: after setHomeAdapterVM, dirtyFlags = 0x2, which passes both this check and the
        // inner 0x6 check. A title change alone, 0x1, passes this check but skips the inner block.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {

                // The listener is created once and reused, and setValue points it at the current
                // model. With a null model this block is skipped and the image gets a null
                // listener.
                if (homeAdapterVm != null) {
                    // read HomeAdapterVM.setItemImage()
                    homeAdapterVmImage = homeAdapterVm.setItemImage();
                    // read HomeAdapterVM::onClickMediaItem
                    homeAdapterVmOnClickMediaItemAndroidViewViewOnClickListener = (((mHomeAdapterVMOnClickMediaItemAndroidViewViewOnClickListener == null) ? (mHomeAdapterVMOnClickMediaItemAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHomeAdapterVMOnClickMediaItemAndroidViewViewOnClickListener).setValue(homeAdapterVm));
                }
            }

                if (homeAdapterVm != null) {
                    // read HomeAdapterVM.title
                    homeAdapterVmTitle = homeAdapterVm.getTitle();
                }
                // Rebinds slot 0 to the current title, or clears it when there is no model, so set
                // calls on the new field mark 0x1 here.
                updateRegistration(0, homeAdapterVmTitle);


                if (homeAdapterVmTitle != null) {
                    // read HomeAdapterVM.title.get()
                    homeAdapterVmTitleGet = homeAdapterVmTitle.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // Sets the click listener before the image is loaded, both from the same model.
            this.imageView.setOnClickListener(homeAdapterVmOnClickMediaItemAndroidViewViewOnClickListener);
            MediaListAdapterVMKt.setMediaItemImage(this.imageView, homeAdapterVmImage);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.textView, homeAdapterVmTitleGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only on a full invalidate; the constructor's call installs the watcher on the
            // first pass.
            TextViewBindingAdapter.setTextWatcher(this.textView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textViewandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to. The binding replaces it through setValue on each
         * model change.
         */
        private MediaListAdapterVM value;
        public OnClickListenerImpl setValue(MediaListAdapterVM value) {
            this.value = value;
            // Returns null for a null model, so the view is given no listener; otherwise returns
            // this listener.
            return value == null ? null: this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Hands the tapped view to the model's onClickMediaItem.
            this.value.onClickMediaItem(view); 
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
