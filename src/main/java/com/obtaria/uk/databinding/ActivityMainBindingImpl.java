/*
 * Keeps the main layout in step with MainActivityVM: three observable strings (viewpagerTitle,
 * mainDataTitle, upcomingTitle) feed textView5, textView4 and textView3, and two buttons forward
 * clicks to the view model. Changes come in through setMainActivityVM or through onFieldChange
 * when a watched field changes; both set bits in mDirtyFlags and request a rebind. executeBindings
 * takes a snapshot of the flags, clears them, and updates only the views whose bits are set. Edits
 * to the three text views flow back through inverse listeners, installed only on a full pass, that
 * write the text into the matching field.
 */
package com.obtaria.uk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obtaria.uk.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Views named here get slots 6 to 19; slot 0 is the root, and slots 1 to 5 hold the two
    // buttons and the three bound text views.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.appBarLayout, 6);
    sViewsWithIds.put(R.id.collapsingToolbar, 7);
    sViewsWithIds.put(R.id.constraintLayout, 8);
    sViewsWithIds.put(R.id.textView2, 9);
    sViewsWithIds.put(R.id.imageView3, 10);
    sViewsWithIds.put(R.id.imageViewShare, 11);
    sViewsWithIds.put(R.id.imageView5, 12);
    sViewsWithIds.put(R.id.cardview_home, 13);
    sViewsWithIds.put(R.id.tablayout, 14);
    sViewsWithIds.put(R.id.webview_test, 15);
    sViewsWithIds.put(R.id.rvRecentAdded, 16);
    sViewsWithIds.put(R.id.rvHome, 17);
    sViewsWithIds.put(R.id.startAppBanner, 18);
    sViewsWithIds.put(R.id.adView, 19);
  }
  // views
  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
  // listeners
  private OnClickListenerImpl mMainActivityVMOnClickViewAllRecentAndroidViewViewOnClickListener;
  /**
   * Cached click listeners, created on first use in executeBindings and reused afterwards; each
   * rebind only swaps the view model they hold.
   */
  private OnClickListenerImpl1 mMainActivityVMOnClickViewAllCategoryAndroidViewViewOnClickListener;
  // Inverse Binding Event Handlers
  private androidx.databinding.InverseBindingListener textView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
      @Override
      public void onChange() {
          // Inverse of mainActivityVM.upcomingTitle
          java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textView3);
          // localize variables for thread safety
          // mainActivityVM
          com.obtaria.uk.viewmodel.MainActivityVM mainActivityVM = mMainActivityVM;
          // mainActivityVM != null
          boolean mainActivityVMJavaLangObjectNull = false;
          // mainActivityVM.upcomingTitle
          androidx.databinding.ObservableField<java.lang.String> mainActivityVMUpcomingTitle = null;
          // mainActivityVM.upcomingTitle != null
          boolean mainActivityVMUpcomingTitleJavaLangObjectNull = false;



          // Reads the field captured into a local, so a view model swapped in by another thread
          // cannot be seen half way through.
          mainActivityVMJavaLangObjectNull = (mainActivityVM) != (null);
          if (mainActivityVMJavaLangObjectNull) {


              mainActivityVMUpcomingTitle = mainActivityVM.getUpcomingTitle();

              mainActivityVMUpcomingTitleJavaLangObjectNull = (mainActivityVMUpcomingTitle) != (null);
              if (mainActivityVMUpcomingTitleJavaLangObjectNull) {




                  mainActivityVMUpcomingTitle.set(((java.lang.String) (callbackArg_0)));
              }
          }
      }
  };
  /**
   * Same write-back as above, from textView4 into mainDataTitle.
   */
  private androidx.databinding.InverseBindingListener textView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
      @Override
      public void onChange() {
          // Inverse of mainActivityVM.mainDataTitle
          java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textView4);
          // localize variables for thread safety
          // mainActivityVM
          com.obtaria.uk.viewmodel.MainActivityVM mainActivityVM = mMainActivityVM;
          // mainActivityVM != null
          boolean mainActivityVMJavaLangObjectNull = false;
          // mainActivityVM.mainDataTitle
          androidx.databinding.ObservableField<java.lang.String> mainActivityVMMainDataTitle = null;
          // mainActivityVM.mainDataTitle != null
          boolean mainActivityVMMainDataTitleJavaLangObjectNull = false;



          mainActivityVMJavaLangObjectNull = (mainActivityVM) != (null);
          if (mainActivityVMJavaLangObjectNull) {


              mainActivityVMMainDataTitle = mainActivityVM.getMainDataTitle();

              mainActivityVMMainDataTitleJavaLangObjectNull = (mainActivityVMMainDataTitle) != (null);
              if (mainActivityVMMainDataTitleJavaLangObjectNull) {




                  mainActivityVMMainDataTitle.set(((java.lang.String) (callbackArg_0)));
              }
          }
      }
  };
  /**
   * Same write-back again, from textView5 into viewpagerTitle.
   */
  private androidx.databinding.InverseBindingListener textView5androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
      @Override
      public void onChange() {
          // Inverse of mainActivityVM.viewpagerTitle
          java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textView5);
          // localize variables for thread safety
          // mainActivityVM
          com.obtaria.uk.viewmodel.MainActivityVM mainActivityVM = mMainActivityVM;
          // mainActivityVM != null
          boolean mainActivityVMJavaLangObjectNull = false;
          // mainActivityVM.viewpagerTitle
          androidx.databinding.ObservableField<java.lang.String> mainActivityVMViewpagerTitle = null;
          // mainActivityVM.viewpagerTitle != null
          boolean mainActivityVMViewpagerTitleJavaLangObjectNull = false;



          mainActivityVMJavaLangObjectNull = (mainActivityVM) != (null);
          if (mainActivityVMJavaLangObjectNull) {


              mainActivityVMViewpagerTitle = mainActivityVM.getViewpagerTitle();

              mainActivityVMViewpagerTitleJavaLangObjectNull = (mainActivityVMViewpagerTitle) != (null);
              if (mainActivityVMViewpagerTitleJavaLangObjectNull) {




                  mainActivityVMViewpagerTitle.set(((java.lang.String) (callbackArg_0)));
              }
          }
      }
  };

  public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Twenty slots cover the root, the five tag-found views in slots 1 to 5 and the fourteen ids
    // in slots 6 to 19.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }
  private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three local field slots: 0 for viewpagerTitle, 1 for mainDataTitle and 2 for upcomingTitle,
    // matching the cases in onFieldChange.
    super(bindingComponent, root, 3
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
        , (com.google.android.material.appbar.AppBarLayout) bindings[6]
        , (android.widget.Button) bindings[4]
        , (android.widget.Button) bindings[5]
        , (androidx.viewpager2.widget.ViewPager2) bindings[13]
        , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.TextView) bindings[12]
        , (android.widget.ImageView) bindings[11]
        , (androidx.recyclerview.widget.RecyclerView) bindings[17]
        , (androidx.recyclerview.widget.RecyclerView) bindings[16]
        , (com.startapp.sdk.ads.banner.Banner) bindings[18]
        , (com.google.android.material.tabs.TabLayout) bindings[14]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.webkit.WebView) bindings[15]
        );
    // Clears the tags that let mapBindings find these views, so they read as ordinary views
    // afterwards.
    this.button.setTag(null);
    this.button2.setTag(null);
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.textView3.setTag(null);
    this.textView4.setTag(null);
    this.textView5.setTag(null);
    setRootTag(root);
    // Starts with a full pass so the text watchers are installed and everything is read once.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, replacing the all-ones starting value; 0x10 is the bit that
        // only a full invalidation sets.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, including a field change not yet applied, counts as a pending binding.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 4 is the view model variable, the same id passed to notifyPropertyChanged in the setter;
    // other ids return false.
    if (4 == variableId) {
      setMainActivityVM((com.obtaria.uk.viewmodel.MainActivityVM) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setMainActivityVM(@Nullable com.obtaria.uk.viewmodel.MainActivityVM MainActivityVM) {
    this.mMainActivityVM = MainActivityVM;
    synchronized(this) {
        // Bit 0x8 makes the next pass re-read all three fields and rebind both button listeners.
        mDirtyFlags |= 0x8L;
    }
    // Notifies property 4 to any callbacks on this binding, then schedules the pass that applies
    // the new model.
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Routes a notification by the local slot given to updateRegistration; an unknown slot reports
    // no change.
    switch (localFieldId) {
      case 0 :
        return onChangeMainActivityVMViewpagerTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeMainActivityVMMainDataTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeMainActivityVMUpcomingTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeMainActivityVMViewpagerTitle(androidx.databinding.ObservableField<java.lang.String> MainActivityVMViewpagerTitle, int fieldId) {
    // fieldId 0 is the whole-object id that ObservableField.set reports, so any new value sets bit
    // 0x1 and returns true to ask for a rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeMainActivityVMMainDataTitle(androidx.databinding.ObservableField<java.lang.String> MainActivityVMMainDataTitle, int fieldId) {
    // Same rule for mainDataTitle, setting bit 0x2.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeMainActivityVMUpcomingTitle(androidx.databinding.ObservableField<java.lang.String> MainActivityVMUpcomingTitle, int fieldId) {
    // Same rule for upcomingTitle, setting bit 0x4.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags under the lock, so a change that arrives during this pass sets
    // fresh bits and triggers another pass instead of being lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // localize variables for thread safety
    // mainActivityVM.viewpagerTitle.get()
    java.lang.String mainActivityVMViewpagerTitleGet = null;
    // mainActivityVM
    com.obtaria.uk.viewmodel.MainActivityVM mainActivityVM = mMainActivityVM;
    // mainActivityVM.mainDataTitle.get()
    java.lang.String mainActivityVMMainDataTitleGet = null;
    // mainActivityVM.upcomingTitle.get()
    java.lang.String mainActivityVMUpcomingTitleGet = null;
    // mainActivityVM.mainDataTitle
    androidx.databinding.ObservableField<java.lang.String> mainActivityVMMainDataTitle = null;
    // mainActivityVM.upcomingTitle
    androidx.databinding.ObservableField<java.lang.String> mainActivityVMUpcomingTitle = null;
    // mainActivityVM.viewpagerTitle
    androidx.databinding.ObservableField<java.lang.String> mainActivityVMViewpagerTitle = null;

    // 0x1f is every bit; if none is set, no field is read.
    if ((dirtyFlags & 0x1fL) != 0) {



            // 0x19 is viewpagerTitle, the view model or a full pass; for example a change to
            // mainDataTitle alone (0x2) skips this block.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (mainActivityVM != null) {
                        // read mainActivityVM.viewpagerTitle
                        mainActivityVMViewpagerTitle = mainActivityVM.getViewpagerTitle();
                    }
                    // Points slot 0 at the current field object, or at null when there is no view
                    // model, so later changes arrive in onFieldChange.
                    updateRegistration(0, mainActivityVMViewpagerTitle);


                    // A missing view model or field leaves the text null, so textView5 is cleared
                    // instead of keeping old text.
                    if (mainActivityVMViewpagerTitle != null) {
                        // read mainActivityVM.viewpagerTitle.get()
                        mainActivityVMViewpagerTitleGet = mainActivityVMViewpagerTitle.get();
                    }
            }
            // 0x1a is mainDataTitle, the view model or a full pass; for mainDataTitle set to "x",
            // flags are 0x2, only this block and the textView4 update run, and textView4 shows
            // "x".
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (mainActivityVM != null) {
                        // read mainActivityVM.mainDataTitle
                        mainActivityVMMainDataTitle = mainActivityVM.getMainDataTitle();
                    }
                    updateRegistration(1, mainActivityVMMainDataTitle);


                    if (mainActivityVMMainDataTitle != null) {
                        // read mainActivityVM.mainDataTitle.get()
                        mainActivityVMMainDataTitleGet = mainActivityVMMainDataTitle.get();
                    }
            }
            // 0x1c is upcomingTitle, the view model or a full pass.
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (mainActivityVM != null) {
                        // read mainActivityVM.upcomingTitle
                        mainActivityVMUpcomingTitle = mainActivityVM.getUpcomingTitle();
                    }
                    updateRegistration(2, mainActivityVMUpcomingTitle);


                    if (mainActivityVMUpcomingTitle != null) {
                        // read mainActivityVM.upcomingTitle.get()
                        mainActivityVMUpcomingTitleGet = mainActivityVMUpcomingTitle.get();
                    }
            }
    }
    // 0x18 means a new view model or a full pass; field changes alone never touch the click
    // listeners.
    if ((dirtyFlags & 0x18L) != 0) {

            // With no view model both buttons get a null listener; otherwise the cached listener
            // is given the current model and set on the button.
            this.button.setOnClickListener(((mainActivityVM == null) ? null : ((mMainActivityVMOnClickViewAllRecentAndroidViewViewOnClickListener == null) ? (mMainActivityVMOnClickViewAllRecentAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mMainActivityVMOnClickViewAllRecentAndroidViewViewOnClickListener).setValue(mainActivityVM)));
            this.button2.setOnClickListener(((mainActivityVM == null) ? null : ((mMainActivityVMOnClickViewAllCategoryAndroidViewViewOnClickListener == null) ? (mMainActivityVMOnClickViewAllCategoryAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mMainActivityVMOnClickViewAllCategoryAndroidViewViewOnClickListener).setValue(mainActivityVM)));
    }
    // Bits match the read block above, so textView3 is only written after upcomingTitle was read
    // in this pass.
    if ((dirtyFlags & 0x1cL) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView3, mainActivityVMUpcomingTitleGet);
    }
    // Only a full pass (0x10) installs the watchers, so they are attached once instead of on every
    // text change.
    if ((dirtyFlags & 0x10L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textView3androidTextAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textView4androidTextAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textView5androidTextAttrChanged);
    }
    // Writes the text read under the same 0x1a bits.
    if ((dirtyFlags & 0x1aL) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView4, mainActivityVMMainDataTitleGet);
    }
    // Writes the text read under the same 0x19 bits.
    if ((dirtyFlags & 0x19L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView5, mainActivityVMViewpagerTitleGet);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
      private com.obtaria.uk.viewmodel.MainActivityVM value;
      /**
       * Returns null for a null model so the caller can set no listener; returns itself otherwise
       * to allow chaining.
       */
      public OnClickListenerImpl setValue(com.obtaria.uk.viewmodel.MainActivityVM value) {
          this.value = value;
          return value == null ? null : this;
      }
      @Override
      public void onClick(android.view.View view) {
          // Passes the clicked view to onClickViewAllRecent on the model stored by setValue.
          this.value.onClickViewAllRecent(view); 
      }
  }
  public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
      private com.obtaria.uk.viewmodel.MainActivityVM value;
      public OnClickListenerImpl1 setValue(com.obtaria.uk.viewmodel.MainActivityVM value) {
          this.value = value;
          return value == null ? null : this;
      }
      @Override
      public void onClick(android.view.View view) {
          // Same forwarding, to onClickViewAllCategory.
          this.value.onClickViewAllCategory(view); 
      }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): mainActivityVM.viewpagerTitle
      flag 1 (0x2L): mainActivityVM.mainDataTitle
      flag 2 (0x4L): mainActivityVM.upcomingTitle
      flag 3 (0x8L): mainActivityVM
      flag 4 (0x10L): null
    flag mapping end*/
}
