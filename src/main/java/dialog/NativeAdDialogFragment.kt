package dialog

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.x0_2
import app.ads.NativeAdBinder
import app.ui.binding.DialogChangingIconBinding

class NativeAdDialogFragment : BaseBindingDialogFragment<DialogChangingIconBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): DialogChangingIconBinding {
        return DialogChangingIconBinding.inflateAttached(inflater, container, false)
    }

    @x0_2(Build.VERSION_CODES.O)
    override fun setupViews() {
        // Starts an ad load every time the view is created, because setupViews runs from
        // onViewCreated.
        NativeAdBinder.loadAndShowAd(K(), binding.adContainer.adFrame, false)
    }
}
