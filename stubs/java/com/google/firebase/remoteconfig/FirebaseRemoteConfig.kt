// Stand-in for Firebase Remote Config's client (its server is unreachable): fetchAndActivate reads
// the parameter values from the JSON file named by the system property "remoteconfig.values".
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import java.io.File
import java.io.IOException

class FirebaseRemoteConfig private constructor() {
    private var values = JSONObject()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    /**
     * Rereads the file each call and always yields true; Firebase yields false when nothing new
     * activates.
     */
    fun fetchAndActivate(): Task<Boolean> = try {
        val path = System.getProperty("remoteconfig.values") ?: throw IOException("remoteconfig.values is not set")
        values = JSONObject(File(path).readText())
        Tasks.forResult(true)
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    fun getString(key: String): String = values.optString(key)

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
