/*
 * Base type for the web view screen's binding: it exposes the ad container, the Banner view and
 * two web views, and stores the view model the subclass's setter receives.
 */
package com.obtaria.uk.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obtaria.uk.viewmodel.WebViewVM;
import com.startapp.sdk.ads.banner.Banner;

public abstract class ActivityWebViewBinding extends ViewDataBinding {
  @Bindable
  protected WebViewVM mWebViewVM;

  public final ConstraintLayout adView;

  public final Banner startAppBanner;

  public final WebView webDemo;

  public final WebView webView;

  /**
   * The two WebView parameters share a type, so swapping webDemo and webView would still compile
   * but bind each field to the other view.
   */
  protected ActivityWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout adView, Banner startAppBanner, WebView webDemo, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.startAppBanner = startAppBanner;
    this.webDemo = webDemo;
    this.webView = webView;
  }

  public abstract void setWebViewVM(WebViewVM webViewVM);

  public WebViewVM getWebViewVM() {
    return mWebViewVM;
  }
}
