/*
 * A ViewModel that takes a Context but stores nothing and defines no members.
 */
package com.obtaria.uk.view.listing_activity

import android.content.Context
import androidx.lifecycle.ViewModel

class CategoryListingActivityVM(context: Context) : ViewModel() {
}
