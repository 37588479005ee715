/*
 * Shows a list of audio clips bundled in the app's raw resources, plays them, and lets the user
 * share a clip, save it to Downloads, or set it as the ringtone or alarm. The presenter is told
 * once the view exists, and `displayScreams` hands the list to a `ScreamsAdapter` whose callbacks
 * come back here to play a clip or open a bottom sheet of actions. A single `MediaPlayer` is
 * shared by list taps and the random button, and each new clip releases the one before. Copying
 * and ringtone changes wait for storage permission from RxPermissions. On Android 6 and later, a
 * ringtone request first waits for the write-settings permission: it is parked in two fields and
 * finished in `onResume`.
 */
package com.brinorex.screamer.presentation.view.scream_screen

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdRequest
import com.google.android.material.snackbar.Snackbar
import com.brinorex.screamer.R
import com.brinorex.screamer.databinding.FragmentScreamsBinding
import com.brinorex.screamer.presentation.ScreamItem
import com.brinorex.screamer.presentation.presenters.ScreamPresenterImpl
import com.tbruyelle.rxpermissions3.RxPermissions
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Random

class ScreamsFragment : Fragment(), ScreamContract.View {

    private var _binding: FragmentScreamsBinding? = null
    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    /**
     * Built with this fragment as its view, so the presenter reports back through the
     * `ScreamContract.View` methods below.
     */
    private var presenter : ScreamContract.Presenter = ScreamPresenterImpl(this)

    val random = Random()
    var mediaPlayer: MediaPlayer? = null
    /**
     * Id of the item last chosen by the random button, so it can be switched off on the next
     * press; 0 means none has been chosen yet.
     */
    var savedRandomId: Int = 0
    /**
     * Reset action for the item now playing from the list, run before the next item starts so only
     * one item looks active.
     */
    private var savedCallback: Runnable? = null

    /**
     * This and the next field hold a ringtone request that is waiting on the system write-settings
     * screen; `onResume` reads them and clears them.
     */
    private var savedSetRingtoneItemId: Int? = null
    private var savedSetRingtoneType: Int? = null
    private lateinit var rxPermissions: RxPermissions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here so it exists before any click handler can call it.
        rxPermissions = RxPermissions(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentScreamsBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onDestroyView() {
        // Dropped here so the view tree is not held after it is destroyed. binding must not be
        // read after this. The player goes with the screen, so no clip plays on and no completion
        // listener runs after this.
        mediaPlayer?.release()
        mediaPlayer = null
        ScreamsAdapter.savedView = null
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setUpShareButton()
        setUpRandomButton();
        // The list gets its layout manager before the presenter is notified.
        setUpRecyclerView()

        presenter.onViewCreated()
        binding.adView.loadAd(AdRequest.Builder().build())

    }

    override fun onResume() {
        binding.adView.resume()
        super.onResume()
        // Runs only when `setUpAsRingtone` parked a request before opening the write-settings
        // screen. If permission is now granted, the request is replayed. If it is still denied,
        // the request is dropped so it does not come back on every resume.
        if (savedSetRingtoneType != null && savedSetRingtoneItemId != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    !Settings.System.canWrite(getActivity())) {
                savedSetRingtoneType = null
                savedSetRingtoneItemId = null
                Snackbar.make(binding.flRandom, "Ooops, I can't set ringtone. Write settings permissions denied.", 2000).show()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    Settings.System.canWrite(getActivity())) {
                setUpAsRingtone(savedSetRingtoneItemId!!, savedSetRingtoneType!!)
            }
        }
    }

    override fun onPause() {
        binding.adView.pause()
        super.onPause()
    }

