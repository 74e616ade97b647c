/*
 * Base type for the media listing screen's binding: it holds the four views the layout exposes and
 * the view model the subclass's setter stores. The subclass passes the views in through the
 * constructor. The getter returns whatever was stored last, or null before any model is set.
 */
package com.obtaria.uk.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obtaria.uk.view.listing_activity.MediaListingActivityVM;

public abstract class ActivityMediaListingBinding extends ViewDataBinding {
  @Bindable
  protected MediaListingActivityVM mMediaListingVM;

  public final ConstraintLayout adView;

  public final EditText etSearch;

  public final RecyclerView mediaListRV;

  public final WebView webViewMedialisting;

  /**
   * The view fields are final and assigned only here, so they always refer to the same inflated
   * views.
   */
  protected ActivityMediaListingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout adView, EditText etSearch, RecyclerView mediaListRV,
      WebView webViewMedialisting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.etSearch = etSearch;
    this.mediaListRV = mediaListRV;
    this.webViewMedialisting = webViewMedialisting;
  }

  public abstract void setMediaListingVM(MediaListingActivityVM mediaListingVM);

  public MediaListingActivityVM getMediaListingVM() {
    return mMediaListingVM;
  }
}
