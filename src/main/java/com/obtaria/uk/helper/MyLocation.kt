/*
 * Delivers one device location to a callback, preferring a cached GPS fix, then a cached network
 * fix, otherwise the first live update. The callback may run before getLocation returns or later
 * on the main looper.
 */
package com.obtaria.uk.helper

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper

class MyLocation {

    // One fix: a cached one from an enabled provider, else the first update they report
    @SuppressLint("MissingPermission")
    fun getLocation(context: Context, result: LocationResult) {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // If neither provider is enabled the list is empty, nothing is registered and the callback
        // never runs.
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { manager.isProviderEnabled(it) }
        val last = providers.mapNotNull { manager.getLastKnownLocation(it) }.firstOrNull()
        if (last != null) {
            result.gotLocation(last)
            return
        }
        val listener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                // Removing first unregisters this listener from every provider it joined, so later
                // updates stop coming.
                manager.removeUpdates(this)
                result.gotLocation(location)
            }
        }
        // One listener joins both providers with no time or distance limit; the caller must
        // already hold location permission.
        providers.forEach { manager.requestLocationUpdates(it, 0L, 0f, listener, Looper.getMainLooper()) }
    }

    abstract class LocationResult {
        abstract fun gotLocation(location: Location)
    }
}
