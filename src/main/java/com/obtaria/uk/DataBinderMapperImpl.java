/*
 * Maps layout resource ids to the binding classes that bind them, and translates between layout
 * ids, root-view tag strings and binding variable ids. getDataBinder first converts a resource id
 * to a local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag
 * against the one string expected for that layout before constructing the binding. getLayoutId and
 * convertBrIdToString read the two nested lookup tables, which run in the opposite direction, and
 * collectDependencies names one further mapper from the data binding library.
 */
package com.obtaria.uk;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obtaria.uk.databinding.ActivityCategoryListingBindingImpl;
import com.obtaria.uk.databinding.ActivityMainBindingImpl;
import com.obtaria.uk.databinding.ActivityMediaListingBindingImpl;
import com.obtaria.uk.databinding.ActivityMovieListingBindingImpl;
import com.obtaria.uk.databinding.ActivityWebViewBindingImpl;
import com.obtaria.uk.databinding.AdapterCategoryListingBindingImpl;
import com.obtaria.uk.databinding.AdapterHorizontalItemLangBindingImpl;
import com.obtaria.uk.databinding.AdapterMediaListingBindingImpl;
import com.obtaria.uk.databinding.RvHomeAdapterBindingImpl;
import com.obtaria.uk.databinding.RvHomeAdapterHorizontalBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout constants run from 1 to 10; 0 is left unused because SparseIntArray.get returns 0
   * for an absent key, which getDataBinder treats as an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYCATEGORYLISTING = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_ACTIVITYMEDIALISTING = 3;

  private static final int LAYOUT_ACTIVITYMOVIELISTING = 4;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 5;

  private static final int LAYOUT_ADAPTERCATEGORYLISTING = 6;

  private static final int LAYOUT_ADAPTERHORIZONTALITEMLANG = 7;

  private static final int LAYOUT_ADAPTERMEDIALISTING = 8;

  private static final int LAYOUT_RVHOMEADAPTER = 9;

  private static final int LAYOUT_RVHOMEADAPTERHORIZONTAL = 10;

  /**
   * Sized for the ten entries put in the static block below; each key is a resource id and each
   * value one of the local constants above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_category_listing, LAYOUT_ACTIVITYCATEGORYLISTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_media_listing, LAYOUT_ACTIVITYMEDIALISTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_movie_listing, LAYOUT_ACTIVITYMOVIELISTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_category_listing, LAYOUT_ADAPTERCATEGORYLISTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_horizontal_item_lang, LAYOUT_ADAPTERHORIZONTALITEMLANG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_media_listing, LAYOUT_ADAPTERMEDIALISTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_home_adapter, LAYOUT_RVHOMEADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_home_adapter_horizontal, LAYOUT_RVHOMEADAPTERHORIZONTAL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not registered here yields 0 and goes straight to the null return; for example
    // R.layout.activity_main yields 2 and reaches the LAYOUT_ACTIVITYMAIN case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked only for known layouts, so an untagged view throws only when its layout
      // id is one of the ten.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, the layout name written as layout/<name>_0; any other
      // non-null tag throws IllegalArgumentException with the received tag in the message instead
      // of returning null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCATEGORYLISTING: {
          if ("layout/activity_category_listing_0".equals(tag)) {
            return new ActivityCategoryListingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_category_listing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEDIALISTING: {
          if ("layout/activity_media_listing_0".equals(tag)) {
            return new ActivityMediaListingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_media_listing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOVIELISTING: {
          if ("layout/activity_movie_listing_0".equals(tag)) {
            return new ActivityMovieListingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_movie_listing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_web_view_0".equals(tag)) {
            return new ActivityWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCATEGORYLISTING: {
          if ("layout/adapter_category_listing_0".equals(tag)) {
            return new AdapterCategoryListingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_category_listing is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERHORIZONTALITEMLANG: {
          if ("layout/adapter_horizontal_item_lang_0".equals(tag)) {
            return new AdapterHorizontalItemLangBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_horizontal_item_lang is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERMEDIALISTING: {
          if ("layout/adapter_media_listing_0".equals(tag)) {
            return new AdapterMediaListingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_media_listing is invalid. Received: " + tag);
        }
        case  LAYOUT_RVHOMEADAPTER: {
          if ("layout/rv_home_adapter_0".equals(tag)) {
            return new RvHomeAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_home_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_RVHOMEADAPTERHORIZONTAL: {
          if ("layout/rv_home_adapter_horizontal_0".equals(tag)) {
            return new RvHomeAdapterHorizontalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_home_adapter_horizontal is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and it must be non-null for a known layout.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so once the tag check passes this method returns null for every
      // layout id.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example layout/activity_main_0 maps to R.layout.activity_main; a missing key gives null,
    // which is turned into 0 so the unboxing never fails.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 7 map to the names of the BR constants with the same values; any other id returns
    // null, since SparseArray.get gives null for an absent key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds one mapper, the data binding library's base adapters mapper, returned as this
    // mapper's only dependency.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so the table is built only when the class is first used, on the first
   * convertBrIdToString call; its eight entries mirror BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "categoryHorizontalVM");
      sKeys.put(2, "categoryListingVM");
      sKeys.put(3, "homeAdapterVM");
      sKeys.put(4, "mainActivityVM");
      sKeys.put(5, "mediaListingVM");
      sKeys.put(6, "movieListingVM");
      sKeys.put(7, "webViewVM");
    }
  }

  /**
   * Runs opposite to INTERNAL_LAYOUT_ID_LOOKUP, from tag strings to resource ids, using the same
   * tags that getDataBinder requires; it is built on first use by getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/activity_category_listing_0", com.obtaria.uk.R.layout.activity_category_listing);
      sKeys.put("layout/activity_main_0", com.obtaria.uk.R.layout.activity_main);
      sKeys.put("layout/activity_media_listing_0", com.obtaria.uk.R.layout.activity_media_listing);
      sKeys.put("layout/activity_movie_listing_0", com.obtaria.uk.R.layout.activity_movie_listing);
      sKeys.put("layout/activity_web_view_0", com.obtaria.uk.R.layout.activity_web_view);
      sKeys.put("layout/adapter_category_listing_0", com.obtaria.uk.R.layout.adapter_category_listing);
      sKeys.put("layout/adapter_horizontal_item_lang_0", com.obtaria.uk.R.layout.adapter_horizontal_item_lang);
      sKeys.put("layout/adapter_media_listing_0", com.obtaria.uk.R.layout.adapter_media_listing);
      sKeys.put("layout/rv_home_adapter_0", com.obtaria.uk.R.layout.rv_home_adapter);
      sKeys.put("layout/rv_home_adapter_horizontal_0", com.obtaria.uk.R.layout.rv_home_adapter_horizontal);
    }
  }
}
