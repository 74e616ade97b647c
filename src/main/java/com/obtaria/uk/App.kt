/*
 * Starts Firebase and shared helper state when the process is created, then, when fetchAll is
 * called, fetches Firebase Remote Config and sends the base URL as a StaticData event on RxBus.
 * onCreate runs once per process before any activity, so the Firebase setup and the
 * StaticReplacement list are ready before any screen uses them. fetchAll must run before anything
 * reads mFirebaseRemoteConfig, and screens must already be subscribed to RxBus for StaticData,
 * because the event is sent once and not kept.
 */
package com.obtaria.uk

import android.app.Application
import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.obtaria.uk.helper.AdmobIds
import com.obtaria.uk.helper.Constants
import com.obtaria.uk.helper.RxBus
import com.obtaria.uk.helper.StaticData
import com.obtaria.uk.helper.StaticReplacement

class App : Application() {
    /**
     * Assigned only in fetchAll; reading it before the first fetchAll call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig
    override fun onCreate() {
        super.onCreate()
        // Initialised here so that the Firebase.remoteConfig lookup in fetchAll finds a default
        // FirebaseApp.
        FirebaseApp.initializeApp(this)
        // Stores the application context, which lives as long as the process, so AdmobIds holds no
        // activity that could be destroyed.
        AdmobIds.appContext = applicationContext
        // Appends fixed strings to the shared StaticReplacement list in this order; because
        // onCreate runs once per process, each string is added once per process.
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$7zZHNT42zNmsMywQplH3vuz2SdIN.iii2y/cRNqPHwQEkKVFE2uLC")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$Wa53zTraSjv6uEroeVUoge.Gnc7QePH/s2gwtQ7oAARJfweel2usy")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$.YgveSgrFoyW/9olAIjl/.rpRn.3SWwuBLiqeO3oSR9ezQPxOPJVq")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$n.7a82EaDhsdGzEGZJWP8.qLRMzqycvx7qyrP0xJZkssQGtjt3J9G")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$cC8w6Ku38zriFT0hw7Ee7ugaK2cyHqY9PNcy.MRZoHUfM7auWapFK")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$fHSkHZLw.xV6WfYnO1EhVuA7.E.J7.aIM1bqpH5hPxalKRt6Ku182")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$UpfhueyaWWwDzSRjnupLWuMWOMeFCAiUMg.sO53EnizuB7rTPrwPO")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$IerfOim39VImidtXOdyTQuyLQZix7AUwHd6Pyz5LvD3n5eJVh/oxG")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$vt9eJs8uFKfIuGSz1xRAcONTvLduhBu4.Wt87GwBMyuzapx.zYyPe")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$igY7f/EKtw5shI0jzwRbdepEwIrkDG/kz1ivMxOMZ0q864cuxmYkW")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$mz0R3e/T4qkT6MrKlHlFaOZDvdb7LnnjbnjsHV9vXMdzR9g650fWe")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$qDBg/B87A1rcoH5k2vVYLOsVbLvFI7pMFmYUfOk4mXk36YLxPITrm")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$j2t4u7ZWZVZxMglCxiUQvuAmK1GZN0rXXhQjARGcYLo8kRvNEvcpq")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$GPXlutlnIU86.aLaGYWoTe6CGtQLXiOcq5LXcQ6rRqTBjQ1LV4uWu")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$wrvMsCSVm4BAXUHAIBDOlutu2KhhEiLPchTGKBMveUmdBd42TJGQW")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$0Di9lVb1NQX3z8s3pYJ66OoBI/nOAQI2AnouSBdeqreFd2pFpsKIm")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$4hVuGmQ4SSoQpQVZ9TignecTga/ynIkC7KPlpTUbS.8DAmbF.h6yq")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$fcU6bsFUs0E3kUVSgJOFweCYPOPe92tDgExVVzLCYGHDw/7Mu9nnu")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$8MNK/crJX/uKiSPTvUAjKeVvquw2pmZKlOQHqtnQC6VVNguIC2Eyi")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$ZIOYnhFg2x6UYI4Q/gKc9u.sHE9iSMHkMHvVcf7GZE4d46llsjsjO")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$G4ZzQ23oxFXPWUVl1Fh31ebBx1CpcI2eRfa..mzSSKcaLwcMaYdjG")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$Z5cSQHf0bjQlO6TG8C7VH.Y4H.nLldNl3cKA9vBUl37cGQN2zwYl2")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$2FnsYmog7Gy2.OVNXCHZ/utPtgAEpvcCSA1y1Gt0pg9QYdY68E19y")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$HV9AaUN2auzdLpR149ScNeBo7sAKvLl9H2hCZmPz1JA5W7p3KHYAa")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$1vjK7lTrKLc3uT0qkMZ6cuIx3bxHPHAgnREMhT9ia8Fb29WeN1D0K")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$QaYKxt34vzSvAV5.m0ttu.j4pN7B3mS3KOK6A.3fkPB3T0mqVNcXW")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$GSHbU8PiTfQt7V988KLtUOCsf1b1XMmGdHw5EjNo1gkUrxoFfs56W")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$RL0LIFgK8VTXfb/1RFTnwejnugjQoOFAsPk2g37baa3B8MBrys7tG")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$OAbR7n.lVyhACMdFk4LD6uRvT9/tlcDNToUCyQ69WLO2UP8aYtaVC")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$ObeuIp5qZX/qwxY.5luq4.c4k4iPx8UHtWLP3RSRpRTz3erfV3.6m")
        StaticReplacement.staticDataToReplaceList.add("\$2y\$10\$sRz2ZI3bYnwQ1kCsEkR6iOFzCMd37g/9flkAXpuP/5YIHyR9wd0b2")
    }

    /**
     * Returns at once; the result arrives later in the completion listener, so callers must listen
     * on RxBus instead of reading a return value.
     */
    fun fetchAll() {
        mFirebaseRemoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            // A zero interval lets every fetchAll call request fresh values instead of reusing
            // values fetched earlier.
            minimumFetchIntervalInSeconds = 0
        }
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        // The task succeeds whenever the fetch completes without error, even if its Boolean result
        // is false because the fetched values were already active.
        mFirebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(OnCompleteListener<Boolean?> { task ->
                if (task.isSuccessful) {


                    // Only baseUrl is filled in on the event, so subscribers should rely on no
                    // other StaticData field from this broadcast.
                    val data = StaticData()
                    val baseUrl = mFirebaseRemoteConfig.getString(Constants.base_url)
                    val exUrl = mFirebaseRemoteConfig.getString(Constants.extra_url)
                    data.baseUrl = baseUrl
                    // Runs on the thread that delivers the Task listener, which is the main thread
                    // when no executor is given, and reaches only subscribers listening for
                    // StaticData right now.
                    RxBus.broadcastApiResponse(data)

                } else {
                    // Nothing is broadcast on failure, so subscribers receive no event and keep
                    // whatever state they had.
                    Log.d("rxjava", "UpdateChecker Fetch failed")
                }
            })
    }
}
