/*
 * Goes through Host.screams past the splash, idles 100 ms so the rows lay out, then prints each
 * laid-out row's title; the h2000dp height gives room for every row.
 */
package com.brinorex.screamer

import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Starts the app as its host would (`mvn -B test -Dtest=RunApp`): Robolectric runs ScreamApplication
 * and MainActivity from the manifest; Host only does the device's part. Prints what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class RunApp {
    @Test
    fun start() {
        val list = Host.rows(Host.screams())
        Host.idle(100)
        for (i in 0 until list.childCount) {
            println(list.getChildAt(i).findViewById<TextView>(R.id.tvScreamTitle).text)
        }
    }
}
