/*
 * Checks the screams screen as a user meets it: row order and images, and playback on tap and on
 * the random button. It also covers the action sheet opened by long press or menu icon, its
 * confirm dialogs, the share-app chooser and the ad banner's pause and resume. Rows are reached
 * through Host.row, so only positions the screen has laid out can be touched, which the tall
 * h2000dp height covers. Playback goes through ShadowMediaPlayer, where Host makes every clip 1000
 * ms long.
 */
package com.brinorex.screamer

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.brinorex.screamer.presentation.models.ScreamModelImpl
import com.brinorex.screamer.presentation.view.scream_screen.BottomSheetsFragment
import com.brinorex.screamer.presentation.view.scream_screen.ScreamsFragment
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer.State

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ScreamsScreenTest {
    private val screams = ScreamModelImpl().getScreams()

    /**
     * While a row plays, its wave shows and its menu icon hides; the two swap back when playback
     * stops.
     */
    private fun wave(row: View) = row.findViewById<View>(R.id.ivAudioWave).visibility
    private fun menu(row: View) = row.findViewById<View>(R.id.ivPopupMenu).visibility

    /**
     * Null until Picasso delivers the bitmap, hence the nullable cast.
     */
    private fun image(row: View) = row.findViewById<ImageView>(R.id.ivItemImage).drawable as BitmapDrawable?

    @Test
    fun listsElevenRowsInTheModelsOrderWithTitlesAndImages() {
        val fragment = Host.screams()
        for (i in 0 until 100) {
            // Picasso decodes off the main thread, so each round both idles the looper for
            // delivery and sleeps real time, for up to 100 rounds.
            if ((0..10).all { image(Host.row(fragment, it)) != null }) break
            Host.idle(50)
            Thread.sleep(10)
        }
        assertEquals(11, Host.rows(fragment).adapter!!.itemCount)
        screams.forEachIndexed { i, item ->
            val row = Host.row(fragment, i)
            assertEquals(item.title, row.findViewById<TextView>(R.id.tvScreamTitle).text.toString())
            // createdFromResId ties each bitmap to the image resource named in the model item.
            assertEquals(item.image, shadowOf(image(row)!!.bitmap).createdFromResId)
        }
    }

    @Test
    fun tappingARowPlaysItsClipAndANewTapStopsTheOldOne() {
        val fragment = Host.screams()
        val first = Host.row(fragment, 0)
        first.performClick()
        // Kept so the test can see this player's state after the next tap replaces it.
        val firstPlayer = fragment.mediaPlayer!!
        assertEquals(R.raw.doit, shadowOf(firstPlayer).sourceResId)
        assertEquals(State.STARTED, shadowOf(firstPlayer).state)
        assertEquals(View.VISIBLE, wave(first))
        assertEquals(View.INVISIBLE, menu(first))

        val third = Host.row(fragment, 2)
        third.performClick()
        // END is the released state: a new tap releases the old player and starts a new one.
        assertEquals(State.END, shadowOf(firstPlayer).state)
        assertEquals(View.INVISIBLE, wave(first))
        assertEquals(View.VISIBLE, menu(first))
        assertEquals(R.raw.make_your_dreams_come_true, shadowOf(fragment.mediaPlayer!!).sourceResId)
        assertEquals(View.VISIBLE, wave(third))

        // 1100 ms passes the clip's 1000 ms end, so completion restores the wave and the menu
        // icon.
        Host.idle(1100)
        assertEquals(State.PLAYBACK_COMPLETED, shadowOf(fragment.mediaPlayer!!).state)
        assertEquals(View.INVISIBLE, wave(third))
        assertEquals(View.VISIBLE, menu(third))
    }

    @Test
    @Config(qualifiers = "h640dp")
    fun randomScrollsMarksAndPlaysTheDrawnIdUntilTheClipEnds() {
        val fragment = Host.screams()
        fragment.random.setSeed(29) // draws 9, then 1
        val list = Host.rows(fragment)
        val random = fragment.requireView().findViewById<View>(R.id.flRandom)

        random.performClick()
        // The saved id is the draw, and the clip for id 9 starts at once.
        assertEquals(9, fragment.savedRandomId)
        assertEquals(R.raw.yesterday_you_said_tomorrow, shadowOf(fragment.mediaPlayer!!).sourceResId)
        Host.idle(500)
        // Id 9 scrolls to position 9; its row is at position 7.
        assertEquals(9, (list.layoutManager as LinearLayoutManager).findLastVisibleItemPosition())
        assertEquals(View.VISIBLE, wave(Host.row(fragment, 7)))
        // 600 ms more, 1100 in all, passes the 1000 ms clip end, so the wave hides again.
        Host.idle(600)
        assertEquals(View.INVISIBLE, wave(Host.row(fragment, 7)))

        random.performClick() // a drawn 1 counts as 2
        // The clip played is doit, the same one row 0 plays, and the list returns to the top.
        assertEquals(2, fragment.savedRandomId)
        assertEquals(R.raw.doit, shadowOf(fragment.mediaPlayer!!).sourceResId)
        Host.idle(500)
        assertEquals(0, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        assertEquals(View.VISIBLE, wave(Host.row(fragment, 0)))
    }

    @Test
    fun recreatingDuringARandomClipWithTheSheetOpenClosesTheSheet() {
        val controller = Host.launch()
        val fragment = Host.screams(controller)
        fragment.requireView().findViewById<View>(R.id.flRandom).performClick()
        openSheet(fragment, 3)
        // The clip is still playing and the sheet is open when the activity is rebuilt.
        controller.recreate()
        Host.idle(1100) // past the clip's end
        val restored = controller.get().supportFragmentManager.findFragmentById(R.id.container) as ScreamsFragment
        assertTrue(restored.childFragmentManager.fragments.isEmpty()) // its name and actions are gone
    }

    @Test
    fun shareAppOpensAChooserAroundThePlainTextShare() {
        val fragment = Host.screams()
        fragment.requireView().findViewById<View>(R.id.tvShareApp).performClick()
        val chooser = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser's title; inside the chooser is a plain-text SEND.
        assertEquals("Send to", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals("Just Do It Soundboard", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    /**
     * A long press and a tap on the menu icon open the same sheet, found in the child fragment
     * manager under the tag "Some tag".
     */
    private fun openSheet(fragment: ScreamsFragment, position: Int, longPress: Boolean = true): BottomSheetsFragment {
        val row = Host.row(fragment, position)
        if (longPress) row.performLongClick() else row.findViewById<View>(R.id.ivPopupMenu).performClick()
        Host.idle(100)
        return fragment.childFragmentManager.findFragmentByTag("Some tag") as BottomSheetsFragment
    }

    private fun sheetTitle(sheet: BottomSheetsFragment) =
            sheet.dialog!!.findViewById<TextView>(R.id.tvFileName).text.toString()

    @Test
    fun actionSheetShowsTheRowsTitleAndEachActionAsksToConfirmIt() {
        val fragment = Host.screams()
        val messages = mapOf(R.id.share to R.string.confirm_share, R.id.setAsRing to R.string.confirm_ringtone,
                R.id.setAsAlarm to R.string.confirm_alarm, R.id.download to R.string.confirm_download)
        for ((action, message) in messages) {
            // Reopened each round, since clicking an action closes the sheet, as the assertFalse
            // below shows.
            val sheet = openSheet(fragment, 3)
            assertEquals(screams[3].title, sheetTitle(sheet))
            sheet.dialog!!.findViewById<View>(action).performClick()
            Host.idle(100)
            assertFalse(sheet.isAdded)
            val confirm = Host.latestDialog()!!
            assertTrue(confirm.isShowing)
            assertEquals(fragment.getString(message), Host.message(confirm).toString())
            confirm.dismiss()
        }
    }

    @Test
    fun menuIconOpensTheSheetAndCloseDismissesItWithoutAction() {
        val fragment = Host.screams()
        val sheet = openSheet(fragment, 5, longPress = false)
        assertEquals(screams[5].title, sheetTitle(sheet))
        val sheetDialog = Host.latestDialog()
        sheet.dialog!!.findViewById<View>(R.id.close).performClick()
        Host.idle(100)
        assertFalse(sheet.isAdded)
        // Still the sheet's own dialog, so Close opened no confirm dialog.
        assertSame(sheetDialog, Host.latestDialog())
    }

    @Test
    fun confirmDialogCloseDoesNothing() {
        val fragment = Host.screams()
        fragment.handleMenuClick(2, screams[0])
        val confirm = Host.latestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(fragment.getString(R.string.title), confirm.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        confirm.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        Host.idle(100)
        assertFalse(confirm.isShowing)
        // Neither a settings screen nor a chooser started and no snackbar appeared: Cancel leaves
        // the action unrun.
        assertNull(shadowOf(fragment.requireActivity()).nextStartedActivity)
        assertNull(Host.snackbar(fragment))
    }

    @Test
    fun adBannerIsLoadedAndFollowsTheFragmentsPauseAndResume() {
        val controller = Host.launch()
        val fragment = Host.screams(controller)
        val ad = fragment.requireView().findViewById<AdView>(R.id.adView)
        // request and paused are fields of the AdView the tests compile against; the fragment
        // loaded a request and passes the activity's pause and resume on to the banner.
        assertNotNull(ad.request)
        assertFalse(ad.paused)
        controller.pause()
        assertTrue(ad.paused)
        controller.resume()
        assertFalse(ad.paused)
    }
}
