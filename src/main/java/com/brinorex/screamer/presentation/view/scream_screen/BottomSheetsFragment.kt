/*
 * Shows a bottom sheet of actions for one scream file and reports the chosen action as an integer
 * code. The host calls setActions and setFileName before the dialog is set up. setupDialog then
 * inflates the layout, wires the buttons and hooks the sheet behavior, so dragging the sheet away
 * also dismisses the fragment.
 */
package com.brinorex.screamer.presentation.view.scream_screen

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brinorex.screamer.databinding.BottomSheetsLayoutBinding

class BottomSheetsFragment : BottomSheetDialogFragment() {

    /**
     * Valid only after setupDialog inflates the layout, and reading it earlier throws because of
     * the non-null assertion.
     */
    private val binding: BottomSheetsLayoutBinding
        get() = _binding!!

    private var _binding: BottomSheetsLayoutBinding? = null

    /**
     * setActions and setFileName are called before the dialog is set up. A sheet the system
     * restores after a recreation has neither, so it closes at once.
     */
    private lateinit var actionClicked: (Int) -> Unit

    private lateinit var fileName: String

    fun setActions(actionClicked: (Int) -> Unit) {
        this.actionClicked = actionClicked
    }

    fun setFileName(fileName: String) {
        this.fileName = fileName
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        if (!::actionClicked.isInitialized || !::fileName.isInitialized) {
            dismiss()
            return
        }

        _binding = BottomSheetsLayoutBinding.inflate(
            LayoutInflater.from(context), null, false
        )
        dialog.setContentView(binding.root)

        binding.run {

            tvFileName.text = fileName
            // Each button dismisses the sheet before it calls the callback with its code: 1 share,
            // 2 ringtone, 3 alarm, 4 download. Close sends no code.
            share.setOnClickListener {
                dismiss()
                actionClicked(1)
            }
            setAsRing.setOnClickListener {
                dismiss()
                actionClicked(2)
            }
            setAsAlarm.setOnClickListener {
                dismiss()
                actionClicked(3)
            }
            download.setOnClickListener {
                dismiss()
                actionClicked(4)
            }
            close.setOnClickListener {
                dismiss()
            }

        }

        // The inflated root sits inside the sheet container, whose CoordinatorLayout params carry
        // the BottomSheetBehavior, and a parent with other params makes this cast throw.
        val params = (binding.root.parent as View)
            .layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior

        if (behavior is BottomSheetBehavior<*>) {
            behavior.setBottomSheetCallback(mBottomSheetBehaviorCallback)
        }
    }

    /**
     * Initialized when the fragment is constructed, so it is ready when setupDialog runs. A sheet
     * dragged to hidden dismisses the fragment.
     */
    private val mBottomSheetBehaviorCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }
}
