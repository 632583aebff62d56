// Stand-in for the vendor SDK's error dialog: title, message and one button that dismisses it
// through dismiss(); built with buildNautilusErrorDialogFragment, kept across recreation in the
// fragment's arguments.
package com.seldedex.ma2.view

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

open class NautilusErrorDialogFragment : DialogFragment() {

    internal companion object {
        const val ARG_TITLE = "com.seldedex.ma2.view.NautilusErrorDialogFragment.TITLE"
        const val ARG_MESSAGE = "com.seldedex.ma2.view.NautilusErrorDialogFragment.MESSAGE"
        const val ARG_BUTTON = "com.seldedex.ma2.view.NautilusErrorDialogFragment.BUTTON"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(arguments.getString(ARG_TITLE))
            .setMessage(arguments.getString(ARG_MESSAGE))
            .setPositiveButton(arguments.getString(ARG_BUTTON)) { _, _ -> dismiss() }
            .create()
    }
}

/**
 * Sets the dialog's texts on [fragment]; the dialog cannot be cancelled, so its button is the only
 * way to close it.
 */
fun <T : NautilusErrorDialogFragment> buildNautilusErrorDialogFragment(
    fragment: T,
    title: String,
    message: String,
    button: String
): T {
    fragment.arguments = bundleOf(
        NautilusErrorDialogFragment.ARG_TITLE to title,
        NautilusErrorDialogFragment.ARG_MESSAGE to message,
        NautilusErrorDialogFragment.ARG_BUTTON to button
    )
    fragment.isCancelable = false
    return fragment
}

/** The same as buildNautilusErrorDialogFragment(this, title, message, button). */
@JvmName("buildNautilusErrorDialogFragmentOn")
fun <T : NautilusErrorDialogFragment> T.buildNautilusErrorDialogFragment(
    title: String,
    message: String,
    button: String
): T = buildNautilusErrorDialogFragment(this, title, message, button)
