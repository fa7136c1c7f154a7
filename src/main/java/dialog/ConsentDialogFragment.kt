/*
 * Shows a dialog with allow and close actions, each tied to an optional callback that create
 * stores. onCreateView inflates the binding. onViewCreated then sets up the full-screen
 * transparent window and attaches the two click listeners. Both actions run their callback before
 * dismissing.
 */
package dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.StoragePermissionDialogBinding
import kotlin.jvm.JvmStatic

class ConsentDialogFragment : DialogFragment() {

    /**
     * Set by create. Invoked, if not null, before the dialog is dismissed.
     */
    private var onAllow: (() -> Unit)? = null
    /**
     * Optional. When create gets no value, close only dismisses.
     */
    private var onCancel: (() -> Unit)? = null
    /**
     * Null until onCreateView. The listener setup reaches it through safe calls, so a missing
     * binding skips the wiring.
     */
    var binding: StoragePermissionDialogBinding? = null

    companion object {
        @JvmStatic
        fun create(cbAllow: () -> Unit, cbCancel: (() -> Unit)? = null) = ConsentDialogFragment().apply {
            this.onAllow = cbAllow
            this.onCancel = cbCancel
        }
    }

    private fun setupDialog() {
        dialog?.apply {
            setCanceledOnTouchOutside(true)
            window?.apply{
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
        // Back press and outside touch can both dismiss the dialog, and neither path calls
        // onCancel.
        isCancelable = true
    }


    private fun setClickListeners() {
        binding?.tvAllow?.setOnClickListener { onAllowClicked(it) }
        binding?.tvClose?.setOnClickListener { onCancelClicked(it) }
    }

    private fun onAllowClicked(view: View) {
        // Any exception from the callback or from dismiss is caught and dropped. If onAllow
        // throws, dismiss is not reached and the dialog stays open.
        try {
            onAllow?.invoke()
            dismiss()
        } catch (e: Exception) {

        }

    }

    private fun onCancelClicked(view: View) {
        onCancel?.invoke()
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupDialog()
        setClickListeners()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent, so the root's own layout params are not resolved against a
        // container.
        binding = StoragePermissionDialogBinding.inflate(inflater)
        return binding?.root
    }

}
