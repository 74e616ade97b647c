/*
 * Base type for the movie listing binding, which exposes no views and only holds the view model
 * for the subclass's setter and this getter, returning null before one is set.
 */
package com.obtaria.uk.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obtaria.uk.viewmodel.MovieListingActivityVM;

public abstract class ActivityMovieListingBinding extends ViewDataBinding {
  @Bindable
  protected MovieListingActivityVM mMovieListingVM;

  protected ActivityMovieListingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setMovieListingVM(MovieListingActivityVM movieListingVM);

  public MovieListingActivityVM getMovieListingVM() {
    return mMovieListingVM;
  }
}
