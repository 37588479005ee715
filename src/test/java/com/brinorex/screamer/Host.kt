/*
 * Prepares the device side before each start and drives time. launch sets up images, clip lengths
 * and storage, then starts MainActivity. screams waits out the 2000 ms splash, and idle moves the
 * main looper's clock so that timers run without real waiting.
 */
package com.brinorex.screamer

import android.app.Dialog
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brinorex.screamer.presentation.view.MainActivity
import com.brinorex.screamer.presentation.view.scream_screen.ScreamsFragment
import com.squareup.picasso.PicassoProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/** The device's part for the tests: Picasso's provider, media the player knows, storage, the clock. */
object Host {
    fun launch(): ActivityController<MainActivity> {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // Every clip reports 1000 ms with no preparation delay, so idling 1100 ms always passes a
        // clip's end.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // Public folders such as Ringtones lie in external storage, as on a device.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        // setup() takes the activity through create, start and resume, so its first fragment is
        // already in place.
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** The screams screen of a started app, once the splash has passed. */
    fun screams(controller: ActivityController<MainActivity> = launch()): ScreamsFragment {
        idle(2000)
        return controller.get().supportFragmentManager.findFragmentById(R.id.container) as ScreamsFragment
    }

    fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun rows(fragment: ScreamsFragment): RecyclerView = fragment.requireView().findViewById(R.id.recyclerViewScreams)

    /** The row view bound at this adapter position. */
    fun row(fragment: ScreamsFragment, position: Int): View =
            rows(fragment).findViewHolderForAdapterPosition(position)!!.itemView

    fun snackbar(fragment: ScreamsFragment): CharSequence? {
        // Idles first so a snackbar posted by the action shows; gives null when no snackbar text
        // sits under the fragment's view.
        idle(100)
        return fragment.requireView().findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text
    }

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

    fun message(dialog: Dialog): CharSequence = dialog.findViewById<TextView>(android.R.id.message).text
}
