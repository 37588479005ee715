/*
 * Exercises the four row actions behind ScreamsFragment.handleMenuClick: 1 shares, 2 sets the
 * ringtone, 3 sets the alarm and 4 downloads. Each action runs through confirm, which clicks OK in
 * the newest dialog. It is then judged by the copied file's bytes against its raw resource, the
 * intents started, the statements the ContentResolver shadow recorded and the snackbar text.
 * Storage is granted up front or decided by answer, and WRITE_SETTINGS is switched through the
 * AppOps shadow.
 */
package com.brinorex.screamer

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.os.Process
import android.provider.MediaStore
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.brinorex.screamer.presentation.ScreamItem
import com.brinorex.screamer.presentation.models.ScreamModelImpl
import com.brinorex.screamer.presentation.view.scream_screen.ScreamsFragment
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ClipActionsTest {
    private val screams = ScreamModelImpl().getScreams()
    /**
     * The pair the app must request; answer checks that the request names exactly these, in any
     * order.
     */
    private val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    private val app = RuntimeEnvironment.getApplication()

    /** OK in the confirm dialog of this action. */
    private fun confirm(fragment: ScreamsFragment, action: Int, item: ScreamItem) {
        // Opening the dialog alone runs nothing; the action starts on OK, and the 100 ms idle lets
        // its posted work and snackbar run.
        fragment.handleMenuClick(action, item)
        (Host.latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.idle(100)
    }

    /** The user's answer to the storage permission dialog, as the permission controller gives it. */
    private fun answer(fragment: ScreamsFragment, granted: Boolean) {
        val activity = shadowOf(fragment.requireActivity())
        val request = activity.nextStartedActivityForResult.intent
        // Popping the same request from nextStartedActivity too keeps later checks, such as the
        // assertNull in the share denial test, from seeing the permission request.
        assertEquals(request, activity.nextStartedActivity)
        // These are the extras androidx's RequestMultiplePermissions contract uses for the names
        // it asks for and the results it reads back.
        val names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        assertEquals(storage.toSet(), names.toSet())
        // Granting on the application as well keeps the permission granted afterwards, which is
        // why the second download in the download test is not asked again.
        if (granted) shadowOf(app).grantPermissions(*names)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.receiveResult(request, Activity.RESULT_OK, Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { result }))
        Host.idle(100)
    }

    private fun bytes(raw: Int) = app.resources.openRawResource(raw).use { it.readBytes() }

    private fun publicFile(folder: String, name: String) = File(Environment.getExternalStoragePublicDirectory(folder), name)

    private fun mayWriteSettings(allowed: Boolean) {
        // WRITE_SETTINGS is granted as an app op, not as a runtime permission, so it is switched
        // for this app's uid and package.
        val mode = if (allowed) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED
        shadowOf(app.getSystemService(AppOpsManager::class.java))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, mode)
    }

    @Test
    fun shareCopiesTheClipIntoRingtonesAndOffersItAsAnAudioStream() {
        shadowOf(app).grantPermissions(*storage)
        val fragment = Host.screams()
        // The first and seventh rows, each with the file name expected in Ringtones and the raw
        // clip it must copy.
        for ((item, name, raw) in listOf(Triple(screams[0], "doit", R.raw.doit),
                Triple(screams[6], "some_people_dream_of_success", R.raw.some_people_dream_of_success))) {
            confirm(fragment, 1, item)
            // Shares are named by the clip's file name, not by its title, which downloads use
            // instead.
            val file = publicFile(Environment.DIRECTORY_RINGTONES, "$name.mp3")
            assertArrayEquals(bytes(raw), file.readBytes())
            val chooser = shadowOf(fragment.requireActivity()).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            assertEquals("audio/*", send.type)
            val stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
            assertEquals("content", stream.scheme) // Android 7 and later refuse a file:// URI
            assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
            // Reading the URI back through the resolver shows that it serves the very bytes of the
            // raw clip.
            assertArrayEquals(bytes(raw), app.contentResolver.openInputStream(stream)!!.use { it.readBytes() })
        }
    }

    @Test
    fun shareAsksForStorageAndADenialGivesItsSnackbar() {
        val fragment = Host.screams()
        confirm(fragment, 1, screams[1])
        answer(fragment, granted = false)
        assertEquals("Ooops, I can't share file. Write permissions denied.", Host.snackbar(fragment))
        // A denial stops the share before any copy: nothing is started and just_do_it.mp3 is not
        // written.
        assertNull(shadowOf(fragment.requireActivity()).nextStartedActivity)
        assertFalse(publicFile(Environment.DIRECTORY_RINGTONES, "just_do_it.mp3").exists())
    }

    @Test
    fun ringtoneAndAlarmAreAddedToMediaStoreAndSetAsDefault() {
        shadowOf(app).grantPermissions(*storage)
        mayWriteSettings(true)
        val fragment = Host.screams()
        val resolver = app.contentResolver
        for ((action, item) in listOf(2 to screams[2], 3 to screams[9])) {
            val setting = if (action == 2) Settings.System.RINGTONE else Settings.System.ALARM_ALERT
            val label = if (action == 2) "Ringtone has been changed" else "Alarm has been changed"
            confirm(fragment, action, item)
            // The clip's file name for this id; it names both the Ringtones copy and the raw
            // resource looked up below, so the two must match.
            val name = fragment.getMusicFileFromList(item.id)
            val file = publicFile(Environment.DIRECTORY_RINGTONES, "$name.mp3")
            assertArrayEquals(bytes(app.resources.getIdentifier(name, "raw", app.packageName)), file.readBytes())
            val insert = shadowOf(resolver).insertStatements.last()
            val delete = shadowOf(resolver).deleteStatements.last()
            assertEquals(insert.uri, delete.uri)
            assertEquals("${MediaStore.MediaColumns.DATA}=?", delete.where) // this clip's entry only
            assertEquals(listOf(file.absolutePath), delete.selectionArgs.toList())
            val values = insert.contentValues
            assertEquals(name, values.getAsString(MediaStore.MediaColumns.TITLE))
            assertEquals(file.absolutePath, values.getAsString(MediaStore.MediaColumns.DATA))
            // Each action sets only its own flag: for 2, IS_RINGTONE is true and IS_ALARM false;
            // for 3, the reverse.
            assertEquals(action == 2, values.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE))
            assertEquals(action == 3, values.getAsBoolean(MediaStore.Audio.Media.IS_ALARM))
            // The setting holds the new row's URI, which is the table URI followed by a slash and
            // the inserted id.
            assertTrue(Settings.System.getString(resolver, setting).startsWith("${insert.uri}/"))
            assertEquals(label, Host.snackbar(fragment))
        }
        assertEquals(2, shadowOf(resolver).insertStatements.size)
    }

    @Test
    fun withoutWriteSettingsTheSettingsScreenOpensAndOnResumeFinishesOrDropsTheRequest() {
        shadowOf(app).grantPermissions(*storage)
        mayWriteSettings(false)
        val controller = Host.launch()
        val fragment = Host.screams(controller)
        val activity = shadowOf(controller.get())

        // Without the op, setting a ringtone opens the system screen for granting it to this
        // package instead of changing anything.
        confirm(fragment, 2, screams[4])
        val settings = activity.nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.action)
        assertEquals(Uri.parse("package:com.brinorex.screamer"), settings.data)
        assertTrue(settings.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        // The op is checked when the fragment resumes; it is still refused, so the request ends
        // with the denial snackbar.
        controller.pause().resume()
        assertEquals("Ooops, I can't set ringtone. Write settings permissions denied.", Host.snackbar(fragment))
        // Allowing it after that denial and resuming again does nothing, because the refused
        // request was dropped and nothing is inserted.
        mayWriteSettings(true)
        controller.pause().resume()
        assertTrue(shadowOf(app.contentResolver).insertStatements.isEmpty())

        // A second request, allowed this time before the resume, is carried out on that resume and
        // sets screams[5] as the alarm.
        mayWriteSettings(false)
        confirm(fragment, 3, screams[5])
        mayWriteSettings(true)
        controller.pause().resume()
        Host.idle(100)
        val values = shadowOf(app.contentResolver).insertStatements.single().contentValues
        assertEquals("nothing_is_impossible", values.getAsString(MediaStore.MediaColumns.TITLE))
        assertTrue(values.getAsBoolean(MediaStore.Audio.Media.IS_ALARM))
        assertEquals("Alarm has been changed", Host.snackbar(fragment))
    }

    @Test
    fun downloadSavesTheClipUnderItsTitleOnceStorageIsGranted() {
        val fragment = Host.screams()
        for ((item, raw) in listOf(screams[3] to R.raw.don_t_let_your_dreams_be_dreams,
                screams[10] to R.raw.if_you_are_tired_of_starting_over)) {
            confirm(fragment, 4, item)
            if (item == screams[3]) answer(fragment, granted = true) // asked once, then granted
            val file = publicFile(Environment.DIRECTORY_DOWNLOADS, item.title + ".mp3")
            assertArrayEquals(bytes(raw), file.readBytes())
            assertEquals("The record has been saved.", Host.snackbar(fragment))
        }
    }

    @Test
    fun downloadDeniedOrFailingGivesItsSnackbar() {
        val fragment = Host.screams()
        confirm(fragment, 4, screams[7])
        answer(fragment, granted = false)
        assertEquals("Ooops, I can't save file. Write permissions denied.", Host.snackbar(fragment))
        val file = publicFile(Environment.DIRECTORY_DOWNLOADS, screams[7].title + ".mp3")
        assertFalse(file.exists())

        // With storage now granted, the failure below comes from the write itself, and its
        // snackbar differs from the denial one.
        shadowOf(app).grantPermissions(*storage)
        assertTrue(file.mkdir()) // can't be written
        confirm(fragment, 4, screams[7])
        assertEquals("Ooops, Can't save the file", Host.snackbar(fragment))
    }
}
