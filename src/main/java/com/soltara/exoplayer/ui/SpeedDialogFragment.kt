/*
 * A dialog that lists five fixed playback speeds, marks the one matching the speed given to
 * newInstance, and passes the tapped entry to the speed callback before closing itself about 400
 * ms later. onCreateView inflates the binding, and onViewCreated then wires the close button and
 * fills the RecyclerView from speedModels. speedCallback is set only by newInstance, and reading
 * it before then throws. Every dismissal, whatever its cause, runs the optional dismiss callback.
 */
package com.soltara.exoplayer.ui

import adapter.SpeedAdapter
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import viewbinding.SpeedDialogBinding

class SpeedDialogFragment : DialogFragment() {

    private lateinit var binding: SpeedDialogBinding
    private lateinit var speedCallback: (SpeedDialogFragment.SpeedModel) -> Unit
    private var dismissCallback: (() -> Unit)? = null
    private val speedModels = ArrayList<SpeedModel>()
    private var currentSpeed: Float = 1.0f

    data class SpeedModel(val name: String, val value: Float)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnClose.setOnClickListener { view: View -> this.onCloseClicked(view) }

        populateSpeeds()

        // Find the position of the current speed, falling back to the first entry
        val currentIndex = speedModels.indexOfFirst { it.value == currentSpeed }.coerceAtLeast(0)

        binding.rvSpeed.layoutManager = LinearLayoutManager(requireContext())
        /**
         * The lookup above uses exact float equality: a speed of 1.5f gives index 3, while 0.75f
         * matches nothing, so -1 is raised to 0 and the 0.25x row is marked.
         */
        binding.rvSpeed.adapter = SpeedAdapter(speedModels, currentIndex) { selectedSpeed -> onSpeedClicked(selectedSpeed) }

        /**
         * Back presses and outside touches then dismiss the dialog, which also reaches onDismiss
         * and the dismiss callback.
         */
        isCancelable = true
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {

        // Both calls are skipped when dialog is null; the transparent window background lets the
        // layout's own background show instead.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding = SpeedDialogBinding.inflate(
            layoutInflater,
            viewGroup,
            false /* attachToRoot */
        )


        return binding.getRoot()
    }

    /**
     * Reached for the close button, a cancel and the delayed dismiss alike, so the dismiss
     * callback fires on each of these.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }


    override fun onStart() {
        super.onStart()
        // Done in onStart, once the dialog's window exists: the dialog spans the full width, and
        // its height fits its content.
        requireDialog().window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun populateSpeeds() {
        speedModels.add(SpeedModel("0.25x", 0.25f))
        speedModels.add(SpeedModel("0.5x", 0.5f))
        speedModels.add(SpeedModel("1.0x", 1.0f))
        speedModels.add(SpeedModel("1.5x", 1.5f))
        speedModels.add(SpeedModel("2.0x", 2.0f))
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onSpeedClicked(model: SpeedModel) {
        // The choice is reported at once, so the caller can apply it while the dialog is still
        // visible.
        speedCallback.invoke(model)
        // dismiss the dialog after a short delay
        Handler(Looper.getMainLooper()).postDelayed({ this.dismissDelayed() }, 400)
    }

    private fun dismissDelayed() {
        // The app may have gone to the background within the delay, after its state was saved.
        dismissAllowingStateLoss()
    }

    companion object {
        /**
         * The values are assigned straight onto the new instance's fields before it is shown.
         */
        fun newInstance(
                speed: Float,
                callback: (SpeedModel) -> Unit,
                callbackDismiss: () -> Unit
        ): SpeedDialogFragment = SpeedDialogFragment().apply {
            this.currentSpeed = speed
            this.speedCallback = callback
            this.dismissCallback = callbackDismiss
        }
    }

}
