/*
 * Shows a dialog holding only a native ad. It hands the binding's ad frame to
 * NativeAdBinder.loadAndShowAd with false, and BaseBindingDialogFragment provides the window
 * setup.
 */
package dialog

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import app.ads.NativeAdBinder
import app.ui.binding.DialogChangingIconBinding

class NativeAdDialogFragment : BaseBindingDialogFragment<DialogChangingIconBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogChangingIconBinding {
        return DialogChangingIconBinding.inflate(inflater, container, false)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun setupViews() {
        // Runs from the base class's onViewCreated, so binding is already inflated.
        NativeAdBinder.loadAndShowAd(context, binding.adContainer.adFrame, false)
    }
}
