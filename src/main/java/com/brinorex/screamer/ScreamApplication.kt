/*
 * Starts the Mobile Ads SDK when the app process starts and prints the initialization status it
 * reports.
 */
package com.brinorex.screamer

import android.app.Application
import com.google.android.gms.ads.MobileAds

class ScreamApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        MobileAds.initialize(this) { initializationStatus ->
            println("OnMobileAds initialized with status: $initializationStatus")
        }
    }
}
