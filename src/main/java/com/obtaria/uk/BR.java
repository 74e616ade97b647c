/*
 * Assigns integer ids to binding variable names; InnerBrLookup in DataBinderMapperImpl maps ids 0
 * to 7 back to these names.
 */
package com.obtaria.uk;

public class BR {
  public static final int _all = 0;

  public static final int categoryHorizontalVM = 1;

  public static final int categoryListingVM = 2;

  public static final int homeAdapterVM = 3;

  public static final int mainActivityVM = 4;

  public static final int mediaListingVM = 5;

  public static final int movieListingVM = 6;

  public static final int webViewVM = 7;
}
