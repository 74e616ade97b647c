/*
 * Declares an empty class that holds no state and defines no members.
 */
package com.obtaria.uk.viewmodel

class MovieListingActivityVM {
}
