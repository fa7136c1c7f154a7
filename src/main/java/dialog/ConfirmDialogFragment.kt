/*
 * Builds a confirm/cancel dialog on BaseBindingDialogFragment. setupViews wires the restart and
 * cancel buttons. Confirm passes true to onConfirm and closes the dialog, while cancel only closes
 * it. create attaches the callback to a new instance, and that callback is not kept when the
 * system recreates the fragment.
 */
package dialog

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import app.ui.binding.DialogChangeIconBinding

class ConfirmDialogFragment : BaseBindingDialogFragment<DialogChangeIconBinding>() {

    var onConfirm: ((Boolean) -> Unit)? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogChangeIconBinding {
        return DialogChangeIconBinding.inflate(inflater, container, false)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun setupViews() {
        // A TextView has to be selected for marquee scrolling, so both labels are selected.
        binding.restartText.isSelected = true
        binding.restartButton.setOnClickListener { onConfirmClicked(it) }
        binding.cancelText.isSelected = true
        binding.cancelButton.setOnClickListener { onCancelClicked(it) }
    }

    private fun onConfirmClicked(view: View) {
        // Both buttons do nothing while parentFragmentManager.isStateSaved returns true.
        if (!parentFragmentManager.isStateSaved) {
            onConfirm?.invoke(true)
            dismiss()
        }
    }

    private fun onCancelClicked(view: View) {
        if (!parentFragmentManager.isStateSaved) {
            dismiss()
        }
    }

    companion object {
        /**
         * The callback goes to onConfirm and is called with true only.
         */
        fun create(callback: (isConfirm: Boolean) -> Unit): ConfirmDialogFragment {
            return ConfirmDialogFragment().apply {
                this.onConfirm = callback
            }
        }
    }
}
