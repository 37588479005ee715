package com.brinorex.screamer

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brinorex.screamer.presentation.view.MainActivity
import com.squareup.picasso.PicassoProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/**
 * Starts the app as its host would (`mvn -B test -Dtest=RunApp`): Robolectric runs ScreamApplication
 * and MainActivity from the manifest; this class only does the device's part and prints the screen.
 */
@RunWith(RobolectricTestRunner::class)
class RunApp {
    @Test
    fun start() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewScreams)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 10000)
        for (i in 0 until list.childCount) {
            println(list.getChildAt(i).findViewById<TextView>(R.id.tvScreamTitle).text)
        }
    }
}
