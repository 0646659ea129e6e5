package ru.solnotor.android.fragments.tasks.task

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import ru.solnotor.android.R
import ru.solnotor.android.databinding.AttachToMessageDialogBinding
import ru.solnotor.android.helpers.extentions.setEnable

@Suppress("DEPRECATION")
class AttachToMessageDialog : DialogFragment()  {

    /**
     * The counts come from the arguments and the taps go to the parent fragment, so the dialog is
     * re-created as it was after a rotation or a process restore.
     */
    private val clickListener get() = parentFragment as ClickListener
    private val photoCount get() = requireArguments().getInt(PHOTO_COUNT)
    private val fileCount get() = requireArguments().getInt(FILE_COUNT)

    private var _binding: AttachToMessageDialogBinding? = null

    /**
     * Throws if read before onCreateDialog or after onDestroyView.
     */
    private val binding get() = _binding!!

    interface ClickListener {
        fun onClick(position: Int)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        _binding = AttachToMessageDialogBinding.inflate(layoutInflater)

        // With five photos already attached, 5 < 5 is false, so the photo button is disabled.
        binding.takePhoto.setEnable(photoCount < MAX_PHOTO_COUNT)
        binding.attachFile.setEnable(fileCount < MAX_FILE_COUNT)

        binding.attachFile.setOnClickListener {
            clickListener.onClick(ATTACH_FILE)
            dismiss()
        }

        binding.takePhoto.setOnClickListener {
            clickListener.onClick(TAKE_PHOTO)
            dismiss()
        }

        return AlertDialog.Builder(requireContext())
                .setView(binding.root)
                .setTitle(getString(R.string.select_title))
                .create()
    }

    public override fun onDestroyView() {
        super.onDestroyView()

        // Dropped here so the destroyed view hierarchy isn't kept alive.
        _binding = null
    }

    companion object {
        const val MAX_PHOTO_COUNT = 5
        const val MAX_FILE_COUNT = 2

        const val TAKE_PHOTO = 0
        const val ATTACH_FILE = 1

        const val TAG = "AttachToMessageDialog"

        private const val PHOTO_COUNT = "photo_count"
        private const val FILE_COUNT = "file_count"

        /**
         * Must be shown from a fragment's child manager, and that parent must implement
         * ClickListener; otherwise the cast fails on the first tap.
         */
        fun newInstance(photoCount: Int, fileCount: Int) = AttachToMessageDialog().apply {
            arguments = bundleOf(PHOTO_COUNT to photoCount, FILE_COUNT to fileCount)
        }
    }
}
