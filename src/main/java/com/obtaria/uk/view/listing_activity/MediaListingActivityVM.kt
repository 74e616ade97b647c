/*
 * A ViewModel whose constructor takes a Context and that declares no members.
 */
package com.obtaria.uk.view.listing_activity

import android.content.Context
import androidx.lifecycle.ViewModel

class MediaListingActivityVM(context: Context) : ViewModel() {
}
