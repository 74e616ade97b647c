/*
 * Holds shared string keys and fixed values used across the app; base_url and extra_url are the
 * Remote Config keys that App.fetchAll reads.
 */
package com.obtaria.uk.helper

object Constants {

 const val json="JSON"
 const val  lat_long="LAT_LONG"
 const val exclude="EXCLUDE"
 const val include="INCLUDE"
 const val global="GLOBAL"
 const val loc="LOCATION"


 const val url="URL"
 const val request_mode="request"
 const val generate_mode="generate"
 const val normal_mode="normal"


 const val india="in"

 const val movies="movies"
 const val privacy_policy="privacy_policy"
 /**
  * Must match the key name defined in Remote Config, or fetchAll broadcasts the value for a key
  * that is not set.
  */
 const val base_url= "BASE_URL"
 const val extra_url= "EXTRA_URL"
 const val header_map="header_map"

 const val header_url="header_url"

 const val user_agent="User-Agent"
 const val privacy_url="privacy_url"
 const val licence_url="licence_url"
 const val web="WEB"
}
