/*
 * An activity that only runs the base onCreate and sets no content view.
 */
package com.obtaria.uk.view.listing_activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class MovieListingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }


}