    private fun setUpRandomButton() {
        mediaPlayer?.stop();
        binding.flRandom.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The adapter is only set by `displayScreams`, so a press before the list arrives
                // leaves this null and the `!!` below throws.
                val adapter = binding.recyclerViewScreams.adapter as ScreamsAdapter?
                if (savedRandomId != 0) adapter!!.disableActiveItem(savedRandomId)
                // `nextInt(11)` gives 0..10, so this is 1..11; 1 is then raised to 2, which gives
                // ids 2 through 11, with 2 reached from both 1 and 2.
                var randomId: Int = random.nextInt(11) + 1;
                if (randomId == 1) randomId += 1
                savedRandomId = randomId
                val resString: String = getMusicFileFromList(randomId)
                // Maps the id to a scroll position: ids 2 and 3 go to 0, 4 goes to 1, and any
                // higher id scrolls to the position equal to itself; for example, 7 scrolls to 7.
                if (randomId <= 3) {
                    binding.recyclerViewScreams.smoothScrollToPosition(0);
                } else if (randomId == 4) {
                    binding.recyclerViewScreams.smoothScrollToPosition(1);
                } else {
                    binding.recyclerViewScreams.smoothScrollToPosition(randomId);
                }
                // An id with no clip name stops after the scroll and plays nothing.
                if (resString == "") {
                    return
                }
                val id = resources.getIdentifier(resString, "raw", context?.packageName)
                // The old player is stopped and released before a new one is created, so two clips
                // never play at once.
                mediaPlayer?.stop()
                adapter!!.setActiveItem(randomId)
                mediaPlayer?.release()
                mediaPlayer = MediaPlayer.create(context, id)
                mediaPlayer!!.start()
                // Turns the highlight off when the clip ends on its own; `savedRandomId` still
                // holds the id, so the next press clears it again.
                mediaPlayer!!.setOnCompletionListener {
                    adapter.disableActiveItem(randomId)
                }
            }
        })
    }
    /**
     * Asks for confirmation, then runs one action: 1 shares, 2 sets the ringtone, 3 sets the
     * alarm, 4 saves to Downloads; any other value runs nothing.
     */
    fun handleMenuClick(actionType : Int, item : ScreamItem) {
        var dialog: AlertDialog? = AlertDialog.Builder(requireContext(), R.style.AppCompatAlertDialogStyle)
            .setMessage(getConfirmMessage(actionType))
            .setTitle(R.string.title)
            .setPositiveButton(R.string.ok
            ) { dialog, which ->
                when (actionType) {
                    1 -> {
                        shareFile(item)
                    }
                    2 -> {
                        setUpAsRingtone(item.id, 1)
                    }
                    3 -> {
                        setUpAsRingtone(item.id, 2)
                    }
                    4 -> {
                        saveRecordToDownload(item)
                    }
                }
            }
            .setNegativeButton(R.string.close) { dialog, _ -> dialog.dismiss() }.create()
        dialog?.show()
    }

    /**
     * Kept in step with the action numbers in `handleMenuClick`; every number other than 2, 3 or 4
     * gets the share text.
     */
    private fun getConfirmMessage(actionType: Int): String {
        return when (actionType) {
            4 -> getString(R.string.confirm_download)
            3 -> getString(R.string.confirm_alarm)
            2 -> getString(R.string.confirm_ringtone)
            else -> getString(R.string.confirm_share)
        }
    }
    /**
     * Copies the clip into the public Ringtones folder with `copyFile`, then offers that copy to
     * other apps through the chooser.
     */
    private fun shareFile(item: ScreamItem) {
        if (getActivity() == null) return
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe { granted ->
                if (granted) {
                    val p = copyFile(item.id)
                    // A failed copy gives a file without a path; copyFile has shown its snackbar.
                    if (!p.second.isFile) return@subscribe
                    val intentShareFile = Intent(Intent.ACTION_SEND)
                    intentShareFile.type = "audio/*";
                    // Shared through the app's FileProvider: a file:// URI is refused from Android 7 on.
                    intentShareFile.putExtra(
                        Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", p.second)
                    )
                    // Lets the receiving app read the content URI without holding storage
                    // permission itself.
                    intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(
                        Intent.createChooser(
                            intentShareFile,
                            getString(R.string.shareFileWith)
                        )
                    )
                } else {
                    Snackbar.make(binding.flRandom, "Ooops, I can't share file. Write permissions denied.", 2000).show()
                }
            }
    }
    /**
     * Asks for storage permission through an RxPermissions bound to the host activity, then copies
     * the clip into Downloads.
     */
    private fun saveRecordToDownload(screamItem: ScreamItem) {
        val activity = getActivity()
        if (activity == null) return
        val rxPermissions = RxPermissions(activity)
        rxPermissions
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe { granted ->
                if (granted) {
                    saveResourceToFile(screamItem)
                } else {
                    Snackbar.make(binding.flRandom, "Ooops, I can't save file. Write permissions denied.", 2000).show()
                }
            }
    }
    /**
     * Finds the clip through `getRawFileFromList`, not by name lookup, and copies it in 1 KB
     * chunks to Downloads under the item title plus ".mp3". A file with the same title is
     * overwritten. Any exception shows a snackbar, and `finally` closes whichever streams were
     * opened.
     */
    private fun saveResourceToFile(screamItem: ScreamItem) {
        var inputStream: InputStream? = null
        var output: FileOutputStream? = null

        try {
            val fileId = getRawFileFromList(screamItem.id)
            // 0 is the table's value for an id it does not know, for example 1 or 13.
            if (fileId == 0) {
                Snackbar.make(binding.flRandom, "Ooops, I can't save file. Unknown error", 2000).show()
                return
            }
            inputStream = resources.openRawResource(fileId)
            val ringtonePath: File = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            val absolutePath = ringtonePath.absolutePath

            val newName = screamItem.title + ".mp3"
            output = FileOutputStream(File("$absolutePath/$newName"))

            val buffer = ByteArray(1024)
            var read: Int
            while (inputStream.read(buffer, 0, 1024).also { read = it } != -1) {
                output.write(buffer, 0, read)
            }

            Snackbar.make(binding.flRandom, "The record has been saved.", 2000).show()
        } catch (e: Exception) {
            e.printStackTrace()
            Snackbar.make(binding.flRandom, "Ooops, Can't save the file", 2000).show()
        } finally {
            inputStream?.close()
            output?.close()
        }
    }
    /**
     * `type` 1 means ringtone and 2 means alarm, as passed from `handleMenuClick`. Without
     * write-settings permission on Android 6+, the request is stored and the system settings
     * screen for this package opens; `onResume` replays the call on return. Otherwise any stored
     * request is cleared first, so a replay cannot run twice.
     */
    private fun setUpAsRingtone(screamId: Int, type: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            !Settings.System.canWrite(getActivity())
        ) {
            savedSetRingtoneItemId = screamId
            savedSetRingtoneType = type
            val intent: Intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
            intent.data = Uri.parse("package:" + context?.packageName)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity()?.startActivity(intent);
        } else {
            savedSetRingtoneItemId = null
            savedSetRingtoneType = null

            rxPermissions
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe { granted ->
                        if (granted) {
                            val p = copyFile(screamId)
                            val resString = p.first
                            val file = p.second
                            // A failed copy returns `File("")`, which is not a file, so nothing is
                            // registered.
                            if (file.isFile && file.exists() && file.canRead()) {
                                setAudio(file, resString, type)
                            }
                        } else {
                            Snackbar.make(binding.flRandom, "Ooops, I can't save file. Write permissions denied.", 2000).show()
                        }
                    }
        }
    }

    /**
     * Returns the clip name and the copy written to the public Ringtones folder; for example, id 3
     * gives "just_do_it" and `Ringtones/just_do_it.mp3`. An unknown id gives an empty name, and
     * `getIdentifier` then yields 0, so `openRawResource` throws. That lands in the catch, which
     * shows a snackbar, and the method falls through to the pair with an empty name and
     * `File("")`.
     */
    private fun copyFile(screamId: Int): Pair<String, File> {
        var inputStream: InputStream? = null
        var output: FileOutputStream? = null
        try {
            val resString: String = getMusicFileFromList(screamId)
            val res = resources.getIdentifier(resString, "raw", requireContext().packageName)
            inputStream = resources.openRawResource(res)
            val ringtonePath: File = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES)
            val absolutePath = ringtonePath.absolutePath
            val newName = "$resString.mp3"
            output = FileOutputStream(File("$absolutePath/$newName"))
            val buffer = ByteArray(1024)
            var read: Int
            while (inputStream.read(buffer, 0, 1024).also { read = it } != -1) {
                output.write(buffer, 0, read)
            }
            // Rebuilt from the same folder and name the stream wrote to, so callers get the copied
            // file.
            return Pair(resString, File(absolutePath, newName))
        }
        catch (e: Exception) {
            e.printStackTrace()
            Snackbar.make(binding.flRandom, "Ooops, Can't save the file", 2000).show()
        }
        finally {
            inputStream?.close()
            output?.close()
        }
        return Pair("", File(""))
    }

    /**
     * Registers the copied file in the MediaStore audio table, then makes the new entry the
     * default sound. Type 1 is flagged as a ringtone and type 2 as an alarm; every entry is also
     * flagged as a notification sound and music.
     */
    private fun setAudio(file: File, resString: String, type: Int) {
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.DATA, file.absolutePath)
        values.put(MediaStore.MediaColumns.TITLE, resString)
        values.put(MediaStore.MediaColumns.SIZE, file.length())
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3")
        values.put(MediaStore.Audio.Media.ARTIST, "Shia LaBeouf")
        values.put(MediaStore.Audio.Media.IS_RINGTONE, type == 1)
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true)
        values.put(MediaStore.Audio.Media.IS_ALARM, type == 2)
        values.put(MediaStore.Audio.Media.IS_MUSIC, true)

        // Picks the audio content URI for the storage volume that holds the path; if there is
        // none, nothing is registered and no snackbar shows.
        val uri: Uri? = MediaStore.Audio.Media.getContentUriForPath(file.absolutePath)
        if (uri == null) {
            return
        }

        // Removes only an earlier entry for this file before inserting it again.
        requireContext().contentResolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", arrayOf(file.absolutePath))
        // `insert` can return null, and that null is passed on as the default URI.
        val newUri: Uri? = requireContext().contentResolver.insert(uri, values)
        val ringtoneType = getRingtoneType(type)
        RingtoneManager.setActualDefaultRingtoneUri(getActivity(), ringtoneType, newUri)
        Snackbar.make(binding.flRandom, getLabelByRingtoneType(type), 2000).show()
    }

    private fun setUpRecyclerView() {
        binding.recyclerViewScreams.layoutManager = LinearLayoutManager(context)
        binding.recyclerViewScreams.setHasFixedSize(true)
        binding.recyclerViewScreams.isNestedScrollingEnabled = false
        // With no animator, item changes are redrawn at once, without animation.
        binding.recyclerViewScreams.itemAnimator = null
    }

    /**
     * Any type other than 1 or 2 falls to the notification text, though `getRingtoneType` maps
     * such types to the alarm.
     */
    private fun getLabelByRingtoneType(type: Int): String {
        return when (type) {
            1 -> "Ringtone has been changed"
            2 -> "Alarm has been changed"
            else -> "A notification has been changed"
        }
    }

    private fun setUpShareButton() {
        // Index 0 of the compound drawables is the left one; it is tinted by multiplying with the
        // grey.
        val drawable: Array<Drawable?> = binding.tvShareApp.compoundDrawables
        if (drawable[0] != null) {
            drawable[0]?.setColorFilter(Color.parseColor("#71717e"), PorterDuff.Mode.MULTIPLY)
        }
        binding.tvShareApp.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                //Creating SendIntent
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                val shareBody = "Just Do It Soundboard"
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                shareIntent.type = "text/plain"

                //create chooser
                val chooser = Intent.createChooser(shareIntent, resources.getText(R.string.send_to))

                //start chooser
                startActivity(chooser)
            }

        })
    }
    /**
     * Maps item ids 2..12 to raw resource names, which `copyFile`, the random button and list
     * playback resolve at run time; every other id gives an empty string. It must stay matched
     * with `getRawFileFromList`, which maps the same ids to the same resources.
     */
    fun getMusicFileFromList(id: Int): String {
        val resString: String
        when (id) {
            2 -> resString = "doit"
            3 -> resString = "just_do_it"
            4 -> resString = "make_your_dreams_come_true"
            5 -> resString = "don_t_let_your_dreams_be_dreams"
            6 -> resString = "no_what_are_you_waiting_for"
            7 -> resString = "nothing_is_impossible"
            8 -> resString = "some_people_dream_of_success"
            9 -> resString = "yesterday_you_said_tomorrow"
            10 -> resString = "you_should_get_to_the_point"
            11 -> resString = "yes_you_can"
            12 -> resString = "if_you_are_tired_of_starting_over"
            else -> resString = ""
        }
        return resString
    }
    /**
     * Same id table as `getMusicFileFromList`, but with compiled resource ids; 0 marks an unknown
     * id.
     */
    private fun getRawFileFromList(id: Int): Int {
        return when (id) {
            2 -> R.raw.doit
            3 -> R.raw.just_do_it
            4 -> R.raw.make_your_dreams_come_true
            5 -> R.raw.don_t_let_your_dreams_be_dreams
            6 -> R.raw.no_what_are_you_waiting_for
            7 -> R.raw.nothing_is_impossible
            8 -> R.raw.some_people_dream_of_success
            9 -> R.raw.yesterday_you_said_tomorrow
            10 -> R.raw.you_should_get_to_the_point
            11 -> R.raw.yes_you_can
            12 -> R.raw.if_you_are_tired_of_starting_over
            else -> 0
        }
    }
    /**
     * Only 1 selects the phone ringtone; every other type, including 2, sets the alarm.
     */
    private fun getRingtoneType(type: Int): Int {
        return when (type) {
            1 -> RingtoneManager.TYPE_RINGTONE
            else -> RingtoneManager.TYPE_ALARM
        }
    }

    override fun displayLoader() {

    }

    /**
     * Creates a new adapter for each list delivered. The first callback plays item `i`: it runs
     * the previous item's reset, stores the new one, and replaces the shared player. The reset
     * also runs when the clip finishes, so the item is cleared whether it ends or is cut off. The
     * second callback opens the action sheet for an item and routes the chosen action to
     * `handleMenuClick`.
     */
    override fun displayScreams(list: List<ScreamItem>) {
        binding.recyclerViewScreams.setAdapter(ScreamsAdapter(list,
                { i: Int, runnable: Runnable ->
                    savedCallback?.run()
                    savedCallback = runnable

                    val resString: String = getMusicFileFromList(i)
                    val id = resources.getIdentifier(resString, "raw", requireContext().packageName)
                    mediaPlayer?.stop()
                    mediaPlayer?.release()
                    mediaPlayer = MediaPlayer.create(context, id)
                    // Safe calls are used because `MediaPlayer.create` returns null when the
                    // resource cannot be prepared.
                    mediaPlayer?.start()
                    mediaPlayer?.setOnCompletionListener {
                        runnable.run()
                    }
                },
                { item: ScreamItem ->
                    val bottomSheetsFragment = BottomSheetsFragment()
                    bottomSheetsFragment.setFileName(item.title)
                    bottomSheetsFragment.setActions {actionType -> this.handleMenuClick(actionType, item)}
                    bottomSheetsFragment.show(childFragmentManager, "Some tag")
                }
        ));
    }

    companion object {
        fun newInstance(): Fragment {
            return ScreamsFragment()
        }
    }

}
