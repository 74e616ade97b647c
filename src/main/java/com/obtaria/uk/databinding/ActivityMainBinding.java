/*
 * Binds the main screen layout to a MainActivityVM variable and keeps final references to 19 of
 * its views, among them two buttons, three text views with two-way text, a view pager, a tab
 * layout, two recycler views, a web view and an ad banner. The static inflate and bind factories
 * create an instance from R.layout.activity_main, either by inflating or by wrapping an inflated
 * view. Overloads without a component argument fill in DataBindingUtil.getDefaultComponent() and
 * delegate to those that take one. The concrete subclass implements setMainActivityVM and does the
 * actual wiring between the view model and the views.
 */
package com.obtaria.uk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.obtaria.uk.R;
import com.obtaria.uk.viewmodel.MainActivityVM;
import com.startapp.sdk.ads.banner.Banner;

public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * Holds the view model currently bound; the getter returns it as is, and the subclass's
   * setMainActivityVM writes it and schedules a rebind.
   */
  @Bindable
  protected MainActivityVM mMainActivityVM;

  public final ConstraintLayout adView;

  public final AppBarLayout appBarLayout;

  public final Button button;

  public final Button button2;

  public final ViewPager2 cardviewHome;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final ConstraintLayout constraintLayout;

  public final ImageView imageView3;

  /**
   * Typed as a TextView, so callers should treat it as text despite the field name.
   */
  public final TextView imageView5;

  public final ImageView imageViewShare;

  public final RecyclerView rvHome;

  public final RecyclerView rvRecentAdded;

  /**
   * Banner view from the ad SDK, held here only as a reference for the activity to use.
   */
  public final Banner startAppBanner;

  public final TabLayout tablayout;

  public final TextView textView2;

  public final TextView textView3;

  public final TextView textView4;

  public final TextView textView5;

  public final WebView webviewTest;

  /**
   * Parameters arrive in alphabetical field order and the subclass must pass its bindings slots in
   * exactly this order; a mismatch would either fail the casts or store the wrong view in a field.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout adView, AppBarLayout appBarLayout, Button button, Button button2,
      ViewPager2 cardviewHome, CollapsingToolbarLayout collapsingToolbar,
      ConstraintLayout constraintLayout, ImageView imageView3, TextView imageView5,
      ImageView imageViewShare, RecyclerView rvHome, RecyclerView rvRecentAdded, Banner startAppBanner,
      TabLayout tablayout, TextView textView2, TextView textView3, TextView textView4,
      TextView textView5, WebView webviewTest) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.appBarLayout = appBarLayout;
    this.button = button;
    this.button2 = button2;
    this.cardviewHome = cardviewHome;
    this.collapsingToolbar = collapsingToolbar;
    this.constraintLayout = constraintLayout;
    this.imageView3 = imageView3;
    this.imageView5 = imageView5;
    this.imageViewShare = imageViewShare;
    this.rvHome = rvHome;
    this.rvRecentAdded = rvRecentAdded;
    this.startAppBanner = startAppBanner;
    this.tablayout = tablayout;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.webviewTest = webviewTest;
  }

  /**
   * Implemented by the subclass, which also marks the binding dirty so the views pick up the new
   * model.
   */
  public abstract void setMainActivityVM(MainActivityVM mainActivityVM);

  public MainActivityVM getMainActivityVM() {
    return mMainActivityVM;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component; the new view is added to root only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates with no parent and does not attach, so the caller adds the returned root view
    // itself.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(View view, Object component) {
    // Wraps an already inflated view under this layout's id and casts the result to this binding
    // type.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
