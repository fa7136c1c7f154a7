/*
 * Shows a two-button prompt about setting up biometrics and reports the answer through callback.
 * create stores the callback on a new instance. onCreateView inflates the binding, and
 * onViewCreated sizes the window to full screen with a transparent background, wires both buttons
 * and logs an analytics event. The event is logged each time the view is created, including after
 * recreation. The callback lives only in this field, so an instance the system rebuilds starts
 * with it null, and confirming then only dismisses.
 */
package dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.binding.BiometricSetupDialogBinding
import com.dallavan.videorecorder.utils.AnalyticsHelper

class BiometricSetupDialogFragment : DialogFragment() {

    /**
     * Null unless set through create or directly. It is invoked only from the confirm button.
     */
    var callback: ((isConfirm: Boolean) -> Unit)? = null

    /**
     * Assigned in onCreateView and used from onViewCreated onward.
     */
    private lateinit var binding: BiometricSetupDialogBinding

    companion object {
        fun create(callback: (isConfirm: Boolean) -> Unit): BiometricSetupDialogFragment {
            return BiometricSetupDialogFragment().apply {
                this.callback = callback
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BiometricSetupDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.apply {
            setCanceledOnTouchOutside(true)
            window?.apply {
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
                attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }

        binding.btnCancel.setOnClickListener { onCancelClicked(it) }
        binding.btnYes.setOnClickListener { onConfirmClicked(it) }

        // Fires on every onViewCreated, not once per create call.
        AnalyticsHelper.logEvent("show_dialog_request_biometric_setup")
    }

    private fun onConfirmClicked(view: View) {
        // Ignored while parentFragmentManager.isStateSaved returns true. Confirm passes true; cancel only dismisses.
        if (!parentFragmentManager.isStateSaved) {
            callback?.invoke(true)
            dismiss()
        }
    }

    /**
     * Cancel never invokes callback.
     */
    private fun onCancelClicked(view: View) {
        if (!parentFragmentManager.isStateSaved) {
            dismiss()
        }
    }
}
